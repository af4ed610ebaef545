/*
 * Lazily loads and caches five groups of 3D meshes for the selection scene, each from its own
 * serialized file. The getters share one instance and are synchronized on it. On its first call
 * each getter loads the meshes, assigns a shader under OpenGL ES 2, builds every mesh and
 * registers the group's texture with TextureCache3D. Later calls return the same array without
 * reloading. init() calls all five getters so the loading happens up front rather than on first
 * use.
 */
package com.raldador.tar2.service;

import a5game.common.XTool;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;

public class Select3DViewCache {
	 /**
	  * The one shared cache, created the first time instance() is called.
	  */
	 private  static Select3DViewCache instance;
	 
	 /**
	  * Each array stays null until its getter first runs and then holds the loaded meshes for
	  * every later call.
	  */
	 Object3D[] ball=null;
	 Object3D[] box=null;
	 Object3D[] stagepoint=null;
	 Object3D[] ball_effect=null;
	 Object3D[] stagepoint_jiantou=null;
	public static Select3DViewCache instance() {
		if(instance == null)
			instance = new Select3DViewCache();
		return instance;
	}
	public synchronized Object3D[] getBall(){
		if(ball==null){
			ball=XTool.LoadObjs("img/3d_select/ball3.ser"); 
			for (Object3D obj : ball) { 
				// Under OpenGL ES 2 each ball mesh gets the default shader before build(); on
				// other render paths no shader is assigned.
				if(JPCTSurfaceView.USE_OPENGLES_2){
					obj.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.DEFAULT_SHADER));				
				}
					obj.build();
			}
			// The texture is registered inside the null check, so it is added only once, together
			// with the first load of the meshes.
			TextureCache3D.addTexture("img/3d_select/ball_text.jpg");
		}
		return ball;
	}
	public synchronized Object3D[] getBallEffect(){
		if(ball_effect==null){
			ball_effect=XTool.LoadObjs("img/3d_select/ball34.ser"); 
			for (Object3D obj : ball_effect) { 
				if(JPCTSurfaceView.USE_OPENGLES_2){
					obj.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.DEFAULT_SHADER));				
				}
					obj.build();
			}
			TextureCache3D.addTexture("img/3d_select/ball_effect.png");
		}
		return ball_effect;
	}
	public synchronized Object3D[] getBox(){
		if(box==null){
			box=XTool.LoadObjs("img/3d_select/di.ser"); 
			for (Object3D obj : box) { 
				if(JPCTSurfaceView.USE_OPENGLES_2){
					// The box and arrow groups use the UV-flow shader, while the ball, ball-effect
					// and stage-point groups use the default shader.
					obj.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));				
				}
					obj.build();
			}
			TextureCache3D.addTexture("img/3d_select/box_text.jpg");
		}
		return box;
	}

	public synchronized Object3D[] getStagePoint(){
		if(stagepoint==null){
			stagepoint=XTool.LoadObjs("img/3d_select/pick2.ser"); 
			for (Object3D obj : stagepoint) { 
				if(JPCTSurfaceView.USE_OPENGLES_2){
					obj.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.DEFAULT_SHADER));				
				}
					obj.build();
			}
			TextureCache3D.addTexture("img/3d_select/stagepoint_text.png");
		}
		return stagepoint;
	}
	public synchronized Object3D[] getStagePointJiantou(){
		if(stagepoint_jiantou==null){
			stagepoint_jiantou=XTool.LoadObjs("img/3d_select/jiantou1.ser"); 
			for (Object3D obj : stagepoint_jiantou) { 
				if(JPCTSurfaceView.USE_OPENGLES_2){
					obj.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));	
				}
					obj.build();
			}
			TextureCache3D.addTexture("img/3d_select/stagepoint_jiantou.png");
		}
		return stagepoint_jiantou;
	}
	/**
	 * Each getter is independent, so the order of these calls only decides which group loads
	 * first.
	 */
	public void init(){
		getBall();
		getBox();
		getStagePoint();
		getBallEffect();
		getStagePointJiantou();
	}
}
