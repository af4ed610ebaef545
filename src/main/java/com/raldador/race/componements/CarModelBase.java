/*
 * Builds a renderable car from cached body and wheel meshes. The public constructor clones the
 * three parts for the given car id, parents the wheels to the body and the body to this dummy
 * object, adds all three to the world, and gives each the same texture, whose extension depends on
 * the GLES 2 flag. Under GLES 2 a shared shader is set; otherwise back-face culling is turned off
 * on each part. Subclasses use the protected constructor, the embedded shader sources, the static
 * g_shader slot and updateWheelsRunning to build on it.
 */
package com.raldador.race.componements;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.service.CarModelCache;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.HashMap;

public class CarModelBase extends Object3D {
	private static final long serialVersionUID = -5116094438234842432L;
	Object3D body;
	Object3D wheel_f;
	Object3D wheel_b;
	World world = null;
	private int id = -1;
	public int getCarID() {
		return id;
	}

	public void setCarID(int id) {
		this.id = id;
	}

	public CarModelBase(World world, int car_id) {
		// A dummy object carries no mesh of its own and acts as the pivot that moves the whole
		// car.
		super(Object3D.createDummyObj());
		body = null;
		wheel_f = null;
		wheel_b = null;
		this.world = world;
		this.setCarID(car_id);	
		CarInfo info = GameConfig.instance().carTypes.get(car_id);
		
		// The cache map is keyed by resource prefix plus car id, e.g. CAR_BODY followed by 3 for
		// car 3.
		HashMap<String, Object3D> map = CarModelCache.instance().getCarModel(car_id);
		
		// Cloning gives this car its own objects, so transforms applied here leave the cached
		// originals untouched.
		body = map.get(ResDefine.GameModel.CAR_BODY + getCarID()).cloneObject();
		wheel_f = map.get(ResDefine.GameModel.CAR_FRONT_WHEEL + getCarID()).cloneObject();
		wheel_b = map.get(ResDefine.GameModel.CAR_BACK_WHEEL + getCarID()).cloneObject();
		// Wheels are parented to the body so they follow its movement while still rotating on
		// their own.
		body.addChild(wheel_b);
		body.addChild(wheel_f);

		addChild(body);

		// Each part is added to the world separately; in jPCT a parent link only passes on
		// transforms, and an object is drawn only once it is in the world.
		world.addObject(body);
		world.addObject(wheel_f);
		world.addObject(wheel_b);
		
		String texture = JPCTSurfaceView.USE_OPENGLES_2?".png":".jpg";
		body.setTexture(ResDefine.GameModel.PATH + info.texture + texture);
		wheel_f.setTexture(ResDefine.GameModel.PATH + info.texture + texture);
		wheel_b.setTexture(ResDefine.GameModel.PATH + info.texture + texture);
		
		// Preloads the light texture that CarModelHome binds as the second texture layer of its
		// shader.
		TextureCache3D.getTexture(ResDefine.GameModel.PATH + "car_light_14.jpg");
		setVisibility(true);
		if(JPCTSurfaceView.USE_OPENGLES_2)
			setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.GLES_SHADER));
		else
		{
			body.setCulling(false);
			wheel_f.setCulling(false);
			wheel_b.setCulling(false);
		}
		build();
	}
	
	public void addToBody(Object3D obj)
	{
		if(body != null)
		{
			body.addChild(obj);
		}
	}

	@Override
	public void setVisibility(boolean visibility) {
		super.setVisibility(visibility);
		// Needs body and both wheels to be non-null, which holds once the public constructor has
		// loaded them.
		body.setVisibility(visibility);
		wheel_b.setVisibility(visibility);
		wheel_f.setVisibility(visibility);
	}

	/**
	 * Empty hook; subclasses override it to drive per-frame behaviour.
	 */
	public void update(float elapsedTime) {
	}

	/**
	 * Leaves every part null, so a subclass using this constructor must assign the parts before
	 * calling setVisibility or updateWheelsRunning.
	 */
	protected CarModelBase() {
		super(Object3D.createDummyObj());
		body = null;
		wheel_f = null;
		wheel_b = null;
		world = null;
	}
	/**
	 * Adds together three terms: the base texture lit by a diffuse factor clamped to 0.5–1 and
	 * doubled, a specular term at power 50, and a reflection sampled from textureUnit1. The
	 * reflection and specular terms are scaled by the base texture's alpha. The reflected view
	 * vector is mapped to spherical coordinates, each in 0–1, e.g. a reflection along +x gives uv
	 * (0.5, 0.5). Output alpha is forced to 1.
	 */
	protected static final String FRAGMENT_SHADER_GLES = "\n"
			+ "precision mediump float; \n"
			+ "\n\n\n\n\n"
			+ "uniform sampler2D textureUnit0; \n"
			+ "uniform sampler2D textureUnit1; \n"
			+ "varying vec3 vl;\n"
			+ "varying vec3 vv;\n"
			+ "varying vec3 vn;\n"
			+ "varying vec3 ve;\n"
			+ "varying vec3 ll;\n"
			+ "varying vec2 texCoord;\t\n"
			+ "void main () \n"
			+ "{ \n"
			+ "\tvec3 nn = normalize(vn); \n"
			+ "\tvec3 ne = normalize(ve); \n"
			+ "\tvec3 nl = normalize(vl); \n"
			+ "\tvec3 nll = normalize(ll); \n"
			+ "\tvec4 base = texture2D(textureUnit0, texCoord) ;\t\n"
			+ " vec3 nr = normalize(reflect(ne,nn));\n"
			+ " vec2 uv;\n"
			+ " uv.x = 0.5 + atan(nr.z,nr.x)/6.283;\n"
			+ " uv.y = 0.5 - asin(nr.y) / 3.141;\n"
			+ " vec4 reflectiveColor = texture2D(textureUnit1,uv);\n"
			+ " reflectiveColor *= vec4(vec3(0.8,0.8,0.8),1.0)*base.a;\n"
		    + "\tfloat diffuse = clamp(max(dot(nn,nl), 0.0), 0.5, 1.0);  \n"
		    + "\tvec4 diffuseColor = base * vec4(diffuse * vec3(2.0,2.0,2.0), 1.0) ;  \n"				
		    + "\tfloat specular = pow(max(dot(nll, nn), 0.0), 50.0);  \n"			
			+ "\tvec4 specularColor = vec4(specular * vec3(0.8,0.8,0.8), 1.0)*base.a;\n"
			+ "\tgl_FragColor = diffuseColor + specularColor + reflectiveColor ; \n"
			+ "\tgl_FragColor.a = 1.0;\t\n"
			+ "}\t\t ";
	/**
	 * Passes view-space position, eye, normal and light vectors to the fragment stage;
	 * lightPosition and lightDistance must be supplied as uniforms, which CarModelHome.update does
	 * every frame.
	 */
	protected static final String VERTEX_SHADER_GLES = "\n\n"
			+ "uniform mat4 modelViewMatrix; \n"
			+ "uniform mat4 modelViewProjectionMatrix; \n"
			+ "attribute vec4 position; \n"
			+ "attribute vec3 normal; \n"
			+ "attribute vec2 texture0; \n"
			+ "uniform vec3 lightPosition;\t\n"
			+ "uniform float lightDistance;\t\n"
			+ "varying vec3 vv;\n"
			+ "varying vec3 vl;\n"
			+ "varying vec3 ve;\n"
			+ "varying vec3 vn;\n"
			+ "varying vec3 ll;\n"
			+ "varying vec2 texCoord;\t\n"
			+ "void main(void) { \n"
			+ "\tvv = vec3(modelViewMatrix * position);\n"
			+ "\tve = -modelViewMatrix[3].xyz;;\n"
			+ "\tvn = (modelViewMatrix * vec4(normal,0.0)).xyz;\n"
			+ "\tvec3 direction = vv.xyz - lightPosition ;\n"
			+ "\tvl = normalize(direction.xyz) * lightDistance - vv;\n"
			+ "\tfloat vlSquare = dot(vl, vl);  \n"
			+ "\tll = vl * inversesqrt(vlSquare);  \n"
			+ "\tgl_Position = modelViewProjectionMatrix * position; \n"
			+ "\ttexCoord = texture0.xy; \n"
			+ "} ";
	
	/**
	 * Static, so every instance shares whichever shader was built last.
	 */
	protected static GLSLShader g_shader = null;

	/**
	 * Turns both wheels about X by exactly the value passed, so the caller controls spin speed by
	 * scaling elapsedTime.
	 */
	protected void updateWheelsRunning(float elapsedTime) {
		wheel_f.rotateX(elapsedTime);
		wheel_b.rotateX(elapsedTime);
	}
}
