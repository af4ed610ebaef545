/*
 * A billboard particle cloned from one shared quad, set up by initParticle from an emitter, and
 * moved by update until its lifetime ends. Each update grows the size and blends transparency over
 * four equal quarters of the lifetime using a five-entry alpha table. It then damps the velocity,
 * adds force, and moves by velocity times dt scaled by moveScale. The particle turns invisible
 * once its lifetime is over or its size falls to zero or below.
 */
package com.raldador.race.componements;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.service.Utils;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;

public class Particle extends Object3D {
	private static final long serialVersionUID = -2659370975520718460L;
	
	private static Object3D particle = null;
	
	static {
		// Template built once in the static block; every Particle is built from it through
		// super(particle).
		particle = new Object3D(2);
		
		SimpleVector v1 = new SimpleVector(-1, -1, 0);
		SimpleVector v2 = new SimpleVector(-1,  1, 0);
		SimpleVector v3 = new SimpleVector( 1,  1, 0);
		SimpleVector v4 = new SimpleVector( 1, -1, 0);
		
		float z = 0;
		
		// Two triangles cover the square from -1 to 1 with UVs from 0 to 1.
		particle.addTriangle(v4, 1, z, v1, 0, z, v2, 0, 1);
		particle.addTriangle(v4, 1, z, v2, 0, 1, v3, 1, 1);
		particle.getMesh().compress();
		
		particle.enableLazyTransformations();
		
		// The template itself is never shown.
		particle.setVisibility(false);
		particle.setLighting(1);
		
		if (JPCTSurfaceView.USE_OPENGLES_2) {
			particle.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.DEFAULT_SHADER));
		}
		
		particle.build();
	}
	
	public Particle() {
		super(particle);
		
		setBillboarding(true);
		setVisibility(false);
		setCulling(false);
		setTransparency(255);
		setAdditionalColor(RGBColor.WHITE);
		setLighting(1);
		enableLazyTransformations();
	}
	
	private ParticleEmitor emitor;
	
	private float initSize;
	private float emergy;
	private SimpleVector velocity = new SimpleVector();
	private float angular;
	private float initRotate;
	
	private float size;
	
	private float timeToLive;
	
	/** 大小放大参数 */
	private float growSize = 0;
	
	/** 速度变化参数 */
	private SimpleVector force = new SimpleVector();
	/** 速度变化参数 */
	private float damping = 1;
	
	/** 透明度变化参数 */
	private int[] colorAnims_A = {
		255
		,255
		,255
		,255
		,255
	};
	
	private float moveScale;
	
	// 复制一个矢量
	private void copySimpleVector(SimpleVector dstVector, SimpleVector srcVector) {
		if (dstVector == null || srcVector == null) {
			return;
		}
		
		dstVector.x = srcVector.x;
		dstVector.y = srcVector.y;
		dstVector.z = srcVector.z;
	}
	
	/**
	 * 大小比例
	 */
	private float sizeScale = 0.4f;
	
	/**
	 * 得到粒子发射器
	 * @return 粒子发射器
	 */
	public ParticleEmitor getEmitor() {
		return emitor;
	}
	
	/**
	 * 初始化粒子数据
	 * @param emitor 发射器
	 * @param initSize 初始大小
	 * @param emergy 寿命
	 * @param velocity 初始速度
	 * @param angular 角速度
	 * @param initRotate 初始旋转角度
	 * @param growSize 变化大小
	 * @param force 变速力
	 * @param damping 阻尼
	 * @param colorAnims_R 未使用
	 * @param colorAnims_G 未使用
	 * @param colorAnims_B 未使用
	 * @param colorAnims_A 这个时间内透明度变化
	 * @param moveScale 移动比例
	 */
	public void initParticle(ParticleEmitor emitor, 
			float initSize, float emergy, SimpleVector velocity, float angular, float initRotate, 
			float growSize, SimpleVector force, float damping, 
			int[] colorAnims_R, int[] colorAnims_G, int[] colorAnims_B, int[] colorAnims_A, float moveScale) {
		
		this.emitor = emitor;
		
		this.initSize = initSize;
		this.emergy = emergy;
		
		copySimpleVector(this.velocity, velocity);
		
		this.angular = angular;
		
		this.initRotate = initRotate;
		
		this.growSize = growSize;
		
		copySimpleVector(this.force, force);
		
		this.damping = damping;
		
		// Kept by reference, and needs at least five entries because update reads indexes up to
		// cindex + 1.
		this.colorAnims_A = colorAnims_A;
		
		this.moveScale = moveScale;
		
		// Clearing lets a particle be set up again without the transform from its last life.
		clearTranslation();
		clearRotation();
		
		size = initSize;
		setSize(size);
		
		timeToLive = emergy;
		rotateZ(initRotate);
		
		setTexture(emitor.getTexture());
		
		setTransparency(255);
		// Additive blending.
		setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD);
		
		setVisibility(true);
	}
	
	/**
	 * 移动
	 */
	public void move(float x, float y, float z) {
		translate(moveScale * x, moveScale * y, moveScale * z);
	}
	
	public void setSize(float size) {
		this.setScale(sizeScale * size);
	}
	
	/**
	 * 更新
	 * @param dt 时间
	 */
	public void update(float dt) {
		
		timeToLive -= dt;
		
		if (timeToLive > 0) {
			if (growSize != 0) {
				// 变化大小
			    size = size + initSize * growSize * dt;
				
				if (size <= 0) {
					timeToLive = 0;
					return;
				}
				setSize(size);
			}
			
			// 透明度渐变
			int cindex = 0;
			// Counts the elapsed full quarters of the lifetime. With emergy 2 and timeToLive 1.3,
			// elapsed is 0.7 and a quarter is 0.5, so cindex is 1. The blend fraction is (0.7 -
			// 0.5) / 0.5 = 0.4, between entries 1 and 2.
			for (; emergy - timeToLive >= emergy / 4 * (cindex + 1); cindex++) {
			}
			cindex = Utils.clamp(0, 3, cindex);
			this.setTransparency((int)(Utils.lerp(colorAnims_A[cindex], colorAnims_A[cindex + 1], (emergy - timeToLive - cindex * (emergy / 4)) / (emergy / 4))));
			
			// 速度变化
			velocity.x = velocity.x + (velocity.x * (damping - 1.0f)) * dt;
			velocity.y = velocity.y + (velocity.y * (damping - 1.0f)) * dt;
			velocity.z = velocity.z + (velocity.z * (damping - 1.0f)) * dt;
			
			velocity.x += force.x * dt;
			velocity.y += force.y * dt;
			velocity.z += force.z * dt;
			
			// The displacement is velocity × dt; move then multiplies it by moveScale.
			move(velocity.x * dt, velocity.y * dt, velocity.z * dt);
		} else {
			// Once expired, update only sets the particle invisible.
			setVisibility(false);
		}
	}
}
