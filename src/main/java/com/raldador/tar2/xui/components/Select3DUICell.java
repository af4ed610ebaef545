/*
 * Builds one card of a level-selection list for the stage at stage_index, reading level data from
 * GameConfig and progress from UserData. init lays out the background image, three star slots
 * filled for earned stars, a mode icon, a "new" badge and a highlight. It then calls passCar and
 * passAward, which add teasers for a car or role reward, and setUnclock, which may add a lock
 * overlay. The owner must call update each frame to animate the badge, and can query getIsUnlocked
 * and getHopeCarId.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XAnimationSprite;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;

import java.util.ArrayList;

public class Select3DUICell extends XNode implements XMotionDelegate{
	/**
	 * @param stage_index 该关卡在关卡列表中的序号
	 */
	public Select3DUICell(int stage_index){
		this.stage_index = stage_index;
		init();
	}
	
	/**
	 * 关卡背景图
	 */
	XSprite blank;
	
	private XSprite carFont1;
	private XSprite carFont;
	private XSprite hopeCar_bg;
	
	private float stage_x;
	private float stage_y;
	
	
	/**
	 * Zero-based index into GameConfig maps, UserData star and play records and
	 * ResDefine.BEYONDVIEW.CHE_ID, so it must be valid for all of them.
	 */
	private int stage_index = 0;//在关卡列表中的序号（从0开始）
	private boolean isUnclock = false;
	/**
	 * 是否尝试了该车型
	 */
	private boolean b_try = false;
	
	@Override
	public void init(){
		super.init();

		ArrayList<LevelInfo> maps = GameConfig.instance().maps;
		blank = new XSprite("img/3d_select/"+maps.get(stage_index).bgName);
		addChild(blank);
		blueBlank = new XSprite("img/3d_select/select_xuanguan0_bg.png");
		blank.addChild(blueBlank);
		/**
		 * 灰色背景
		 */
		XSprite kaibg = new XSprite("img/3d_select/select_guankahei_bg.png");
		kaibg.setPos(-19, (blank.getHeight()/2-kaibg.getHeight()/2)-4);
		blank.addChild(kaibg);
		
		// Three empty slots are drawn first; the next loop draws filled stars at the same
		// positions on top, so 2 earned stars fill slots 0 and 1 and leave slot 2 empty. Slot j
		// sits at x = (width+3)*j - 53.
		for (int j = 0; j < 3; j++) {
			/**
			 * 星星底图
			 */
			xingBg = new XSprite("img/3d_select/select_star1_bg.png");
			xingBg.setPos((xingBg.getWidth()+3)*j - 53, -3);
			kaibg.addChild(xingBg);
		}
		
		int stageScore = UserData.instance().getLevelStar(stage_index);
		for (int j = 0; j < stageScore; j++) {
			// 关卡几颗星的状态
			XSprite xingBg = new XSprite("img/3d_select/select_star0_bg.png");
			xingBg.setPos((xingBg.getWidth()+3)*j - 53, -3);
			kaibg.addChild(xingBg);
		}
		//关卡模式图标
		int type = GameConfig.instance().maps.get(stage_index).level_type;
		// level_type 1, 4 and 2 pick the race, crash and elimination icons; other types leave src
		// as "".
		String src = "";
		if (type == 1) {//竞速
			src = "img/loading/loading_jingsu.png";
		}else if (type == 4) {//撞击
			src = "img/loading/loading_zhuangji.png";
		}else if (type == 2) {//淘汰
			src = "img/loading/loading_taotai.png";
		}
		
		model = new XSprite(src);
		model.setScale(0.8f);
		model.setAnchorPoint(0, 1);
		model.setPos(-model.getWidth()/2-15, blank.getHeight()/2-55);
		blank.addChild(model);
		/**
		 * 新关卡
		 */
		am_new = new XAnimationSprite("img/3d_select/new_donghua.am", "img/3d_select/select_new.png");
		am_new.setPos(-blank.getWidth()/2+90, -blank.getHeight()/2+15);
		blank.addChild(am_new);
		am_new.getAnimationElement().startAnimation(0, true);
		// The badge shows only on the current stage when it has never been played. Both branches
		// set the same scale and position, so only visibility differs.
		if (UserData.instance().getCrossNowStage() == stage_index && UserData.instance().getStagePlayCount(stage_index) <= 0) {
			am_new.setVisible(true);
			blank.setScale(0.9f);
			blank.setPos(0, -blank.getHeight()/2+10);
		}else {
			am_new.setVisible(false);
			blank.setScale(0.9f);
			blank.setPos(0, -blank.getHeight()/2+10);
		}
		
		
		// The highlight is visible for every stage up to and including the current one and hidden
		// for later stages.
		if (UserData.instance().getCrossNowStage()<stage_index) {
			blueBlank.setVisible(false);
		}else {
			blueBlank.setVisible(true);
		}
		// These run after the background exists and add their nodes later, so reward teasers draw
		// above the card and the lock overlay, added last at z 2, draws on top.
		passCar();
		passAward();
		setUnclock();
	}
	
	public int getHopeCarId(){
		// CHE_ID is indexed by stage, so it needs an entry for every stage.
		return ResDefine.BEYONDVIEW.CHE_ID[stage_index];
	}
	private int hope_carID = 0;
	private XSprite model = null;
	private XLabel des = null;
	private XSprite lock2 = null;
	public void setUnclock(){
		// A stage counts as unlocked when it is at or before the current stage, except the last
		// map (index size-1), which this check never marks unlocked.
		if (stage_index<=UserData.instance().getCrossNowStage() ) {
			if (stage_index+1 != GameConfig.instance().maps.size()) {
				isUnclock = true;
			}
		}
		if (!isUnclock) {
			XSprite lock = new XSprite("img/3d_select/select_suo.png");
			lock.setPos(3, 0);
			blank.addChild(lock,2);
			
			lock2 = new XSprite("img/3d_select/select_guankahei2_bg.png");
			lock2.setPos(-23, blank.getHeight()/2-15);
			lock.addChild(lock2,2);
			
			XSprite xingBg = new XSprite("img/3d_select/select_star0_bg.png");
			xingBg.setPos( -19, 0);
			lock2.addChild(xingBg);
			
			// Shows the map's unlock_condition number in red beside a star icon on the lock
			// overlay.
			XLabelAtlas atlas = new XLabelAtlas(48, "img/loading/loading_shuzi_jindu_black.png", ""+GameConfig.instance().maps.get(stage_index).unlock_condition, 12);
			atlas.setColor(0xffff0000);
			atlas.setPos(xingBg.getPosX()+xingBg.getWidth()/2+18, xingBg.getPosY()-atlas.getHeight()/2+10);
			lock2.addChild(atlas);
		}
	}
	
	public boolean getIsUnclock(){
		return isUnclock;
	}
	private XSprite xingBg = null;
	private XAnimationSprite am_new = null;
	public boolean isCarTry(){
		return b_try;
	}
	
	public XSprite blueBlank = null;
	
	private XSequence this_se = null;

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
	}
	
	/**
	 * Adds a car reward teaser only while the stage has fewer than 3 stars, a car is assigned
	 * (carID is not -1), and that car is neither unlocked nor unlocked in advance.
	 */
	private void passCar(){
		XNode down = new XNode();
		down.init();
		addChild(down);
		if (UserData.instance().getLevelStar(stage_index) < 3) {
			int carid = GameConfig.instance().getLevelInfo(stage_index).carID;
			if (carid != -1) {
				if (!GameConfig.instance().getCarInfo(carid).isUnlocked() && !UserData.instance().isAdvanceUnlockCar(carid)){
					String name= GameConfig.instance().getCarInfo(carid).getCarNamePic();
					String pic= ResDefine.BEYONDVIEW.CHE[carid];
					
					XSprite actDown = new XSprite("img/3d_select/select_guoguanjiangli_bg.png");
					actDown.setScale(0.9f);
					actDown.setScaleY(0.9f);
					actDown.setPos(6, -160);
					down.addChild(actDown);
					
					XSprite sprite5 = new XSprite( pic);
					sprite5.setPos(-9, -150);
					// A negative X scale mirrors the car image horizontally.
					sprite5.setScaleX(-1);
					down.addChild(sprite5);
					
					XSprite sprite3 = new XSprite( name);
					sprite3.setAnchorPoint(0, 0.5f);
					sprite3.setPos(-65, -207);
					sprite3.setScale(0.7f);
					down.addChild(sprite3);
					
					XSprite text2 = new XSprite("img/3d_select/select_guoguanjiesuo_text.png");
					text2.setPos(40, -114);
					text2.setScale(0.9f);
					down.addChild(text2);
				}
			}
		}

	}
	
	/**
	 * Draws the same reward background as passCar at the same spot, plus the role's name image,
	 * when the stage has fewer than 3 stars and its assigned role (roleID is not -1) is still
	 * locked.
	 */
	private void passAward(){
		XNode down = new XNode();
		down.init();
		addChild(down);
		if (UserData.instance().getLevelStar(stage_index) < 3) {
			int rolelid = GameConfig.instance().getLevelInfo(stage_index).roleID;
			if(rolelid!=-1){
				if (!RoleManager.instance().getRole(rolelid).isUnlocked()) {
					XSprite actDown = new XSprite("img/3d_select/select_guoguanjiangli_bg.png");
					actDown.setScale(0.9f);
					actDown.setScaleY(0.9f);
					actDown.setPos(6, -160);
					down.addChild(actDown);
					String name = RoleManager.instance().getRole(rolelid).getNamePic();
					String pic = RoleManager.instance().getRole(rolelid).getRolePic();
					
					int pos_x = RoleManager.instance().getRole(rolelid).select_x;
					int pos_s_x = RoleManager.instance().getRole(rolelid).select_scale_x;
					XSprite sprite6 = new XSprite( name);
					sprite6.setPos(-40, -190);
					sprite6.setScale(0.9f);
					down.addChild(sprite6);
					
					XSprite text4 = new XSprite("img/3d_select/select_tongguanjiangli_text.png");
					text4.setPos(40, -165);
					text4.setScale(0.9f);
					down.addChild(text4);
				}
			}
		}

	}
	
	
	/**
	 * The badge animation advances only through this call, so the owner must call it every frame.
	 */
	public void update(float delta){
		if (am_new != null) {
			am_new.cycle(delta);
		}
	}
}
