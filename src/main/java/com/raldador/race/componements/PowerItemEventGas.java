package com.raldador.race.componements;

/**
 * The gas (nitro item) a car releases; the car starts its turbo effect with it
 * (CarModelGame.releaseGas) and the turbo stops with it.
 */
public class PowerItemEventGas extends PowerItemEvent {

	public PowerItemEventGas(CarModelGame car) {
		super(car);
	}

	@Override
	public void onStop() {
		// The car's turbo effect ends together with the gas.
		super.onStop();
		car.stopTurboEffect();
	}
}
