/*
 * Loads a race map into a jPCT world. prepareTextures reads a JSON list of texture-name and image
 * pairs, registers the textures and records them in tex_map. loadMap then loads the map meshes,
 * binds each mesh to the texture whose name prefixes its own, adds it to the world and collects
 * swinging lamp meshes as Light objects. loadMap also rebuilds the road item factory. Each frame,
 * update drives the road items and updateAnimObjects swings the lamps, while clear drops every
 * texture recorded in tex_map. The texture and mesh steps run only when map_ver is 2.
 */
package com.raldador.race.componements;

import a5game.common.XTool;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.service.Utils;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import speedbase.android.realbotou.com.MapComponent;
import speedbase.android.realbotou.com.RoadItemFactory;
import speedbase.android.realbotou.com.Scene;

public class SceneA extends Scene{

	/**
	 * Passes two texture coordinate sets through. The fragment shader adds the second texture's
	 * colour to the first with its alpha forced to zero, then darkens the RGB sum by 0.4 per
	 * channel.
	 */
	public final static String VERTEX_SHADER_GLES = "\n"+
		"uniform mat4 modelViewProjectionMatrix; \n"+
		"attribute vec4 position; \n"+
		"attribute vec2 texture0; \n"+
		"attribute vec2 texture1; \n"+
		"varying vec2 uv0;\t\n"+
		"varying vec2 uv1;\t\n"+
		"void main(void) { \n"+
		"\tuv0 = texture0.xy; \n"+
		"\tuv1 = texture1.xy; \n"+
		"\tgl_Position = modelViewProjectionMatrix * position; \n"+
		"} "; 
	public final static String FRAGMENT_SHADER_GLES ="\n"+
		"precision mediump float; \n"+
		"uniform sampler2D textureUnit0;\t\n"+
		"uniform sampler2D textureUnit1;\t\n"+
		"varying vec2 uv0;\t\n"+
		"varying vec2 uv1;\t\n"+
		"void main () {\t\n"+
		"\tvec4 tex0 = texture2D(textureUnit0, uv0) ;\t\n"+ 
		"\tvec4 tex1 = texture2D(textureUnit1, uv1) ;\t\n"+ 
		" tex1.a = 0.0; \n"+
		"\tgl_FragColor = (tex0 + tex1 ) - vec4(0.4, 0.4, 0.4, 0.0); \n"+
		"}\t";	
	
	/**
	 * Maps each texture name this scene registered to its image path. loadMap matches mesh names
	 * against its keys, and clear unregisters them.
	 */
	private HashMap<String, String> tex_map = new HashMap<String, String>();
	
