package com.raldador.race.effects;

import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * A flat picture facing the camera (lightning, explosion, pick-up flashes), offset from its
 * parent. It shows one texture, or plays the frames of a texture sheet, or grows and fades.
 * Hidden while not playing.
 */
public class PlaneAnimEffect extends Object3D {
	private static final long serialVersionUID = 1L;

	private final float width, height;
	private final float offX, offY, offZ;

	private final Matrix frameMatrix = new Matrix();
	private int cols = 1, rows = 1, frames = 1;
	private float frameTime = 0;
	private boolean loop = false;

	private boolean playing = false;
	private float elapsed = 0;

	private boolean scaling = false;
	private float scaleFrom, scaleTo, scaleDuration;
	private int scaleRepeat;
	private int alpha;

	/**
	 * A width x height picture whose centre is (offX, offY, offZ) from its parent.
	 */
	public PlaneAnimEffect(float width, float height, float offX, float offY, float offZ) {
		super(2);
		this.width = width;
		this.height = height;
		this.offX = offX;
		this.offY = offY;
		this.offZ = offZ;
		// Billboarding keeps the quad facing the camera; culling off shows it from either side.
		setBillboarding(true);
		setCulling(false);
		setVisibility(false);
	}

	/** The quad, its texture coordinates covering u by v of the texture. */
	private void buildPlane(float u, float v) {
		// The quad lies across z at offZ, centred on (offX, offY).
		SimpleVector a = new SimpleVector(offX - width / 2, offY - height / 2, offZ);
		SimpleVector b = new SimpleVector(offX + width / 2, offY - height / 2, offZ);
		SimpleVector c = new SimpleVector(offX + width / 2, offY + height / 2, offZ);
		SimpleVector d = new SimpleVector(offX - width / 2, offY + height / 2, offZ);
		// u and v cut one frame out of the sheet: 4 columns give u = 0.25.
		addTriangle(a, 0, 0, b, u, 0, c, u, v);
		addTriangle(a, 0, 0, c, u, v, d, 0, v);
		build();
	}

	/**
	 * Plays the first frames of a sheet of cols x rows frames (left to right, top to bottom), each
	 * for frameTime seconds, over and over when loop.
	 */
	public void setTextureAnimation(String texture, int cols, int rows, int frames, float frameTime, boolean loop) {
		this.cols = cols;
		this.rows = rows;
		this.frames = frames;
		this.frameTime = frameTime;
		this.loop = loop;
		TextureCache3D.addTexture(texture);
		buildPlane(1.0f / cols, 1.0f / rows);
		setTexture(texture);
		// The quad covers one frame; this matrix picks which frame it shows.
		setTextureMatrix(frameMatrix);
	}

	public void setSingleTexture(String texture) {
		frames = 1;
		frameTime = 0;
		TextureCache3D.addTexture(texture);
		buildPlane(1, 1);
		setTexture(texture);
	}

	public void play() {
		playing = true;
		// play always restarts from time 0 at frame 0.
		elapsed = 0;
		showFrame(0);
		setVisibility(true);
	}

	public void stop() {
		playing = false;
		scaling = false;
		setVisibility(false);
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Plays the picture growing from scaleFrom to scaleTo in duration seconds while its alpha
	 * falls from alpha to 0, repeat more times after the first.
	 */
	public void startScaleAnimation(float scaleFrom, float scaleTo, float duration, int repeat, int alpha) {
		this.scaleFrom = scaleFrom;
		this.scaleTo = scaleTo;
		this.scaleDuration = duration;
		this.scaleRepeat = repeat;
		this.alpha = alpha;
		scaling = true;
		// play comes first, as it resets elapsed and shows the picture; the start scale and alpha
		// then apply.
		play();
		setScale(scaleFrom);
		setTransparency(alpha);
	}

	public void update(float dt) {
		if (!playing) {
			return;
		}
		elapsed += dt;
		if (scaling) {
			// A large dt can pass several rounds, each spending one repeat; repeat 2 plays three
			// rounds in all.
			while (elapsed >= scaleDuration && scaleRepeat > 0) {
				elapsed -= scaleDuration;
				scaleRepeat--;
			}
			// Out of repeats and past the end: hidden. A zero duration ends on the first update.
			if (elapsed >= scaleDuration) {
				stop();
				return;
			}
			// At k 0.5 an alpha of 255 shows as 127.
			float k = elapsed / scaleDuration;
			setScale(scaleFrom + (scaleTo - scaleFrom) * k);
			setTransparency((int) (alpha * (1 - k)));
		} else if (frames > 1) {
			// frameTime 0.1 and elapsed 0.35 show frame 3.
			int frame = (int) (elapsed / frameTime);
			if (frame >= frames) {
				if (!loop) {
					stop();
					return;
				}
				// A loop wraps: frame 5 of 4 frames shows frame 1.
				frame %= frames;
			}
			showFrame(frame);
		}
	}

	private void showFrame(int frame) {
		frameMatrix.setIdentity();
		// Frame 5 of 4 columns by 2 rows: column 1, row 1, texture offset (0.25, 0.5).
		frameMatrix.translate((float) (frame % cols) / cols, (float) (frame / cols) / rows, 0);
	}
}
