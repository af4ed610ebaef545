package com.raldador.race.view;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Message;

import com.raldador.race.xui.gamestate.XGSLoading;

/**
 * First screen of the game. It installs the XGSLoading UI, which preloads effects and sounds and
 * then moves on to the cover by itself.
 */
public class LoadingView extends GameStateView {
	/**
	 * The view's own callbacks have nothing to do; XGSLoading does the work once setupScreen
	 * installs it.
	 */
	@Override
	protected void init() {

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onXUIButtonEvent(int btnID) {

	}

	@Override
	public void onXUIInitialized() {

	}

	@Override
	public void onXUISubStateChanged(int subStateID) {

	}

	@Override
	protected void setupScreen() {
		// Pushing runs init and onStart at once, so loading begins from here.
		uiView.getController().setGameState(new XGSLoading(this));
		// Set only after XGSLoading is on the stack and started.
		is_complete_loaded = true;
	}
}
