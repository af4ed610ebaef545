/*
 * Loads two model files through XTool and checks how many parts each gives and the names the parts
 * carry, once from an .obj path and once from a .ser path.
 */
package a5game.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.threed.jpct.Object3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XToolLoadObjsTest {

	@Test
	public void modelsComeWithTheNamesTheGamePicksPartsBy() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// XTool is set up with a live activity and a layout before any model is loaded.
		XTool.init(activity, new FrameLayout(activity));
		// EffectSpeedLine needs meshes a, b, c and e; the .obj and .ser paths both load.
		Object3D[] speed = XTool.LoadObjs("item/effect_fengxian.obj");
		// The speed-line model gives four parts, the first named "a" and the last named "e".
		assertEquals(4, speed.length);
		assertEquals("a", speed[0].getName());
		assertEquals("e", speed[3].getName());
		Object3D[] ranks = XTool.LoadObjs("img/3d/rank_num.ser");
		// The last part of the rank-number model is named "10".
		assertEquals("10", ranks[ranks.length - 1].getName());
	}
}
