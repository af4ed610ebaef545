/*
 * Waits for a touch and adds no content of its own: while the inherited bTouch flag is set, a
 * release event whose ID is 0 notifies the listener with event 0 and removes the overlay from its
 * parent.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;

/*
 *  介绍转盘机制
 */
public class GameTeachCard extends GameTeachBase {

	private String role_img = null;
	private XActionListener listener;
	
	public GameTeachCard( XActionListener listener ) 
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
		if(event.getID() != 0) return true;
		
		// action 1: touch released
		if(bTouch && event.getAction() == 1)
		{
			listener.actionPerformed( new XActionEvent(0) ); 
			removeFromParent();
		}
	
		return true;
	}
}
