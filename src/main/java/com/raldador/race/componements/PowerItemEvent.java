package com.raldador.race.componements;

/**
 * A timed power-up running on a car. When its time is out the game stops it
 * (JPCTGameView3D.doTimerEvent, which calls onStop).
 */
public abstract class PowerItemEvent {
	public boolean active = false;
	protected final CarModelGame car;
	/** Seconds left. */
	protected float timeLeft = 0;

	protected PowerItemEvent(CarModelGame car) {
		this.car = car;
	}

	/**
	 * Starting again replaces the time left; it does not add to it.
	 */
	public void start(float duration) {
		timeLeft = duration;
		active = true;
	}

	public void update(float dt) {
		if (!active) {
			return;
		}
		timeLeft -= dt;
		// At zero the game is asked to stop the event. Only onStop clears active, so this call
		// repeats on every update until it does.
		if (timeLeft <= 0) {
			car.game.doTimerEvent(this);
		}
	}

	public void onStop() {
		active = false;
		timeLeft = 0;
	}
}
