/*
 * Checks SAnimComponent's action queue and move animation with Piece, a subclass that draws
 * nothing. Each test moves time only through update(dt) and then reads alpha, position, visibility
 * and update's return value.
 */
package com.raldador.race.componements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;

import com.raldador.jpct.action2d.Action2dCallback;
import com.raldador.jpct.action2d.Action2dFadeTo;
import com.raldador.jpct.action2d.Action2dSequence;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SAnimComponentTest {

	static class Piece extends SAnimComponent {
		int loops = 0;

		Piece() {
			super(0, 0);
		}

		@Override
		public void draw(FrameBuffer fb) {
		}

		/** The pulse of DriftPowerLine: fade out, fade in, then queue itself again. */
		void pulse() {
			// The piece fades from 1 to 0 over 0.5 s and back to 1 over 0.5 s. The callback then
			// counts a loop and calls pulse again, so the sequence restarts with no end.
			runAction(Action2dSequence.create(Action2dFadeTo.create(1f, 0, 0.5f), Action2dFadeTo.create(0, 1, 0.5f),
					Action2dCallback.create(new Action2dCallback.Callback() {
						@Override
						public void action(Message msg) {
							loops++;
							pulse();
						}
					}, null)));
		}
	}

	@Test
	public void pulseFadesAndRequeuesItself() {
		Piece p = new Piece();
		p.pulse();
		p.update(0.25f);
		// A quarter second is half of the first fade: 255 × 0.5 = 127.5, read as 127.
		assertEquals(127, p.alpha);
		p.update(0.25f);
		assertEquals(0, p.alpha);
		p.update(0.5f);
		assertEquals(255, p.alpha);
		p.update(0.1f);
		assertEquals(1, p.loops);
		assertTrue(p.update(0.25f));
		assertEquals(127, p.alpha);
	}

	@Test
	public void slideOutHidesAtItsEnd() {
		Piece p = new Piece();
		p.startAnimation(true).move(new SimpleVector(850, 180, 0), new SimpleVector(550, 180, 0), 0.5f, 0, 768);
		p.update(0.25f);
		// Halfway through the 0.5 s move from 850 to 550, the position is 850 − 150 = 700.
		assertEquals(700, p.getPosX());
		assertTrue(p.isVisible());
		// The second quarter second ends the move, so update returns false and the piece is hidden
		// at 550.
		assertFalse(p.update(0.25f));
		assertEquals(550, p.getPosX());
		assertFalse(p.isVisible());
	}
}
