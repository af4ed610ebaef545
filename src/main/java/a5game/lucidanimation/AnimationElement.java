package a5game.lucidanimation;

import a5game.common.XTextureCache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Plays the animations of an AnimationFile with a set of images. Nothing shows until an
 * animation is started or after it is stopped; a non-looping animation stays on its last frame
 * once played. Pausing keeps the current frame. The position offsets where its frames are drawn.
 */
public class AnimationElement {

	private AnimationFile file;
	private Bitmap[] images;
	private int animation = 0;
	private boolean loop = true;
	private boolean playing = false;
	private boolean paused = false;
	private boolean finished = false;
	private float time = 0;
	private float posX = 0;
	private float posY = 0;
	private final Rect src = new Rect();
	private final RectF dst = new RectF();

	/**
	 * Images come through the texture cache; one that fails to load stays null and its parts are
	 * skipped.
	 */
	public AnimationElement(String amPath, String[] imagePaths) {
		file = new AnimationFile();
		file.load(amPath);
		images = new Bitmap[imagePaths.length];
		for (int i = 0; i < imagePaths.length; i++) {
			images[i] = XTextureCache.getInstance().getBitmap(imagePaths[i]);
		}
	}

	/**
	 * Keeps the given array itself; later changes to it show up when drawing.
	 */
	public AnimationElement(AnimationFile file, Bitmap[] images) {
		this.file = file;
		this.images = images;
	}

	/** Starts an animation from its first frame, looping. */
	public void startAnimation(int index) {
		startAnimation(index, true);
	}

	public void startAnimation(int index, boolean loop) {
		animation = index;
		this.loop = loop;
		time = 0;
		playing = true;
		// Clears finished so a played-out animation runs again. A pause is kept until resume.
		finished = false;
	}

	public void stopAnimation() {
		// Hides the animation; the next start resets the time.
		playing = false;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void setPosX(float x) {
		posX = x;
	}

	public void setPosY(float y) {
		posY = y;
	}

	/**
	 * Advances by dt seconds; true when a non-looping animation reached its end in this step (an
	 * animation the file lacks ends at once).
	 */
	public boolean cycle(float dt) {
		// A finished animation reports its end once only, on the step that reaches it.
		if (!playing || paused || finished) {
			return false;
		}
		time += dt;
		float total = file.getDuration(animation);
		if (time >= total) {
			if (!loop) {
				// Held at the end so draw keeps showing the last frame.
				time = total;
				finished = true;
				return true;
			}
			// Drops whole laps: with a 0.4 s animation, time 0.9 becomes 0.1. A zero-length
			// looping animation stays at 0.
			time = total > 0 ? time % total : 0;
		}
		return false;
	}

	/** Draws the current frame at the element's position. */
	public void draw(Canvas canvas, Paint paint) {
		if (!playing) {
			return;
		}
		// At time equal to the total, getFrame falls through to the last frame, which holds a
		// finished animation on it.
		AnimationFile.Frame frame = file.getFrame(animation, time);
		if (frame == null) {
			return;
		}
		for (int[] p : frame.parts) {
			// A bad image index or a missing or recycled image skips only that part.
			if (p[0] < 0 || p[0] >= images.length || images[p[0]] == null
					|| images[p[0]].isRecycled()) {
				continue;
			}
			src.set(p[1], p[2], p[1] + p[3], p[2] + p[4]);
			float x = posX + p[5];
			float y = posY + p[6];
			// Drawn at the cell's own size, without scaling.
			dst.set(x, y, x + p[3], y + p[4]);
			canvas.drawBitmap(images[p[0]], src, dst, paint);
		}
	}
}
