/*
 * Groups the meshes of one loaded model under an invisible dummy parent so they can be shown,
 * faded and animated as one effect. The constructor textures the mesh whose name starts with d,
 * gives it a texture matrix and builds every mesh hidden; addToWorld must then put the children
 * and the parent into a World. play shows that mesh, scrolls its texture for a short burst and
 * starts a fade-in, stop hides it, and update must run each frame to advance both.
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

public class EffectDuang extends Object3D {

	private static final long serialVersionUID = -6490089962796988826L;
	private Object3D[] objs = null;
	private Object3D duang = null;

	private Matrix[] uv_duang = null;

	public float cur_alpha = 0.0f;
	private float duang_time = 0.0f;
 
	private float time_line = 0.0f;
	
	private float target_alpha = 0.0f;
	
	/**
	 * Letters of the child names that setVisibility(true) may show; a child is shown only when its
	 * name occurs in this string.
	 */
	private String object_show = "abcde";

	public EffectDuang() {
		super(Object3D.createDummyObj());
		
		objs = XTool.LoadObjs(ResDefine.GameModel.EFFECT_DUANG_OBJ);
		uv_duang = new Matrix[1];
		
		TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_DUANG_TEXT);

		for (Object3D obj : objs) {
			String s = obj.getName().toLowerCase();
			if (s.startsWith("d")) {
				obj.setTexture( ResDefine.GameModel.EFFECT_DUANG_TEXT );
				
				uv_duang[0] = new Matrix();
				obj.setTextureMatrix(uv_duang[0]);
				// Renamed to the single letter so the contains check in setVisibility matches it
				// against object_show.
				obj.setName("d");
				
				duang = obj;
			}

			obj.setCulling(false);
			obj.setTransparency(255);
			
			if( JPCTSurfaceView.USE_OPENGLES_2 ) {
				obj.setShader( ShaderManager.getInstance().getShader( ResDefine.SHADER.UVFLOW_SHADER ) );
			}
			
			obj.build();
			obj.setVisibility(false);
			this.addChild(obj);
			
			duang.setVisibility(false);
			
		}
		
		this.setTransparency( (int)(255*cur_alpha) );
	}

	public void addToWorld(World world) {
		for (Object3D obj : objs) {
			world.addObject(obj);
		}
		// Must add itself to the world
		world.addObject(this);
	}

	public void play() {
		
		duang_time = 0.5f;
		duang.setVisibility(true);

		target_alpha = 1.0f;
		time_line = 0.0f;
		cur_alpha = 0.0f;
		
		// Narrows the following setVisibility(true) to the child named d.
		object_show = "d";
		
		this.setVisibility(true);
	}
	
	@Override
	public void setTransparency(int alpha) {
		for( Object3D obj : objs ) {
			obj.setTransparency(alpha);
		}
		super.setTransparency(alpha);
	}
	
	@Override
	public void setVisibility(boolean b) {
		for( Object3D obj : objs ) {
			if( b && object_show.contains( obj.getName() ) ) {
				obj.setVisibility(b);
			}
			else if( !b ) {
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
		
		if( duang_time > 0 ) {
			duang_time -= delta;
			
			for( Matrix uv_time : uv_duang ) {
				uv_time.translate(0, delta*1.8f, 0);
			}
			
			// Once the 0.5 burst runs out, the UV offset returns to identity so the next play
			// starts from the unscrolled texture; at 1.8 per unit of delta the burst scrolls about
			// 0.9 in total.
			if( duang_time <= 0 ) {
				duang_time  = 0.0f;
				uv_duang[0].setIdentity();
				duang.setVisibility(false);
			}
		}
		
		if( time_line < 1.0f ) {
			cur_alpha = Utils.lerp( cur_alpha, target_alpha, time_line/1.0f );
			time_line  += 0.33f*delta;
			this.setTransparency( (int)(255*cur_alpha) );
		}
	}
}
