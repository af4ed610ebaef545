/*
 * Extends the base car with a shadow, a custom shader and scripted actions. The constructor
 * attaches a cached shadow under the body and, under GLES 2, builds the shader from the base
 * sources. The shader gets a two-layer texture: the car texture and the light texture. update
 * advances the action executor and pushes fixed light uniforms each frame; onResume rebuilds the
 * shader.
 */
package com.raldador.race.componements;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.jpct.action3d.ActionBase;
import com.raldador.jpct.action3d.ActionExecutor;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.service.CarModelCache;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

public class CarModelHome extends CarModelBase{
	private static final long serialVersionUID = -5185382287014811600L;
	private ActionExecutor executor = new ActionExecutor(this);
	private Object3D shadow = null;
	private Object3D real_shadow = null;
	private int id = 0;
	public CarModelHome(World world, int car_id) {
		super(world, car_id);
		id = car_id;
		shadow = CarModelCache.instance().getShadow();
		// Lifts the shadow 0.02 along z so it does not overlap the body's own surface.
		shadow.translate(0.0f, -0.0f, 0.02f);
		world.addObject(shadow);
		addToBody(shadow);
		if(JPCTSurfaceView.USE_OPENGLES_2)
		{
			addShader();
		}
	}

	private void addShader() {
		try{
			// Overwrites the static shared shader; on any exception it is set to null, which makes
			// update and onResume skip shader work from then on.
			g_shader = new GLSLShader(VERTEX_SHADER_GLES,FRAGMENT_SHADER_GLES);
			body.setShader(g_shader);
			String texture = (JPCTSurfaceView.USE_OPENGLES_2)?".png":".jpg";
			CarInfo carInfo = GameConfig.instance(). carTypes.get(id);
			TextureInfo info = new TextureInfo(TextureManager.getInstance().getTextureID(ResDefine.GameModel.PATH + carInfo.texture + texture));
			// The light texture becomes the second layer, which the fragment shader samples
			// through textureUnit1 as its reflection map.
			info.add(TextureManager.getInstance().getTextureID(ResDefine.GameModel.PATH + "car_light_14.jpg"), 2);
			body.setTexture(info);
		}
		catch(Exception ex)
		{
			g_shader = null;
		}
	}
	public void onResume()
	{
		// Rebuilds only if an earlier build succeeded.
		if(g_shader != null)
		{
			addShader();
			Debug.loge("modelhome", "onResume");
		}
	}
	public void runAction(ActionBase action)
	{
		executor.runAction(action);
	}
	@Override
	public void setVisibility(boolean visibility) {
		super.setVisibility(visibility);
		if(shadow != null)
		shadow.setVisibility(visibility);
	}
	public void stopAction()
	{
		executor.stopAction();
	}
	@Override
	public void update(float elapsedTime)
	{
		executor.update(elapsedTime);
		if(g_shader != null)
		{
			// Fixed light at (3,-5,2) with distance 2, matching the uniforms the vertex shader
			// expects.
			g_shader.setStaticUniform("lightPosition", new SimpleVector(3,-5,2));
			g_shader.setStaticUniform("lightDistance", 2f);
		}
		super.update(elapsedTime);
	}

}
