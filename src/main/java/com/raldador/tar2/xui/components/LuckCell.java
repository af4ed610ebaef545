/*
 * Builds one cell of a luck-draw grid from an AwardInfo and tracks whether its award was claimed.
 * init stacks the sprites, and the order they are added sets the drawing order. It picks one of
 * three layouts by item type: 10 or more, below -1 (a car, shown with a grade badge), or anything
 * else (shown with a count label). changeAward reapplies these layouts to a reused cell and resets
 * the claim flags. setState swaps the visible backgrounds, and getAward hands the award over at
 * most once until the next changeAward.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XTextureCache;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.AwardInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;

public class LuckCell extends XNode{
	AwardInfo award=null;
	XSprite bg_getted=null;
	XSprite bg_normal=null;
	XSprite bg_selected=null;
	XSprite bg_getting=null;
	XSprite item=null;
	XLabelAtlas label_item_count=null;
	XSprite car_level=null;
	
	private boolean b_getted=false;
	private boolean b_getting=false;
	private boolean b_user_getted=false;
	XNode node_item=null;
	public LuckCell(AwardInfo award){
		this.award=award;
		init();
	}
	
	/**
	 * Rebinds the cell to another award without rebuilding it. The grade badge is hidden first so
	 * a badge from an earlier car award does not stay over a non-car item. The clip rect is first
	 * set to the full background size, which ordinary items keep. The two special branches then
	 * narrow it to node_item's 94x90 area.
	 */
	public void changeAward(AwardInfo info){
		this.award=info;
		if(car_level!=null){
			car_level.setVisible(false);
		}
		item.setTexture(XTextureCache.getInstance().getBitmap(award.img_path));
		node_item.setClipRect(new Rect((int)(-bg_normal.getWidth()*0.5f),(int)(-bg_normal.getHeight()*0.5f),(int)(bg_normal.getWidth()*0.5f),(int)(bg_normal.getHeight()*0.5f)));	
		if(award.getItemType()>=10){
			node_item.setClipRect(new Rect((int)(-node_item.getWidth()*0.5f),(int)(-node_item.getHeight()*0.5f),(int)(node_item.getWidth()*0.5f),(int)(node_item.getHeight()*0.5f)));
			item.setScale(0.6f);
			item.setPos(0, 0);
			node_item.setPos(-1, 1);
			
			label_item_count.setVisible(false);
		}
		else if(award.getItemType()<-1){
			node_item.setClipRect(new Rect((int)(-node_item.getWidth()*0.5f),(int)(-node_item.getHeight()*0.5f),(int)(node_item.getWidth()*0.5f),(int)(node_item.getHeight()*0.5f)));
			if(car_level!=null){
				// Car awards encode the car index as -type-2, so type -2 maps to car 0 and type -5
				// to car 3. That car's grade picks the badge texture.
				car_level.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig.instance().getCarInfo(-award.getItemType()-2).getCarGrade()]));
				car_level.setVisible(true);
			}
			else{
				car_level=new XSprite(ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig.instance().getCarInfo(-award.getItemType()-2).getCarGrade()]);
				car_level.setAnchorPoint(0.0f,0.0f);
				car_level.setPos(-bg_normal.getWidth()*0.5f+38f+17f,-bg_normal.getHeight()*0.5f+9f+6f);
				car_level.setScale(0.65f);
				node_item.addChild(car_level,999);
			}
			item.setScale(0.9f);
			item.setPos(-9, 15);
			node_item.setPos(0, 0);
			
			
			label_item_count.setVisible(false);
		}
		else{
			item.setScale(0.65f);
			item.setPos(0, 0);
			node_item.setPos(-3, -5);
			label_item_count.setString(":"+award.getCount());
			label_item_count.setVisible(true);
		}

		
		// Clearing both flags and returning to state 0 makes the cell claimable again; setState(0)
		// also clears b_getting.
		b_getted=false;
		b_user_getted=false;
		setState(0);
	}
	
	
	/**
	 * Gives the award only once: b_user_getted blocks repeats, and setState(3) also sets it. A
	 * cell shown as won therefore ignores this call until changeAward resets it.
	 */
	public void getAward(){
		if(!b_user_getted){
			b_user_getted=true;
			Debug.logd("tar2_role_luck", "award_type"+award.getItemType());
			award.giveItToPlayer();
			if(award.getItemType()<-1){
				//nulled the luck value when get a car
				UserData.instance().setCountValue(ResDefine.STORE.LUCK_CONSUME,0);
			}
			if(award.getItemType()>=10){
				// The item type minus 10 goes into the log line, so type 12 logs sign(2,2).
				Debug.logToServer(String.format("sign(%d,%d)", award.getItemType()-10,2), 8);
			}
		}
	}
	
	@Override
	public void init() {
		// Must run after award is set, since every layout choice below reads it. Children go back
		// to front: normal, winning and selected backgrounds, the item node, the count label, and
		// last bg_getted, which covers everything while state 3 shows it.
		super.init();
		bg_normal=new XSprite(ResDefine.LUCKVIEW.LUCK_PUTONG);
		this.addChild(bg_normal);
		setContentSize(bg_normal.getWidth(), bg_normal.getHeight());
		
		bg_getting=new XSprite(ResDefine.LUCKVIEW.LUCK_ZHONGJIANG);
		bg_getting.setVisible(false);
		this.addChild(bg_getting);
		
		bg_selected=new XSprite(ResDefine.LUCKVIEW.LUCK_XUANKUANG);
		bg_selected.setVisible(false);
		this.addChild(bg_selected);
		
		node_item=new XNode();
		node_item.init();
		// A 94x90 item area makes the clip rects below (-47,-45,47,45) around the node's origin.
		node_item.setContentSize(94, 90);
		node_item.setPos(0, 0);
		this.addChild(node_item);
		
		item=new XSprite(award.img_path);
		item.setScale(0.65f);
		
		
		label_item_count=new XLabelAtlas(48, ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT, ":"+award.getCount(), 11);
		label_item_count.setAnchorPoint(0.5f, 1.0f);
		label_item_count.setPos(0, bg_normal.getHeight()*0.5f-10f-4.0f);
		this.addChild(label_item_count);
		
		if(award.getItemType()>=10){
			node_item.setClipRect(new Rect((int)(-node_item.getWidth()*0.5f),(int)(-node_item.getHeight()*0.5f),(int)(node_item.getWidth()*0.5f),(int)(node_item.getHeight()*0.5f)));
			item.setScale(0.6f);
			item.setPos(0, 0);
			node_item.setPos(-1, 1);
			label_item_count.setVisible(false);
		}
		
		
		if(award.getItemType()<-1){
			node_item.setClipRect(new Rect((int)(-node_item.getWidth()*0.5f),(int)(-node_item.getHeight()*0.5f),(int)(node_item.getWidth()*0.5f),(int)(node_item.getHeight()*0.5f)));
			car_level=new XSprite(ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig.instance().getCarInfo(-award.getItemType()-2).getCarGrade()]);
			car_level.setAnchorPoint(0.0f,0.0f);
			car_level.setPos(-bg_normal.getWidth()*0.5f+38f+17f,-bg_normal.getHeight()*0.5f+9f+6f);
			car_level.setScale(0.65f);
			// Z order 999 keeps the badge above the item sprite, which is added to node_item
			// later.
			node_item.addChild(car_level,999);
			item.setScale(0.9f);
			item.setPos(-9, 15);
			node_item.setPos(0, 0);
			label_item_count.setVisible(false);
		}
		node_item.addChild(item);
		
		bg_getted=new XSprite(ResDefine.LUCKVIEW.LUCK_HEI);
		bg_getted.setVisible(false);
		this.addChild(bg_getted);	
	}
	
	/**
	 * True once getAward ran or state 3 was shown; isStateGetted is true only while the cell is in
	 * state 3.
	 */
	public boolean isGetted(){
		return b_user_getted;
	}
	
	public boolean isStateGetted(){
		return b_getted;
	}
	
	/**
	 * 0 普通状态
	 * 1 选中状态
	 * 2 正在中奖
	 * 3 已经中奖
	 * */
	public void setState(int state) {
		// A state outside 0 to 3 shows only the normal background and clears both flags.
		bg_normal.setVisible(state!=2);
		bg_selected.setVisible(state==1||state==2);
		bg_getting.setVisible(state==2);
		bg_getted.setVisible(state==3);
		b_getted=state==3;
		if(b_getted){
			b_user_getted=true;
		}
		b_getting=state==2;
	}

}
