package com.raldador.race.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import a5game.common.XButton;

import com.raldador.race.app.Play;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.DynaObjMissile;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.ui.core.RaceController;
import com.raldador.race.ui.core.RaceView2D;
import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.componemer.GameBuyItemLayer;
import com.raldador.tar2.data.DailyLoginLayer;
import com.raldador.tar2.componemer.GamePauseLayer;
import com.raldador.tar2.componemer.GameShowTaskLayer;
import com.raldador.tar2.gameteach.GameTeachGas;
import com.raldador.tar2.gameteach.GameTeachMissile;
import com.raldador.tar2.gameteach.GameTeachOperation;
import com.raldador.tar2.xui.components.GetSuperLayer;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.components.SummaryLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Races as the player plays them: RaceActivity from the manifest, a stage's GameView as stage select
 * starts it, the GL thread's frames at 20 a second and the 2D view's frames with the main looper,
 * touches at screen pixels (the HUD: pause 50,35; left 60,420; right 794,420; nitro 178,423;
 * missile 668,423; shield 603,264).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi", shadows = Play.HostMediaPlayer.class)
public class RaceTest {

	RaceActivity activity;
	RaceController controller;
	JPCTSurfaceView glView;
	UserData ud;
	GameView race;

	@Before
	public void launch() {
		// Robolectric's MediaPlayer needs info for each source. Here every source lasts 3000 ms
		// and prepares at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Application app = RuntimeEnvironment.getApplication();
		// UserData.load hashes the app's signature, so one is set before the activity loads.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0102") };
		activity = Robolectric.buildActivity(RaceActivity.class).setup().get();
		// uiView and glView are fields of RaceActivity, reached by reflection.
		controller = ((RaceView2D) field(activity, "uiView")).getController();
		glView = (JPCTSurfaceView) field(activity, "glView");
		ud = UserData.instance();
		// Role 0 is unlocked and made main, so every race starts with the same driver.
		Role annie = RoleManager.instance().getRole(0);
		annie.unlock();
		annie.selectAsMain();
		GameSettings.instance().setControlMode(1); // the turn buttons, whatever a test before set
	}

	/** The tutorials still to show; the others have been seen. */
	List<Integer> teaching = Arrays.asList();

	/** Starts the stage's race the way stage select does, and lets it load. */
	void race(int level, int flag) {
		// Every tutorial from 0 to 20 not listed in teaching is marked seen, so only the listed
		// ones can appear.
		for (int teach = 0; teach <= 20; teach++) {
			if (!teaching.contains(teach)) {
				ud.setGameTeach(teach);
			}
		}
		ud.setCurrentLevel(level);
		ud.setComeFromFlag(flag);
		race = new GameView();
		activity.changeGameState(race);
		// This gives 1.5 s, which is 30 frames, for the stage to load.
		frames(1.5f);
	}

	/** The race past its entry show, racing. */
	void racing() {
		until(() -> game().isStatusRacing());
	}

	JPCTGameView3D game() {
		return race.view;
	}

	/** Game time: the GL thread's frames (20 a second) and the 2D view's, with the main looper. */
	void frames(float seconds) {
		// There are seconds × 20 frames of 50 ms each. frames(1.5f) runs 30 frames and
		// frames(0.05f) runs one.
		for (int i = 0; i < seconds * 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			set(glView, "timestamp", System.currentTimeMillis() - 50);
			glView.onDrawFrame(null);
			controller.cycle(0.05f);
		}
	}

