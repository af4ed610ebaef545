/*
 * Drift energy bar for the race HUD. It is built from a background, yellow and blue fill sprites
 * at the same spot, and a light sprite that pulses forever. init centres the sprites horizontally
 * around x = 0 and hides the fills and the light. setPowerLineShow then chooses which fill is
 * visible, clips both fills to the progress, and moves the light to the fill's leading edge.
 */
package com.raldador.tar2.componemer;

import android.os.Message;

import com.raldador.jpct.action2d.Action2dCallback;
import com.raldador.jpct.action2d.Action2dFadeTo;
import com.raldador.jpct.action2d.Action2dSequence;
import com.raldador.race.componements.SAnimPanel;
import com.raldador.race.componements.SAnimSprite;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class DriftPowerLine extends SAnimPanel {
	
	SAnimSprite bgSprite;
	SAnimSprite blueSprite;
	SAnimSprite lightSprite;
	SAnimSprite yellowSprite;
	Texture tex = null;
	
	SAnimPanel panel = null;
	SAnimSprite[] powerLine = null;
	int index = 0;
	private float time = 0;
	
	public DriftPowerLine() {
		super(0, 0);
		tex = TextureManager.getInstance().getTexture(ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		init();
	}

	private void addAction(){
		// The sequence runs two fade steps and then a callback that calls addAction again, so the
		// pulse repeats for as long as the sprite runs actions.
		Action2dSequence actions = Action2dSequence.create(Action2dFadeTo.create(1f, 0, 0.3f),Action2dFadeTo.create(0, 1, 0.3f),Action2dCallback.create(new Action2dCallback.Callback() {
			
			@Override
			public void action(Message msg) {
				addAction();
			}
		}, null));
		
		lightSprite.runAction(actions);
	}
	
	public void init() {


		bgSprite = new SAnimSprite("game_nengliang_bg.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		// Subtracting half the source width centres each sprite on x = 0.
		bgSprite.setPos(-bgSprite.getSrcWidth()/2, -1);
		addChild(bgSprite);

		yellowSprite = new SAnimSprite("bisai_nengliang0_tex.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		yellowSprite.setPos(-yellowSprite.getSrcWidth()/2, 19);
		addChild(yellowSprite);
		yellowSprite.setVisible(false);
		
		blueSprite = new SAnimSprite("bisai_nengliang1_tex.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		blueSprite.setPos(-blueSprite.getSrcWidth()/2, 19);
		addChild(blueSprite);
		blueSprite.setVisible(false);
		
		lightSprite = new SAnimSprite("bisai_nengliang2_tex.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		// The light starts 32 above the blue fill at the same x.
		lightSprite.setPos(blueSprite.getPosX(), blueSprite.getPosY()-32);
		addChild(lightSprite);
		lightSprite.setVisible(false);
		
		// The pulse starts at once, even while the light is hidden.
		addAction();
	}
	
	// 漂移能量条
		public void setPowerLineShow(float progress, boolean isShow, boolean lightShow) {
			// isShow chooses blue and hides yellow, or the reverse, so exactly one fill shows.
			blueSprite.setVisible(isShow);
			yellowSprite.setVisible(!isShow);
			// The light appears only when requested and progress is above 0.05, which keeps it off
			// a nearly empty bar.
			lightSprite.setVisible(lightShow&&progress>0.05f);
			
			blueSprite.setClipPercentageH(progress);
			// Both fills are clipped to the same fraction, so switching colour keeps the bar
			// length.
			yellowSprite.setClipPercentageH(progress);
			
			// The light's x tracks the fill's edge. With a fill x of -100, a width of 200 and
			// progress 0.5, x = -100 - 9 + 100 = -9.
			lightSprite.setPos(blueSprite.getPosX()-9+Math.round(blueSprite.getSrcWidth() * progress), lightSprite.getPosY());
		}

}
