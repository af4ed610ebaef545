package com.raldador.race.componements;

/**
 * A speed boost (a drift's nitro, a speed pad). Starting it again while it runs stacks one level
 * more: accStartLevel is 0 for the first start and -1 while it is off.
 */
public class PowerItemEventAcc extends PowerItemEvent {
	public int accStartLevel = -1;
	/** The shortest time a boost lasts. */
	private float duration = 0;

	public PowerItemEventAcc(CarModelGame car) {
		super(car);
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(float time) {
		// The level is 0 when the boost was off and goes up by one for each restart while it runs.
		accStartLevel = active ? accStartLevel + 1 : 0;
		// A boost never lasts less than the set duration: with a duration of 2 and a time of 1, it
		// runs 2 seconds.
		super.start(Math.max(time, duration));
		car.startAccEffect(accStartLevel, this);
	}

	@Override
	public void onStop() {
		super.onStop();
		accStartLevel = -1;
		car.stopAccEffect(this);
	}

	/**
	 * Off at once, without the car's stop effects.
	 */
	public void reset() {
		active = false;
		timeLeft = 0;
		accStartLevel = -1;
	}
}
