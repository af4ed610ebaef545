/*
 * Draws one item icon near the screen centre that grows in when an item is picked. play sets the
 * icon for the item id and starts a 2 s scale animation. update runs an optional cycling phase,
 * then the scale animation, and for item 3 a blink that starts after a delay and lasts until
 * hideMagnet resets it. Only indexes 0, 3 and 4 of item_texs have icons, so item ids must be one
 * of these.
 */
package com.raldador.race.componements;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.effects.Animator3D;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;

public class PickItemTips extends SAnimComponent {
	/**
	 * Icon width used to shift the position as the scale changes.
	 */
	private static final int width = 92;
	private static final float during_time = 2.0f;
	
	SAnimSprite item_icon = null;
	BlitData[] item_texs = null;
	
	// 动画时间
	float anim_time = -1.0f;
	
	// 闪烁时间
	float fade_time = -1.0f;
	
	// 延时闪烁时间
	float delay_fade_time = -1.0f;
	
	// 是否在闪烁
	boolean b_fade = false;
	
	/**
	 * 闪烁
	 */
	int fade_symbol = -1;
	
	// 透明度
	int am_fade = 255;
	
	int random_index = 0;
	float random_time = 0;
	
	Animator3D anim = null;
	
	/**
	 * Item ids shown in turn during the cycling phase.
	 */
	int[] ran_int = new int[]{0, 3, 4};
	
	// *道具ID
	int item_id = 0;
	
	float am_scale_x = 0;
	
	int org_x;
	int org_y;
	
	protected PickItemTips() {
		super(0, 0);
		
		item_texs = new BlitData[]{
				BlitDataCache.get("game_daodan_text.png")
				, null
				, null
				, BlitDataCache.get("game_xitie_text.png")
				, BlitDataCache.get("game_luolei_text.png")
			};
		
		item_icon = new SAnimSprite(item_texs[0], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG));
		
		final ScreenManager smgr = ScreenManager.sharedScreenManager();
		
		org_x = (int)smgr.getCenterX() - 40 - 109;
		org_y = (int)smgr.getCenterY() - 2;
		item_icon.setPos(org_x, org_y);
		
		item_icon.setVisible(false);
		
	}
	
	// 设置道具透明度
	private void setItemAlpha(int alpha) {
		// Blinking alpha is capped at 210; hideMagnet sets 255 directly.
		alpha = Math.min(alpha, 210);

		item_icon.setAlpha(alpha);
	}
	
	// 设置道具大小
	private void setItemScale(float scale) {
		scale = Math.min(scale, 1.0f);
		
		item_icon.setScale(scale);
		
		// Half the scaled width, rounded: scale 0.5 gives 23 and scale 1 gives 46. The same amount
		// moves the icon left and up.
		int offset = (int)((width * scale) * 0.5f + 0.5f);
		
		item_icon.setPos(org_x - offset, org_y - offset);
	}
	
    @Override
    public void draw(FrameBuffer arg0) {
    	
	   	 if (item_icon != null) {
			 item_icon.draw(arg0);
		 }
    }
    
    public void hideMagnet() {
    	fade_time = -1.0f;
		delay_fade_time = -1.0f;
		b_fade = false;
		fade_symbol = -1;
		am_fade = 255;
		item_icon.setAlpha(255);
		
		// Only item 3 is hidden; other icons are left as they are.
		if (item_id == 3) {
			// 磁铁
			item_icon.setVisible(false);
		}
    }
    
    public void play(int item_id) {
    	this.item_id = item_id;
    	
    	anim_time = during_time;
    	am_scale_x = 0;
		item_icon.setVisible(true);
		// The icon starts with zero width and grows in update.
		item_icon.setScaleX(0);
		item_icon.setBlitData(item_texs[item_id]);
    }

    @Override
    public boolean update(float deltaTime) {
    	boolean result = true;
    	
    	// Cycling phase: every 0.1 s, random_index drops and the icon switches to
    	// ran_int[random_index]. Below 0, the real item icon shows and the 2 s animation starts.
    	if (random_time > 0) {
			// 随机一个道具
    		random_time -= deltaTime;
    		
    		if (random_time <= 0) {
    			random_index--;
    			item_icon.setScale(0);
    	    	am_scale_x = 0;
    			if (random_index < 0) {
    				anim_time = during_time;
    				item_icon.setBlitData(item_texs[item_id]);
    				return result;
    			} else {
    				random_time = 0.1f;
    				item_icon.setBlitData(item_texs[ran_int[random_index]]);
    			}
    		}

    		// Grows 20 per second; setItemScale caps it at 1, so it is full after 0.05 s.
    		am_scale_x += deltaTime * 20;
    		
    		setItemScale(am_scale_x);
    	}
    	
    	if (anim_time > 0) {
    		
    		anim_time -= deltaTime;
    		// Item 3 starts blinking 0.5 s later and stays visible after the animation ends.
    		if (!b_fade && item_id == 3) {
    			b_fade = true;
    			delay_fade_time = 0.5f;
    		} 
    		
    		if (anim_time <= 0 && item_id != 3) {
    			item_icon.setVisible(false);
    		}

    		
    		// 缩放
    		am_scale_x += deltaTime * 5;
    		
    		setItemScale(am_scale_x);
    	}
    	
		if (delay_fade_time > 0) {
			delay_fade_time -= deltaTime;

			if (delay_fade_time <= 0) {
				fade_time = 0.3f;
			}
		}

		if (fade_time > 0) {
			fade_time -= deltaTime;

			if (fade_time <= 0) {
				// Direction flips every 0.3 s. At 700 per second, alpha moves about 210 each half
				// period, starting downward from 255.
				fade_symbol = -fade_symbol;
				fade_time = 0.3f;
			}

			am_fade += (int) (700 * deltaTime * fade_symbol);
			setItemAlpha(am_fade);
		}
    	
    	result = super.update(deltaTime);
    	
    	return result;
    }
}
