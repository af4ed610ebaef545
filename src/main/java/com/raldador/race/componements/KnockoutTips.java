/*
 * A panel that shows a knockout message sprite and a group number for two seconds. showTips sets
 * what is shown and starts the timer, and update hides the panel when the timer ends.
 */
package com.raldador.race.componements;

import android.util.SparseArray;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class KnockoutTips extends SAnimPanel {
	SAnimSprite knockout_npc = null;
	
	float scale_time = 0;
	float delay_time = -1.0f;
	
	int cx;
	int cy;
	
	SAnimLabel Num;
			
	public KnockoutTips() {
		super(427, 150);

		Texture texture = TextureManager.getInstance().getTexture(
				ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		
		knockout_npc = new SAnimSprite("bisai_beidaibu1_text.png",ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		
		// A quarter of the sprite size; setPos below subtracts twice this, which is half the
		// sprite.
		cx = knockout_npc.getSrcWidth() >> 2;
		cy = knockout_npc.getSrcHeight() >> 2;

		SparseArray<BlitData> ranking_bds = new SparseArray<BlitData>();
		BlitData bd = null;

		// Glyphs for digits 2 to 7 are keyed by character code, so only those group numbers can be
		// drawn.
		for (int i = 2; i < 8; i++) {
			bd = BlitDataCache.get("game_tongyi" + i + "_text.png");
			bd.xadvance = bd.sourceWidth;
			ranking_bds.append(i + '0', bd);
		}

		Num = new SAnimLabel("6", -85, 113, 201, texture, ranking_bds, 100);
		
		SAnimPanel panel = new SAnimPanel(447, 200); 
		knockout_npc.setPos(-knockout_npc.getSrcWidth() / 2, 100);
        panel.addChild(knockout_npc);
        panel.addChild(Num);
        addChild(panel);
        
        setPos(420 - cx*2, 150-cy*2);
	}
	
	@Override
	public void setPos(int x, int y) {
		super.setPos(x, y);
	}
	
	public void showTips(int group, boolean visible) {
		// Does nothing when group is 1 or less and visible is false. When visible is true, the
		// sprite and number are hidden but the panel still shows for 2 s. showTips(3, false) shows
		// both with "3".
		if(group > 1 || visible) {
			knockout_npc.setVisible(!visible);
			
			Num.setText(group + "");
			Num.setVisible(!visible ? true:false);
			
			delay_time = 2.0f;
			
			this.setVisible(true);
		}
	}
	
	@Override
    public boolean update(float delterTime) {
    	super.update(delterTime);
    	
    	// A negative delay_time means no timer is running.
    	if(delay_time > 0) {
    		delay_time -= delterTime;
    		if(delay_time <= 0) {
    			delay_time = -1.0f;
    			this.setVisible(false);
    		}
    	}
    	
    	return true;
    }

}
