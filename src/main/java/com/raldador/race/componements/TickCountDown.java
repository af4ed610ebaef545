/*
 * Shows a numeric countdown on the game UI. initWithDefaultCache or setCache builds the digit
 * label, and autoCountDown starts a timer tied to a game. update then decrements the timer each
 * unpaused frame, shows its integer part and hides the panel when it runs out.
 */
package com.raldador.race.componements;

import android.util.SparseArray;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class TickCountDown extends SAnimPanel {
	float count_down_ticket = -1;
	SAnimLabel count_down = null;
	Texture tex = null;
	JPCTGameView3D game = null;
	
	public TickCountDown(){
		super(0, 0);
		tex = TextureManager.getInstance().getTexture(ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
	}
	
	public void autoCountDown(float time, JPCTGameView3D game){
		this.count_down_ticket = time;
		this.game = game;

		setVisible(true);
	}
	
	public void initWithDefaultCache(){
		SparseArray<BlitData> dis_cache = new SparseArray<>();
		for (int i=0; i<10; ++i) {
			BlitData data = BlitDataCache.get("taotai_" + i + ".png");
			data.xadvance = 26;
			
			// Glyphs are keyed by character code, so digit i sits at i+48, the code of its
			// character.
			dis_cache.append(i+48, data);
		}
		
		
		lastPlayerTip = new SAnimSprite("bisai_beidaibu0_text.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		lastPlayerTip.setPos(-lastPlayerTip.getSrcWidth()/2 + 70, 200);
		
		addChild(lastPlayerTip);
		
		lastPlayerTip.setVisible(false);
		setCache(dis_cache);
		
	}
	
	private SAnimSprite lastPlayerTip = null;
	
	public void setCache(SparseArray<BlitData> dis_cache){
		// A new cache swaps in a new label rather than restyling the old one; setColor and
		// setValue need this to have run.
		if (count_down != null) {
			components.remove(count_down);
		}
		
		count_down = new SAnimLabel("9", 20, 50, 201, tex, dis_cache, 100);
		
		addChild(count_down);
	}
	
	@Override
	public void setColor(int r, int g, int b, int alpha) {
		count_down.setColor(r, g, b, alpha);
	}
	
	public void setLastTipsVisible(boolean visible) {
		lastPlayerTip.setVisible(visible);
	}
	
	public void setValue(float time){
		count_down.setText((int)time + "");
	}
	
	@Override
	public boolean update(float dt){
		boolean ret = super.update(dt);
		if(game == null || game.isPaused() ) return ret;
		// Truncation means a count of 3.0 shows 2 after one 0.016 frame. While counting, this
		// returns true regardless of the base update.
		if(count_down_ticket > 0){
			count_down_ticket -= dt;
			if(count_down_ticket <= 0){
				setVisible(false);
				count_down_ticket = -1;
				game = null;
			}else{
				setValue(count_down_ticket);
			}
			
			return true;
		}
		
		return ret;
	}
}