	void until(BooleanSupplier done) {
		for (int i = 0; !done.getAsBoolean(); i++) {
			// This stops after 6000 frames, which is 300 s of game time.
			assertTrue("timed out", i < 6000);
			frames(0.05f);
		}
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// x and y are screen pixels, as in the HUD points of the class comment.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The layers shown over the race, newest first. */
	@SuppressWarnings("unchecked")
	List<ComponentBase> layers() {
		return (List<ComponentBase>) field(controller.getGameState(), "components");
	}

	@SuppressWarnings("unchecked")
	boolean missileFlying() {
		// A missile is in flight when any missile of the race's dynaObjManager is active.
		for (DynaObjMissile missile : (List<DynaObjMissile>) field(field(game(), "dynaObjManager"), "missiles")) {
			if (missile.isActive()) {
				return true;
			}
		}
		return false;
	}

	/** The screen shown now. */
	GameStateView screen() {
		return (GameStateView) field(activity, "current_view");
	}

	static Object field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	static void set(Object owner, String name, Object value) {
		ReflectionHelpers.setField(owner, name, value);
	}

	<T> T shown(Class<T> type) {
		for (ComponentBase layer : layers()) {
			if (type.isInstance(layer)) {
				return type.cast(layer);
			}
		}
		return null;
	}

	/** A career stage started from stage select: its story skipped, its task list's start pressed. */
	void career(int level) {
		race(level, 0);
		until(() -> shown(GameShowTaskLayer.class) != null || shown(StoryLayer.class) != null);
		if (shown(StoryLayer.class) != null) {
			frames(0.5f);
			tap(800, 25); // skip
			until(() -> shown(GameShowTaskLayer.class) != null);
		}
		frames(1);
		tap(783, 443); // start
		racing();
	}

	/** Stage 1 (map 2) racing, past the nitro Annie's skill fires at the start. */
	void raceStage1() {
		career(1);
		until(() -> !game().player.isGasReleasing());
	}

	/** The turn buttons held as a player holds them to keep the car in the middle of the road. */
	void driveTheMiddle(BooleanSupplier done) {
		CarModelGame player = game().player;
		float held = 0;
		while (!done.getAsBoolean()) {
			// The side comes from the offset plus ten times theta. A negative sum holds left (60),
			// which raises offset; otherwise right (794). For example, offset 5 and theta -1 give
			// -5, so left.
			float button = player.offset + 10 * (float) field(player, "theta") < 0 ? 60 : 794;
			// The held button is released before the other is pressed, so only one is ever down.
			if (button != held) {
				touch(MotionEvent.ACTION_UP, held, 420);
				touch(MotionEvent.ACTION_DOWN, held = button, 420);
			}
			frames(0.05f);
		}
		touch(MotionEvent.ACTION_UP, held, 420);
	}

	@Test
	public void stagesPlayedInTurnOpenTheDailyLoginLuckAndArena() {
		for (int stage = 0; stage <= 6; stage++) {
			// Each stage must be open before it is played. Finishing one stage opens the next.
			assertTrue("stage " + stage + " locked", stage <= ud.getCrossNowStage());
			career(stage);
			driveTheMiddle(() -> shown(SummaryLayer.class) != null);
		}
		// the gates of Home's lucky draw and arena (stages 6 and 7 played), and its daily login popup
		assertTrue(ud.getLevelScore(5) > 0 && ud.getLevelScore(6) > 0);
		activity.changeGameState(new HomeView()); // the summary's back
		until(() -> shown(DailyLoginLayer.class) != null);
	}

	@Test
	public void aRaceRunToItsEndCreditsTheSummaryOnce() {
		raceStage1();
		GameTaskResult result = game().getTaskResult();
		int gold = ud.getGold();
		int chips = ud.getRoleChip();
		CarModelGame player = game().player;
		// The player drives alone to 900, then is steered to 1010, past the star card at 1000.
		until(() -> player.distanceAbs > 900);
		driveTheMiddle(() -> player.distanceAbs > 1010);
		until(() -> shown(SummaryLayer.class) != null);
		// Five more seconds let the summary credit the race. The checks below show the credit was
		// applied once.
		frames(5);
		assertTrue(result.gold > 0);
		assertEquals(gold + result.gold, ud.getGold());
		assertEquals(chips + 1, ud.getRoleChip()); // the star card in the middle of the road at 1000
		assertTrue(ud.getLevelStar(1) >= 1); // the whole race run
		assertTrue(ud.getLevelScore(1) > 0);
		assertEquals(1, ud.getStagePlayCount(1));
	}

	@Test
	public void theTurnButtonsSteerAHeldTurnDriftsAndTiltSteersInControlMode2() {
		raceStage1();
		CarModelGame player = game().player;
		touch(MotionEvent.ACTION_DOWN, 60, 420); // left
		frames(0.6f);
		// Holding left raises the offset, and after 0.6 s held the car is drifting.
		assertTrue(player.offset > 0);
		assertTrue(player.isDrifting());
		touch(MotionEvent.ACTION_UP, 60, 420);
		frames(1);
		assertFalse(player.isDrifting());

		tap(50, 35); // pause
		frames(0.5f);
		tap(152, 60); // control mode: tilt
		tap(760, 445); // continue
		assertEquals(2, GameSettings.instance().getControlMode());
		float offset = player.offset;
		for (int i = 0; i < 20; i++) { // the device tilted to the right
			// An accelerometer y value of 4 reads as a right tilt. Twenty frames of it lower the
			// offset.
			activity.onSensorChanged(SensorEventBuilder.newBuilder().setValues(new float[] { 0, 4, 9.8f })
					.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).build());
			frames(0.05f);
		}
		assertTrue(player.offset < offset);
	}

	@Test
	public void missileNitroAndShieldWorkAndAreUsedUp() {
		for (int item = 0; item < 3; item++) {
			ud.forceAddItem(item, 1);
		}
		raceStage1();
		tap(668, 423); // missile
		// Each use spends the single item added above, so its count drops to 0.
		assertEquals(0, ud.getItemCount(0));
		assertTrue(missileFlying());
		tap(178, 423); // nitro
		assertEquals(0, ud.getItemCount(1));
		assertTrue(game().player.isGasReleasing());
		race.sendMessage(11, 2, 0, null); // the shield button, shown while a missile comes
		assertEquals(0, ud.getItemCount(2));
		assertTrue(game().player.isShieldEnabled());
	}

