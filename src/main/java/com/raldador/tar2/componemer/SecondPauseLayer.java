/*
 * Shows a confirmation dialog over a dark overlay whose message and buttons depend on an ID: 1
 * asks to give up the race, 2 to restart, 3 and 4 show notices with only a confirm button in the
 * middle. One constructor wires it to a game state view and the pause layer beneath it, serving
 * IDs 1 and 2; the other takes a listener that the confirm button calls for any other ID. Touches
 * go to its button group and are always reported as consumed.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

public class SecondPauseLayer extends XNode implements XActionListener{

	private GameStateView parent = null;
	
	private XButtonGroup buttons = null;
	private XButton ok_btn = null;			//确认
	private XButton close_btn = null;		//关闭



	float centerX = 0;
	float centerY = 0;
	
	/**
	 * Selects the message, the button layout and what confirm does; both constructors set it
	 * before init runs.
	 */
	private int ID = 0;

	private GamePauseLayer superBase = null;
	
	private XActionListener listener = null;
	
	public SecondPauseLayer(int id,XActionListener mlistener) {
		super();
		this.ID = id;
		this.listener = mlistener;
		init();
	}
	
	public SecondPauseLayer(GameStateView par,int id,GamePauseLayer base) {
		super();
		parent = par;
		this.ID = id;
		this.superBase = base;
		init();
	}



	@Override
	public void actionPerformed(XActionEvent event) {
		// For IDs 1 and 2 confirm sends a message code to the game view and detaches both this
		// dialog and the pause layer, and does nothing unless both references are set. For other
		// IDs it calls the listener with a null event, so a listener must not read the event.
		if (event.getSource() == ok_btn) {
			switch (ID) {
			case 1:
				if (parent != null && superBase != null) {
					parent.sendMessage(8,0,0,null);	//放弃比赛
					this.removeFromParent();		//移除本身
					superBase.removeFromParent();
				}
				break;
			case 2:
				if (parent != null && superBase != null) {
					parent.sendMessage(2,0,0,null);	//重新开始
					this.removeFromParent();		//移除本身
					superBase.removeFromParent();
				}
				break;
			default:
				if(listener != null)
					listener.actionPerformed(null);
				break;
			}
		} else if (event.getSource() == close_btn) {
			// Close detaches only this dialog and reports to the pause layer through
			// setSecondLayerNull, leaving the pause layer in place.
			this.removeFromParent();
			superBase.setSecondLayerNull(true);
		}
			
			
		
	}

	public void cycle(float t) {
		if (buttons != null){
			buttons.cycle();
		}
	}	

	public boolean handleEvent(XMotionEvent event) {
		// The result of the button group is ignored; returning true regardless keeps touches from
		// reaching nodes below.
		if (buttons != null && buttons.handleEvent(event)){
			
		}
		return true;
	}

	
	@Override
	public void init() {
		super.init();
		
		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();
		
		//底层阴影
		XColorRect bg = new XColorRect(0,0,
				(int)ScreenManager.sharedScreenManager().getWidth(),(int)ScreenManager.sharedScreenManager().getHeight(),0xFF000000);
		addChild(bg);
		bg.setAlpha(0.85f);
		
		//背景
		XSprite back = new XSprite(ResDefine.GAMEPAUSEVIEW.ZT2JI_BG);
		back.setPos(centerX,centerY);
		addChild(back,1);
		
		//button
		buttons = new XButtonGroup();
		//按键文字
		XLabel  text = new XLabel("0",30,3);
		// IDs outside 1 to 4 keep the initial text "0".
		if (ID == 1) {
			text.setString("确定放弃比赛？");
		}else if (ID == 2) {
			text.setString("确定重新开始？");
		}else if (ID == 3) {
			text.setString("请在已有车手中任命领航员");
		}else if (ID == 4) {
			text.setString("该车无法出售");
		}
		text.setPos(15, -20);
		// Notice IDs center the text horizontally, while confirmation IDs keep it 15 to the right.
		if (ID > 2) {
			text.setPosX(0);
		}
		back.addChild(text);
		
		//yes button
		ok_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG2);
		ok_btn.setPos(56.5f,81.5f-10-ok_btn.getHeight()/2);
		ok_btn.setScale(0.85f);
		ok_btn.setActionListener(this);
		back.addChild(ok_btn);
		buttons.addButton(ok_btn);
		
		XSprite text1 = new XSprite(ResDefine.GAMEPAUSEVIEW.ZT2JI_QUEDING);
		text1.setPos(ok_btn.getWidth()/2-10, ok_btn.getHeight()/2-3);
		ok_btn.addChild(text1);
		
		// With no close button shown for IDs 3 and 4, confirm moves from x 56.5 to minus half its
		// width, taking the middle place instead of the right-hand slot.
		if (ID == 3 || ID == 4) {
			ok_btn.setPosX(-ok_btn.getWidth()*0.5f);
		}

		//关闭 button
		close_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU2);
		close_btn.setPos(-203.5f,81.5f-10-close_btn.getHeight()/2);
		close_btn.setActionListener(this);
		close_btn.setScale(0.85f);
		// For IDs 3 and 4 the button is hidden but is still added to the button group below.
		if (ID == 3 || ID == 4) {
			close_btn.setVisible(false);
		}else {
			close_btn.setVisible(true);
		}
		back.addChild(close_btn);
		buttons.addButton(close_btn);
		
		XSprite text2 = new XSprite("img/game_buyitem/tankuang_quxiao_btn.png");
		text2.setPos(close_btn.getWidth()/2-10, close_btn.getHeight()/2-3);
		close_btn.addChild(text2);
		
	}
}
