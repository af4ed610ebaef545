/*
 * Shows the in-race tip panel that slides in for a flying-rotation count or for a plain tip, and
 * hides it again after a delay. init() builds four hidden children: a background, an 'x' mark, a
 * digit label and the plain tip. setFlyNum() and startNormalTips() each reveal their own children,
 * add to the task counters and call showTime(). showTime() resets the position, starts the slide
 * and plays a random sound. stopShowTime() clears everything half a second later, so the isShow
 * flag ties these calls into one display cycle.
 */
package com.raldador.tar2.componemer;

import a5game.common.XTool;

import android.os.Message;
import android.util.SparseArray;

import com.raldador.jpct.action2d.Action2dCallback;
import com.raldador.jpct.action2d.Action2dDelay;
import com.raldador.jpct.action2d.Action2dSequence;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.SAnimLabel;
import com.raldador.race.componements.SAnimPanel;
import com.raldador.race.componements.SAnimSprite;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.data.UserData;
import com.raldador.race.effects.Animator3D;
import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * @Description: 飞车，iq显示统一进行管理
 */
public class FlyRotateTips extends SAnimPanel {
	/**
	 * Game UI texture fetched in the constructor before init(), which hands it to the digit label.
	 */
	private Texture tex = null;
	private SAnimLabel fly_ro_count= null;//飞车数字
	private SAnimSprite fly_ro_bg= null;//背景
	private SAnimSprite fly_ro_x= null;//'x'
	private SAnimSprite normal_tips=null;//显示常规提示
	/**
	 * True from showTime() until the delayed callback in stopShowTime(); while true, setFlyNum()
	 * only updates the text and startNormalTips() does nothing, so counters rise once per display.
	 */
	private boolean isShow=false;//面板是否在显示当中
	private JPCTGameView3D game=null;
	/**
	 * Rest position; each showTime() snaps back here before sliding 300 units to the left.
	 */
	private int startX,startY;
	
	public FlyRotateTips(int x, int y, JPCTGameView3D flyRo) {
	    super(x, y);
	    startX=x;
	    startY=y;
	    game=flyRo;
	    this.tex = TextureManager.getInstance().getTexture(ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
	    init();
	}
	public boolean getIsShow(){
		return isShow;
	}
	public void init() {
		fly_ro_bg = new SAnimSprite("bisai_shuiping_text.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		this.addChild(fly_ro_bg);
		fly_ro_bg.setVisible(false);
	    fly_ro_x  = new SAnimSprite("game_tongyi10_text.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
	    // The 'x' sits at the background width minus 150 and at its height; the count label is
	    // then placed just to the right of the 'x'.
	    fly_ro_x.setPos(fly_ro_bg.getSrcWidth()-150, fly_ro_bg.getSrcHeight());
	    this.addChild(fly_ro_x);
	    fly_ro_x.setVisible(false);
	    
	    // Keys are character codes, '0' to '9' (48 to 57), each mapped to its digit glyph with a
	    // fixed 30-unit advance, so a text such as "12" is drawn from these images.
	    SparseArray<BlitData> fly_ro_ad = new SparseArray<BlitData>();
	    for (int i=0;i<10;i++){
			BlitData blitData=BlitDataCache.get("game_tongyi"+i+"_text.png");
			blitData.xadvance = 30;
			fly_ro_ad.append('0'+i, blitData);
	    }
	    fly_ro_count = new SAnimLabel("1", 
	    		fly_ro_x.getPosX()+fly_ro_x.getSrcWidth(), fly_ro_x.getPosY(), 
				201, tex, fly_ro_ad,100);
	    this.addChild(fly_ro_count);
	    fly_ro_count.setVisible(false);
	    
	    normal_tips = new SAnimSprite("bisai_cangqiong_text.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		this.addChild(normal_tips);
		normal_tips.setVisible(false);
	}
	/**
	 * 设置飞车数量
	 */
	public void setFlyNum(int num){
		// The text changes even while the panel is already shown; only the first call in a display
		// does the counting and revealing below.
		fly_ro_count.setText(num+"");
		if(!isShow){
			// Daily task progress is skipped when the come-from flag is 3, but the race task
			// result below is counted either way.
			if(UserData.instance().getComeFromFlag()!=3){
				UserData.instance().addDailyTaskRotateFlyNum(1);//任务完成数量
			}
			game.getTaskResult().flyRotateNum++;
			fly_ro_bg.setVisible(true);
			fly_ro_x.setVisible(true);
			fly_ro_count.setVisible(true);
			showTime();
		}
	}
	public void showTime(){
		isShow=true;
		setPos(startX, startY);
 		this.setVisible(true);
 		Animator3D anim_g=startAnimation(false);
 		if (anim_g!= null)
 			anim_g.move(new SimpleVector(startX, startY, 0), new SimpleVector(startX-300, startY, 0), 0.5f, 5 , 768);
 		// Any value other than 0 or 1 selects the third sound.
 		int rnd= XTool.getNextRnd(0, 3);
 		String sound_path=rnd==0?"tar2_sound/Game_judge_1.ogg":rnd==1?"tar2_sound/Game_judge_2.ogg":"tar2_sound/Game_judge_3.ogg";
 		SoundManager.instance().playSound(sound_path);

	}
	public void startNormalTips(int rank){
		if(!isShow){
			normal_tips.setVisible(true);
			game.getTaskResult().cangqiongNum++;
			showTime();
		}
	}
	public void stopShowTime(){
		// Everything is hidden half a second later, not at once; isShow stays true until then, so
		// calls in that gap are not counted again.
		runAction(Action2dSequence.create(
				Action2dDelay.create(0.5f), 
				Action2dCallback.create(new Action2dCallback.Callback() {
					@Override
					public void action(Message msg) {
						setVisible(false);
						isShow=false;
						fly_ro_bg.setVisible(false);
						fly_ro_x.setVisible(false);
						fly_ro_count.setVisible(false);
						normal_tips.setVisible(false);
					}
				}, null)));
	}
}
