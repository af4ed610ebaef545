/*
 * Drives ActionExecutor over a dummy object: first a move followed by a callback in sequence, then
 * an endless down-and-up bob. It checks positions that follow from the fraction of each action's
 * time used, and when the callback runs.
 */
package com.raldador.jpct.action3d;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Message;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionExecutorTest {

	@Test
	public void sequenceMovesToTargetThenCallsBack() {
		Object3D car = Object3D.createDummyObj();
		final ArrayList<Object> calls = new ArrayList<Object>();
		ActionExecutor executor = new ActionExecutor(car);
		// The sequence runs the one-second move from the origin to (8, 0, -4), and only after it
		// the callback, which passes its message object on.
		executor.runAction(ActionSequence.create(
				ActionMoveTo.create(new SimpleVector(0, 0, 0), new SimpleVector(8, 0, -4), 1f),
				ActionCallback.create(new ActionCallback.Callback() {
					@Override
					public void action(Message msg) {
						calls.add(msg.obj);
					}
				}, "moved")));

		executor.update(0.25f);
		// A quarter of the move gives a quarter of each offset: x is 2 and z is -1.
		assertEquals(2f, car.getTranslation().x, 1e-5f);
		assertEquals(-1f, car.getTranslation().z, 1e-5f);
		executor.update(0.75f);
		assertEquals(new SimpleVector(8, 0, -4), car.getTranslation());
		// The move ends exactly at t = 1 s, yet the callback has not run by this update.
		assertEquals(0, calls.size());

		executor.update(0.25f);
		executor.update(0.25f);
		// Within the next two updates the callback runs once, with "moved" as the message object,
		// and the object stays at the move's end.
		assertEquals(1, calls.size());
		assertEquals("moved", calls.get(0));
		assertEquals(new SimpleVector(8, 0, -4), car.getTranslation());
	}

	@Test
	public void repeatForeverKeepsBobbing() {
		// The gold bob of RoadGoldManager: down 1 unit and back up, 0.5 s each way.
		Object3D gold = Object3D.createDummyObj();
		SimpleVector top = new SimpleVector(3, 0, 5);
		SimpleVector bottom = new SimpleVector(3, -1, 5);
		ActionExecutor executor = new ActionExecutor(gold);
		// One cycle is a 0.5 s move down followed by a 0.5 s move back up, so it lasts 1 s and
		// repeats without end.
		executor.runAction(ActionRepeadForever.create(ActionMoveTo.create(top, bottom, 0.5f),
				ActionMoveTo.create(bottom, top, 0.5f)));

		// 80 steps of 0.125 s make 10 s, which is ten whole cycles, so the object is back at the
		// top.
		for (int i = 0; i < 8 * 10; i++) {
			executor.update(0.125f);
		}
		assertEquals(new SimpleVector(3, 0, 5), gold.getTranslation());
		executor.update(0.125f);
		// 0.125 s into the 0.5 s move down gives a quarter of the 1-unit drop.
		assertEquals(-0.25f, gold.getTranslation().y, 1e-5f);
		for (int i = 0; i < 4; i++) {
			executor.update(0.125f);
		}
		// 0.625 s into the cycle puts the object 0.125 s into the move back up from -1, which
		// gives -0.75.
		assertEquals(-0.75f, gold.getTranslation().y, 1e-5f);
	}
}
