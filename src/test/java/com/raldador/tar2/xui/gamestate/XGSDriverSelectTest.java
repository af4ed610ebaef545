/*
 * Tests of driver select opened from Home. Three drivers are unlocked, the screen is reached
 * through Home's message, and appoint picks drivers through reflection on the screen's private
 * fields. The choices are checked in the role manager, in the saved role data and in Home's name
 * images after going back.
 */
package com.raldador.tar2.xui.gamestate;

import static com.raldador.tar2.xui.gamestate.Screens.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import a5game.common.XButton;
import a5game.common.XTextureCache;

import com.raldador.race.view.HomeView;
import com.raldador.race.data.UserData;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.DriverInforLayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Driver select (XGSDriverSelect), opened by home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class XGSDriverSelectTest {

	/**
	 * Built inside the test, since its constructor launches the activity.
	 */
	private Screens game;

	/** Taps a driver's cell, then appoints him with the info layer's button. */
	private void appoint(int role, String as) {
		XGSDriverSelect drivers = (XGSDriverSelect) game.state();
		// Matches cells by identity with the manager's Role object and taps that cell's open
		// button.
		for (Object cell : (List<?>) get(get(drivers, "drivers_box"), "drivers")) {
			if (get(cell, "driver") == RoleManager.instance().getRole(role)) {
				game.tap((XButton) get(cell, "btn_get_open"));
			}
		}
		// The info layer the cell opened is the state's first component.
		DriverInforLayer info = (DriverInforLayer) ((List<?>) get(drivers, "components")).get(0);
		game.tap((XButton) get(info, "btn_appoint"));
		// as names the info layer's button field, here btn_copilot or btn_main_driver.
		game.tap((XButton) get(info, as));
		game.tap((XButton) get(info, "btn_close"));
	}

	@Test
	public void signedDriversAppointedMainAndCoDriverAreSavedAndShownOnHome() {
		game = new Screens();
		for (int role = 0; role < 3; role++) {
			RoleManager.instance().getRole(role).unlock();
		}
		RoleManager.instance().getRole(0).selectAsMain();
		UserData.instance().setGameTeach(12);
		HomeView home = game.show(new HomeView());
		home.sendMessage(16777222, -1, 0, null); // what home's "change driver" button sends
		game.pass(1);

		appoint(1, "btn_copilot");
		appoint(2, "btn_main_driver");
		// Driver 2 is main and driver 1 co-driver, and role data slots 0 and 1 hold them in the
		// same order.
		assertEquals(2, RoleManager.instance().getMainDriver());
		assertEquals(1, RoleManager.instance().getSecondDriver());
		assertEquals(2, RoleData.instance().getSelectRole(0));
		assertEquals(1, RoleData.instance().getSelectRole(1));

		game.tap((XButton) get(game.state(), "btn_back"));
		game.pass(2);
		XGSHome back = (XGSHome) game.state();
		// assertSame checks that Home shows the cache's own bitmap for each driver's name picture.
		assertSame(name(2), get(get(back, "text_star1"), "bitmap"));
		assertSame(name(1), get(get(back, "text_star2"), "bitmap"));
	}

	/** The driver's name image, as the texture cache holds it. */
	private static Object name(int role) {
		// Compared by identity, so the lookup must return the very bitmap the cache holds.
		return XTextureCache.getInstance().getBitmap(RoleManager.instance().getRole(role).getNamePic());
	}
}
