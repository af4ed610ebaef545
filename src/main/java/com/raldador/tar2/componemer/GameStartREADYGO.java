/*
 * Shows the race start countdown overlay: a READY graphic, then a GO graphic with a white flash,
 * each with its voice clip. The three sprites are created hidden and centred on the panel origin.
 * showStart reveals them according to the requested step. When GO's animation ends, a callback
 * hides the whole panel. The sprites only animate while the game view passed to showStart exists
 * and is not paused.
 */
package com.raldador.tar2.componemer;

import android.os.Message;

import com.raldador.jpct.action2d.Action2dCallback;
import com.raldador.jpct.action2d.Action2dFadeTo;
import com.raldador.jpct.action2d.Action2dScaleTo;
import com.raldador.jpct.action2d.Action2dSequence;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.SAnimPanel;
import com.raldador.race.componements.SAnimSprite;
import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.ResDefine;

public class GameStartREADYGO extends SAnimPanel {
	private SAnimSprite Ready_spr=null;
	private SAnimSprite Go_spr=null;
	private SAnimSprite bai_spr=null;
	private JPCTGameView3D game=null;

	public GameStartREADYGO(int w, int h) {
		super(w, h);
		init();
	}

	public void init() {
		Ready_spr=new SAnimSprite("game_ready_text.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		Ready_spr.setPos(-Ready_spr.getSrcWidth() / 2, -Ready_spr.getSrcHeight() / 2);
		addChild(Ready_spr);
		Ready_spr.setVisible(false);
		Go_spr=new SAnimSprite("game_go_text.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		Go_spr.setPos(-Go_spr.getSrcWidth() / 2, -Go_spr.getSrcHeight() / 2);
		addChild(Go_spr);
		Go_spr.setVisible(false);
		bai_spr=new SAnimSprite("game_baiguang_bg.png", ResDefine.GAMEVIEW.TAR2_GAME_MAP_PNG);
		bai_spr.setPos(-bai_spr.getSrcWidth() / 2, -bai_spr.getSrcHeight() / 2);
		// Scaled to 3 here, but showStart sets it to 2 before it is shown.
		bai_spr.setScale(3);
		addChild(bai_spr);
		bai_spr.setVisible(false);
	}

	public void showStart(int type,JPCTGameView3D game) {
		this.game=game;
		// Step 0 shows READY and step 1 shows GO. Any other value does nothing apart from storing
		// the game view.
		if(type==0){
			// READY pops from 0.6 to 1.3 in 0.3s, settles to 1.1 in 0.2s, then shrinks slowly to
			// 0.9 over 5s while waiting for GO.
			Action2dSequence as0 = Action2dSequence.create(
					Action2dScaleTo.create_2(0.6f,1.3f, 0.3f),
					Action2dScaleTo.create_2(1.3f,1.1f, 0.2f),
					Action2dScaleTo.create_2(1.1f,0.9f, 5f));
			Ready_spr.setVisible(true);
			Ready_spr.runAction(as0);
			
			SoundManager.instance().playSound("tar2_sound/voice_ready.ogg");
		}else if(type==1){
			Action2dScaleTo a_at0 = Action2dScaleTo.create_2(2,1, 0.3f);
			Action2dFadeTo a_a_f1 = Action2dFadeTo.create(1, 0.0f, 1.0f);
			Action2dCallback a_call = Action2dCallback.create(new Action2dCallback.Callback() {
				@Override
				public void action(Message msg) {
					startfinish();		
				}
			}, null); // 回调
			Ready_spr.setVisible(false);
			Go_spr.setVisible(true);
			// GO shrinks from 2 to 1 in 0.3s, then runs its fade. The final callback hides the
			// whole panel.
			Action2dSequence as0 = Action2dSequence.create(a_at0, a_a_f1, a_call);
			Go_spr.runAction(as0);
			Action2dFadeTo a_a_f= Action2dFadeTo.create(1f, 0.0f, 1.5f);
			bai_spr.setScale(2);
			bai_spr.setVisible(true);
			bai_spr.runAction(a_a_f);
			SoundManager.instance().playSound("tar2_sound/voice_go.ogg");
		}
	}

	public void startfinish() {
		setVisible(false);
	}

	@Override
	public boolean update(float dt) {
		boolean ret = super.update(dt);
		// Before showStart sets the game view it is null, so no sprite updates happen until then.
		if (game != null && !game.isPaused()) {// 如果不是暂停时刷新
			//更新动画
			if(Ready_spr!=null){
				Ready_spr.update(dt);
			}
			if(Go_spr!=null){
				Go_spr.update(dt);
			}
			if(bai_spr!=null){
				bai_spr.update(dt);
			}
		}
		return ret;
	}
}
