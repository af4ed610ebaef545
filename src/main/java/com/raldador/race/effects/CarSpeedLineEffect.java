package com.raldador.race.effects;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

/**
 * Speed lines streaming past the player's car: thin strips in a ring around the car's length
 * (the car's front is +z), hung on a container that the car carries. In the driver's view the
 * ring sits ahead of the car, where the camera is.
 */
public class CarSpeedLineEffect {
	private static final int LINES = 8;
	private static final float RADIUS = 3.5f;
	private static final float LENGTH = 10.0f;
	private static final float WIDTH = 0.12f;
	/** Texture lengths a second the lines stream backwards. */
	private static final float FLOW_SPEED = 3.0f;
	private static final int VIEW_MODE_DRIVER = 6;

	private final Object3D container = Object3D.createDummyObj();
	private final ArrayList<Object3D> lines = new ArrayList<Object3D>();
	private final Matrix flow = new Matrix();
	private boolean playing = false;

	public CarSpeedLineEffect() {
		TextureCache3D.addTexture(ResDefine.GameModel.SPEED_LINE_1);
		TextureCache3D.addTexture(ResDefine.GameModel.SPEED_LINE_2);
		for (int i = 0; i < LINES; i++) {
			// Lines spread evenly: with 8 lines, one every 45 degrees.
			double angle = Math.PI * 2 * i / LINES;
			float x = (float) Math.cos(angle) * RADIUS;
			// The ring's centre sits 1 below the car's origin.
			float y = -1.0f + (float) Math.sin(angle) * RADIUS;
			// the strip lies across the ring's radius, so it faces the car's axis
			float tx = (float) -Math.sin(angle) * WIDTH / 2;
			float ty = (float) Math.cos(angle) * WIDTH / 2;
			Object3D line = new Object3D(2);
			SimpleVector a = new SimpleVector(x - tx, y - ty, LENGTH / 2);
			SimpleVector b = new SimpleVector(x + tx, y + ty, LENGTH / 2);
			SimpleVector c = new SimpleVector(x + tx, y + ty, -LENGTH / 2);
			SimpleVector d = new SimpleVector(x - tx, y - ty, -LENGTH / 2);
			line.addTriangle(a, 0, 0, b, 1, 0, c, 1, 1);
			line.addTriangle(a, 0, 0, c, 1, 1, d, 0, 1);
			line.build();
			// Neighbouring lines alternate between the two pictures.
			line.setTexture(i % 2 == 0 ? ResDefine.GameModel.SPEED_LINE_1 : ResDefine.GameModel.SPEED_LINE_2);
			// All lines share one texture matrix, so the single translate in update moves every
			// line's texture.
			line.setTextureMatrix(flow);
			// Culling off so a strip shows from both sides.
			line.setCulling(false);
			line.setTransparency(200);
			line.setTransparencyMode(1);
			line.setVisibility(false);
			container.addChild(line);
			lines.add(line);
		}
	}

	public Object3D getContainer() {
		return container;
	}

	/**
	 * The container only carries the lines; each line must also be in the world to be drawn.
	 */
	public void addToWorld(World world) {
		world.addObject(container);
		for (Object3D line : lines) {
			world.addObject(line);
		}
	}

	public void onViewModeChanged(int viewMode) {
		// Reset first, so switching views never stacks offsets.
		container.clearTranslation();
		if (viewMode == VIEW_MODE_DRIVER) {
			// Half a line length forward: the ring then spans z 0 to 10, its rear edge at the
			// car's origin.
			container.translate(0, 0, LENGTH / 2);
		}
	}

	public void play() {
		playing = true;
		setVisibility(true);
	}

	public void stop() {
		playing = false;
		setVisibility(false);
	}

	public void setVisibility(boolean visible) {
		for (Object3D line : lines) {
			line.setVisibility(visible);
		}
	}

	public void update(float dt) {
		if (playing) {
			// At 3 a second, a 0.1 s frame shifts the texture by 0.3 of its length.
			flow.translate(0, FLOW_SPEED * dt, 0);
		}
	}
}
