package com.raldador.race.ui.core;

import a5game.common.XMotionEvent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldador.tools.ScreenManager;

/**
 * The transparent surface over the 3D view on which the 2D screens are drawn. While its surface
 * exists, its own thread runs frames of about 30 a second: the controller's cycle, then drawFrame
 * on the surface's canvas. The listener hears onXUIInitialized each time the surface is created.
 * Touches become one XMotionEvent per pointer, in design coordinates, for the shown screen.
 *
 * The screens are laid out in design units (ScreenManager's width and height, 480 high); the
 * canvas is in pixels, ScreenManager's scale to a unit. Frames, touches and the controller's
 * changes all hold locker.
 */
public class RaceView2D extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private static final long FRAME_MILLIS = 33;

	public final Object locker = new Object();

	private final RaceController controller = new RaceController(locker);
	private final XUIEventListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Thread thread = null;
	private volatile boolean running = false;

	/** The two ints (0 at the one caller) are not used. */
	public RaceView2D(Context context, int unused1, XUIEventListener listener, int unused2) {
		super(context);
		this.listener = listener;
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		getHolder().addCallback(this);
	}

	public RaceController getController() {
		return controller;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		running = true;
		thread = new Thread(this, "RaceView2D");
		thread.start();
		if (listener != null) {
			listener.onXUIInitialized();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
		Thread t = thread;
		thread = null;
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public void run() {
		long last = SystemClock.uptimeMillis();
		while (running) {
			long start = SystemClock.uptimeMillis();
			controller.cycle((start - last) / 1000f);
			last = start;
			if (!controller.isPaused()) {
				SurfaceHolder holder = getHolder();
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					try {
						drawFrame(canvas);
					} finally {
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
			long wait = FRAME_MILLIS - (SystemClock.uptimeMillis() - start);
			if (wait > 0) {
				SystemClock.sleep(wait);
			}
		}
	}

	/** Draws the shown screen onto a canvas in pixels, clearing it first. */
	public void drawFrame(Canvas canvas) {
		synchronized (locker) {
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			float scale = ScreenManager.sharedScreenManager().getScale();
			int saved = canvas.save();
			canvas.scale(scale, scale);
			paint.setAlpha(255);
			controller.draw(canvas, paint);
			canvas.restoreToCount(saved);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float scale = ScreenManager.sharedScreenManager().getScale();
		int masked = event.getActionMasked();
		int index = event.getActionIndex();
		switch (masked) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			dispatch(0, event, index, scale);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			dispatch(1, event, index, scale);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				dispatch(2, event, i, scale);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < event.getPointerCount(); i++) {
				dispatch(3, event, i, scale);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void dispatch(int action, MotionEvent event, int index, float scale) {
		XMotionEvent e = new XMotionEvent(action, event.getX(index) / scale,
				event.getY(index) / scale, event.getPointerId(index));
		controller.handleEvent(e);
	}
}
