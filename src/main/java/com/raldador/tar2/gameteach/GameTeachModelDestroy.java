/*
 * Highlights one sprite in the screen's top-left corner and closes on the next touch release. init
 * places the sprite, dims the areas to its left, below it and to its right with 0.75 alpha black
 * rectangles, and hangs a vertically flipped hand with a hint sprite under it that bobs down and
 * up. Any release with event ID 0, while the inherited bTouch flag is set, notifies the listener
 * with event 0 and removes the overlay.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XColorRect;
import a5game.motion.XMoveBy;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/*
 *  介绍模型地图销毁
 */

public class GameTeachModelDestroy extends GameTeachBase {
 
	private XActionListener listener;
	
	public GameTeachModelDestroy( XActionListener listener )
	{
		super();
		this.listener = listener;
		this.init();
	}
	
	@Override
	public void cleanup() 
	{
		super.cleanup();
		
		XTextureCache.getInstance().removeTexture(ResDefine.GameTeachRes.TEACH_INGAME_15);
		XTextureCache.getInstance().removeTexture(ResDefine.GameTeachRes.TEACH_INGAME_9);
		XTextureCache.getInstance().removeTexture(ResDefine.GameTeachRes.TEACH_INGAME_20);
	}
	
	@Override
	public boolean handleEvent(XMotionEvent event) 
	{
		if(event.getID() != 0) return true;
		
		// action 1: touch released
		if(bTouch && event.getAction() == 1)
		{
			listener.actionPerformed( new XActionEvent(0) ); 
			removeFromParent();
		}
	
		return true;
	}
	
	@Override
	public void init() 
	{
		super.init();
		
		XSprite win = new XSprite(ResDefine.GameTeachRes.TEACH_INGAME_15);
		// Centring at half the size puts the sprite's top-left corner at (0, 0); a 300 by 200
		// sprite sits at (150, 100).
		win.setPos(win.getWidth() * 0.5f, win.getHeight()/2);
		addChild(win);
		
		{
			XColorRect layer1 = new XColorRect(0, 0, (int)(win.getPosX() - win.getWidth()/2),(int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
			addChild(layer1);
			layer1.setAlpha(0.75f);
			
			XColorRect layer2 = new XColorRect((int)(win.getPosX() - win.getWidth()/2),(int)(win.getPosY() + win.getHeight()/2),
					win.getWidth(), 480 - win.getHeight(), 0xff000000);
			addChild(layer2);
			layer2.setAlpha(0.75f);
			
			XColorRect layer3 = new XColorRect((int)(win.getPosX() + win.getWidth()/2), 0,
					854 - (int)(win.getPosX() - win.getWidth()/2) - win.getHeight(),
					(int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
			addChild(layer3);
			layer3.setAlpha(0.75f);
		
		}
		
		XSprite hand = new XSprite(ResDefine.GameTeachRes.TEACH_INGAME_20);
		// Hand goes 8 right of the sprite's centre and 5 below its bottom edge; setScaleY(-1) on
		// it and on its child flips both upside down.
		hand.setPos(win.getPosX() + 8, win.getPosY() + win.getHeight() *0.5f + hand.getHeight() *0.5f + 5);
		hand.setScaleY(-1);
		addChild(hand);
		
		XSprite hand_shake = new XSprite(ResDefine.GameTeachRes.TEACH_INGAME_9);
		hand_shake.setPos(0, -10);
		hand_shake.setScaleY(-1);
		hand.addChild(hand_shake);
		
		XSequence seq1 = new XSequence(
				new XMoveBy(0.5f,0,+10),
				new XMoveBy(0.5f,0,-10));
		// Moves down 10 first, then back up, each step taking 0.5, repeated forever.
		hand.runMotion(new XRepeatForever(seq1));
	}
}
