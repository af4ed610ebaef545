/*
 * Closes on a press inside the sprite held in right: with bTouch set and event ID 0, a press whose
 * point falls in the sprite's box, taken with its position as the centre, notifies the listener
 * with event 0, removes the overlay and returns false; every other event returns true.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XMotionDelegate;
import a5game.motion.XSprite;

/*
 *  介绍漂移机制
 */

public class GameTeachDrift extends GameTeachBase implements XMotionDelegate {

	private XSprite right;
	
	private XActionListener listener;
	
	public GameTeachDrift(XActionListener listener) 
	{
		super();
		
		this.listener = listener;
		this.init();
	}
	
	@Override
	public void cleanup() 
	{
		super.cleanup();
	}
	
	@Override
	public void init() 
	{
		
	}

	@Override
	public boolean handleEvent(XMotionEvent event) 
	{
		float pos_x = event.getX();
		float pos_y = event.getY();
		
		if(event.getID() != 0) return true;
		
		// action 0: touch pressed
		if(bTouch && event.getAction() == 0) {
			if(XTool.isPointInRect(pos_x, pos_y, right.getPosX() - right.getWidth() / 2,
					right.getPosY() - right.getHeight() / 2, right.getWidth(), right.getHeight())) {
				listener.actionPerformed( new XActionEvent(0) ); 
				removeFromParent();
				return false;
			}
		}
		return true;
	}

}
