/*
 * Moves a camera from (10, -3, 0) by the offset (40, 0, -20) over 20 time units, checking the
 * position partway, the end position once the time runs past the end, and a single listener call.
 */
package com.raldador.camera;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraMoveToTest {

	@Test
	public void storyShotMovesByItsOffsetThenTellsListenerOnce() {
		Camera cam = new World().getCamera();
		cam.setPosition(new SimpleVector(10, -3, 0));
		final int[] finished = { 0 };
		CameraMoveTo move = CameraMoveTo.create(40, 0, -20, 20, cam);
		move.lookAt(50, 0, -20);
		move.setListener(new CameraListener() {
			@Override
			public void actionFinish(Camera camera, CameraFiniteAction action) {
				finished[0]++;
			}
		});
		move.onStart();
		move.update(5f);
		// A quarter of the time gives a quarter of the offset: x is 10 + 10 and z is -5. The
		// camera's y stays at -3.
		assertEquals(new SimpleVector(20, -3, -5), cam.getPosition());
		move.update(15f);
		// Together these updates reach 21 of 20 units. The camera stops at the end point, and the
		// listener runs once.
		move.update(1f);
		assertEquals(new SimpleVector(50, -3, -20), cam.getPosition());
		assertEquals(1, finished[0]);
	}
}
