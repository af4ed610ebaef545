/*
 * Builds a layered effect from the meshes of one loaded model, hung under an invisible dummy
 * parent. Each mesh whose name starts with a, b, c or e gets its own texture and texture matrix
 * and is renamed to that letter; addToWorld must add children and parent to a World. play chooses
 * which letters to show and starts a fade-in, stop hides everything, and update, called each
 * frame, scrolls all four texture matrices and advances the fade.
 */
package com.raldador.tar2.effect;

import a5game.common.XTool;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.service.Utils;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public class EffectSpeedLine extends Object3D {

	private static final long serialVersionUID = -6490089962796988826L;
	private Object3D[] objs = null;

	private Matrix[] uv_flow = null;

	private String object_show = "abcde";

	private Object3D obj = null;

	private float duang_time = 0.0f;

	public float cur_alpha = 0.0f;
	public float target_alpha = 0.0f;
	private float time_line = 0.0f;
	private int duangAlpha = 0;

	public EffectSpeedLine() {
		super(Object3D.createDummyObj());
		
		objs = XTool.LoadObjs(ResDefine.GameModel.EFFECT_FENGXIAN);
		// One matrix per lettered mesh: slot 0 is b, 1 is c, 2 is a and 3 is e; update scrolls all
		// four.
		uv_flow = new Matrix[4];
		
		TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_FENGXIAN_01_1);
		TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_FENGXIAN_01_2);
		TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_FENGXIAN_02);
		TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_FENGXIAN_03_1);

		for (Object3D obj : objs) {
			String s = obj.getName().toLowerCase();
			if (s.startsWith("b")) {
				obj.setTexture(ResDefine.GameModel.EFFECT_FENGXIAN_01_2);
				this.obj = obj;
				uv_flow[0] = new Matrix();
				obj.setTextureMatrix(uv_flow[0]);
				obj.setName("b");
			} else if (s.startsWith("c")) {
				obj.setTexture(ResDefine.GameModel.EFFECT_FENGXIAN_02);
				uv_flow[1] = new Matrix();
				obj.setTextureMatrix(uv_flow[1]);
				obj.setName("c");
			} else if (s.startsWith("a")) {
				obj.setTexture(ResDefine.GameModel.EFFECT_FENGXIAN_03_1);
				uv_flow[2] = new Matrix();
				obj.setTextureMatrix(uv_flow[2]);
				obj.setName("a");
			} else if (s.startsWith("e")) {
				obj.setTexture(ResDefine.GameModel.EFFECT_FENGXIAN_01_1);
				uv_flow[3] = new Matrix();
				obj.setTextureMatrix(uv_flow[3]);
				obj.setName("e");
			}

			obj.setCulling(false);
			obj.setTransparency(255);

			if( JPCTSurfaceView.USE_OPENGLES_2 ) {
				obj.setShader( ShaderManager.getInstance().getShader( ResDefine.SHADER.UVFLOW_SHADER ) );
			}
			
			obj.build();
			obj.setVisibility(false);
			this.addChild(obj);
		}

		this.setTransparency((int) (255 * cur_alpha));
	}

	public void addToWorld(World world) {
		for (Object3D obj : objs) {
			world.addObject(obj);
		}
		// Must add itself to the world
		world.addObject(this);
	}

	public void play() {

		target_alpha = 1.0f;
		time_line = 0.0f;
		cur_alpha = 0.0f;

		object_show = "abc";

		this.setVisibility(true);
	}

	/**
	 * Maps type to the letters to show: 0 shows a, b, c and e, 1 only c and e, 2 a, b and c; any
	 * other type leaves the string empty, so setVisibility(true) shows nothing.
	 */
	public void play(int type) {

		String s = "";

		if (type == 0)
			s = "abce";
		else if (type == 1)
			s = "ce";
		else if (type == 2)
			s = "abc";

		duang_time = 0.5f;
		
		duangAlpha = 255;
		target_alpha = 1.0f;
		time_line = 0.0f;
		cur_alpha = 0.0f;

		object_show = s;

		this.setVisibility(true);
	}

	@Override
	public void setTransparency(int alpha) {
		for (Object3D obj : objs) {
			obj.setTransparency(alpha);
		}
		super.setTransparency(alpha);
	}

	@Override
	public void setVisibility(boolean b) {
		for (Object3D obj : objs) {
			if (b && object_show.contains(obj.getName())) {
				obj.setVisibility(b);
			} else if (!b) {
				obj.setVisibility(b);
			}
		}
	}

	public void stop() {
		target_alpha = 0.0f;
		time_line = 0.0f;
		object_show = "";
		this.setVisibility(false);
	}

	public void update(float delta) {

		for (Matrix uv : uv_flow) {
			uv.translate(0, delta*3.0f, 0);
		}

		if (duang_time > 0) {
			duang_time -= delta;
		}

		// The fade runs while time_line is under 1; it grows by 0.33 per unit of delta, so it ends
		// after delta sums to about 3.03, with time_line passed to Utils.lerp as the blend factor.
		// The alpha then goes to every mesh as (int)(255*cur_alpha), so 0.5 gives 127.
		if (time_line < 1.0f) {
			cur_alpha = Utils.lerp(cur_alpha, target_alpha, time_line / 1.0f);
			time_line += 0.33f * delta;
			this.setTransparency((int) (255 * cur_alpha));
		}
	}
}
