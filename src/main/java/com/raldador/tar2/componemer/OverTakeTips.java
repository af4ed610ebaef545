/*
 * Shows an overtake counter made of a text sprite, a second sprite and a digit label, sliding in
 * from its start position and playing one of three sounds each time a show starts. setOverTakeNum
 * always updates the number but starts a show only when none is running; stopShowTime hides the
 * parts and clears the flag so the next call starts a new show. The isShow flag is the state that
 * links these two calls.
 */
package com.raldador.tar2.componemer;

import a5game.common.XTool;

import android.util.SparseArray;

import com.raldador.race.componements.SAnimLabel;
import com.raldador.race.componements.SAnimPanel;
import com.raldador.race.componements.SAnimSprite;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.effects.Animator3D;
import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * 最快超车提示
 *
 */
public class OverTakeTips extends SAnimPanel {
	
	private Texture tex = null;
	private boolean isShow = false;
	private SAnimSprite overtake_text = null;
	private SAnimSprite x_text = null;
	private SAnimLabel overtake_count = null;

	private int startX;
	private int startY;
	
	public OverTakeTips(int x, int y) {
		super(x, y);
		startX = x;
		startY = y;
		tex = TextureManager.getInstance().getTexture(ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		init();
	}

	public void init() {
		overtake_text = new SAnimSprite("bisai_jisuchaoche_text.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		addChild(overtake_text);
		overtake_text.setVisible(false);
		
		x_text = new SAnimSprite("game_tongyi10_text.png",ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		x_text.setPos(overtake_text.getSrcWidth()-150, overtake_text.getSrcHeight());
		addChild(x_text);
		x_text.setVisible(false);
		
		SparseArray<BlitData> textImgList = new SparseArray<BlitData>();
		BlitData data;
		// Maps the char codes '0' to '9' to digit images with a fixed advance of 20, so the label
		// draws numbers from images.
		for(int i=0; i<10; i++){
			data = BlitDataCache.get("game_tongyi"+i+"_text.png");
			data.xadvance = 20;
			textImgList.append(i+'0', data);
		}
		// The label starts just right of x_text and on its row.
		overtake_count = new SAnimLabel("1", x_text.getPosX() + x_text.getSrcWidth(), x_text.getPosY(), 201, tex, textImgList, 100);
		addChild(overtake_count);
		overtake_count.setVisible(false);
	}
	
	public boolean isShow(){
		return isShow;
	}
	
	/**
	 * Setting the text before the check means a repeated call during a show only changes the
	 * number, without restarting the slide or the sound.
	 */
	public void setOverTakeNum(int num){
		overtake_count.setText("" + num);
		if(!isShow){
			overtake_text.setVisible(true);
			x_text.setVisible(true);
			overtake_count.setVisible(true);		

			showTime();
		}

	}	
	
	public void showTime() {
		isShow = true;
		this.setPos(startX, startY);
		this.setVisible(true);
		// When startAnimation returns null the panel simply appears at its start position;
		// otherwise it moves 300 units left with duration argument 0.5.
		Animator3D an = startAnimation(false);
		if(an != null){
			an.move(new SimpleVector(startX, startY,0), new SimpleVector(startX-300, startY,0), 0.5f, 5, 768);
		}
		
		// Any value other than 0 or 1 selects the third sound.
		int rnd = XTool.getNextRnd(0, 3);
		
		String m_sound = null;
		if(rnd == 0){
			m_sound = "tar2_sound/Game_judge_1.ogg";
		}else if(rnd == 1){
			m_sound = "tar2_sound/Game_judge_2.ogg";
		}else{
			m_sound = "tar2_sound/Game_judge_3.ogg";
		}

		SoundManager.instance().playSound(m_sound);
	}
	
	/**
	 * Leaves the count text and position as they are; the next showTime resets the position.
	 */
	public void stopShowTime(){
		this.setVisible(false);
		isShow = false;
		
		overtake_text.setVisible(false);
		x_text.setVisible(false);
		overtake_count.setVisible(false);
		
	}
}
