/*
 * Shows a teaching overlay that points at one button near the bottom right and waits for it to be
 * pressed. init dims the screen, places a blinking backing sprite with the button on top, and adds
 * a bobbing hand with a hint sprite above it, setting bTouch last. handleEvent closes the overlay
 * through the listener when a press with event ID 0 lands on the button, and cleanup releases the
 * four textures the sprites are built from.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XMoveBy;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/*
 *  介绍导弹机制
 */

public class GameTeachMissile extends GameTeachBase {
 
	private XSprite missile;
	
	private XActionListener listener;
	
	public GameTeachMissile( XActionListener listener ) 
	{
		super();
		this.listener = listener;
		this.init();
	}
	
	@Override
	public void cleanup() 
	{
		super.cleanup();
		
		XTextureCache.getInstance().removeTexture(ResDefine.GameTeachRes.GAME_FEIDAN_N_BTN);
		XTextureCache.getInstance().removeTexture(ResDefine.GameTeachRes.TEACH_INGAME_10);
		XTextureCache.getInstance().removeTexture(ResDefine.GameTeachRes.TEACH_INGAME_12);
		XTextureCache.getInstance().removeTexture(ResDefine.GameTeachRes.TEACH_INGAME_1);
	}

	@Override
	public boolean handleEvent(XMotionEvent event) 
	{
		float pos_x = event.getX();
		float pos_y = event.getY();
		
		if(event.getID() != 0) return true;
		
		// action 0: touch pressed
		if(bTouch && event.getAction() == 0) {
			// The hit box takes the button position as its centre and spans one width and one
			// height around it.
			if(XTool.isPointInRect(pos_x, pos_y, missile.getPosX() - missile.getWidth() /2,
					missile.getPosY() - missile.getHeight() / 2, missile.getWidth(), missile.getHeight())) {
				listener.actionPerformed( new XActionEvent(0) ); 
				removeFromParent();
				return false;
			}
		}
		return true;
	}

	@Override
	public void init() 
	{
		super.init();
		{
			XColorRect layer = new XColorRect(0,0,(int)ScreenManager.sharedScreenManager().getWidth(),
					(int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
			addChild(layer);
			layer.setAlpha(0.75f);
		}
		
		XSprite missile_background = new XSprite(ResDefine.GameTeachRes.TEACH_INGAME_10);
		// Right edge lands 154 from the screen's right edge and bottom edge 5 above the bottom;
		// with a 1280 by 720 screen and a 120 by 100 sprite the centre is (1066, 665).
		missile_background.setPos(ScreenManager.sharedScreenManager().getWidth() - missile_background.getWidth() *0.5f - 154,
				(ScreenManager.sharedScreenManager().getHeight() - missile_background.getHeight()*0.5f) - 5);
		addChild(missile_background);
		
		missile = new XSprite(ResDefine.GameTeachRes.GAME_FEIDAN_N_BTN);
		missile.setPos(missile_background.getPosX() - 1, missile_background.getPosY());
		addChild(missile);
		
		XNode hand_node = new XNode();
		hand_node.init();
		// Hand sits 30 right of the button centre at a fixed y of 324, with the hint sprite 10
		// above it.
		hand_node.setPos(missile.getPosX() + 30, 324);
		addChild(hand_node);
		
		XSprite hand_missile = new XSprite(ResDefine.GameTeachRes.TEACH_INGAME_1);
		hand_missile.setPos(0, 0);
		hand_node.addChild(hand_missile);
		
		XSprite missile_ef = new XSprite(ResDefine.GameTeachRes.TEACH_INGAME_12);
		missile_ef.setPos(0, -10);
		hand_node.addChild(missile_ef);
		
		XSequence seq1 = new XSequence(
				new XMoveBy(0.5f,0,-10),
				new XMoveBy(0.5f,0,+10));
	    hand_node.runMotion(new XRepeatForever(seq1));
		
		XSequence seq = new XSequence(
				new XFadeTo(0.5f, 0),
				new XFadeTo(0.5f, 1));
		missile_background.runMotion(new XRepeatForever(seq));
		
		// Set last so handleEvent reacts only after every sprite it reads exists.
		bTouch = true;
	}

}
