/*
 * Shows a teaching overlay that points at one on-screen button and waits for it to be pressed.
 * init dims the screen, places a blinking backing sprite with the button on top near the bottom
 * left, and adds a bobbing hand with a hint sprite above it; it sets bTouch last so touches count
 * only once the layout exists. handleEvent closes the overlay through the listener when a press
 * hits the button, and cleanup releases the four textures the sprites are built from.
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
 *  介绍加速机制
 */

public class GameTeachGas extends GameTeachBase {
 
	private XSprite gas;
	
	private XActionListener listener;
	
	public GameTeachGas( XActionListener listener )
	{
		super();
		this.listener = listener; 
		this.init();
	}
	
	@Override
	public void cleanup() 
	{
		super.cleanup();
		
		XTextureCache.getInstance().removeTexture(ResDefine.GameTeachRes.GAME_JIASU_N_BTN);
		XTextureCache.getInstance().removeTexture(ResDefine.GameTeachRes.TEACH_INGAME_10);
		XTextureCache.getInstance().removeTexture(ResDefine.GameTeachRes.TEACH_INGAME_13);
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
			// The hit box treats the position as the sprite's centre, so a 100 by 80 button at
			// (200, 600) covers x 150 to 250 and y 560 to 640.
			if(XTool.isPointInRect(pos_x, pos_y, gas.getPosX() - gas.getWidth() / 2,
					gas.getPosY() - gas.getHeight() / 2, gas.getWidth(), gas.getHeight())) {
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
		XSprite gas_background = new XSprite(ResDefine.GameTeachRes.TEACH_INGAME_10);
		// Left edge lands 149 from the screen's left and the bottom edge 5 above the screen
		// bottom; with width 120, height 100 and screen height 720, the centre is (209, 665).
		gas_background.setPos((52 + 90) + gas_background.getWidth() *0.5f + 7,
				(ScreenManager.sharedScreenManager().getHeight() - gas_background.getHeight() *0.5f) - 5);
		addChild(gas_background);
		
		gas = new XSprite(ResDefine.GameTeachRes.GAME_JIASU_N_BTN);
		gas.setPos(gas_background.getPosX() - 1, gas_background.getPosY());
		addChild(gas);
		
		XNode hand_node = new XNode();
		hand_node.init();
		hand_node.setPos(gas.getPosX() + 40, 324);
		addChild(hand_node);
		
		XSprite hand_drift = new XSprite(ResDefine.GameTeachRes.TEACH_INGAME_1);
		hand_drift.setPos(0, 0);
		hand_node.addChild(hand_drift);
		
		XSprite drift = new XSprite(ResDefine.GameTeachRes.TEACH_INGAME_13);
		drift.setPos(0, -10);
		hand_node.addChild(drift);
		
		// Hand and hint bob up 10 then back down, each step lasting 0.5, forever, while the
		// backing fades out and in on the same rhythm.
		XSequence seq1 = new XSequence(
				new XMoveBy(0.5f,0,-10),
				new XMoveBy(0.5f,0,+10));
	    hand_node.runMotion(new XRepeatForever(seq1));
		
		XSequence seq = new XSequence(
				new XFadeTo(0.5f, 0),
				new XFadeTo(0.5f, 1));
		gas_background.runMotion(new XRepeatForever(seq));
		
		bTouch = true;
	}

}
