/*
 * Builds a combat level-selection screen with a background, back and rank buttons, a total-time
 * panel, five level buttons that each show a best time and a looping arrow, and three item buttons
 * that open a purchase layer. init creates and lays out every node, then open() slides the menu in
 * with delayed motions. The move helpers and open add one to i_motion, and onMotionFinish removes
 * one when a motion delegated to this class ends. Picking a level stores it in UserData, disables
 * all buttons and slides the menu out, and the background fade switches to the game view when it
 * finishes. One button group gets every click, touch event and frame tick.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.BaiduCompetition;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.componemer.GameBuyItemLayer;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

public class XGSCombat extends XGSGameStateBase {

	private XSprite bg = null;
	/**
	 * Holds every button on the screen, so one call in actionPerformed disables them all and cycle
	 * and handleEvent drive them together.
	 */
	private XButtonGroup buttons = new XButtonGroup();
	private XButton btn_close = null;
	private XButton btn_rank = null;
	private XButton[] btn_level = new XButton[5];
	private XAnimationSprite[] am_arrow = new XAnimationSprite[5];
	/**
	 * Per-level slide delays in seconds, filled in init as index times 0.1.
	 */
	private float[] in_time = new float[5];

	private XSprite total_data_bg = null;

	// 描述保存选择的关卡，0~4对应关卡中的1～5；－1表示没选
	private int select_level = -1;

	private XButton buy_missile = null;
	private XLabelAtlas missile_num = null;
	private XButton buy_shield = null;
	private XLabelAtlas shield_num = null;
	private XButton buy_gas = null;
	private XLabelAtlas gas_num = null;

	/**
	 * Counts slide sequences that have started but not finished; each helper adds one before its
	 * first motion, and only the final motion of each sequence has this class as delegate.
	 */
	private int i_motion = 0;

	public XGSCombat(GameStateView parent) {
		super(parent);
	}

	// 等待一个motion完成
	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		// Runs only for motions whose delegate is this class, so each sequence removes exactly one
		// count.
		i_motion--;
	}

	@Override
	public void onAnimationFinish(XAnimationSprite motion) {
	}

	@Override
	public void onBackPressed() {
		// Back acts as the close button only while no overlay component, such as the buy layer, is
		// added.
		if (components.isEmpty()) {
			actionPerformed(new XActionEvent(btn_close));
		}
	}

	/**
	 * Splits milliseconds into minutes, seconds and milliseconds; 125430 gives m=2, s=125-120=5,
	 * mi=430, so the result is "02:05:430".
	 */
	private String getTime(long mills) {
		int mi = (int) (mills % 1000);
		int m = (int) (mills / 60 / 1000);
		int s = (int) (mills / 1000 - m * 60);
		return String.format("%02d:%02d:%03d", m, s, mi);
	}

	/**
	 * Slides a node down from above the screen back to where it was placed; pos_y must be read
	 * before the node is moved off screen, or the node would return off screen.
	 */
	private void moveDown(XNode btn) {
		i_motion++;
		final float pos_y = btn.getPosY();
		btn.setPosY(-btn.getHeight());
		XDelayTime action_1 = new XDelayTime(0.1f);
		action_1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				// The first motion's delegate receives the moving node, which then runs the 0.2 s
				// move back to the saved y.
				XNode btn = ((XNode) node);
				XMotion action_2 = new XMoveTo(0.2f, node.getPosX(), pos_y);
				action_2.setDelegate(XGSCombat.this);
				btn.runMotion(action_2);
			}
		});
		btn.runMotion(action_1);
	}

	/**
	 * Same pattern as moveDown, but the node starts at the screen's right edge and returns to its
	 * saved x after a delay of dt seconds.
	 */
	private void moveLeft(XNode btn, float dt) {
		i_motion++;
		final float pos_x = btn.getPosX();
		btn.setPosX(screen.getRight());
		XDelayTime action_1 = new XDelayTime(dt);
		action_1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion1, XMotionNode node) {
				XMotion action_2 = new XMoveTo(0.2f, pos_x, ((XNode) node).getPosY());
				action_2.setDelegate(XGSCombat.this);
				((XNode) node).runMotion(action_2);
			}
		});
		btn.runMotion(action_1);
	}

	/**
	 * Waits dt seconds, then slides the node from its current spot to the right edge; it does not
	 * come back.
	 */
	private void moveRight(final XNode btn, float dt) {
		i_motion++;
		XDelayTime action_1 = new XDelayTime(dt);
		action_1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				XMotion action_2 = new XMoveTo(0.2f, screen.getRight(), node.getPosY());
				action_2.setDelegate(XGSCombat.this);
				((XNode) node).runMotion(action_2);
			}
		});
		btn.runMotion(action_1);
	}

	/**
	 * Slides the node at once to just above the top edge, taking 0.2 s.
	 */
	private void moveUp(XNode btn) {
		i_motion++;
		XMotion action_up = new XMoveTo(0.2f, btn.getPosX(), -btn.getHeight());
		action_up.setDelegate(this);
		btn.runMotion(action_up);
	}

	/**
	 * Needs every node from init; sets the resting positions first, because moveDown and moveLeft
	 * record them as targets.
	 */
	private void open() {
		// bg
		bg.setAlpha(1.0f);

		// top menu
		btn_close.setPos(7, 7);
		// The rank button sits 10 units right of the close button, on the same row.
		btn_rank.setPos(btn_close.getPosX() + btn_close.getWidth() + 10, btn_close.getPosY());

		// btn
		for (int i = 0; i < btn_level.length; i++) {
			// Buttons overlap by 32 units vertically; with a height of 132 the rows land at y 56,
			// 156, 256 and so on.
			btn_level[i].setPos(screen.getRight() - btn_level[i].getWidth() + 20, i * (btn_level[i].getHeight() - 32)
					+ 56);
		}

		// The panel starts fully clear and fades in only after a 0.1 s delay.
		total_data_bg.setAlpha(0);

		i_motion++;
		XDelayTime action_1 = new XDelayTime(0.1f);
		action_1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				XMotion action = new XFadeTo(0.2f, 1.0f);
				action.setDelegate(XGSCombat.this);
				total_data_bg.runMotion(action);
			}
		});
		// The delay runs on bg, but its callback fades total_data_bg and ignores the node it is
		// given.
		bg.runMotion(action_1);

		// run motions
		moveDown(btn_close);
		moveDown(btn_rank);
		for (int i = 0; i < btn_level.length; i++) {
			moveLeft(btn_level[i], in_time[i]);
		}
	}

	@Override
	public void init() {
		// Builds the scene from back to front, since children added later are drawn over earlier
		// ones.
		super.init();

		// black background layer
		XColorRect layer = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(), 0xFF000000);
		this.addChild(layer);

		// bg
		bg = new XSprite("img/combat_select/vs_bg2.jpg");
		bg.setPos(screen.getCenterX(), screen.getCenterY());
		this.addChild(bg);

		// top menu
		btn_close = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		this.addChild(btn_close);

		// top menu
		btn_rank = XButton.createImgsButton("img/combat_select/vs_paihang_btn.png");
		btn_rank.setActionListener(this);
		buttons.addButton(btn_rank);
		this.addChild(btn_rank);

		// total data
		total_data_bg = new XSprite("img/combat_select/vs_bg.png");
		total_data_bg.setPos(screen.getRight() - total_data_bg.getWidth() * 0.5f + 10, total_data_bg.getHeight() * 0.5f);
		this.addChild(total_data_bg);
		long value = 0;
		// The summed score is shown as a time, so it is treated as milliseconds.
		value = UserData.instance().getSumScore();
		XLabel label_value = new XLabel(getTime(value), 20, 4);
		label_value.setPos(20, 7);
		total_data_bg.addChild(label_value);

		for (int i = 0; i < btn_level.length; i++) {
			// bg
			btn_level[i] = XButton.createImgsButton(ResDefine.CombatSelect.SELECT_GUANKA_CHOSE[i]);
			btn_level[i].setActionListener(this);
			// Level buttons carry their index; actionPerformed reads any event id below the array
			// length as a level.
			btn_level[i].setCommand(i);
			buttons.addButton(btn_level[i]);
			this.addChild(btn_level[i]);

			// 最佳记录
			XSprite icon = new XSprite("img/combat_select/vs_zuijiajilv.png");
			icon.setAnchorPoint(0, 1);
			icon.setPos(30, btn_level[i].getHeight() - 30);
			btn_level[i].addChild(icon);
			// value is reused here to hold each level's own best result; the total label was
			// already built from the sum.
			XLabel value2 = new XLabel(getTime(value = UserData.instance().getCombatVsResult(i)), 16);
			value2.setAnchorPoint(0, 1);
			value2.setPos(icon.getPosX() + icon.getWidth(), icon.getPosY() - 20);
			btn_level[i].addChild(value2);

			// arrow
			am_arrow[i] = new XAnimationSprite("img/combat_select/jiantou.am", "img/combat_select/vs_jiantou.png");
			am_arrow[i].setPos(btn_level[i].getWidth() - 90, btn_level[i].getHeight() * 0.5f - 3);
			btn_level[i].addChild(am_arrow[i]);
			// Starts animation 0 looping; cycle advances it each frame.
			am_arrow[i].getAnimationElement().startAnimation(0, true);

			// Staggers entry by 0.1 s per button, so lower buttons arrive later.
			in_time[i] = i * 0.1f;
		}

		// Runs before the item buttons exist, so their slide-in is not counted in i_motion.
		this.open();

		// buy items
		buy_missile = XButton.createImgsButton(ResDefine.LUCKVIEW.ITEM_PIC[0]);
		buy_missile.setScale(0.80f);
		// Item buttons share one row whose top is 500 minus the missile button's height.
		buy_missile.setPos(0, 500 - buy_missile.getHeight());
		buttons.addButton(buy_missile);
		buy_missile.setActionListener(this);
		addChild(buy_missile);
		buy_missile.setVisible(false);

		XSprite bg_missile = new XSprite("img/3d_select/select_daojushu_bg.png");
		bg_missile.setPos(buy_missile.getWidth() - 25, 20);
		buy_missile.addChild(bg_missile);

		// Item indices are 0 missile, 1 gas, 2 shield; the labels, pictures and actionPerformed
		// all use this mapping.
		missile_num = new XLabelAtlas(48,
				ResDefine.SUMMARY.COMM_1HEISE_TEXT, String.valueOf(UserData.instance().getItemCount(0)), 14);
		missile_num.setColor(0xFFFFFFFF);
		missile_num.setScale(0.25f);
		bg_missile.addChild(missile_num);

		buy_shield = XButton.createImgsButton(ResDefine.LUCKVIEW.ITEM_PIC[2]);
		buy_shield.setScale(0.80f);
		buy_shield.setPos(buy_missile.getWidth() * 2, buy_missile.getPosY());
		buttons.addButton(buy_shield);
		buy_shield.setActionListener(this);
		addChild(buy_shield);
		buy_shield.setVisible(false);

		XSprite bg_shield = new XSprite("img/3d_select/select_daojushu_bg.png");
		bg_shield.setPos(bg_missile.getPosX(), bg_missile.getPosY());
		buy_shield.addChild(bg_shield);

		shield_num = new XLabelAtlas(48,
				ResDefine.SUMMARY.COMM_1HEISE_TEXT, String.valueOf(UserData.instance().getItemCount(2)), 14);
		shield_num.setColor(0xFFFFFFFF);
		shield_num.setScale(0.25f);
		bg_shield.addChild(shield_num);

		buy_gas = XButton.createImgsButton(ResDefine.LUCKVIEW.ITEM_PIC[1]);
		buy_gas.setScale(0.80f);
		buy_gas.setPos(buy_gas.getWidth(), buy_missile.getPosY());
		buttons.addButton(buy_gas);
		buy_gas.setActionListener(this);
		addChild(buy_gas);
		buy_gas.setVisible(false);

		XSprite bg_gas = new XSprite("img/3d_select/select_daojushu_bg.png");
		bg_gas.setPos(bg_missile.getPosX(), bg_missile.getPosY());
		buy_gas.addChild(bg_gas);

		gas_num = new XLabelAtlas(48,
				ResDefine.SUMMARY.COMM_1HEISE_TEXT, String.valueOf(UserData.instance().getItemCount(1)), 14);
		gas_num.setColor(0xFFFFFFFF);
		gas_num.setScale(0.25f);
		bg_gas.addChild(gas_num);

		buy_missile.setVisible(true);
		// All three start left of the screen and move over 0.4 s to x 0, one width and two widths,
		// giving missile, shield and gas from left to right.
		buy_missile.setPos(-buy_missile.getWidth() * 3, buy_missile.getPosY());
		buy_shield.setVisible(true);
		buy_shield.setPos(-buy_shield.getWidth(), buy_shield.getPosY());
		buy_gas.setVisible(true);
		buy_gas.setPos(-buy_gas.getWidth() * 3, buy_gas.getPosY());
		XMoveTo move_missile = new XMoveTo(0.4f, 0, buy_missile.getPosY());
		buy_missile.runMotion(move_missile);
		XMoveTo move_shield = new XMoveTo(0.4f, buy_shield.getWidth(), buy_shield.getPosY());
		buy_shield.runMotion(move_shield);
		XMoveTo move_gas = new XMoveTo(0.4f, buy_gas.getWidth() * 2, buy_gas.getPosY());
		buy_gas.runMotion(move_gas);
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		if (buttons != null)
			buttons.cycle();
		for (int i = 0; i < am_arrow.length; i++) {
			if (am_arrow[i] != null)
				am_arrow[i].cycle(dt);
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		// Every event is reported as handled, and the buttons only see events that the base class
		// did not take.
		if (!super.handleEvent(e)) {
			if (buttons != null && buttons.handleEvent(e))
				return true;
			return true;
		}
		return true;
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_close) {
			// 返回主界面
			RaceActivity.getInstance().changeGameState(new HomeView());
		} else if (e.getSource() == btn_rank) {
			// 显示榜单
			BaiduCompetition.getInstance().showRank();
		} else if (e.getSource() == buy_gas || e.getSource() == buy_missile || e.getSource() == buy_shield) {
			// Maps the clicked button to the item index the buy layer expects.
			int item = 0;
			if (e.getSource() == buy_gas) {
				item = 1;
			} else if (e.getSource() == buy_missile) {
				item = 0;
			} else if (e.getSource() == buy_shield) {
				item = 2;
			}
			this.addComponent(new GameBuyItemLayer(null, item, new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					// Refreshes all three counts whatever was bought, since the callback is not
					// told which item changed.
					missile_num.setString("" + UserData.instance().getItemCount(0));
					shield_num.setString("" + UserData.instance().getItemCount(2));
					gas_num.setString("" + UserData.instance().getItemCount(1));
				}
			}));
		} else if (e.getId() < btn_level.length) {
			UserData.instance().setComeFromFlag(0);
			BaiduCompetition.getInstance().setMenuToBaiduStart();
			// Disabling first blocks a second tap while the exit motions run.
			buttons.setEnableOnAllButtons(false);
			select_level = e.getId();
			// Levels are stored offset by 1000, so the third level becomes 1002.
			UserData.instance().setCurrentLevel(1000 + select_level);
			// This 0.8 s fade is the longest exit motion, and its finish alone changes state to
			// the game view.
			XMotion out_1 = new XFadeTo(0.8f, 0.0f);
			out_1.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					RaceActivity.getInstance().changeGameState(new GameView());
				}
			});
			bg.runMotion(out_1);
			// The top buttons leave after a 0.3 s delay.
			XDelayTime action_2 = new XDelayTime(0.3f);
			action_2.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					moveUp(btn_rank);
					moveUp(btn_close);
				}
			});
			btn_close.runMotion(action_2);
			XFadeTo action_fade = new XFadeTo(0.2f, 0);
			total_data_bg.runMotion(action_fade);
			for (int i = 0; i < btn_level.length; i++) {
				// The distance is at most 4 for five buttons, so the check always passes; the
				// delay grows with distance, so for level 2 the delays are 0.2, 0.1, 0, 0.1, 0.2
				// and the chosen button leaves first.
				if (Math.abs(select_level - i) < in_time.length) {
					moveRight(btn_level[i], in_time[Math.abs(select_level - i)]);
				}
			}
		}
	}
}
