/*
 * Drives cars over the first stage's road data inside a Robolectric activity, with nothing
 * rendered, to check lap counting, ranking and gold pickup. setUp loads level 0's map into a
 * JPCTGameView3D, writing some fields by reflection. car() places opponent cars on that road. The
 * tests then step each car by hand in 0.05 s ticks and call the game's updateRanking through
 * reflection.
 */
package com.raldador.race.componements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a5game.common.XTool;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.raldador.race.data.CarType;
import com.raldador.race.data.GameConfig;
import com.raldador.race.service.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import speedbase.android.realbotou.com.MapComponent;

/**
 * Cars driven on map 1 of the first stage: laps counted at the start line, ranks by distance,
 * golds picked up by the player's car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RaceTrackTest {

	private JPCTGameView3D game;

	@Before
	public void setUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XTool.init(activity, new FrameLayout(activity));
		Utils.setAppContext(activity);
		// The instance initializer runs init(null, null) right after the constructor, before the
		// level, road or cars are set.
		game = new JPCTGameView3D(null) {
			{
				init(null, null);
			}
		};
		game.level = GameConfig.instance().getLevelInfo(0);
		MapComponent map = MapComponent.deserialize(XTool.open("scene/" + game.level.map_prefix + "/"
				+ game.level.map_prefix + "_scene.comp"));
		game.roadInfo = map.roadInfo;
		set("mc", map);
		set("roadEffectManager", new RoadEffectManager(game));
	}

	/** A field that JPCTGameView3D.initialize sets before it builds the cars. */
	private void set(String name, Object value) throws Exception {
		Field f = JPCTGameView3D.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(game, value);
	}

	private CarModelGame car(float distance, float maxSpeedKmh) {
		CarModelGame car = new CarModelGame(game.getWorld(), GameConfig.instance().carTypes.get(0).clone(),
				CarType.Opponent, game, game.roadInfo);
		car.place(distance, 0, 0);
		// The speed is given in km/h and divided by 3600, so 300 km/h becomes about 0.0833 per
		// second.
		car.setBaseMaxSpeed(maxSpeedKmh / 3600);
		return car;
	}

	@Test
	public void carsPassLapMarksAndRankByDistance() throws Exception {
		CarModelGame fast = car(0, 300);
		CarModelGame slow = car(60, 200);
		game.cars = new ArrayList<CarModelGame>();
		game.cars.add(fast);
		game.cars.add(slow);
		game.player = fast;
		game.SpecialCars = new ArrayList<CarModelGame>(game.cars);
		Method ranking = JPCTGameView3D.class.getDeclaredMethod("updateRanking");
		ranking.setAccessible(true);
		ranking.invoke(game);
		// The slow car starts 60 ahead, so before any tick it leads and the faster car ranks
		// second.
		assertEquals(2, fast.getRank());
		assertEquals(1, slow.getRank());

		float lap = game.roadInfo.fullDistance;
		// In each 0.05 s tick the robot steers each car and then the car moves. The loop runs
		// until the fast car is 100 past one full lap.
		while (fast.distance < lap + 100) {
			for (CarModelGame car : game.cars) {
				car.npcRobot(0.05f, game.player);
				car.update(0.05f, game.cars);
			}
			// the lap is counted where the distance passes the start line
			assertEquals(fast.distance < lap ? 0 : 1, fast.getRound());
		}
		// distance keeps growing past the lap while distanceAbs starts again from the start line,
		// so they differ by one lap, within half a unit.
		assertEquals(fast.distance - lap, fast.distanceAbs, 0.5f);
		ranking.invoke(game);
		assertEquals(1, fast.getRank());
		assertEquals(2, slow.getRank());
	}

	@Test
	public void goldIsPickedOnceWhenTheCarCentreReachesIt() {
		// gold_map1_data.xd: group 2 at 200, its 10-point gold in the middle of the road
		CarModelGame car = car(150, 200);
		RoadGoldManager golds = new RoadGoldManager(game);
		golds.populateGoldOnRoad(game.level.stage_gold_info);
		golds.update(0.05f, car);
		// At 150 the car is short of the gold at 200, so this check earns 0. At 200 it earns 10,
		// and a third check earns 0 because that gold has been taken.
		assertEquals(0, golds.checkGoldAndPick(car));
		car.place(200, 0, 0);
		assertEquals(10, golds.checkGoldAndPick(car));
		assertEquals(0, golds.checkGoldAndPick(car));
	}
}
