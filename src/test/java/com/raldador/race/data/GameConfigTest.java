/*
 * Builds a fresh GameConfig from the shipped data tables. It checks that each list has as many
 * entries as its table has records, and that each entry's id equals its index. It also checks the
 * versus, gold and arena levels, including that each arena's first level names a car that exists.
 */
package com.raldador.race.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import a5game.common.XTool;

import com.raldador.tar2.data.ArenaInfo;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tools.XDReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameConfigTest {

	/**
	 * Counts the records of one .xd table through XDReader, giving the expected size of the list
	 * built from that table.
	 */
	private static int records(String path) {
		return XDReader.create(path).getRecordCount();
	}

	@Test
	public void everyCarAndStageOfTheShippedTablesIsLoaded() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XTool.init(activity, new FrameLayout(activity));
		// A new instance is used here, not instance(), so the tables are read again for this test.
		GameConfig config = new GameConfig();

		assertEquals(records("data/cars_data.xd"), config.carTypes.size());
		for (int i = 0; i < config.carTypes.size(); i++) {
			CarInfo car = config.getCarInfo(i);
			assertEquals(i, car.id);
			// the upgrade table of each car is read: the first engine upgrade costs gold
			assertTrue(car.getUpgradeCost(CarUpgradeData.UPGRADE_ENGINE) > 0);
		}
		assertEquals(records("data/stageList_data.xd"), config.maps.size());
		assertEquals(config.maps.size(), config.map_tasks.size());
		for (int i = 0; i < config.maps.size(); i++) {
			assertEquals(i, config.getLevelInfo(i).level_id);
		}
		assertEquals(5, config.vsmaps.size());
		assertEquals(LevelInfo.RACE_MODE_GOLD, config.getLevelGoldInfo(0).level_type);
		for (int arena = 0; arena < config.arenamaps.length; arena++) {
			assertTrue(config.getArenaCount(arena) > 0);
			// The first level of each arena is cast to ArenaInfo, so any other level type there
			// fails the test with a ClassCastException.
			int car = ((ArenaInfo) config.getArenaLevelInfo(arena, 0)).getCarId();
			assertTrue(car >= 0 && car < config.carTypes.size());
		}
	}
}
