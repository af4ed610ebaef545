package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldador.race.app.GameStart;
import com.raldador.race.data.DailyTasksInfo;
import com.raldador.race.data.UserData;
import com.raldador.tar2.xui.components.DailyTasksCell;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home's task button: two tasks met make 20 activity points, whose gift (2000 gold) is claimed once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class DailyTasksTest {

	@Test
	public void metGiftIsClaimedOnce() {
		GameStart game = new GameStart();
		game.returningPlayer();
		UserData data = UserData.instance();
		data.b_show = true;
		data.addDailyTaskGameTypeJoinNum(3, 1); // three classic races today: tasks 0 and 1
		int gold = data.getGold();

		game.home();
		game.tap(140, 28);
		game.run(1); // the activity bar fills to 20 and the gift shows
		game.tap(427, 340);
		assertEquals(gold + 2000, data.getGold());
		assertTrue(data.isDailyTaskActiveReward(0));

		game.tap(427, 340);
		assertEquals(gold + 2000, data.getGold());
	}

	@Test
	public void aKnockoutTaskCountsKnockoutRacesNotArenaOnes() throws Exception {
		GameStart game = new GameStart();
		game.returningPlayer();
		UserData data = UserData.instance();
		DailyTasksInfo task = data.task_lists.get(9); // one race to join; the table has no type 6
		Field type = DailyTasksInfo.class.getDeclaredField("task_type");
		type.setAccessible(true);
		type.setInt(task, 6);

		data.addDailyTaskGameTypeJoinNum(1, 6); // an arena race
		assertFalse(new DailyTasksCell(null, task, null).isOK());
		data.addDailyTaskGameTypeJoinNum(1, 2); // a knockout race
		assertTrue(new DailyTasksCell(null, task, null).isOK());
	}
}
