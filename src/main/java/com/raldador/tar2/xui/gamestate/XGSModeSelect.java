/*
 * Builds a mode-select screen with a back button and a centred row of four mode buttons.
 * actionPerformed routes their clicks to a new game state, a message to the parent view, a ticket
 * tips component or a toast. All buttons are registered in one group, which cycle ticks and
 * handleEvent feeds. The four mode buttons are made in a loop and then bound to named fields by
 * index, so the order of the texts array decides which button does what.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XMotion;
import a5game.motion.XMotionNode;
import a5game.motion.XSprite;

import android.widget.Toast;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.view.Select3DView;
import com.raldador.race.xui.components.GoldTicketTips;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.ResDefine.HOMEVIEW;

/**
 * Mode select, shown from the race screen (GameView message 0x04000001): classic (stage select),
 * gold race (one ticket; without one the ticket tips), arena (after stage 7) and combat, with the
 * same gates as the home screen's mode buttons. Back returns home.
 */
public class XGSModeSelect extends XGSGameStateBase {

	private XButtonGroup buttons = new XButtonGroup();
	private XButton btn_back = null;
	private XButton btn_classic = null;
	private XButton btn_gold = null;
	private XButton btn_arena = null;
	private XButton btn_combat = null;

	public XGSModeSelect(GameStateView parent) {
		super(parent);
	}

	@Override
	public void init() {
		super.init();

		XSprite bg = new XSprite(ResDefine.MODESELECTVIEW.MOSHI_BG);
		bg.setPos(screen.getCenterX(), screen.getCenterY());
		addChild(bg);

		btn_back = XButton.createImgsButton(HOMEVIEW.JIDI_BACK_BTN);
		btn_back.setPos(7, 7);
		btn_back.setActionListener(this);
		buttons.addButton(btn_back);
		addChild(btn_back);

		// Order matters: indices 0 to 3 become classic, gold, arena and combat below.
		String[] texts = { HOMEVIEW.JIDI_JINGDIANSAI_TEXT, HOMEVIEW.JIDI_HUANGJINSAI,
				HOMEVIEW.JIDI_JINGJICHANG_BTN, HOMEVIEW.JIDI_ZHENGBASAI };
		XButton[] btns = new XButton[texts.length];
		for (int i = 0; i < texts.length; i++) {
			btns[i] = XButton.createImgsButton(HOMEVIEW.JIDI_ANNIU_DALAN);
			float w = btns[i].getWidth() + 10;
			// Each slot is the button width plus a gap of 10. With a width of 150, w is 160 and
			// the x positions fall at cx-320, cx-160, cx and cx+160, so the row is centred apart
			// from the last gap; y centres the button vertically.
			btns[i].setPos(screen.getCenterX() - w * texts.length / 2 + w * i,
					screen.getCenterY() - btns[i].getHeight() / 2);
			btns[i].setActionListener(this);
			buttons.addButton(btns[i]);
			addChild(btns[i]);

			XSprite text = new XSprite(texts[i]);
			text.setPos(btns[i].getWidth() / 2, btns[i].getHeight() / 2);
			btns[i].addChild(text);
		}
		btn_classic = btns[0];
		btn_gold = btns[1];
		btn_arena = btns[2];
		btn_combat = btns[3];
	}

	@Override
	public void cycle(float seconds) {
		super.cycle(seconds);
		buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Touches reach the buttons only when the base state did not take them, and the event is
		// always reported as handled.
		if (!super.handleEvent(event)) {
			buttons.handleEvent(event);
		}
		return true;
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_back) {
			RaceActivity.getInstance().changeGameState(new HomeView());
		} else if (e.getSource() == btn_classic) {
			RaceActivity.getInstance().changeGameState(new Select3DView());
		} else if (e.getSource() == btn_gold) {
			int tickets = UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET);
			// The come-from flag and the current level (the cross stage) are set before the
			// GameView is made; one ticket is spent after the state change is requested.
			if (tickets >= 1) {
				UserData.instance().setComeFromFlag(1);
				UserData.instance().setCurrentLevel(UserData.instance().getCrossNowStage());
				RaceActivity.getInstance().changeGameState(new GameView());
				UserData.instance().setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, tickets - 1);
			} else {
				addComponent(new GoldTicketTips(new XActionListener() {
					public void actionPerformed(XActionEvent actionEvent) {
					}
				}));
			}
		} else if (e.getSource() == btn_arena) {
			// A score above zero at level index 6 opens the arena. Otherwise a toast is shown, and
			// since Android makes toasts on the UI thread, it goes through runOnUiThread.
			if (UserData.instance().getLevelScore(6) > 0) {
				parent.sendMessage(67108870, 0, 0, null);
			} else {
				RaceActivity.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Utils.getActivity(), "竞技场在第7关后开启", Toast.LENGTH_LONG).show();
					}
				});
			}
		} else if (e.getSource() == btn_combat) {
			parent.sendMessage(67108866, 0, 0, null);
		}
	}

	@Override
	public void onBackPressed() {
		// Back acts only when no component, such as the ticket tips, is open, and then it goes
		// home as the back button does.
		if (components.isEmpty()) {
			actionPerformed(new XActionEvent(btn_back));
		}
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
	}

	@Override
	public void onAnimationFinish(XAnimationSprite sprite) {
	}
}
