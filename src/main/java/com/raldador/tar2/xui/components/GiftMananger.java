/*
 * Shows a home-screen offer for one of three gift cars, and lets the player step between the
 * offers with a left and a right arrow. HomeaddGift builds the panel for index 1, 2 or 3 when that
 * gift is not yet bought, adds it to the game state and attaches a GiftMananger that owns the
 * arrows. When the panel fires its own event id, a story entry from the gift note data is shown,
 * and its callback switches to a new HomeView that carries that gift car's id. An arrow press
 * opens the next gift that is neither unlocked nor bought through HomeaddGift, then closes the
 * current one.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.Vector;

public class GiftMananger extends XNode implements XActionListener {

	/**
	 * Routes touches and per-frame updates to both arrow buttons.
	 */
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_left = null;
	XButton btn_right = null;
	XAnimationSprite am_left = null;
	XAnimationSprite am_right = null;
	protected ScreenManager screen = null;
	/**
	 * Holds 1, 2 or 3, which this class maps to the 10, 15 and 30 gifts.
	 */
	private int id = 0; //xianzai suoyin
	private GiftBase curGift = null;
	private XGSGameStateBase xgs = null;

	/**
	 * The fields are set before init because init ends in LorRBtnVisible, which reads id.
	 */
	public GiftMananger(int id, XGSGameStateBase xgs, GiftBase obj) {
		this.id = id;
		this.xgs = xgs;
		curGift = obj;
		init();
	}
	
	/**
	 * For any _id other than 1 to 3, or for a gift that is already bought, nothing is added. gmgr
	 * is final so the nested callbacks can use it to look up the car id.
	 */
	public static void HomeaddGift(final XGSGameStateBase xgs, int _id) {
		final SummaryGiftManager gmgr = new SummaryGiftManager();
		
		switch (_id) {
		case 3:
			if (!UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
				final GiftCar30 gc = new GiftCar30(new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent event) {
						// Each tier waits for its own event id (5 here, 6 for the 15 gift, 7 for
						// the 10 gift), and shows a different story entry (index 10, 9 or 8). The
						// data file must therefore hold at least 11 records.
						if (event.getId() == 5) {
							// notelist
							Vector<StoryInfo> v = new Vector<StoryInfo>();
							// The note file is read again on every trigger, and one StoryInfo is
							// built from the reader per record.
							XDReader r = XDReader.create("data/gift_note_data.xd");
							for (int i = 0; i < r.getRecordCount(); ++i) {
								v.add(new StoryInfo(r));
							}
							StoryLayer sl = StoryLayer.create(v.get(10),
									new XActionListener() {

										@Override
										public void actionPerformed(
												XActionEvent event) {

												HomeView mainview = new HomeView();
												// The new HomeView gets this message code together
												// with the 30 gift car's id, before the game state
												// changes to it.
												mainview.addNextMessage(67108869,
														gmgr.getGiftCarID(30), 0, null);
												RaceActivity.getInstance()
														.changeGameState(mainview);
										}
									});
							xgs.addComponent(sl);
						}
					}
				});	
					// The panel is added to the state first, and only then does it get the manager
					// that draws the arrows over it.
					xgs.addComponent(gc);
					// part3
					GiftMananger m3 = new GiftMananger(3, xgs, gc);
					gc.addGiftMgr(m3);				
			}
			break;
		case 2:
			if (!UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
				final GiftCar15 gc = new GiftCar15(new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent event) {
						if (event.getId() == 6) {
							// notelist
							Vector<StoryInfo> v = new Vector<StoryInfo>();
							XDReader r = XDReader.create("data/gift_note_data.xd");
							for (int i = 0; i < r.getRecordCount(); ++i) {
								v.add(new StoryInfo(r));
							}
							StoryLayer sl = StoryLayer.create(v.get(9),
									new XActionListener() {
										@Override
										public void actionPerformed(
												XActionEvent event) {

												HomeView mainview = new HomeView();
												mainview.addNextMessage(67108869,
														gmgr.getGiftCarID(15), 0, null);
												RaceActivity.getInstance()
														.changeGameState(mainview);
										}
									});
							xgs.addComponent(sl);
						}
					}
				});	
					xgs.addComponent(gc);
					// part2
					GiftMananger m2 = new GiftMananger(2, xgs, gc);
					gc.addGiftMgr(m2);
			}
			break;
		case 1:
			if (!UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
				final GiftCar10 gc = new GiftCar10(new XActionListener() {
					
					@Override
					public void actionPerformed(XActionEvent event) {
						if (event.getId() == 7) {
							// notelist
							Vector<StoryInfo> v = new Vector<StoryInfo>();
							XDReader r = XDReader.create("data/gift_note_data.xd");
							for (int i = 0; i < r.getRecordCount(); ++i) {
								v.add(new StoryInfo(r));
							}
							StoryLayer sl = StoryLayer.create(v.get(8),
									new XActionListener() {

										@Override
										public void actionPerformed(
												XActionEvent event) {

												HomeView mainview = new HomeView();
												mainview.addNextMessage(67108869,
														gmgr.getGiftCarID(10), 0, null);
												RaceActivity.getInstance()
														.changeGameState(mainview);
										}
									});
							xgs.addComponent(sl);
						}
					}
				});	
					xgs.addComponent(gc);
					// part1
					final GiftMananger m1 = new GiftMananger(1, xgs, gc);
					gc.addGiftMgr(m1);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides both arrows only when both other gifts are unlocked or bought, because neither arrow
	 * would have a target left. For example, with id 1 and only the 30 gift bought, both arrows
	 * stay visible and both lead to the 15 gift through the fallback branch in addToGift.
	 */
	private void LorRBtnVisible(){
		SummaryGiftManager gmgr = new SummaryGiftManager();
		CarInfo c1 = GameConfig.instance().getCarInfo(gmgr.getGiftCarID(10));
		CarInfo c2 = GameConfig.instance().getCarInfo(gmgr.getGiftCarID(15));
		CarInfo c3 = GameConfig.instance().getCarInfo(gmgr.getGiftCarID(30));
		switch (id) {
		case 1:
			if (c3.isUnlocked() || UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
				if (c2.isUnlocked() || UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
					btn_right.setVisible(false);
					btn_left.setVisible(false);
				}
			}

			break;
		case 2:
			if (c1.isUnlocked() || UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
				if (c3.isUnlocked() || UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
					btn_right.setVisible(false);
					btn_left.setVisible(false);
				}
			}
			break;
		case 3:
			if (c1.isUnlocked() || UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
				if (c2.isUnlocked() || UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
					btn_right.setVisible(false);
					btn_left.setVisible(false);
				}
			}

			break;
		default:
			break;
		};
	}
	
	private void giftMgrCallBack(int _id) {
		 // Opens the panel for the other tier in the same game state.
		 GiftMananger.HomeaddGift(xgs, _id);
	};

	@Override
	public void actionPerformed(XActionEvent event) {
		// The source is matched by reference against the two arrow buttons created in init.
		if (event.getSource() == btn_left) {
			addToGift(0);
		} else if (event.getSource() == btn_right) {
			addToGift(1);
		}
	}

	/**
	 * lr 0 is the left arrow and 1 is the right. Right moves through the cycle 1→2→3→1 and left
	 * through 1→3→2→1; a gift that is unlocked or bought is skipped and the remaining one is used.
	 * Example: id 2, right, with the 30 gift bought and the 10 gift not: it opens 1. If neither
	 * other gift is available, nothing happens and the current panel stays. The new panel is
	 * opened before the current one is closed.
	 */
	public void addToGift(int lr) {
		SummaryGiftManager gmgr = new SummaryGiftManager();
		CarInfo c1 = GameConfig.instance().getCarInfo(gmgr.getGiftCarID(10));
		CarInfo c2 = GameConfig.instance().getCarInfo(gmgr.getGiftCarID(15));
		CarInfo c3 = GameConfig.instance().getCarInfo(gmgr.getGiftCarID(30));
		switch (lr) {
		case 0:
			switch (id) {
			case 1:
				if (!c3.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
					giftMgrCallBack(3);
					curGift.close();
				}else if (!c2.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
					giftMgrCallBack(2);
					curGift.close();
				}
				break;
			case 2:
				if (!c1.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
					giftMgrCallBack(1);
					curGift.close();
				}else if (!c3.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
					giftMgrCallBack(3);
					curGift.close();
				}
				break;
			case 3:
				if (!c2.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
					giftMgrCallBack(2);
					curGift.close();
				}else if (!c1.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
					giftMgrCallBack(1);
					curGift.close();
				}
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (id) {
			case 1:
				if (!c2.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
					giftMgrCallBack(2);
					curGift.close();
				}else if (!c3.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
					giftMgrCallBack(3);
					curGift.close();
				}
				break;
			case 2:
				if (!c3.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
					giftMgrCallBack(3);
					curGift.close();
				}else if (!c1.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
					giftMgrCallBack(1);
					curGift.close();
				}
				break;
			case 3:
				if (!c1.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
					giftMgrCallBack(1);
					curGift.close();
				}else if (!c2.isUnlocked() && !UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
					giftMgrCallBack(2);
					curGift.close();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		};

	}

	/**
	 * The owner must call this every frame to advance button states and both arrow animations.
	 */
	public void cycle(float dt) {
		if (buttons != null)
			buttons.cycle();
		if (am_right != null)
			am_right.cycle(dt);
		if (am_left != null)
			am_left.cycle(dt);
	}

	public boolean handleEvent(XMotionEvent event) {
		// Returns true whether or not a button took the event.
		if (buttons != null && buttons.handleEvent(event)) {
		}
		return true;
	}

	@Override
	public void init() {
		super.init();
		screen = ScreenManager.sharedScreenManager();

		// The arrows are image-less 100×110 touch areas at x 0 and x 760; the visible arrow is an
		// animated child sprite.
		btn_left = XButton.createNoImgButton(0, 175, 100, 110);
		btn_left.setActionListener(this);
		buttons.addButton(btn_left);
		addChild(btn_left);

		am_left = new XAnimationSprite(
				ResDefine.UPGRADEVIEW.JIANTOU_AM,
				ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		// Mirrors the shared arrow art so that it points left.
		am_left.setScaleX(-1f);
		am_left.setPos(25, 80);
		btn_left.addChild(am_left);

		btn_right = XButton.createNoImgButton(760, 175, 100, 110);
		btn_right.setActionListener(this);
		buttons.addButton(btn_right);
		addChild(btn_right);

		am_right = new XAnimationSprite(
				ResDefine.UPGRADEVIEW.JIANTOU_AM,
				ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		am_right.setPos(70, 80);
		btn_right.addChild(am_right);
		
		// The targets are computed from the current positions, so these lines must follow setPos.
		// Each leg lasts 0.3 s and moves by 5 units. The left arrow moves out first and then back.
		XMoveTo moveTo_left01 =new XMoveTo(0.3f, am_left.getPosX()+5, am_left.getPosY());
		XMoveTo moveTo_left02 =new XMoveTo(0.3f, am_left.getPosX(), am_left.getPosY());
		XSequence motion_left = new XSequence(moveTo_left01, moveTo_left02);
		XRepeatForever motion_repeatForever = new XRepeatForever(motion_left);
		am_left.runMotion(motion_repeatForever);
		
		// The right arrow's first leg targets its current spot, so it pauses before moving 5 units
		// out and back.
		XMoveTo moveTo_right01 =new XMoveTo(0.3f, am_right.getPosX(), am_right.getPosY());
		XMoveTo moveTo_right02 =new XMoveTo(0.3f, am_right.getPosX()+5, am_right.getPosY());
		XSequence motion_rihgt = new XSequence(moveTo_right01, moveTo_right02);
		XRepeatForever rightRepeatForever = new XRepeatForever(motion_rihgt);
		am_right.runMotion(rightRepeatForever);
		

		am_left.getAnimationElement().startAnimation(0);
		am_right.getAnimationElement().startAnimation(0);

		// Runs last, because it needs both buttons to exist.
		LorRBtnVisible();
	}
}