	@Test
	public void anEmptyItemOpensTheBuyDialogWhichSpendsGold() {
		ud.addGold(40000);
		raceStage1();
		tap(178, 423); // nitro, none left
		assertTrue(game().isPaused());
		assertNotNull(shown(GameBuyItemLayer.class));
		frames(0.5f);
		tap(576, 337); // buy 5
		// Five nitros at 7200 each cost 36000, leaving 4000 gold. One nitro is used at once, so 4
		// remain.
		assertEquals(40000 - 5 * 7200, ud.getGold());
		assertEquals(4, ud.getItemCount(1));
		assertTrue(game().player.isGasReleasing());
		assertFalse(game().isPaused());
	}

	@Test
	public void pauseResumesRestartsAndQuits() {
		raceStage1();
		tap(50, 35); // pause
		assertTrue(game().isPaused());
		assertNotNull(shown(GamePauseLayer.class));
		tap(760, 445); // continue
		assertFalse(game().isPaused());

		tap(50, 35);
		tap(617, 445); // restart
		frames(0.5f);
		tap(540, 305); // sure
		// Restart builds a new GameView instead of reusing the current one.
		assertTrue(screen() instanceof GameView);
		assertTrue(screen() != race);

		// Later taps and game() must now reach the new race.
		race = (GameView) screen();
		until(() -> shown(GameShowTaskLayer.class) != null);
		frames(1);
		tap(783, 443);
		racing();
		tap(50, 35);
		tap(470, 445); // give up
		frames(0.5f);
		tap(540, 305);
		frames(0.1f);
		assertTrue(screen() instanceof HomeView);
	}

	@Test
	public void stages0And1TeachTheControls() {
		teaching = Arrays.asList(0, 1, 2); // a new player's first two stages
		career(0);
		until(() -> shown(GameTeachOperation.class) != null);
		assertTrue(game().isPaused());
		frames(1.5f);
		tap(790, 420); // a turn button
		assertFalse(game().isPaused());

		career(1);
		until(() -> shown(GameTeachMissile.class) != null);
		frames(1.5f);
		tap(668, 423); // the missile button: one given, and fired
		assertEquals(0, ud.getItemCount(0));
		assertTrue(missileFlying());
		until(() -> shown(GameTeachGas.class) != null);
		frames(1.5f);
		tap(178, 423);
		assertTrue(game().player.isGasReleasing());
	}

	@Test
	public void theOtherModesStartAndEnd() {
		ud.car_id_try = 1;
		// knockout, destroy, timed drift (stages 5, 7, 3); gold race; arena; tournament; test drive
		int[][] modes = { { 5, 0 }, { 7, 0 }, { 3, 0 }, { 0, 1 }, { 2000, 0 }, { 1000, 0 }, { 0, 3 } };
		for (int[] mode : modes) {
			// Career stages under 100 go through the task list. The others start straight from
			// race.
			if (mode[0] < 100 && mode[1] == 0) {
				career(mode[0]);
			} else {
				race(mode[0], mode[1]);
				racing();
			}
			int stage = mode[0] < 100 && mode[1] == 0 ? mode[0] : 99; // the gold, arena and test drive count
			int played = ud.getStagePlayCount(stage);
			// The test drive leaves the race screen instead of showing a summary, so either end
			// stops the wait.
			until(() -> shown(SummaryLayer.class) != null || !(screen() instanceof GameView));
			frames(3); // the summary's entrance
			if (mode[1] == 3) {
				assertTrue(screen() instanceof HomeView); // the tried car's garage
			} else {
				assertTrue(game().isStatusRaceEnd());
			}
			if (mode[0] == 1000) {
				long best = ud.getCombatVsResult(0); // the tournament's best time, from no record (600000)
				assertTrue(best > 10000 && best < 600000);
			} else {
				assertEquals(played + 1, ud.getStagePlayCount(stage));
			}
		}
	}

	@Test
	public void aDriverWonWithThreeStarsJoinsAsSecondWhenHisPopupIsClosedAtOnce() {
		career(5); // a knockout: three stars give driver 1
		driveTheMiddle(() -> shown(SummaryLayer.class) != null);
		until(() -> shown(GetSuperLayer.class) != null);
		frames(0.4f); // its entrance
		XButton sure = (XButton) field(shown(GetSuperLayer.class), "btn_sure");
		// The sure button is tapped at its centre in screen coordinates, taken from where the
		// popup laid it out.
		float[] p = sure.localToWorld(sure.getWidth() / 2f, sure.getHeight() / 2f);
		tap(p[0], p[1]);
		frames(3);
		// Driver 1 joins as second driver.
		assertEquals(1, RoleManager.instance().getSecondDriver());
	}
}
