/*
 * A panel with one digit label that fades out and in endlessly while counting down the player's
 * remaining time. autoPlay stores the time and game and starts the fade loop. update then counts
 * down only while the game is set and not paused, shows the whole seconds left, and hides the
 * panel and drops the game when time runs out.
 */
package com.raldador.race.componements;

import android.os.Message;
import android.util.SparseArray;

import com.raldador.jpct.action2d.Action2dCallback;
import com.raldador.jpct.action2d.Action2dFadeTo;
import com.raldador.jpct.action2d.Action2dSequence;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class GoldRaceCountDown extends SAnimPanel {
	
	private Texture tex = null;
	private SAnimLabel num = null;
	
	private float player_time = 0;
	
	private JPCTGameView3D game = null;

    public GoldRaceCountDown() {
    	super(0, 0);
    	
    	init();
    }
    
    // 循环淡出淡入
    private void addAction() {
		Action2dSequence action_seq = null;
		Action2dFadeTo action_fadeTo_0 = null;
		Action2dFadeTo action_fadeTo_1 = null;
		Action2dCallback action_callback = null;
		
    	action_fadeTo_0 = Action2dFadeTo.create(1.0f, 0, 0.3f);
    	action_fadeTo_1 = Action2dFadeTo.create(0.0f, 1.0f, 0.3f);
    	// The callback queues the same fade sequence again, so the two 0.3 s fades repeat forever.
    	action_callback = Action2dCallback.create(new Action2dCallback.Callback() {
			
			@Override
			public void action(Message msg) {
				addAction();
			}
		}, null);
    	
    	action_seq = Action2dSequence.create(action_fadeTo_0, action_fadeTo_1, action_callback);
		
    	num.runAction(action_seq);
    }
    
    public void autoPlay(float player_time, JPCTGameView3D game) {
    	this.player_time = player_time;
    	this.game = game;
    	
    	addAction();
    }
    
    public void init() {
    	tex = TextureManager.getInstance().getTexture(ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
    	
    	SparseArray<BlitData> num_bds = new SparseArray<BlitData>();
    	BlitData bd = null;
    	
    	// Glyphs for digits 0 to 3 are keyed by character code (i + '0'), so text characters find
    	// their glyph; only times below 4 can be drawn.
    	for (int i = 0; i < 4; i++) {
			bd = BlitDataCache.get("taotai_" + i + ".png");
			// Each glyph advances by its own width.
			bd.xadvance = bd.sourceWidth;
			num_bds.append(i + '0', bd);
		}
    	
    	num = new SAnimLabel("3", 0, 0, 201, tex, num_bds, 100);
    	addChild(num);
    }
    
    @Override
    public boolean update(float deltaTime) {
    	boolean b = super.update(deltaTime);

    	if (game != null && !game.isPaused() && player_time > 0) {
    		num.update(deltaTime);
    		player_time -= deltaTime;
    		
    		if (player_time <= 0) {
    			setVisible(false);
    			// Clearing game stops all later countdown updates.
    			game = null;
			} else {
				// The cast truncates, e.g. 2.7 is shown as "2".
				num.setText("" + (int) player_time);
			}
    		
    		b = true;
    	}
        return b;
    }
    
}
