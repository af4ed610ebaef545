/*
 * Shows a modal popup that offers a trial race, with a dimmed full-screen backdrop, a centred
 * panel of fixed artwork and one button. Pressing the button sets up UserData for a trial with car
 * 9 and switches the activity to a new GameView. The layer has no close button, and handleEvent
 * returns true for every touch, so input stays with this layer until the game state changes.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/********************************************************************************************/
/********************限时试玩************************/
/********************************************************************************************/

public class LimitTryLayer extends ComponentBase {
	XNode bg = null;
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_try = null;

	public LimitTryLayer() {
		init();
	}

	@Override
	public boolean handleEvent(XMotionEvent me) {
		// Touches go to the base component and then to the single button; true is always returned,
		// so nothing underneath receives the touch.
		if (super.handleEvent(me)) {

		} else if (buttons != null && buttons.handleEvent(me)) {

		} else {

		}
		return true;
	}

	@Override
	public void init() {
		super.init();
		
		/** 中间 */
		float x = ScreenManager.sharedScreenManager().getCenterX();
		float y = ScreenManager.sharedScreenManager().getCenterY();
		
		XColorRect xr = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(), ( int) ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(xr);
		xr.setAlpha(0.75f);

		XSprite sp_bg = new XSprite(ResDefine.BUYGOLDVIEW.BG3);
		sp_bg.setScale(0.85f);
		bg = new XNode();
		bg.init();
		bg.setPos(x, y);
		// The panel node is sized from the scaled background sprite, so bg.getWidth()/getHeight()
		// below give the panel's size and child positions are offsets from screen centre.
		bg.setContentSize(sp_bg.getWidth(), sp_bg.getHeight());
		addChild(bg);

		bg.addChild(sp_bg);

		XSprite spname = new XSprite(ResDefine.GIFTPACKAGE.JIFEI_01);
		spname.setPos(58, -15);
		bg.addChild(spname);

		XSprite spche = new XSprite(ResDefine.BEYONDVIEW.CHE[9]);
		spche.setPos(45, 95);
		spche.setScaleX(-1);
		bg.addChild(spche);

		XSprite spren = new XSprite("img/first_driver/seleect_ren0.png");
		spren.setScale(0.65f);
		spren.setPos(- 195 + 5, -10);
		bg.addChild(spren);

		btn_try = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
		btn_try.setPos(bg.getWidth() * 0.5f - btn_try.getWidth() - 14, bg.getHeight() * 0.5f - btn_try.getHeight() * 1.5f + 6);
		btn_try.setActionListener(new XActionListener() {

			@Override
			public void actionPerformed(XActionEvent ae) {
				/**赛车试驾*/
				UserData.instance().setComeFromFlag(3);
				UserData.instance().setCarTryed(9);
				UserData.instance().car_id_try = 9;
				UserData.instance().setCurrentLevel(UserData.instance().getCrossNowStage());
				RaceActivity.getInstance().changeGameState(new GameView());
			}
		});
		bg.addChild(btn_try);
		buttons.addButton(btn_try);

		XSprite sp_btnquan = new XSprite(ResDefine.GIFTPACKAGE.JIFEI_SHIJIA);
		sp_btnquan.setPos(btn_try.getWidth() / 2 - 2, btn_try.getHeight() / 2 - 1);
		btn_try.addChild(sp_btnquan);
	}

}
