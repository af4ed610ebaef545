/*
 * Builds the driver selection screen: a background, a box of all roles, a top bar with a back
 * button that slides in, and reward tips that pop up and fade away. The i_motion counter is raised
 * for each pending intro motion and lowered by the motion delegates; actionPerformed ignores taps
 * while it is above zero unless setForceTouch(true) was called. Action ids route taps to the back
 * message, a pause layer, a role info layer or a reward tip. Each frame, cycle drives the pause
 * layer, buttons, driver box and light animation, and handleEvent offers input to them in a fixed
 * order.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.componemer.SecondPauseLayer;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.DriverBox;
import com.raldador.tar2.xui.components.DriverInforLayer;
import com.raldador.tools.ScreenManager;

import java.util.LinkedList;

public class XGSDriverSelect extends XGSGameStateBase {

	public XGSDriverSelect(GameStateView view) {
		super(view);
	}

	XSprite bg = null;

	XButtonGroup buttons = new XButtonGroup();

	XButton btn_back = null;
	XButton btn_star_gift = null;

	private XNode node_top_btn = null;
	XMotion btn_back_in = null;
	XMotion btn_gift_in = null;
	
	XAnimationSprite am_star_gift, am_bg_line, am_bg_text;
	
	private int i_motion = 0;

	DriverBox drivers_box = null;
	XSprite border_top = null;

	XSprite[] star_pics = new XSprite[3];

	private XAnimationSprite shakeLightAm = null;

	/**
	 * Holds every role in RoleManager index order, so an index used by popAward maps to the same
	 * role as RoleManager.getRole.
	 */
	LinkedList<Role> drivers_list = new LinkedList<Role>();
	/**
	 * Open reward tips, oldest first; the fade delegate and popAward both remove from the head.
	 */
	LinkedList<XSprite> awards = new LinkedList<XSprite>();
	
	SecondPauseLayer sec_note = null;

	@Override
	public void init() {
		super.init();

		// 统计已解锁的角色数量
		int select_count = 0;
		for (int i = 0; i < RoleManager.instance().getRoleCount(); i++) {
			if (RoleManager.instance().getRole(i).isUnlocked()) {
				select_count++;
			}
		}

		// 解析所有的赛车
		Role role;
		// All roles are added, locked or not, so list indices stay equal to role indices.
		for (int i = 0; i < RoleManager.instance().getRoleCount(); i++) {
			role = RoleManager.instance().getRole(i);
			drivers_list.add(role);
		}

		XSprite bg_2;

		// 背景图片
		bg_2 = new XSprite(ResDefine.MODESELECTVIEW.MOSHI_BG);
		bg_2.setPos(screen.getCenterX(), screen.getCenterY());
		addChild(bg_2);

		XSprite xm = new XSprite(ResDefine.SUMMARY.SUMMARY_GUANGXIAO);
		xm.setPos(screen.getCenterX(), xm.getHeight() / 2 - 2);
		this.addChild(xm);

		shakeLightAm = new XAnimationSprite(ResDefine.SUMMARY.JIESUAN_AM,
				ResDefine.SUMMARY.SUMMARY_SAICHE_TEX);
		// A negative x scale mirrors the light animation horizontally; it is attached to bg_2 so
		// it follows the background.
		shakeLightAm.setScaleX(-1f);
		shakeLightAm.setPos(0, 0);
		bg_2.addChild(shakeLightAm);
		shakeLightAm.getAnimationElement().startAnimation(0);

		// 各个主角
		drivers_box = new DriverBox(this, drivers_list);
		// x is half the spare width plus a sixth of the box width: with a bg width of 800 and a
		// box width of 600, (800 - 600) * 0.5 + 100 = 200; y is 45 plus an eighth of the box
		// height.
		drivers_box.setPos(
				(bg_2.getWidth() - drivers_box.getWidth()) * 0.5f + drivers_box.getWidth()
						* 0.16666667f, 45 + drivers_box.getHeight() * 0.125f);
		addChild(drivers_box);

		node_top_btn = new XNode();
		node_top_btn.init();
		node_top_btn.setContentSize(854, 100);
		// The node starts half its height above the top edge, at y = -50 for the 100-high content
		// size, so the later move to y 0 slides the bar into view.
		node_top_btn.setPos(screen.getCenterX(), 0 - node_top_btn
				.getHeight() / 2);
		addChild(node_top_btn);

		// 筛选背景条
		border_top = new XSprite("img/3d_select/select_xuanguan1_bg.png");
		border_top.setPos(0, border_top.getHeight() / 2);
		border_top.setAlpha(0.6f);
		node_top_btn.addChild(border_top);

		XSprite bg_title = new XSprite(ResDefine.DRIVERVIEW.GUIDE_DING_BG);
		bg_title.setPos(0, -5);
		border_top.addChild(bg_title);

		XSprite bg_under = new XSprite(ResDefine.DRIVERVIEW.GUIDE_DI_BG);
		bg_under.setPos(screen.getCenterX(),
				screen.getHeight() - bg_under.getHeight() / 2 + 12);
		addChild(bg_under);

		// 返回按钮
		btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		// Half a screen width left of the node's centre puts the back button at the left edge.
		btn_back.setPos(-screen.getWidth() / 2f, 0);
		btn_back.setActionListener(this);
		buttons.addButton(btn_back);
		node_top_btn.addChild(btn_back);
		// One count for the slide-in; the delegate clears it and enables the touch area only after
		// the button has arrived.
		i_motion++;
		btn_back_in = new XMoveTo(0.2f, node_top_btn.getPosX(), 0f);
		btn_back_in.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				btn_back.setUpTouchRage();
				i_motion--;
			}
		});

		// A second count covers the 0.1s delay, which starts the slide, so taps are ignored for
		// about 0.3s after init.
		i_motion++;
		XDelayTime time = new XDelayTime(0.1f);
		time.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				i_motion--;
				node_top_btn.runMotion(btn_back_in);
			}
		});
		bg_2.runMotion(time);
	}

	/*
	 * 创建一个领取奖励的tip
	 */
	private void popAward(int i_product) {
		String file = null;
		Role driver = drivers_list.get(i_product);
		// The produce type picks the label image; for type 128 the produce item picks it instead.
		switch (driver.getProduce().getProduceType()) {
		case 32:
			file = ResDefine.DRIVERVIEW.GUIDE_JINBI;
			break;
		case 16:
			file = ResDefine.DRIVERVIEW.GUIDE_EXP_TEXT;
			break;
		case 128:
			switch (driver.getProduce().getProduceItem()) {
			case 0:
				file = ResDefine.DRIVERVIEW.GUIDE_FEIDAN;
				break;
			case 2:
				file = ResDefine.DRIVERVIEW.GUIDE_HUDUN;
				break;
			}
			break;
		}

		XSprite bg_award = new XSprite(ResDefine.DRIVERVIEW.GUIDE_LINGQU_BG);
		bg_award.setPos(screen.getCenterX(), screen.getCenterY());
		// Starting at zero y scale makes the first step of the sequence open the tip vertically to
		// full size.
		bg_award.setScaleY(0f);
		addChild(bg_award);
		awards.add(bg_award);

		XNode node_text = new XNode();
		// The amount text is only shown for an unlocked driver.
		node_text.setVisible(driver.isUnlocked());
		node_text.init();

		// 添加文字
		XSprite sp_flames = new XSprite(file);
		sp_flames.setAnchorPoint(0, 0.5f);
		node_text.addChild(sp_flames);

		// 添加数字
		XLabelAtlas atlas = new XLabelAtlas(48,
				ResDefine.DRIVERVIEW.GUIDE_SHUZI_TEXT, driver.getProduce().getCount() + "", 10);
		atlas.setAnchorPoint(0, 0.5f);
		atlas.setPos(sp_flames.getWidth(), 0);
		sp_flames.addChild(atlas);

		// Content width is text plus digits, and the negative half-width x shifts the pair left to
		// centre it.
		node_text.setContentSize(sp_flames.getWidth() + atlas.getWidth(), sp_flames.getHeight());
		node_text.setPos(-node_text.getWidth() / 2f, 0);
		bg_award.addChild(node_text);

		// The tip opens in 0.2s, holds 0.4s and fades over 1.5s, so it lives about 2.1s.
		XSequence sequence = new XSequence(new XFiniteTimeMotion[] { new XScaleTo(0.2f, 1f, 1f),
				new XDelayTime(0.4f), new XFadeTo(1.5f, 0f) });
		sequence.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				// Removes whichever tip is at the head of the list, which is not necessarily the
				// sprite this sequence ran on.
				if (awards != null && !awards.isEmpty()) {
					awards.getFirst().removeFromParent();
					awards.removeFirst();
				}
			}
		});
		bg_award.runMotion(sequence);

		// 只保留最新的一个提示
		if (awards != null && !awards.isEmpty()) {
			// With one older tip plus the new one (size 2), index 0 is removed and only the new
			// tip stays.
			for (int i = 0; i < awards.size() - 1; i++) {
				XSprite xpl = awards.get(i);
				awards.remove(i);
				xpl.removeFromParent();
			}
		}
	}

	@Override
	public void cycle(float dt) {

		super.cycle(dt);
		// The pause layer, when shown, is advanced before the other parts.
		if (sec_note != null) {
			sec_note.cycle(dt);
		}
		if (buttons != null) {
			buttons.cycle();
		}
		if (drivers_box != null) {
			drivers_box.cycle(dt);
		}
		if (shakeLightAm != null) {
			shakeLightAm.cycle(dt);
		}
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {

	}

	@Override
	public void onAnimationFinish(XAnimationSprite sprite) {

	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// The pause layer gets first refusal so it can block input to the screen beneath it.
		if (sec_note != null && sec_note.handleEvent(event)) {
			return true;
		}
		// 首先让超类来处理，然后在决定自己。
		if (super.handleEvent(event)) {
			return true;
		}
		if (buttons != null) {
			if (buttons.handleEvent(event))
				return true;
		}

		if (drivers_box != null && drivers_box.handleEvent(event)) {
			return true;
		}
		// Every event is reported as consumed, whether or not any part handled it.
		return true;
	}

	private boolean b_force_touch = false;

	public void setForceTouch(boolean b_force_touch) {
		this.b_force_touch = b_force_touch;
	}

	@Override
	public void actionPerformed(XActionEvent xActionEvent) {
		// Blocks all actions, including back, while intro motions are pending, unless forced.
		if (i_motion > 0 && !b_force_touch) {
			return;
		}

		if (xActionEvent.getSource() == btn_back) {
			parent.sendMessage(16777218, 0, 0, null);
		} else if (xActionEvent.getId() == 100) {
			// The layer's listener removes it and clears the field, which ends its cycling and
			// event handling.
			sec_note = new SecondPauseLayer(3, new XActionListener(){
				@Override
				public void actionPerformed(XActionEvent xActionEvent) {
					sec_note.removeFromParent();
					sec_note = null;
				}
			});
			addChild(sec_note);

		} else if (xActionEvent.getId() < RoleManager.instance().getRoleCount()) {
			// 选择赛车
			DriverInforLayer layer = new DriverInforLayer(RoleManager.instance().getRole(
					xActionEvent.getId()), new XActionListener() {

				@Override
				public void actionPerformed(XActionEvent xActionEvent) {
					// Closing the info layer makes the driver box recheck its cells.
					drivers_box.checkCell();
				}
			});
			addComponent(layer);

		} else if (xActionEvent.getId() >= RoleManager.instance().getRoleCount()
				&& xActionEvent.getId() < 100) {
			// Ids from the role count up to 99 are reward taps: with 5 roles, id 7 pops the tip
			// for role index 2, and the box is refreshed afterwards.
			popAward(xActionEvent.getId() - RoleManager.instance().getRoleCount());
			drivers_box.fresh();
		}
	}

	@Override
	public void onBackPressed() {
		// Back only acts when no component layer is open, and it goes through actionPerformed so
		// the motion gate still applies.
		if (components.isEmpty()) {
			actionPerformed(new XActionEvent(btn_back));
		}
	}

	public void flashStar() {
		for (int i = 0; i < star_pics.length; i++) {
			float x = Utils.randomInRange(10, ScreenManager.sharedScreenManager().getWidth() - 10);
			float y = Utils.randomInRange(30, ScreenManager.sharedScreenManager().getHeight() - 30);
			// Each star starts invisible at 1.8x scale at a random spot 10px in from the sides and
			// 30px in from top and bottom.
			star_pics[i] = new XSprite(ResDefine.DRIVERVIEW.GUIDE_GUANG_TEX);
			star_pics[i].setPos(x, y);
			star_pics[i].setScale(1.8f);
			star_pics[i].setAlpha(0.0f);
			addChild(star_pics[i]);

			// 添加一个效果
			XSequence sequence = new XSequence(new XFiniteTimeMotion[] { new XFadeTo(0.1f, 1f),
					new XFadeTo(0.2f, 0f) });
			sequence.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					// On each finish the star jumps to a new random spot (50px margin vertically),
					// waits 0 to 5s, then runs a fresh fade pair whose delegate is this same
					// object, so the twinkle repeats for as long as the sprite keeps running
					// motions.
					XNode star = ((XNode) node);
					star.setPos(
							Utils.randomInRange(10,
									ScreenManager.sharedScreenManager().getWidth() - 10), Utils
									.randomInRange(50, ScreenManager.sharedScreenManager()
											.getHeight() - 50));
					final XMotion fade_list = new XSequence(new XFiniteTimeMotion[] {
							new XFadeTo(0.1f, 1f), new XFadeTo(0.2f, 0f) });
					fade_list.setDelegate(this);
					XDelayTime time = new XDelayTime(Utils.randomInRange(0, 5f));
					time.setDelegate(new XMotionDelegate() {
						@Override
						public void onMotionFinish(XMotion motion, XMotionNode node) {
							((XNode) node).runMotion(fade_list);
						}
					});

					star.runMotion(time);
				}
			});
			star_pics[i].runMotion(sequence);
		}

	}
}
