/*
 * Runs the stage-select screen by installing one XGSSelect state and coordinating it with a 3D
 * scene that loads separately. Two flags record whether the scene and the UI have finished
 * initialising. Whichever of messages 50331653 and 50331655 arrives second rotates the UI to the
 * target stage and enables touch, so their order does not matter. The target stage starts as the
 * user's current cross stage. Other messages start rotation, switch touch on or off, or swap in an
 * empty 3D view with an empty UI state.
 */
package com.raldador.race.view;

import a5game.common.XMotionEvent;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Message;

import com.raldador.race.componements.JPCTEmptyView3D;
import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSEmpty;
import com.raldador.tar2.xui.gamestate.XGSSelect;

public class Select3DView extends GameStateView {

	XGSSelect seUi = null;

	boolean view_init_finish = false;
	boolean ui_init_finish = false;
	/**
	 * Read when the object is constructed. Message 50331653 overwrites it with arg1 only when the
	 * UI has already finished; otherwise this saved stage is used when the UI catches up.
	 */
	int rotateToStage = UserData.instance().getCrossNowStage();

	@Override
	protected void setupScreen() {

		// The null check keeps setupScreen and message 16777225 from installing a second select
		// state.
		if(seUi == null) {
			seUi = new XGSSelect(this);
			uiView.getController().setGameState(seUi);
		}
	}

	@Override
	protected void init() {

	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onXUIButtonEvent(int button) {

	}

	@Override
	public void onXUIInitialized() {

	}

	@Override
	public void onXUISubStateChanged(int newState) {

	}

	@Override
	public boolean handleEvent(XMotionEvent xme) {

			// Until loading completes, every touch is consumed here rather than passed to the base
			// handler.
			if(!is_complete_loaded) {
				return true;
			} else {
				return super.handleEvent(xme);
			}
	}

	@Override
	public boolean handleMessage(Message msg) {

			switch(msg.what) {
			case 16777225: {
				if(seUi == null) {
					seUi = new XGSSelect(this);
					uiView.getController().setGameState(seUi);
				}
			} break;

			case 50331656: {
				//empty no operate
				glView.replaceView3D(new JPCTEmptyView3D());
				uiView.getController().setGameState(new XGSEmpty(this));
			} break;

			case 50331652: {
				if(seUi != null) {
					seUi.rotateBegin();
				}
			} break;

			case 50331653: {
				view_init_finish = true;
				if(seUi != null && ui_init_finish) {
					int x = msg.arg1;
					rotateToStage = x;
					seUi.rotateEnd(x);
					seUi.setTouchEnable(true);
				}
			} break;

			case 50331659: {
				//disable touch
				if(seUi != null) {
					seUi.setTouchEnable(false);
				}
			} break;

			case 50331660: {
				//enable touch
				if(seUi != null) {
					seUi.setTouchEnable(true);
				}
			} break;

			case 50331655: {
				//sence not yet load finish
				ui_init_finish = true;
				if(view_init_finish) {
					//rotate to stage
					seUi.rotateEnd(rotateToStage);
					//enable touch
					seUi.setTouchEnable(true);
				}
			} break;

			default:
				break;
			}
			return false;

	}
}
