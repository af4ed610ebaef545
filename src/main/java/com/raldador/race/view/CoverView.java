/*
 * Shows the cover screen. setupScreen puts an XGSCover state on the 2D UI controller, and
 * handleMessage moves the activity to a Select3DView when message 67108868 arrives. Every
 * lifecycle, sensor and XUI callback here is empty, so the screen reacts only to messages and to
 * the back-key handling it inherits.
 */
package com.raldador.race.view;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Message;

import com.raldador.race.app.RaceActivity;
import com.raldador.tar2.xui.gamestate.XGSCover;

public class CoverView extends GameStateView{
	@Override
	protected void init() {
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// msg.arg1 and msg.obj are read here, but only msgID decides what happens.
		int msgID = msg.what;//消息ID
		int arg1 = msg.arg1;//参数1
		Object obj = msg.obj;//消息内容
		
		// leave the cover screen
		if(msgID == 67108868){
			RaceActivity.getInstance().changeGameState(new Select3DView());
		}
		// Returns false for every message, including the one acted on, so the Handler treats none
		// of them as consumed by this callback.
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

		XGSCover gs = new XGSCover(this);
		uiView.getController().setGameState(gs);
		// The flag is set only after the cover state is installed, so isCompleteLoaded turns true
		// once the UI is in place.
		is_complete_loaded = true;
	}
	@Override
	public void cleanUp() {

		super.cleanUp();
	}
}
