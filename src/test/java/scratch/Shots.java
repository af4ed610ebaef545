package scratch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.raldador.race.app.GameStart;
import com.raldador.race.data.UserData;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Shots {
	GameStart game;
	void shot(String n) throws Exception {
		Bitmap b = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.rgb(24, 28, 40));
		game.controller.draw(c, new Paint());
		new java.io.File("target/shots").mkdirs();
		try (FileOutputStream o = new FileOutputStream("target/shots/" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test public void t() throws Exception {
		game = new GameStart();
		UserData d = UserData.instance();
		d.setGameTeach(12); d.b_show = true;
		com.raldador.tar2.role.RoleManager.instance().getRole(0).unlock(); com.raldador.tar2.role.RoleManager.instance().getRole(0).selectAsMain();
		if (System.getProperty("unlock") != null) for (int i = 0; i < 7; i++) d.setLevelScore(i, 100);
		d.addDailyTaskGameTypeJoinNum(3, 1);
		if (System.getProperty("poor") != null) { d.addGold(1000 - d.getGold()); }
		game.home();
		shot("home");
		try {
			Object top = game.screen();
			java.lang.reflect.Field f = com.raldador.race.xui.gamestate.XGSGameStateBase.class.getDeclaredField("components");
			f.setAccessible(true);
			for (Object c : (java.util.Vector<?>) f.get(top)) {
				System.out.println("COMP " + c.getClass());
				if (c instanceof com.raldador.tar2.data.DailyLoginLayer) {
					for (String n : new String[]{"bg", "node_cell"}) {
						java.lang.reflect.Field g = c.getClass().getDeclaredField(n); g.setAccessible(true);
						a5game.motion.XNode x = (a5game.motion.XNode) g.get(c);
						System.out.println("COMP " + n + " " + x.getPosX() + "," + x.getPosY() + " " + x.getWidth() + "x" + x.getHeight() + " parent=" + x.getParent());
					}
					java.lang.reflect.Field g = c.getClass().getDeclaredField("daily_items"); g.setAccessible(true);
					for (Object it : (Object[]) g.get(c)) { a5game.motion.XNode x = (a5game.motion.XNode) it; System.out.println("COMP cell " + x.getPosX() + "," + x.getPosY() + " " + x.getWidth() + "x" + x.getHeight()); }
				}
			}
		} catch (Exception e) { e.printStackTrace(System.out); }
		for (String s : System.getProperty("steps", "").split(";")) {
			if (s.isEmpty()) continue;
			String[] a = s.trim().split(" ");
			if (a[0].equals("tap")) game.tap(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
			else if (a[0].equals("run")) game.run(Float.parseFloat(a[1]));
			else if (a[0].equals("yes")) { ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(-1).performClick(); game.settle(); }
			shot(s.trim().replace(' ', '_'));
		}
	}
}
