package com.raldador.race.data;

/**
 * The player's race settings, kept in the save file: the camera (view mode 0 behind the car, 1
 * in the car) and the steering (control mode 1 touch buttons, 2 tilt).
 */
public class GameSettings {

	private static final String VIEW_MODE_KEY = "view_mode";
	private static final String CONTROL_MODE_KEY = "control_mode";

	private static GameSettings instance = null;

	private int view_mode;
	private int control_mode;

	/** The first call reads the saved settings, so UserData.init must have run. */
	public static GameSettings instance() {
		// The settings are created on first use and read once.
		if (instance == null) {
			instance = new GameSettings();
		}
		return instance;
	}

	GameSettings() {
		// Defaults are 0 for the view (behind the car) and 1 for the controls (touch buttons).
		view_mode = UserData.instance().loadOrgInt(VIEW_MODE_KEY, 0);
		control_mode = UserData.instance().loadOrgInt(CONTROL_MODE_KEY, 1);
	}

	public int getViewMode() {
		return view_mode;
	}

	public void setViewMode(int mode) {
		view_mode = mode;
		UserData.instance().setOrgInt(VIEW_MODE_KEY, mode);
		// Every change is saved at once.
		UserData.instance().synSave(null);
	}

	public int getControlMode() {
		return control_mode;
	}

	public void setControlMode(int mode) {
		control_mode = mode;
		UserData.instance().setOrgInt(CONTROL_MODE_KEY, mode);
		UserData.instance().synSave(null);
	}
}
