/*
 * Drives the home menu. On setup it plays menu music, shows an empty UI state and builds the 3D
 * car view once. When that view finishes loading, its callback posts either a queued message or
 * message 16777218, then marks the screen loaded. handleMessage switches the UI controller between
 * upgrade, driver-select, combat, arena and home states, keeping the 3D view's selected car and
 * mode in step, or hands control to a new Select3DView through the activity. Touch input reaches
 * the 3D view only after loading, and only while it is in view mode 1.
 */
package com.raldador.race.view;

import a5game.common.XActionEvent;
import a5game.common.XMotionEvent;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Message;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.componements.JPCTCarView3D;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.xui.gamestate.XGSEmpty;
import com.raldador.tar2.xui.gamestate.XGSArena;
import com.raldador.tar2.xui.gamestate.XGSCombat;
import com.raldador.tar2.xui.gamestate.XGSDriverSelect;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;
import com.raldador.tools.Debug;

public class HomeView extends GameStateView {

	/**
	 * Created lazily in setupScreen and then reused, so calling setup again does not build a
	 * second 3D view or replace the one already attached.
	 */
	JPCTCarView3D view = null;

	float x = -1, y = -1;
	@Override
	protected void setupScreen() {

		SoundManager.instance().playBackgroundMusic("tar2_bgm/Music_menu.ogg");
		// The empty state stays in place until the 3D view's load callback posts the message that
		// installs a real UI state.
		uiView.getController().setGameState(new XGSEmpty(this));


		if(view == null) {

			view = new JPCTCarView3D(new Runnable() {

				@Override
				public void run() {
					// A message queued before loading takes priority over the default home
					// message. Clearing it keeps it from being posted again.
					if(next_msg != null) {
						postMessage(next_msg);
						next_msg = null;
					} else {
						// no pending message: show the home screen
						postMessage(16777218);
					}
					// This is set only after the first message is posted, so handleEvent swallows
					// every touch that arrives earlier.
					is_complete_loaded = true;
				}
			});
			glView.replaceView3D(view);
		}
	}

	@Override
	protected void init() {

	}

	@Override
	public boolean handleEvent(XMotionEvent xme) {

		if(is_complete_loaded) {

			// Touches are consumed here whether or not the 3D view uses them, so none pass on to
			// other handlers.
			if(view != null && view.getViewMode() == 1) {
				return view.handleEvent(xme);
			} else {
				return true;
			}
		}
		return true;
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
	public void cleanUp() {
		// The 3D view is detached from the GL view before the base cleanup runs.
		glView.replaceView3D(null);
		super.cleanUp();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 means different things per message. For the upgrade cases it is a car index, with
		// any negative value meaning the saved car. For the quick-start cases it is the action id
		// passed to the driver-select state.
		final int x = msg.arg1;
		switch(msg.what) {
		case 11:
			view.selectCar(x);
			break;

		//xui upgrade
		case 16777217: {
			//foster
			XGSUpgrade us = new XGSUpgrade(this);
			uiView.getController().setGameState(us);
			if(view != null) {
				//init sence to foster car
				if(x < 0) {
					view.selectCar(UserData.instance().getSelectCar());
					us.addTeach();
				} else {
					view.selectCar(x);
					// changeCar gets the offset from the saved car. For example, x = 4 with saved
					// car 2 passes 2.
					us.changeCar(x - UserData.instance().getSelectCar());
				}
				view.changeMode(JPCTCarView3D.UPGRADE_MODE);
			}
		} break;

		case 83886080: {
			//foster quick enter
			XGSUpgrade us = new XGSUpgrade(this);
			uiView.getController().setGameState(us);
			if(view != null) {
				//init sence to foster car
				if(x < 0) {
					view.selectCar(UserData.instance().getSelectCar());
					us.addTeach();
				} else {
					view.selectCar(x);
					us.changeCar(x - UserData.instance().getSelectCar());
				}
				view.changeMode(JPCTCarView3D.UPGRADE_MODE);
			}

			// The force flag is on only for the synthetic action 101 and is reset straight after,
			// so later input is not forced.
			us.setForceAct(true);
			us.actionPerformed(new XActionEvent(101));
			us.setForceAct(false);
		} break;

		case 67108869: {
			XGSUpgrade us = new XGSUpgrade(this);
			uiView.getController().setGameState(us);
			if(view != null) {
				//change car, content change at the same time
				view.selectCar(x);
				us.changeCar(x - UserData.instance().getSelectCar());
				view.changeMode(JPCTCarView3D.UPGRADE_MODE);
			}
		} break;

		//xui drive
		case 16777222: {
			//start game normal
			XGSDriverSelect ds = new XGSDriverSelect(this);
			uiView.getController().setGameState(ds);
		} break;
		case 16777226:
		case 67108871: {
			//start game quick
			XGSDriverSelect ds = new XGSDriverSelect(this);
			uiView.getController().setGameState(ds);
			// As in the upgrade quick entry, the force flag wraps a single synthetic action, here
			// with arg1 as its id.
			ds.setForceTouch(true);
			ds.actionPerformed(new XActionEvent(x));
			ds.setForceTouch(false);
		} break;

		//xui combat
		case 16777227: {
			//network
			XGSCombat cs = new XGSCombat(this);
			uiView.getController().setGameState(cs);
		} break;

		//xui arena
		case 16777229: {
			//network
			XGSArena ars = new XGSArena(this);
			uiView.getController().setGameState(ars);
		} break;

		//xui home
		case 16777218: {
			//exit current stage
			if(view != null)
				view.changeMode(JPCTCarView3D.VIEW_MODE);
			// The home state needs this view, its UI view and its controller, so each is checked
			// before XGSHome is built.
			Debug.checkObject(this);
			Debug.checkObject(uiView);
			Debug.checkObject(uiView.getController());	
			XGSHome home = new XGSHome(this);
			uiView.getController().setGameState(home);
		} break;

		case 16777219:
			RaceActivity.getInstance().changeGameState(new Select3DView());
			break;

		case 16777230:
			Select3DView gv = new Select3DView();
			// The new select screen gets message 50331659 queued with arg1 before it becomes
			// current. Select3DView handles that message by disabling touch.
			gv.addNextMessage(50331659, x, 0, null);
			RaceActivity.getInstance().changeGameState(gv);
			break;

		case 16777224:
			RaceActivity.getInstance().changeGameState(new Select3DView());
			break;

		case 16777221:{
			if(view != null) {
				view.changeMode(JPCTCarView3D.VIEW_MODE);

				// The UI state is popped only when a 3D view exists. Otherwise this message
				// changes nothing.
				uiView.getController().popGameState();
			}
		} break;

		//on touch
		case 16777228: {
			// Touches delivered as messages skip the loading check in handleEvent. msg.obj must
			// hold an XMotionEvent or the cast fails.
			if(view != null)
				view.handleEvent((XMotionEvent)msg.obj);
		} break;
		default:
			break;
		}
		return false;
	}
}
