/*
 * Keeps a reusable pool of missile objects for the race. The constructor loads the missile mesh,
 * builds a flat two-triangle shadow quad and creates five missiles up front. startMissile takes
 * the first inactive missile, or appends a new one when all are busy, and starts it with an offset
 * of 3 plus the given shift. update advances only the active missiles and skips the whole pass
 * while mLock is set during an append. The copy-on-write list lets iteration run while missiles
 * are being added.
 */
package com.raldador.race.componements;

import a5game.common.XTool;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.concurrent.CopyOnWriteArrayList;

public class DynaObjManager {
	public final static String MISSILE_ATTACK = "missile_attack";
	private CopyOnWriteArrayList<DynaObjMissile> missiles = null;
	private JPCTGameView3D game;
	private boolean mLock = false;
	private Object3D missileObjs = null;
	
	private Object3D missileShadowModel;
	private Object3D missileModel;
	public DynaObjManager(JPCTGameView3D gameView3d){
		this.game = gameView3d;
		missiles = new CopyOnWriteArrayList<DynaObjMissile>();
		prepareModels();
	}
	
	/**
	 * Returns the first inactive missile in list order; otherwise the pool grows by one.
	 */
	private DynaObjMissile createOrReuseMissile(){
		for(DynaObjMissile m : missiles){
			if (m.isActive()==false){
				return m;
			}
		}
		//cached missiles not enough, create a new one
		DynaObjMissile new_missile = new DynaObjMissile(missileModel,missileShadowModel,game,this);
		mLock = true;
		missiles.add(new_missile);
		mLock = false;
		return new_missile;
	}
	
	private void prepareModels(){
		getMissileObjs();
		float r0,a0;
		// Describes a quad on the y=0 plane, 2 units wide (x from -1 to 1) and 6.2 long (z from
		// -3.1 to 3.1).
		r0=1; a0=3.1f;
		SimpleVector p0 = new SimpleVector(-r0, 0, a0);
		SimpleVector p1 = new SimpleVector(-r0, 0, -a0);
		SimpleVector p2 = new SimpleVector(r0, 0, -a0);
		SimpleVector p3 = new SimpleVector(r0, 0, a0);
		float u0,v0,u1,v1;
		// u runs from 1 at x=+1 to 0 at x=-1; v runs from 0 at z=+3.1 to 1 at z=-3.1.
		u0 = 1;
		v0 = 0;
		u1 = 0;
		v1 = 1;
		// Capacity 2 matches the two triangles that form the quad.
		missileShadowModel = new Object3D(2);
		missileShadowModel.addTriangle(p3, u0, v0, p0, u1, v0, p1, u1, v1);
		missileShadowModel.addTriangle(p3, u0, v0, p1, u1, v1, p2, u0, v1);
		missileShadowModel.setTexture(ResDefine.GameModel.CAR_SHADOW);
		missileShadowModel.setTransparency(255);
		if(JPCTSurfaceView.USE_OPENGLES_2)
			missileShadowModel.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.DEFAULT_SHADER));
		missileShadowModel.build();
		
		// Five missiles are preallocated so the first launches reuse objects instead of creating
		// new ones.
		for (int i=0;i<5;++i){
			DynaObjMissile lassa = new DynaObjMissile(missileModel,missileShadowModel,game,this);
			missiles.add(lassa);
		}
	}
	
	/**
	 * 获取missileObjs
	 */
	synchronized public Object3D getMissileObjs(){
		// Reloads the model file on every call; if it yields no objects, the previous missileObjs,
		// initially null, is returned unchanged.
		Object3D[] objs = XTool.LoadObjs(ResDefine.GameModel.ITEM_MISSILE);
		
		TextureCache3D.addTexture(ResDefine.GameModel.ITEM_MISSILE_TEX);
		
		if(objs.length != 0){
			Object3D o = objs[0];
			o.setTexture(ResDefine.GameModel.ITEM_MISSILE_TEX);
			if (JPCTSurfaceView.USE_OPENGLES_2){
				o.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));
			}
			missileObjs = o;
		}
		
		return missileObjs;
	}
	
	public void startMissile(float shift, float speed,CarModelGame so){
		DynaObjMissile lassa = createOrReuseMissile();
		// The first argument is 3 plus shift, e.g. shift 0.5 passes 3.5.
		lassa.start(3 + shift, speed, so);
	}

	public void update(float elapsedTime) {
		// Skips the whole frame while a new missile is being appended.
		if(!mLock){
			for(DynaObjMissile m : missiles){
				if (m.isActive()){
					m.update(elapsedTime);
				}
			}
		}

	}
}
