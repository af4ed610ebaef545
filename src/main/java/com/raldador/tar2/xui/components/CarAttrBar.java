/*
 * Draws one labelled attribute bar whose fill is clipped to the value's share of a maximum, plus a
 * second bar that previews a pending increase. Each draw passes the seconds since the last draw to
 * cycle, which moves an animated value toward the target set by setTarValue and shows each step
 * through setValue. setMaxValue must be called before any value is set, because every clip width
 * divides by the maximum.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raldador.tar2.data.ResDefine;

public class CarAttrBar extends XNode {
	
	private int attr_id = -1;
	
	XSprite attr_name = null;
	XSprite attr_bar = null;
	XLabelAtlas label_attr_cur = null;
	XLabelAtlas label_attr_add = null;
	
	XSprite attr_add_bar = null;
	
	private int max_value = 0;
	private int cur_value = 0;
	private int tar_value = 0;
	
	private float time = 0;
	private float v = 0;
	
	public CarAttrBar(int i){
		attr_id = i;
		init();
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// The first draw has no earlier time to measure from, so it records the current time and
		// runs cycle with a dt of zero.
		if(timestamp < 0){
			timestamp = System.currentTimeMillis();
		}
		float dt = (float)(System.currentTimeMillis() - timestamp) * 0.001f;
		cycle(dt);
		timestamp = System.currentTimeMillis();
		super.draw(canvas, paint);
	}

	long timestamp = -1;
	
	private void cycle(float dt){
		// Runs only while an animation is active. For a target of 150, v is 300 and time is 0.5,
		// so about half a second of frames carries tmp_value from 0 to 150.
		if(time > 0 && cur_value != tar_value){
			time -= dt;
			tmp_value += dt * v;
			if(time <= 0){
				// Snaps to the exact target so that truncating the per-frame steps cannot leave
				// the bar short, and hides the increase label.
				tmp_value = tar_value;
				label_attr_add.setVisible(false);
				updateCurAttrNum();
			}
			setValue((int)tmp_value);
		}
		
	}
	
	@Override
	public void init() {
		super.init();
		attr_name = new XSprite(ResDefine.UPGRADEVIEW.ATTR_NAME_PATH[attr_id]);
		attr_name.setPosY(8);
		attr_name.setAnchorPoint(0, 0);
		addChild(attr_name);

		XSprite attr_bg = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SHUXING3);
		attr_bg.setAnchorPoint(0, 0);
		attr_bg.setPos(
				attr_name.getPosX() - 10, 
				attr_name.getHeight() + 6);
		addChild(attr_bg);

		attr_add_bar = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SHUXING1);
		attr_add_bar.setPos(5, -6);
		attr_add_bar.setAnchorPoint(0, 0);
		attr_bg.addChild(attr_add_bar);
		
		attr_bar = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SHUXING2);
		attr_bar.setPos(5, -6);
		attr_bar.setAnchorPoint(0, 0);
		attr_bg.addChild(attr_bar);
		
		label_attr_add = new XLabelAtlas(48,"img/loading/loading_shuzi_jindu_black.png",";10",12);
		label_attr_add.setAnchorPoint(0, 0);
		label_attr_add.setPos(attr_name.getPosX() + 100, attr_name.getPosY() + 2);
		label_attr_add.setVisible(false);
		label_attr_add.setColor(0xff9933);
		label_attr_add.setScale(0.8f);
		addChild(label_attr_add);

		label_attr_cur = new XLabelAtlas(48,"img/loading/loading_shuzi_jindu_black.png","220",12);
		label_attr_cur.setAnchorPoint(0, 0);
		label_attr_cur.setPos(attr_name.getPosX() + 52, attr_name.getPosY() + 2);
		label_attr_cur.setVisible(true);
		label_attr_cur.setColor(0xffffffff);
		label_attr_cur.setScale(0.8f);
		addChild(label_attr_cur);
		        
		int w = attr_bg.getWidth();
		int h = attr_name.getHeight();
		setContentSize(w, attr_bg.getHeight() + h);
		
	}
	
	public void setAttrAdd(int add){
		label_attr_add.setString(";" + add);
		label_attr_add.setVisible(add > 0);
		// The preview covers the current value plus the increase. With current 200, add 100 and
		// max 500, the clip is 60 percent of the image width.
		int tmp = cur_value + add;
		attr_add_bar.setVisible(add > 0);
		if(add >= 0){
			attr_add_bar.setClipRect(new Rect(
					0, 0, 
					(int)(
							attr_add_bar.getWidth() * 
							(tmp * 1.0f/ max_value)
							),
					attr_add_bar.getHeight()));
		}
	}
	

	public void setMaxValue(int max){
		max_value = max;
	}
	
	float tmp_value = 0;
	public void setTarValue(int value){
		tar_value = value;
		// The animation always restarts from zero, not from the current value. v takes the sign of
		// the target, so time stays positive.
		tmp_value = 0;
		float speed = 300;
		v = speed * ((float)tar_value / Math.abs((float)tar_value));
		time = tar_value / v;
		label_attr_cur.setString("" + tar_value);
	}

	
	public void setValue(int value){
		// Clamps the value to 0..max_value before clipping, so the bar never draws wider than its
		// image or with a negative width. The label shows the clamped number.
		cur_value = Math.max(0, value);
		cur_value = Math.min(cur_value, max_value);
		attr_bar.setClipRect(new Rect(
				0, 0, 
				(int)(
						attr_bar.getWidth() * 
						(cur_value * 1.0f/ max_value)
						),
				attr_bar.getHeight()));
		label_attr_cur.setString("" + cur_value);
	}
	
	public void updateCurAttrNum(){
		label_attr_cur.setString(String.format("%01d", 250));
	}

}
