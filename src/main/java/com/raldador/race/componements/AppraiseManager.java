/*
 * Slides a single "perfect drive" text sprite in from the right, keeps it on screen for three
 * seconds, then hides it. show(0) hides every tip, shows the first one, restarts the slide and
 * timer through showTimeStart, and plays one of three judge sounds at random. update counts
 * keep_time down by the frame time and, on reaching zero, hides the tips and the whole panel
 * before running the parent's update. setEndPos moves the panel to the second stored position and
 * hides it.
 */
package com.raldador.race.componements;

import a5game.common.XTool;

import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

/**游戏中的评价--美观，火力，死亡提示*/
public class AppraiseManager extends SAnimPanel{
	public static int PERFECT_DRIVE_INDEX = 0;
	public static int GOLD_KILLER_INDEX = 1;
	public static int FIRE_POWER_INDEX = 2;
	public static int DEATH_TIPS_INDEX = 3;
	private Texture tex = null;
	private SAnimSprite perfect_drive = null;//美丽驾驶
	private ArrayList<SAnimComponent> sprite_tips = null;
	private float keep_time = 0;
	private int death_keep_num = 0;
	private int index = 0;
	/**
	 * Two position pairs: entry 0 is the slide-in start used by showTimeStart, entry 1 is the
	 * resting spot used by setEndPos.
	 */
	private int[] startX = new int[2];
	private int[] startY;
	public AppraiseManager() {
		super(0, 0);
		startX[0] = 850;
		startX[1] = 854;
		startY = new int[2];
		startY[0] = 180;
		startY[1] =150;
		setPos(startX[index], startY[index]);
		tex = TextureManager.getInstance().getTexture(ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		init();
	}
	private void addDeathCount(){
		//死亡累加
		death_keep_num++;
		keep_time = 3;
	}
	private void init(){
		perfect_drive = new SAnimSprite("bisai_wanmei_text.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		this.addChild(perfect_drive);
		perfect_drive.setVisible(false);
		sprite_tips = new ArrayList<SAnimComponent>();
		sprite_tips.add(perfect_drive);
	}
	private void showDeathTips() {
		
	}
	public boolean isDriveVisible(){
		// Relies on the perfect drive sprite being element 0, as init adds it first.
		return sprite_tips.get(0).isVisible();
	}
	public void setEndPos(){
		setPos(startX[1], startY[1]);
		setVisible(false);
	}
	public void show(int i){
		// only the perfect drive tip exists
		if(i != 0){
			return;
		}
		if(i == DEATH_TIPS_INDEX){
			if(death_keep_num != 0){
				addDeathCount();
				return;
			}
			death_keep_num ++;
		}
		for (int j = 0; j < sprite_tips.size(); j++) {
			sprite_tips.get(j).setVisible(false);
		}
		sprite_tips.get(i).setVisible(true);
		showDeathTips();
		showTimeStart();
		// Values 0 and 1 pick the first two clips; any other value picks the third.
		int num = XTool.getNextRnd(0, 3);
		String str = num == 0 ? "tar2_sound/Game_judge_1.ogg" : (num==1) ? "tar2_sound/Game_judge_2.ogg" : "tar2_sound/Game_judge_3.ogg";
		SoundManager.instance().playSound(str);
	}
	public void showTimeStart(){
		setPos(startX[index], startY[index]);
		// Slides the panel 300 units left from its start, e.g. from x=850 to x=550 at y=180;
		// resetting keep_time on each call lengthens the display instead of stacking timers.
		this.startAnimation(false).move(new SimpleVector(startX[index], startY[index], 0), 
				new SimpleVector(startX[index]-300, startY[index], 0), 0.5f, 5, 768);
		keep_time = 3;
		setVisible(true);
	}
	@Override
	public boolean update(float elapsedTime) {
		if(keep_time > 0) {
			keep_time -= elapsedTime;
			if(keep_time  <= 0) {
				 // Clamping to zero stops this branch from running again until show re-arms the
				 // timer.
				 keep_time  = 0;
				 for (int i = 0; i < sprite_tips.size(); i++) {
						sprite_tips.get(i).setVisible(false);
					}
				 showDeathTips();
				 death_keep_num = 0;
				 setVisible(false);
			}
		}
		return super.update(elapsedTime);
	}
}