	private void prepareTextures(LevelInfo level, MapComponent mapComponent, FrameBuffer renderTarget) {
		
		if (level.map_ver == 2) {
			
			String config = Loader.loadTextFile(XTool.open(ResDefine.GameModel.getMapConfig(level.map_prefix)));
			try {
				JSONArray array = new JSONArray(config);
				
				for (int i=0; i<array.length(); ++i) {
					JSONObject obj = array.getJSONObject(i);
					
					String name = obj.getString("tex");
					// OpenGLES 2 skips shadow textures
					if (JPCTSurfaceView.USE_OPENGLES_2 && name.startsWith("shadow")) continue;
					
					String img = ResDefine.GameModel.getMapPath(level.map_prefix) + obj.getString("img");
					
					Debug.logd("RACE_SCENE", "prepare tex " + name + ":" + img);
					
					try {
						// PNG images are loaded with alpha. A texture that fails to load is
						// skipped without stopping the others, while a JSON error ends the whole
						// loop and is only logged.
						Texture texture = new Texture(XTool.open(img), img.endsWith(".png"));
						texture.compress();
						
						// When OpenGL ES 2 is off, names starting with tex are loaded but neither
						// registered nor put in tex_map, so no mesh can match them later.
						if (JPCTSurfaceView.USE_OPENGLES_2 || !name.startsWith("tex")) {
							TextureManager.getInstance().addTexture(name, texture);
							tex_map.put(name, img);
						}
						
					} catch (Exception e) {
						continue;
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				Debug.loge("RACE_SCENE", "填错配置文件了，json格式不对");
			}
			

		}
	}
	
	@Override
	public void clear() {
		super.clear();
		Set ks = tex_map.keySet();
		for (Object k : ks) {
			TextureCache3D.removeTexture((String)k);
		}
	}
	
	private ArrayList<Light> lights = null;
	
	public void loadMap(LevelInfo level, MapComponent mapComponent, World world, FrameBuffer renderTarget) throws Exception {
		
		//设置地图的环境光效果
		world.setAmbientLight(mapComponent.ambientLightRed, mapComponent.ambientLightGreen, mapComponent.ambientLightBlue);
		
		Debug.logTime(21);
		
		prepareTextures(level, mapComponent, renderTarget);
		
		Debug.logTime(22);
		
		this.level = mapComponent.level;
		this.roadInfo = mapComponent.roadInfo;
		
		if (this.level != null) {
			// Any previous factory is cleaned from the world first. The new one is built from
			// mapComponent's level, while the map_ver checks use the level argument.
			if (roadItemFactory != null) {
				roadItemFactory.clean(world);
			}
			roadItemFactory = new RoadItemFactory(this.level);
			roadItemFactory.place(world, this);
		}
				
		Debug.logTime(23);
		
		if (level.map_ver == 2) {
	
			String mapPath =  ResDefine.GameModel.getMapObj(level.map_prefix);
			
			Set ks = tex_map.keySet();
			Object3D all[] = null;
			
			if (mapPath.endsWith("obj")) {
				all = Loader.loadOBJ(XTool.open(mapPath), null, 1.0f);
			} else {
				all = Loader.loadSerializedObjectArray(XTool.open(mapPath));
			}

			Object3D m_backdrop = Object3D.createDummyObj();
			
			for (int i=0; i<all.length; ++i) {

				Object3D o = all[i];
				o.setCulling(false);
				
				// srcName keeps the original lower-cased name, because the object may be renamed
				// to its texture key below; the weilan and light_ checks use it.
				String srcName = o.getName().toLowerCase();
				
				boolean bHasTex = false;
				
				String texName = null;
				
				boolean is_alpha = false;

				Iterator<String> it = ks.iterator();
				while (it.hasNext()) {
					texName = it.next();
					
					// The first key in the map's iteration order that prefixes the mesh name wins;
					// for example, a mesh named road_01 matches a key road.
					if (srcName.startsWith(texName)) {
						bHasTex = true;
						o.setName(texName);
						
						is_alpha = tex_map.get(texName).endsWith(".png");
						break;
					}
				}
				
				if (!bHasTex) {
					Debug.loge("RACE_SCENE", "not found tex for obj " + o.getName());
					// Meshes with no matching texture are left out of the scene entirely.
					continue;
				} else {
					if (!JPCTSurfaceView.USE_OPENGLES_2) {
						o.setTexture(texName);
					}
				}
				
				if (is_alpha) {
					o.setTransparency(255);
				}
				
				// When OpenGL ES 2 is off, meshes named shader are dropped here, before being
				// attached or added to the world.
				if (!JPCTSurfaceView.USE_OPENGLES_2 && o.getName().startsWith("shader")) continue;
				
				m_backdrop.addChild(o);
				
				if (JPCTSurfaceView.USE_OPENGLES_2) {
					if (o.getName().startsWith("skybox")) {

					}
				}
				
				o.build();
				o.compile();
				
				o.strip();
				
				// On low devices, meshes named low_ are built but kept out of the world.
				if (!o.getName().startsWith("low_") || !Debug.LOW_DEVICES) {
					world.addObject(o);
				}

				if (srcName.startsWith("weilan")) {
					Debug.logd("TAR_SCENE", "找到一个围栏");
					o.setCulling(false);
				}
				
				if (srcName.startsWith("light_")) {	// swinging lights: speed and range in radians
					if (lights == null) lights = new ArrayList<Light>();
					Light light = null;
					// light_1 meshes start swinging toward negative angles and other light_ meshes
					// toward positive ones, each within its own range.
					if (srcName.startsWith("light_1")) {
						light = new Light(o, -1.0471976f, -0.7853982f, 0.2617994f);
					} else {
						light = new Light(o, 1.0471976f, -0.2617994f, 0.7853982f);
					}
					lights.add(light);
				}
			}
		}
		
		
		Debug.logTime(24);
	}

	@Override
	public InputStream raw(String fileName) {
		return Utils.rawIS(fileName);
	}

	public void setBlurEffect(boolean open) {
	}

	public void update(float dt) {
		if (roadItemFactory != null) {
			roadItemFactory.update(dt);
		}
	}
	
	public void updateAnimObjects(float dt) {
		if (lights != null) {
			for (int i=0; i<lights.size(); ++i) {
				lights.get(i).update(dt);
			}
		}
	}
	
	
	/**
	 * Rocks one lamp mesh about its X axis between rangeMin and rangeMax, starting at angle 0 and
	 * moving in the sign of speed.
	 */
	private class Light {
		private Object3D model;
		private float speed;
		private float rangeMin;
		private float rangeMax;
		
		private float dir;
		private float angle;
		
		private Light(Object3D model, float speed, float rangeMin, float rangeMax) {
			this.model = model;
			this.speed = speed;
			this.rangeMin = rangeMin;
			this.rangeMax = rangeMax;
			
			dir = 1;
			angle = 0;
		}
		
		/**
		 * Raises the rotation pivot 20.5 units on Y, so the swing turns about a point above the
		 * mesh's current pivot.
		 */
		private void prepare() {
			SimpleVector pivot = this.model.getRotationPivot();
			pivot.add(new SimpleVector(0, 20.5f, 0));
			this.model.setRotationPivot(pivot);
		}
		
		private void update(float dt) {
			angle += speed*dir*dt;
			
			// The rotation is reset and set to the absolute angle each frame, so steps do not
			// accumulate in the rotation matrix.
			this.model.clearRotation();
			this.model.rotateX(angle);

			// The bound is checked after moving, so the angle can overshoot by one step before
			// reversing. For light_1 with dt 0.5, the angle goes 0, -0.52, -1.05, flips, then
			// returns to -0.52.
			if (angle < rangeMin || angle > rangeMax) {
				dir *= -1;
			}
		}
	}
}
