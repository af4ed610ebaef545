/*
 * Drives the car garage screen where the player pages through cars, buys or unlocks them, upgrades
 * their four attributes and opens related pop-up layers. init() builds the widgets and starts the
 * entry slides, and while those six counted motions run, actionPerformed ignores input unless
 * setForceAct(true) was called. State lives in GameConfig car data and UserData, and fresh()
 * rereads the current car_id to derive the visibility of buttons, overlay, price, stars and driver
 * card; changeCar() and unlockCar() both end in it. Part selection runs through selectPart(),
 * which maps an attribute index to its button via part_location and raises that button with
 * setPartsPos(). Touches pass through the pop-up note, the teaching layer, the buttons and the
 * part buttons before leftover drags over the car area are forwarded to the parent view.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XPoint;
import a5game.common.XTextureCache;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Message;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.componemer.SecondPauseLayer;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.BuyGoldLayer;
import com.raldador.tar2.xui.components.CarAttrBox;
import com.raldador.tar2.xui.components.CarMaxLevelLayer;
import com.raldador.tar2.xui.components.GetPopLayer;
import com.raldador.tar2.xui.components.GetSuperLayer;
import com.raldador.tar2.xui.components.GiftCar10;
import com.raldador.tar2.xui.components.GiftCar15;
import com.raldador.tar2.xui.components.LimitGift;
import com.raldador.tar2.xui.components.RemindBuyGoldLayer;
import com.raldador.tar2.xui.components.SaleCarFinish;
import com.raldador.tar2.xui.components.SaleCarLayer;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.components.UpgradeEffectLayer;
import com.raldador.tar2.xui.components.UpgradePartBtn;
import com.raldador.tar2.xui.components.UpgradeTeachLayer;
import com.raldador.tar2.xui.components.VipLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.Vector;

/**
 * Acts both as the listener for its own buttons and as the motion delegate for attr_box_in, whose
 * finish is counted down in onMotionFinish.
 */
public class XGSUpgrade extends XGSGameStateBase implements
		XMotionDelegate
{

	/**
	 * Event id that actionPerformed treats like a press on btn_setopen, so an event without that
	 * button as its source can still open the unlock pop-up; it is public, unlike BTN_SECRET_CAR.
	 */
	public static final int BTN_SETOPEN = 101;
	/**
	 * Event id that handleEvent sends to this class when the locked last car is tapped;
	 * actionPerformed then opens either the time-limited gift or the secret-car pop-up.
	 */
	private static final int BTN_SECRET_CAR = 100;
	// 中心按钮组件
	XButtonGroup buttons;

	// 返回按钮
	XButton btn_back;

	// 顶部栏
	XSprite Top;

	// 增加金币按钮
	XButton btn_buy_gold;

	// 金币的数量显示
	XLabelAtlas label_gold;

	// 车等级信息
	XSprite text_car_level;

	/**
	 * Car name image, placed in init and again in changeCar right after the grade image so the two
	 * read as one line.
	 */
	XSprite text_car_name;

	// 星级Box
	XNode node_star_box_bg;
	/**
	 * Holds the filled stars and is clipped by setStarNum; it sits inside node_star_box_bg, whose
	 * own clip shows the empty stars up to the car's maximum level.
	 */
	XNode node_star_box;
	/**
	 * Filled star sprites; only star[0]'s width is read for the clip maths, so every star is
	 * expected to share that width.
	 */
	XSprite star[];

	// 车辆属性条盒
	CarAttrBox attr_bar_box;

	// 向左切换按钮
	XButton btn_left;
	// 向右切换按钮
	XButton btn_right;

	/**
	 * Arrow animations attached to the two invisible side buttons; cycle() advances them each
	 * frame.
	 */
	XAnimationSprite am_left;
	XAnimationSprite am_right;

	/**
	 * Animation added after an upgrade effect while teach step 20 is still pending; null until
	 * then, and cycle() ticks it only when set.
	 */
	XAnimationSprite back;
	// 中心部件面板
	XSprite bg_parts;

	// 部件按钮
	UpgradePartBtn btn_parts[];

	// 按照表现顺序放
	private int part_location[] = { 0, 3, 1, 2 };

	// 升级按钮
	XButton btn_upgrade;

	// 购买按钮
	XButton btn_buy;
	/**
	 * Greyed copy of the buy image, shown by fresh() in place of btn_buy when the car is locked
	 * behind the overlay and no test drive is offered.
	 */
	XSprite pic_buy;

	// 试驾按钮
	private XButton btn_try;

	// 购买按钮光圈
	XSprite pic_buy_light;

	/**
	 * Container for the price text, coin or yuan icon and amount; fresh() slides it right and, if
	 * the buy button shows, back left by its own width.
	 */
	XNode node_price;
	// 解锁需要的花费数量
	XLabelAtlas label_price;

	/**
	 * Image shown in place of the amount for the last car while its overlay is up.
	 */
	XSprite price_secret;

	// 购买文本
	XSprite text_price;

	// 金币图标
	XSprite icon_price;

	// 灰色逻辑区域
	public XColorRect bgColorRect;

	// 锁的图标
	XSprite lock;
	// 解锁盒
	XSprite unlock_condition;

	/**
	 * Digits of the car's unlock level inside the unlock-condition box; hidden for the last car
	 * while its special condition holds.
	 */
	XLabelAtlas label_unlock_level;

	// 满级图标
	XSprite max_level;
	// 一键满级
	XButton btn_max_level;
	// 出售按钮
	XButton btn_sale;

	XAnimationSprite am_bg_name;

	/**
	 * Non-null only while an upgrade effect plays; upgradeCarEffect creates one only when this is
	 * null, and the layer's callback resets it.
	 */
	UpgradeEffectLayer effect_layer;

	/**
	 * Active teaching layer; while it is non-null, handleEvent hands it every event and
	 * onBackPressed does nothing.
	 */
	XTeachLayer teach;

	// 图标初始位置
	private Vector<PointF> partPos = new Vector<PointF>();

	// 当前显示的车辆
	private int car_id = -1;

	/**
	 * Set by a part tap so the next selectPart plays the choose sound once; selections made by
	 * code leave it false and stay silent.
	 */
	private boolean b_sound = false;

	// 剧情支线
	Vector<StoryInfo> story_list = new Vector<StoryInfo>();

	// 体现缓冲动画与车辆表现同步
	XMotion sp_top_in = null;

	/**
	 * The entry slides are built in init and started together when back_delay ends; each finish
	 * lowers i_motion.
	 */
	XMotion btn_back_in = null;

	XMotion btn_gold_in = null;

	XMotion bg_part_in = null;

	XMotion attr_box_in = null;

	// 动画结束后该值不大于0表示全部结束
	private int i_motion = 0;

	// 二级提示界面
	SecondPauseLayer sec_note = null;

	// 对应车手id
	private int role_id = -1;
	// 车手图标
	private XSprite pic_role = null;

	/**
	 * Frame of the driver card and parent of btn_role, the clip node, the tick and the state
	 * image, so hiding it hides the whole card.
	 */
	private XSprite pic_role_bg = null;

	// 车手按钮
	private XButton btn_role = null;
	// 已签约以及未签约标签
	private XSprite pic_role_state = null;

	/**
	 * Tick on the driver card, visible when the matched driver is main or second driver and the
	 * car is unlocked.
	 */
	private XSprite pic_tick = null;

	// 解锁按钮
	private XButton btn_setopen = null;

	/**
	 * When true, actionPerformed and the auto-buy in fresh() run even while entry motions are
	 * still counted in i_motion.
	 */
	private boolean b_force_act = false;

	// 最后一辆车的自动购买只触发一次
	private boolean b_auto_buy = false;

	// 上滑下滑标志
	private boolean carTouched = false;
	/**
	 * 上滑下滑按键标志
	 */
	private Message msg = new Message();

	/**
	 * Start of the current gesture; on action 1 it is compared with the release point so only a
	 * tap moving under 10 pixels on each axis counts as a click on the last car.
	 */
	private XPoint p_start;

	// 默认为5 实际取值0~3
	private int Index = 5;

	private XSprite RMB = null;

	private XSprite yuan = null;

	/**
	 * Button index (0..3) of the last selected part, set in selectPart; distinct from
	 * selected_part, which is an attribute index.
	 */
	private int selected_part_btn = -1;

	/**
	 * Attribute index being upgraded, or -1 for none; it survives fresh() so checkSelect can keep
	 * the player's choice while that attribute is not maxed.
	 */
	private int selected_part = -1;

	/**
	 * Only allocates containers and resets fields; the widgets are created in init(), so fresh(),
	 * changeCar() and the selection methods must not run before init() has built them.
	 */
	public XGSUpgrade(GameStateView view) {
		super(view);
		buttons = new XButtonGroup();

		btn_back = null;

		Top = null;

		btn_buy_gold = null;

		label_gold = null;

		text_car_level = null;
		text_car_name = null;

		node_star_box_bg = new XNode();
		node_star_box = new XNode();
		// Eight star slots; since setStarNum shows half a star per level, this covers up to 16
		// upgrade levels.
		star = new XSprite[8];

		attr_bar_box = null;

		btn_left = null;
		btn_right = null;

		am_left = null;
		am_right = null;

		back = null;

		bg_parts = null;

		btn_parts = new UpgradePartBtn[4];

		btn_upgrade = null;

		btn_buy = null;

		pic_buy = null;

		btn_try = null;

		pic_buy_light = null;

		node_price = new XNode();
		label_price = null;

		price_secret = null;

		text_price = null;

		icon_price = null;

		bgColorRect = null;

		lock = null;

		unlock_condition = null;

		label_unlock_level = null;

		max_level = null;

		btn_max_level = null;

		btn_sale = null;

		am_bg_name = null;

		effect_layer = null;

		teach = null;
		partPos = new Vector<PointF>();

		car_id = -1;

		b_sound = false;

		story_list = new Vector<StoryInfo>();

		sp_top_in = null;

		btn_back_in = null;

		btn_gold_in = null;

		bg_part_in = null;

		attr_box_in = null;

		i_motion = 0;

		sec_note = null;

		role_id = -1;

		pic_role = null;

		pic_role_bg = null;

		btn_role = null;

		pic_role_state = null;

		pic_tick = null;

		btn_setopen = null;

		b_force_act = false;

		carTouched = false;

		msg = new Message();

		p_start = null;

		Index = 5;

		RMB = null;

		yuan = null;

		selected_part_btn = -1;

		selected_part = -1;
	}

	/**
	 * Builds the matched driver's card once, while btn_role is still null and role_id is valid;
	 * later car changes go through changeMatchRole, which only swaps textures and visibility.
	 */
	private void addMatchRole() {

		if (role_id >= 0) {

			pic_role_bg = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_MINGXING_BG);

			pic_role_bg.setPos(740, 132);

			addChild(pic_role_bg, -1);

			// Pulses the card between 100% and 105% scale, 0.3 s each way, forever; stopped below
			// when the tick condition holds.
			XSequence sequence = new XSequence(

			new XScaleTo(0.3f, 1.05f), new XScaleTo(0.3f, 1.0f));
			XRepeatForever repeatForever = new XRepeatForever(sequence);
			pic_role_bg.runMotion(repeatForever);

			// Invisible 164x164 touch area centred on the card, so the whole card acts as
			// btn_role.
			btn_role = XButton.createNoImgButton(-82, -82, 164, 164);

			btn_role.setActionListener(this);
			buttons.addButton(btn_role);
			pic_role_bg.addChild(btn_role);

			// Clips the portrait to a 176x176 box centred on the node: the rect uses half the size
			// on each side, giving (-88, -88, 88, 88), so the 0.7-scaled portrait cannot spill
			// past that box.
			XNode clipMask = new XNode();
			clipMask.init();
			clipMask.setContentSize(176, 176);
			clipMask.setPos(2, -25);

			clipMask.setClipRect(new Rect(

			(int) (-clipMask.getWidth() * .5f),
					(int) (-clipMask.getHeight() * .5f),
					(int) (clipMask.getWidth() * .5f),
					(int) (clipMask.getHeight() * .5f))

			);

			Role role = RoleManager.instance().getRole(role_id);

			pic_role = new XSprite(role.getCarTeamPic());
			pic_role.setAnchorPoint(0.5f, 0.5f);
			pic_role.setScale(0.7f);
			pic_role.setPos(0, 0);

			clipMask.addChild(pic_role);

			pic_role_bg.addChild(clipMask);
			/***************************** 显示淡色"最佳搭配"*************************************************************************/
			XSprite tempSpr = new XSprite(
					ResDefine.UPGRADEVIEW.CARPORT_ZUIJIADAPEI);
			tempSpr.setPos(-12, 32);

			pic_role_bg.addChild(tempSpr);
			/************************************ 显示车手所处的状态*****************************************************************/
			String imgName = ResDefine.UPGRADEVIEW.CARPORT_WEIQIYONG;

			float dx = 0;

			btn_role.setTouchRangeScale(1.0f);

			boolean b_tick = false;

			// The tick state needs both a main or second driver role and an unlocked car; a locked
			// car always gets the other state image.
			if ((role.isMainDriver() || role.isSecondDriver())
					&& GameConfig.instance().getCarInfo(car_id).isUnlocked()) {

				b_tick = true;
			}
			if (b_tick) {
				imgName = ResDefine.UPGRADEVIEW.CARPORT_YIQIYONG;
				dx = -5;

				// 取消车手特效
				pic_role_bg.stopAllMotions();

			}

			pic_tick = new XSprite(ResDefine.DAILYLOGINVIEW.DUIGOU);
			pic_tick.setPos(28, pic_role_bg.getHeight() * .5f - 19);
			pic_tick.setVisible(b_tick);
			pic_tick.setScale(.4f);
			pic_role_bg.addChild(pic_tick);

			pic_role_state = new XSprite(imgName);
			// The y offset is half the card height minus half the image height, e.g. 82 - 15 = 67
			// for a 164-high card and a 30-high image; dx moves the ticked image 5 pixels further
			// left.
			pic_role_state.setPos(dx - 12,
					pic_role_bg.getHeight() * 0.5f
							- pic_role_state.getHeight() * 0.5f);
			pic_role_bg.addChild(pic_role_state);
		}
	}

	/**
	 * Syncs the driver card with the current car: hides it when the car has no matched role
	 * (negative id), builds it on first use, and otherwise reuses the existing sprites by swapping
	 * textures.
	 */
	private void changeMatchRole() {

		role_id = GameConfig.instance().getCarInfo(car_id).getMatchRoleId();

		if (role_id < 0) {

			if (btn_role != null) {

				btn_role.setVisible(false);
			}

			if (pic_role_bg != null) {

				pic_role_bg.setVisible(false);
			}

		} else if (btn_role == null) {

			addMatchRole();
		}

		else {

			pic_role_bg.setVisible(true);
			btn_role.setVisible(true);

			// Restarts the pulse, since a previous car may have stopped it through the tick
			// branch.
			XSequence sequence = new XSequence(

			new XScaleTo(0.3f, 1.05f), new XScaleTo(0.3f, 1.0f));
			XRepeatForever repeatForever = new XRepeatForever(sequence);
			pic_role_bg.runMotion(repeatForever);

			Role role = RoleManager.instance().getRole(role_id);

			pic_role.setTexture(XTextureCache.getInstance().getBitmap(
					role.getCarTeamPic()));
			String imgName = ResDefine.UPGRADEVIEW.CARPORT_WEIQIYONG;

			boolean b_tick = false;

			if ((role.isMainDriver() || role.isSecondDriver())
					&& GameConfig.instance().getCarInfo(car_id).isUnlocked()) {

				b_tick = true;
			}

			float dx = 0;

			btn_role.setTouchRangeScale(1.0f);

			pic_tick.setVisible(b_tick);

			if (b_tick) {
				imgName = ResDefine.UPGRADEVIEW.CARPORT_YIQIYONG;
				dx = -5;

				// 取消车手特效
				pic_role_bg.stopAllMotions();

			}

			pic_role_state.setTexture(XTextureCache.getInstance()
					.getBitmap(imgName));
			pic_role_state.setPosX(dx);

			// A zero touch scale makes btn_role unreachable while the locked-car overlay is up;
			// the setTouchRangeScale(1.0f) above restores it for cars without the overlay.
			if (bgColorRect.getVisible()) {

				btn_role.setTouchRangeScale(0.0f);
			}
		}
	}

	/**
	 * Sends each button whose attribute is at maximum back to its resting position from partPos
	 * over 0.1 s, undoing any lift from setPartsPos.
	 */
	private void checkMaxParts() {
		for (int i = 0; i < btn_parts.length; ++i) {
			if (GameConfig.instance().getCarInfo(car_id)
					.isAttrMax(part_location[i])) {
				btn_parts[i].runMotion(new XMoveTo(0.1f,

				partPos.elementAt(i).x, partPos.elementAt(i).y)

				);

			}
		}
	}

	/**
	 * Picks the attribute to show. When the whole car is at max level it selects none, hides the
	 * upgrade button and shows the max-level sprite. Otherwise it keeps selected_part if that
	 * attribute is not maxed, else takes the lowest attribute index 0..3 that is not maxed.
	 * Example: selected_part 2 maxed, attribute 0 maxed, attribute 1 open, so 1 is selected. When
	 * every attribute is maxed the loop ends having called selectPart(-1).
	 */
	private void checkSelect() {
		CarInfo info = GameConfig.instance().getCarInfo(car_id);

		if (info.isMaxLevel()) {
			// 隐藏升级按钮
			btn_upgrade.setVisible(false);

			max_level.setVisible(true);

			selectPart(-1);

			return;
		}

		for (int i = 0; i < btn_parts.length; i++) {
			if (selected_part >= 0 && !info.isAttrMax(selected_part)) {
				selectPart(selected_part);
				return;
			}

			// 选择没有点满的属性
			if (!info.isAttrMax(i)) {
				selectPart(i);
				return;
			}
			selectPart(-1);
		}
	}

	/**
	 * Returns all four buttons to their rest positions whatever their max state; used for locked
	 * cars, where nothing is selected.
	 */
	private void restorePartsPos() {

		for (int i = 0; i < btn_parts.length; ++i) {
			btn_parts[i].runMotion(new XMoveTo(0.1f,

			partPos.elementAt(i).x, partPos

			.elementAt(i).y)

			);
		}
	}

	/**
	 * Takes an attribute index, or -1 to clear. For a valid index it marks the button whose
	 * part_location entry equals sel, records selected_part, selected_part_btn and Index, shows
	 * the price and upgrade widgets, feeds the attribute deltas to the bar box and lifts the
	 * selected button. With -1 it only deselects the buttons and rests the maxed ones, leaving the
	 * price and upgrade widgets as they were.
	 */
	private void selectPart(int sel) {
		if (b_sound) {
			// Stopping first means a quick second tap restarts the sound rather than layering a
			// second copy.
			SoundManager.instance().stopSound(
					"tar2_sound/Game_partchoose.ogg");
			SoundManager.instance().playSound(
					"tar2_sound/Game_partchoose.ogg");
			b_sound = false;
		}

		checkMaxParts();

		// Compares the button index with sel, so for sel -1 every button ends deselected; for sel
		// >= 0 the loop below redoes the marking by attribute.
		for (int i = 0; i < btn_parts.length; i++) {
			if (i == sel) {
				btn_parts[i].setSelected(true);

			} else {
				btn_parts[i].setSelected(false);
			}
			selected_part = sel;
		}

		if (sel >= 0) {
			// Deltas are read before any upgrade, so the bar box shows what the next level adds to
			// this attribute.
			int attrdv[] = GameConfig.instance().getCarInfo(car_id)
					.getDeltaValue(selected_part);

			for (int i = 0; i < btn_parts.length; i++) {
				if (part_location[i] == sel) {
					btn_parts[i].setSelected(true);

					selected_part_btn = i;

				} else {
					btn_parts[i].setSelected(false);
				}
			}

			// 点满不显示
			max_level.setVisible(false);

			yuan.setVisible(false);

			attr_bar_box.setVisible(true);

			label_price.setVisible(true);

			icon_price.setVisible(true);

			text_price.setVisible(true);

			// 可见 升级
			btn_upgrade.setVisible(true);

			// 设置属性条的增益
			attr_bar_box.setAttrAdd(attrdv);

			// Index takes the button index of the marked button, and setPartsPos lifts that button
			// only if its attribute can still grow.
			for (int i = 0; i < btn_parts.length; ++i) {
				if (btn_parts[i].getSelected()) {
					Index = i;

					if (btn_parts[i] != null
							&& !GameConfig.instance().getCarInfo(car_id)
									.isAttrMax(part_location[i]))

						setPartsPos();

				}
			}

			// Run again so a maxed button, which setPartsPos leaves alone, still ends at rest.
			checkMaxParts();
		}

	}

	/**
	 * Among the buttons whose attribute is not maxed, moves each unselected one back to rest and
	 * lifts the one at Index by 10 pixels. The lift runs only when the button is not already above
	 * its rest y, so repeated calls do not stack: rest y 12 lifts to 2, and a second call sees 2 <
	 * 12 and leaves it. With Index at its initial 5 no button matches and all return to rest.
	 */
	private void setPartsPos() {

		for (int i = 0; i < btn_parts.length; ++i) {
			if (!GameConfig.instance().getCarInfo(car_id)
					.isAttrMax(part_location[i])) {
				if (Index != i) {
					btn_parts[i].runMotion(new XMoveTo(0.1f,

					partPos.elementAt(i).x, partPos.elementAt(i).y)

					);
				} else {
					// 被选中的图标处于较高的位置时不移动
					if (!(btn_parts[i].getPosY() < partPos.elementAt(i).y)) {
						btn_parts[i].runMotion(new XMoveBy(0.1f,

						0, -10));
					}
				}
			}
		}
	}

	/**
	 * Clips the filled-star row to num half-star widths, so each upgrade level reveals half a
	 * star. For a 40-pixel star and num 3 the clip is 60 wide, one and a half stars.
	 */
	private void setStarNum(int num) {

		node_star_box.setClipRect(new Rect(

		0, -38, (int) (star[0].getWidth() * 0.5f * num), 38));

	}

	/**
	 * Called after a successful upgrade with the deltas captured beforehand. It plays the upgrade
	 * sound, logs the car and its level, and shows the effect layer when a part is selected and no
	 * effect is playing. fresh() runs right away here and again from the layer's callback once the
	 * effect ends.
	 */
	private void upgradeCarEffect(final int[] value) {
		SoundManager.instance().playSound("tar2_sound/Game_partupgrade.ogg"); // 播放升级声音

		CarInfo info = GameConfig.instance().getCarInfo(car_id);

		// The logged level is read after upgrade() has already raised it.
		Debug.logToServer(String.format("up(%d,%d)", car_id,
				info.getUpgradeLevel()),
				6);

		// 特效层不存在时才创建
		if (info != null && selected_part >= 0 && effect_layer == null) {
			effect_layer = new UpgradeEffectLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent event) {
					effect_layer = null;
					fresh();

					// Teach step 20 is marked done by the back button; until then each finished
					// effect adds this animation at (9, 7), close to the back button's resting
					// spot (7, 7), and stores it in back so cycle() can run it.
					if (!UserData.instance().isGameTeach(20)) {
						// 激活动画
						back = new XAnimationSprite(
								ResDefine.GameTeachRes.AM_TEACH_DONGHUA5,
								new String[] {
										ResDefine.GameTeachRes.PNG_TEACH_DONGHUA5,
										ResDefine.HOMEVIEW.JIDI_BACK_BTN });
						back.setPos(9, 7);
						addChild(back);
						back.getAnimationElement().startAnimation(0);

					}
				}
			}, selected_part, car_id, value);
			this.addComponent(effect_layer);
		}

		fresh();
	}

	/**
	 * Single dispatcher for every button, part tap and synthetic event. Nothing happens while
	 * i_motion is positive, that is while entry slides still run, unless b_force_act is set.
	 * Source checks come first, then the id checks for BTN_SECRET_CAR and BTN_SETOPEN, and any
	 * remaining id below 4 is treated as an attribute index.
	 */
	@Override
	public void actionPerformed(XActionEvent event) {
		if (i_motion <= 0 || b_force_act) {

			if (btn_back != null && event.getSource() == btn_back) {
				// Pressing back marks teach step 20 done, so later upgrade effects stop adding the
				// back animation.
				UserData.instance().setGameTeach(20);

				parent.sendMessage(16777218, 0, 0, null);
			} else if (btn_buy_gold != null
					&& event.getSource() == btn_buy_gold) {
				// Gold bought in this layer may change what the current car allows, so its close
				// runs unlockCar and fresh to rebuild the state.
				this.addComponent(new BuyGoldLayer(new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent event) {
						unlockCar(car_id);
						fresh();
					}
				}));

			} else if (btn_try != null && event.getSource() == btn_left) {
				// changeCar wraps around, so going left from car 0 shows the last car.
				changeCar(-1);
			} else if (btn_right != null && event.getSource() == btn_right) {
				changeCar(1);
			} else if (btn_buy != null && event.getSource() == btn_buy) {
				// 購買
				XDReader reader = XDReader.create(ResDefine.GIFTPACKAGE.DATA_BUY_NOTE);

				for (int i = 0; i < reader.getRecordCount(); ++i) {
					StoryInfo info = new StoryInfo(reader);

					story_list.add(info);
				}

				// Handles the outcome of the gift pop-ups. Ids 7, 6 and 5 show records 8, 9 and 10
				// of the gift note data and unlock when that story closes; any other negative id
				// returns with no change; every other id shows the first buy note and unlocks at
				// once.
				XActionListener giftListener = new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent event) {
						if (event.getId() < 0 || event.getId() == 7
								|| event.getId() == 6 || event.getId() == 5) {
							if (event.getId() == 7) {
								Vector<StoryInfo> story_list = new Vector<StoryInfo>();

								XDReader reader = XDReader
										.create("data/gift_note_data.xd");

								for (int i = 0; i < reader.getRecordCount(); ++i) {
									StoryInfo info = new StoryInfo(reader);
									story_list.add(info);
								}

								StoryLayer layer = StoryLayer.create(
										story_list.get(8),
										new XActionListener() {
											@Override
											public void actionPerformed(
													XActionEvent event) {

												unlockCar(car_id);
												fresh();

											}
										});

								addComponent(layer);
							} else if (event.getId() == 6) {
								Vector<StoryInfo> story_list = new Vector<StoryInfo>();

								XDReader reader = XDReader
										.create("data/gift_note_data.xd");

								for (int i = 0; i < reader.getRecordCount(); ++i) {
									StoryInfo info = new StoryInfo(reader);
									story_list.add(info);
								}

								StoryLayer layer = StoryLayer.create(
										story_list.get(9),
										new XActionListener() {
											@Override
											public void actionPerformed(
													XActionEvent event) {

												unlockCar(car_id);
												fresh();

											}
										});

								addComponent(layer);
							} else if (event.getId() == 5) {
								Vector<StoryInfo> story_list = new Vector<StoryInfo>();

								XDReader reader = XDReader
										.create("data/gift_note_data.xd");

								for (int i = 0; i < reader.getRecordCount(); ++i) {
									StoryInfo info = new StoryInfo(reader);
									story_list.add(info);
								}

								StoryLayer layer = StoryLayer.create(
										story_list.get(10),
										new XActionListener() {
											@Override
											public void actionPerformed(
													XActionEvent event) {

												unlockCar(car_id);
												fresh();

											}
										});

								addComponent(layer);
							}
							return;
						}
						addComponent(StoryLayer.create(story_list.get(0), null));

						unlockCar(car_id);
						fresh();
					}
				};

				// Cars that need RMB go through a gift pop-up chosen by cost (10, 20 or 29), each
				// skipped when its gift is already bought; any other cost does nothing. The return
				// below keeps the gold path from running for these cars.
				if (GameConfig.instance().getCarInfo(car_id).needRMB()) {
					switch (GameConfig.instance().getCarInfo(car_id).cost) {
					case 10:
						if (!UserData.instance().isGiftBuyed(
								ResDefine.STORE.GIFT_10)) {
							addComponent(new GiftCar10(giftListener));
						}
						break;
					case 20:
						if (!UserData.instance().isGiftBuyed(
								ResDefine.STORE.GIFT_15)) {
							addComponent(new GiftCar15(giftListener));
						}
						break;
					case 29:
						if (!UserData.instance().isGiftBuyed(
								ResDefine.STORE.GIFT_30)) {
							// Cost 29 calls the pay service directly with argument 5; only
							// onSuccess unlocks, and onFaild leaves the car locked.
							RaldadorPay.getInstance().pay(
									5,
									new RaldaDorPayCallback() {
										@Override
										public void onFaild(int state) {
										}

										@Override
										public void onSuccess(int state) {
											// 解锁
											unlockCar(car_id);
											fresh();

										}
									});
						}
						break;

					default:
						break;
					}

					return;
				} else {
					// addGold with a negative amount acts as the purchase: a true result takes the
					// buy branch, false opens RemindBuyGoldLayer.
					if (UserData.instance().addGold(

					-GameConfig.instance().getCarInfo(car_id).cost)

					) {
						addComponent(StoryLayer.create(story_list.get(0), null));

						// 直接购买
						UserData.instance().unlockCar(car_id);
						unlockCar(car_id);

						// 更新数目
						fresh();

						Debug.logToServer(String.format("car(%d)", car_id),
								4);

					} else {
						// Given the shortfall, cost minus current gold, e.g. 5000 - 3200 = 1800.
						// Its callback retries the same deduction, so if the retry returns false
						// nothing is unlocked and only fresh() runs.
						this.addComponent(new RemindBuyGoldLayer(

						new XActionListener() {
							@Override
							public void actionPerformed(XActionEvent event) {

								// Ids from 1 upward index BUY_GOLD_COUNT at id - 1 for the log
								// entry: id 1 reads entry 0.
								if (event.getId() >= 0) {
									int moneyMount = RaldadorPay.BUY_GOLD_COUNT[event
											.getId() - 1];

									Debug.logToServer(String.format(
											"gold(%d,%d,%d)", moneyMount, -1, 4),
											2);
								}

								if (UserData.instance().addGold(

								-GameConfig.instance().getCarInfo(car_id).cost)

								) {
									addComponent(StoryLayer.create(
											story_list.get(0), null));

									// 直接购买
									UserData.instance().unlockCar(car_id);
									unlockCar(car_id);

									Debug.logToServer(String.format("car(%d)",
											car_id),
											4);
								}

								// 更新数目
								fresh();

							}

						}

						, GameConfig.instance().getCarInfo(car_id).cost
								- UserData.instance().getGold()));

					}
				}
			}

			else if (btn_upgrade != null && event.getSource() == btn_upgrade) {
				// 离开教程
				if (teach != null) {
					teach.removeFromParent();
					teach = null;
				}

				// Step 10 is marked done even when the upgrade itself fails. The deltas are
				// captured before upgrade() so the effect layer receives the gain of the step
				// being bought, not of the next one.
				UserData.instance().setGameTeach(10);
				// 计算升级到下一级后的属性值
				int value[] = GameConfig.instance().getCarInfo(car_id)
						.getDeltaValue(selected_part);

				// 进入特效
				if (GameConfig.instance().getCarInfo(car_id)
						.upgrade(selected_part)) {
					// 升级成功播放特效
					upgradeCarEffect(value);

					// 刷新
					fresh();

					// Counts one upgrade toward the daily task.
					UserData.instance().addDailyTaskUpgradeCarNum(1);
				} else {

					// Opened when upgrade() returns false; the shortfall is the upgrade cost minus
					// current gold, and the callback retries the same attribute with the deltas
					// captured before the first attempt.
					this.addComponent(new RemindBuyGoldLayer(

					new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent event) {
							if (event.getId() >= 0) {
								int moneyMount = RaldadorPay.BUY_GOLD_COUNT[event
										.getId() - 1];

								Debug.logToServer(String.format(
										"gold(%d,%d,%d)", moneyMount, -1, 1),
										2);
							}

							if (GameConfig.instance().getCarInfo(car_id)
									.upgrade(selected_part)) {

								// 数目不足时进行购买
								upgradeCarEffect(value);
							}

							// 更新数目
							fresh();

						}

					}

					, GameConfig.instance().getCarInfo(car_id)
							.getUpgradeCost(selected_part)
							- UserData.instance().getGold()));

				}
			} else if (btn_max_level != null
					&& event.getSource() == btn_max_level) {
				// After the one-tap max-level layer closes, changeCar(0) rebuilds the current
				// car's stars, part levels and selection without moving to another car.
				this.addComponent(new CarMaxLevelLayer(GameConfig.instance()
						.getCarInfo(car_id), new XActionListener() {

					@Override
					public void actionPerformed(XActionEvent event) {

						fresh();
						changeCar(0);
					}
				}));
			} else if (btn_sale != null && event.getSource() == btn_sale) {
				// ci is final so the nested listeners can use it; a car that is not sellable gets
				// a SecondPauseLayer note instead.
				final CarInfo ci = GameConfig.instance().getCarInfo(car_id);

				if (ci.isSale())

				{
					// 是可出售状态则直接进入出售弹框
					this.addComponent(new SaleCarLayer(ci,
							new XActionListener() {
								@Override
								public void actionPerformed(XActionEvent event) {

									addComponent(SaleCarFinish.createSale(ci,
											new XActionListener() {

												@Override
												public void actionPerformed(
														XActionEvent event) {

													changeCar(0);

												}
											}));
								}
							}));
				} else {
					// Stored in sec_note so cycle() and handleEvent() drive it; its callback
					// removes it and clears the field, which ends that routing.
					sec_note = new SecondPauseLayer(4, new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent event) {
							// 取消单击
							sec_note.removeFromParent();
							sec_note = null;
						}
					});
					addChild(sec_note);
				}

			} else if (btn_role != null && event.getSource() == btn_role) {

				// Locked drivers 5 and 7 lead to the VIP layer; every other locked driver gets the
				// qianyueRole layer for this car.
				if (RoleManager.instance().getRole(role_id).isUnlocked()) {
					this.addComponent(GetPopLayer.createMatchRole(role_id));
				} else {

					if (role_id == 5 || role_id == 7) {
						this.addComponent(new VipLayer(new XActionListener() {
							@Override
							public void actionPerformed(XActionEvent event) {
								fresh();
							}
						}));
					} else {
						this.addComponent(GetSuperLayer.qianyueRole(car_id,
								new XActionListener() {

									@Override
									public void actionPerformed(
											XActionEvent arg0) {

									}

								}));
					}
				}

			} else if (btn_try != null && event.getSource() == btn_try) {
				// 回到游戏界面 试玩车辆
				UserData.instance().setComeFromFlag(3);
				// Sets the test-drive flags on UserData before switching state: the car is marked
				// as tried, which hides btn_try for it in later fresh() calls, and the current
				// level becomes the stage from getCrossNowStage.
				UserData.instance().setCarTryed(car_id);

				// 试驾时候选中的车id
				UserData.instance().car_id_try = car_id;
				UserData.instance().setCurrentLevel(
						UserData.instance().getCrossNowStage());

				// 进入游戏
				RaceActivity.getInstance().changeGameState(new GameView());

			} else if (event.getId() == BTN_SECRET_CAR) {
				// 跳转到摇到神秘车辆
				if (UserData.instance().getTimeCount(
						ResDefine.STORE.TIME_GIFT_LONGHUN)
						- System.currentTimeMillis() > 0
						&& !UserData.instance().isGiftBuyed(

						ResDefine.STORE.TIME_GIFT_LONGHUN))

				{
					 //限时礼包出现在车库
					addComponent(new LimitGift(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent event) {
							// 刷新数据
							fresh();
						}
					}));

				} else {
					// Reached when the stored time for the time-limited gift is not later than
					// now, or that gift is already bought; before then the LimitGift layer opens
					// instead.
					addComponent(GetPopLayer.createSecretCar());
				}
			} else if ((btn_setopen != null && event.getSource() == btn_setopen)
					|| event.getId() == BTN_SETOPEN) {
				addComponent(GetPopLayer.createUnlockCar(car_id,
						new XActionListener() {
							@Override
							public void actionPerformed(XActionEvent event) {
								fresh();
							}
						}));
			} else {
				// Remaining ids below 4 come from part taps or addTeach's simulated event and are
				// attribute indices; b_sound makes this selection audible.
				if (event.getId() < 4) {
					b_sound = true;
					selectPart(event.getId());
				}
			}
		}
	}

	/**
	 * Starts the upgrade tutorial, only for car 0 while teach step 10 is not done. It shows story
	 * record 3; on close an UpgradeTeachLayer points at the first part button, and when that
	 * finishes an XTeachLayer points at btn_upgrade, step 10 is saved, and a simulated event 0
	 * selects attribute 0. Pressing upgrade removes the layer.
	 */
	public void addTeach() {
		// 新手引导
		if (!UserData.instance().isGameTeach(10) && car_id == 0) {

			// Local list; it shadows the story_list field that the buy path uses.
			Vector<StoryInfo> story_list = new Vector<StoryInfo>();

			XDReader reader = XDReader
					.create(ResDefine.GameTeachRes.DATA_STORY);

			for (int i = 0; i < reader.getRecordCount(); ++i) {
				StoryInfo info = new StoryInfo(reader);
				story_list.add(info);
			}

			this.addComponent(StoryLayer.create(story_list.get(3),
					new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent event) {
							teach = new UpgradeTeachLayer(btn_parts[0],
									new XActionListener() {
										@Override
										public void actionPerformed(
												XActionEvent event) {
											teach = new XTeachLayer(0,
													btn_upgrade);

											// 保存并存档
											UserData.instance()
													.setGameTeach(10);
											UserData.instance().save();

											// 箭头动画
											AnimationElement ae = new AnimationElement(
													ResDefine.GameTeachRes.AM_TEACH_DONGHUA,
													new String[] {
															ResDefine.GameTeachRes.TEACH_DONGHUA,
															ResDefine.GameTeachRes.PNG_ARROW });

											ae.startAnimation(1);
											ae.setPosX(-3);

											teach.addAnim(ae);

											// The new teach layer replaces the previous one in the
											// field, so handleEvent now sends events to it; the
											// simulated event 0 that follows selects attribute 0,
											// which sits on button 0.
											addChild(teach);

											// 模拟点击
											XGSUpgrade.this.actionPerformed(new XActionEvent(0));
										}
									});

							AnimationElement ae = new AnimationElement(
									ResDefine.GameTeachRes.AM_TEACH_DONGHUA,
									new String[] {
											ResDefine.GameTeachRes.TEACH_DONGHUA,
											ResDefine.GameTeachRes.PNG_ARROW });

							ae.startAnimation(0);
							ae.setPosX(-60);

							ae.setPosY(-58);

							teach.addAnim(ae);

							addChild(teach);
						}
					}));

			// 金币不足以升级时补足
			int gold = UserData.instance().getGold();

			// Tops up gold so the tutorial upgrade of attribute 0 is affordable: with 300 gold and
			// a cost of 500, 200 is added. This runs at once, not after the story closes.
			int levelup_price = GameConfig.instance().getCarInfo(car_id)
					.getUpgradeCost(0);

			if (gold < levelup_price) {

				UserData.instance().addGold(levelup_price - gold);

				label_gold.setString(UserData.instance().getGold() + "");
			}
		}
	}

	/**
	 * Moves by delta cars with wrap-around and rebuilds the screen for the new car; delta 0
	 * refreshes the current one. Adding the list size keeps the sum non-negative for delta -1:
	 * with 10 cars, 0 - 1 + 10 = 9, then 9 % 10 = 9. It also saves the choice with
	 * UserData.selectCar and sends message 11 with the new id to the parent.
	 */
	public void changeCar(int delta) {

		car_id = (car_id + delta + GameConfig.instance().carTypes.size())
				% GameConfig.instance().carTypes.size();

		addTeach();

		parent.sendMessage(11, car_id, 0, null);

		CarInfo info = GameConfig.instance().getCarInfo(car_id);

		max_level.setVisible(info.isMaxLevel() && info.isUnlocked());

		label_unlock_level.setString(info.getUnlockLevel() + "");
		label_unlock_level.setVisible(true);

		unlock_condition.setTexture(XTextureCache.getInstance()
				.getBitmap(ResDefine.UPGRADEVIEW.CARPORT_JIESUO_BG));

		// 最后一辆车解锁条件
		boolean cond1 = car_id == GameConfig.instance().carTypes.size() - 1
				&& !RoleManager.instance().getRole(7).isUnlocked()
				|| !GameConfig.instance().getCarInfo(8).isUnlocked();

		boolean cond2 = car_id == GameConfig.instance().carTypes.size() - 1
				&& !GameConfig.instance().getCarInfo(9).isUnlocked();

		// By Java precedence cond1 is (last car and driver 7 locked) or car 8 locked; cond2 needs
		// the last car with car 9 locked, which limits the combined test to the last car. Together
		// they hide the level digits and the unlock button and swap in the last-car condition box.
		if ((cond1) && cond2) {

			// 最后一辆车没有被买就不显示 “？”
			label_unlock_level.setVisible(false);

			unlock_condition.setTexture(XTextureCache.getInstance().getBitmap(
					ResDefine.UPGRADEVIEW.CARPORT_SMCLJQQD_BG));

			// 隐藏解锁按钮
			btn_setopen.setVisible(false);
		} else {

			// 展示解锁按钮
			btn_setopen.setVisible(true);

		}

		int attr[] = info.getTotalAttrs();
		attr_bar_box.setTarValue(attr);

		// unlockCar already ends in fresh(); this method calls fresh() once more at the end, after
		// the grade, name and part levels are updated.
		unlockCar(car_id);

		// 更新车级
		String icon = ResDefine.HOMEVIEW.JIDI_GRADE[info.getCarGrade()];

		text_car_level.setTexture(XTextureCache.getInstance().getBitmap(icon));
		text_car_level.setVisible(true);

		String car_name = info.carName;

		text_car_name.setTexture(XTextureCache.getInstance()
				.getBitmap(car_name));
		// Keeps the name directly right of the grade image, whose width can change with its
		// texture.
		text_car_name.setPosX(text_car_level.getPosX()
				+ text_car_level.getWidth());

		for (int i = 0; i < btn_parts.length; ++i) {
			btn_parts[i].freshLevel(info);
		}

		// 选中需要升级的选项 --------- gc gj bat eng
		if (info.isUnlocked()) {
			// Unlocked cars get a selection and the lifted button; locked ones clear the selection
			// and rest every button.
			checkSelect();
			this.setPartsPos();

		} else {
			selectPart(-1);
			restorePartsPos();
		}

		// 选择的车
		UserData.instance().selectCar(car_id);

		checkMaxParts();

		fresh();
	}

	/**
	 * Ticks the parts of the screen that need a per-frame update: the button group, any open note,
	 * the part buttons and the three animation sprites, each skipped while null.
	 */
	@Override
	public void cycle(float dt) {
		super.cycle(dt);

		if (buttons != null) {
			buttons.cycle();
		}
		if (sec_note != null) {
			sec_note.cycle(dt);
		}

		if (btn_parts != null && btn_parts.length > 0) {
			for (int i = 0; i < btn_parts.length; ++i) {
				if (btn_parts[i] != null) {
					btn_parts[i].cycle(dt);
				}
			}

		}
		if (back != null) {
			back.cycle(dt);
		}

		if (am_right != null) {
			am_right.cycle(dt);
		}

		if (am_left != null) {
			am_left.cycle(dt);
		}
	}

	/**
	 * Recomputes the screen from the current car and saved data. The gray overlay decides most of
	 * the rest: it shows when the car has an unlock level, is neither unlocked nor unlocked in
	 * advance, and the level before it (unlock level - 1) lacks 3 stars. Example: unlock level 4
	 * checks getLevelStar(3); with 2 stars and the car locked, the overlay and unlock button
	 * appear, buy hides, and test drive shows if not yet tried.
	 */
	public void fresh() {

		// 刷新金币数量
		label_gold.setString(UserData.instance().getGold() + "");

		// 更新车辆的锁住状态
		CarInfo info = GameConfig.instance().getCarInfo(car_id);

		price_secret.setVisible(false);

		// An unlock level of 0 or less gives a negative index here, meaning the car has no level
		// requirement, so no overlay.
		int unlSecret = info.getUnlockLevel() - 1;

		// 对于没有车级限制的情况处理
		if (unlSecret < 0) {

			bgColorRect.setVisible(false);

			unlock_condition.setVisible(false);

			btn_setopen.setVisible(false);
		} else {

			bgColorRect.setVisible(UserData.instance().getLevelStar(unlSecret) != 3
					&& !info.isUnlocked()
					&& !UserData.instance().isAdvanceUnlockCar(car_id));

			// Follows lock's own visibility flag, not the overlay's.
			unlock_condition.setVisible(lock.getVisible());

			btn_setopen.setVisible(bgColorRect.getVisible());

		}

			// 最后一辆车的解锁判断
			if (car_id == GameConfig.instance().carTypes.size() - 1) {
				// For the last car the overlay depends only on other unlocks: hidden when driver 7
				// and car 8 are both unlocked, or when car 9 is; btn_setopen stays hidden either
				// way.
				if (RoleManager.instance().getRole(7).isUnlocked()
						&& (GameConfig.instance().getCarInfo(8).isUnlocked())
						|| GameConfig.instance().getCarInfo(9).isUnlocked()) {
					bgColorRect.setVisible(false);
				} else {
					bgColorRect.setVisible(true);
				}
				// 隐藏解锁按钮
				btn_setopen.setVisible(false);
				// 条件满足但尚未解锁时自动触发购买
				if (bgColorRect.getVisible() == false
						&& GameConfig.instance().getCarInfo(car_id)
								.isUnlocked() == false
						&& !b_auto_buy && (i_motion <= 0 || b_force_act)) {

					// fresh() can re-enter actionPerformed here. The buy path and its callbacks
					// call unlockCar/fresh again, so b_auto_buy lets this fire only once.
					b_auto_buy = true;
					actionPerformed(new XActionEvent(btn_buy));
				}

			}

			// 车辆未解锁显示购买按钮
			this.btn_buy.setVisible(!bgColorRect.getVisible()
					&& !info.isUnlocked());

			// The glow follows btn_buy, so both disappear once the car is unlocked.
			pic_buy_light.setVisible(btn_buy.getVisible());

			// 冻结的试驾显示
			this.btn_try.setVisible(bgColorRect.getVisible()
					&& info.id != GameConfig.instance().carTypes.size() - 1
					&& !UserData.instance().isCarTryed(car_id));

			// While the overlay is up, on any car but the last, the player sees either btn_try
			// (not yet tried) or this greyed buy image, never both.
			this.pic_buy.setVisible(bgColorRect.getVisible()
					&& !btn_try.getVisible()
					&& info.id != GameConfig.instance().carTypes.size() - 1);

			// 解冻状态
			if (!btn_try.getVisible()) {
				// Without a test drive the unlock button takes the spot 40 pixels right of the buy
				// position; with one it moves 125 pixels left so both fit.
				btn_setopen.setPos(btn_buy.getPosX() + 40, btn_buy.getPosY()
						+ 10);
			}

			// 试驾状态
			else {
				btn_setopen.setPos(btn_buy.getPosX() - 125, btn_buy.getPosY()
						+ 10);
			}

			// Buttons stay disabled while node_price slides and each finish delegate re-enables
			// them; a fresh() call during a slide starts another motion on the same node.
			buttons.setEnableOnAllButtons(false);

			// 价格显示
			float dx = bg_parts.getWidth() * 0.5f;
			// The first slide parks the price node at half the panel width, e.g. x 400 on an
			// 800-pixel panel; the finish callback then slides it left by its own width when buy
			// is visible.
			float dy = node_price.getPosY();
			XMotion setX = new XMoveTo(0.1f, dx, dy);
			setX.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode n) {
					// 金额的显示
					buttons.setEnableOnAllButtons(true);

					// Hidden by default; shown only in the buy state, with the coin icon, yuan
					// sign or price_secret depending on the car.
					node_price.setVisible(

					false);

					// 判断显示
					if (btn_buy.getVisible()) {

						// 未解锁时显示花费
						node_price.setVisible(!GameConfig.instance()
								.getCarInfo(car_id).isUnlocked());

						buttons.setEnableOnAllButtons(false);
						XMotion setX = new XMoveTo(
								0.1f,
								bg_parts.getWidth() * 0.5f
										- node_price.getWidth(),
								node_price.getPosY());
						setX.setDelegate(new XMotionDelegate() {
							@Override
							public void onMotionFinish(XMotion motion,
									XMotionNode n) {
								buttons.setEnableOnAllButtons(true);
							}
						});
						node_price.runMotion(setX);

						// 当前显示车辆的价格
						label_price.setVisible(true);

						label_price
								.setString(GameConfig.instance()
										.getCarInfo(car_id).cost
										+ "");

						text_price.setVisible(true);

						icon_price.setVisible(true);

						// 人民币图标
						yuan.setVisible(false);

						// Cars that need RMB show the amount with the yuan sign instead of the
						// coin icon.
						if (GameConfig.instance().getCarInfo(car_id)
								.needRMB()) {
							icon_price.setVisible(false);
							yuan.setVisible(true);
						}

						// 最后一辆车的判定
						boolean cond = car_id == GameConfig.instance().carTypes
								.size() - 1
								&& bgColorRect.getVisible();

						if (cond) {
							icon_price.setVisible(false);
							yuan.setVisible(false);
							label_price.setVisible(false);
							price_secret.setVisible(true);
						}

					}
				}
			});
			node_price.runMotion(setX);

			// 升级按钮判定
			btn_upgrade.setVisible(info.isUnlocked());

			btn_max_level.setVisible(btn_upgrade.getVisible()
					&& !info.isMaxLevel());

			// 出售按钮
			btn_sale.setVisible(info.isMaxLevel() && info.isUnlocked());

			// 刷新车辆属性条
			if (info != null && attr_bar_box != null) {
				attr_bar_box
						.setAttrAdd(info.getDeltaValue(this.selected_part));

				attr_bar_box.setValue(info.getTotalAttrs());

				for (int i = 0; i < btn_parts.length; ++i) {
					btn_parts[i].freshLevel(info);
				}

				// 选中需要升级的选项
				if (info.isUnlocked()) {
					this.checkSelect();

				} else {
					selectPart(-1);
				}

				// 星星设置
				if (node_star_box != null) {
					// Filled stars show the current level and the background row the maximum, both
					// at half a star per level: a maximum of 10 exposes five empty star slots.
					setStarNum(info.getUpgradeLevel());

					node_star_box_bg.setClipRect(new Rect(

					0, -38,
							(int) (info.getMaxUpgradeLevel() * (star[0]
									.getWidth() * 0.5f)), 38));
				}
			}
			// The last car keeps its sale button and max sprite hidden while the overlay covers
			// it.
			if (car_id == GameConfig.instance().carTypes.size() - 1
					&& bgColorRect.getVisible() == true) {
				btn_sale.setVisible(false);
				max_level.setVisible(false);
			}

			// Runs last so btn_role's touch scale reflects the overlay state decided above.
			changeMatchRole();

		}

	/**
	 * Routes a touch in priority order and always reports it handled, so nothing behind this state
	 * receives touches. Leftover events drive the car drag: action 0 stores p_start and flags a
	 * press inside the car area, action 2 inside that area forwards the event to the parent with
	 * message 16777228, and action 1 may open the secret car and, after a flagged drag, sends a
	 * new action-1 event so the parent can finish it.
	 */
	@Override
	public boolean handleEvent(XMotionEvent event) {

		if (super.handleEvent(event)) {
			return true;
		}

		if (sec_note != null && sec_note.handleEvent(event)) {
			return true;
		}

		// The teaching layer's return value is ignored; the event counts as consumed regardless.
		if (teach != null) {
			// 教學中只由引导层处理事件
			teach.handleEvent(event);
			return true;
		} else {
			if (buttons != null && buttons.handleEvent(event)) {
				return true;
			}

			if (btn_parts != null && btn_parts.length > 0) {
				for (int i = 0; i < btn_parts.length; ++i) {
					if (btn_parts[i] != null
							&& btn_parts[i].handleEvent(event)) {
						return true;
					}
				}

			}

			/* 无上滑下滑事件处理 */

			if (event.getAction() == 0) {

				p_start = new XPoint(event.getX(), event.getY());

				// 移动
				if (Utils.isPointInRect((int) event.getX(),
						(int) event.getY(), 250,

						100,

						552,

						270)) {

					carTouched = true;

				}

			} else if (event.getAction() == 2) {

				// 移动
				if (Utils.isPointInRect((int) event.getX(),
						(int) event.getY(), 250,

						100,

						552,

						270)) {

					carTouched = true;

					// 传递移动事件
					msg.obj = event;

					parent.sendMessage(16777228, 0, 0, event);
				}

			} else if (event.getAction() == 1) {

				// up 车型点击
				if (Utils.isPointInRect((int) event.getX(),
						(int) event.getY(), 292,

						106,

						448,

						184)

						&&

						car_id == GameConfig.instance().carTypes.size() - 1
						&& bgColorRect.getVisible()
						&& Math.abs(event.getX() - p_start.x) < 10
						&& Math.abs(event.getY() - p_start.y) < 10) {
					// Only a tap, not a drag, on the covered last car opens the secret-car path:
					// both axes must move under 10 pixels from p_start.
					this.actionPerformed(new XActionEvent(BTN_SECRET_CAR));
				}

				if (carTouched) {
					carTouched = false;

					// A new action-1 event with the original time is sent in place of the received
					// one; carTouched is cleared first so a later release outside a drag is not
					// forwarded.
					XMotionEvent e = new XMotionEvent(
							1, event.getTime());
					msg.obj = e;
					parent.sendMessage(16777228, 0, 0, e);
					return true;
				}
			}

		}
		return true;
	}

	/**
	 * Builds the screen once. Widgets start hidden, transparent or off-screen and five motions
	 * bring them in together when back_delay (0.1 s) ends. Each of the six motions raises i_motion
	 * before it is created and lowers it when it finishes, so input is accepted only after all
	 * have run; unlockCar and fresh set the first car's state before then.
	 */
	@Override
	public void init() {
		super.init();

		// Starts on the car last saved with UserData.selectCar.
		car_id = UserData.instance().getSelectCar();

		int attr[] = GameConfig.instance().getCarInfo(car_id).getTotalAttrs();

		// 车辆属性条盒
		attr_bar_box = new CarAttrBox(attr);
		attr_bar_box.setPos(228, 201);
		addChild(attr_bar_box);

		// 入场动画退屏动画记数
		++i_motion;
		attr_bar_box.setAlpha(0);
		// Its delegate is this, so the finish is counted down by onMotionFinish at the end of the
		// class.
		attr_box_in = new XFadeTo(0.2f, 1.0f);
		attr_box_in.setDelegate(this);

		// 星级
		node_star_box_bg.init();
		node_star_box.init();

		for (int i = 0; i < star.length; i++) {
			XSprite xt = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_XING2);
			xt.setAnchorPoint(0, 0.5f);
			xt.setPos(xt.getWidth() * i, 10);
			node_star_box_bg.addChild(xt);

			star[i] = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_XING);
			star[i].setAnchorPoint(0, 0.5f);
			star[i].setPos(xt.getWidth() * i, 10);
			node_star_box.addChild(star[i]);
		}
		// Positioned relative to the attribute box at (-w/2 + 43, -h/2 + 20); the filled row is a
		// child of the empty row, so both share that origin and the two clips work in the same
		// coordinates.
		node_star_box_bg.setPos(-attr_bar_box.getWidth() * 0.5f + 43,
				-attr_bar_box.getHeight() * 0.5f + 20);

		attr_bar_box.addChild(node_star_box_bg);
		node_star_box_bg.addChild(node_star_box);

		// 灰色区域初始化
		bgColorRect = new XColorRect(0, 0,

		(int) ScreenManager.sharedScreenManager().getWidth(),

		(int) ScreenManager.sharedScreenManager().getHeight(),

		0xff000000);

		// Full-screen black rect at 60% alpha carrying the lock and unlock box as children; its
		// visibility is the locked-state flag read throughout fresh().
		this.addChild(bgColorRect);
		bgColorRect.setAlpha(0.6f);

		// 锁的图标
		lock = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SUO);
		lock.setPos(

		screen.getCenterX() + 100, screen.getCenterY() - 50);

		bgColorRect.addChild(lock);

		// 解锁显示
		unlock_condition = new XSprite(
				ResDefine.UPGRADEVIEW.CARPORT_JIESUO_BG);
		unlock_condition.setPos(lock.getPosX(), lock.getPosY()
				+ lock.getHeight() * 0.5f + 10);
		bgColorRect.addChild(unlock_condition);

		// 解锁条件为几级
		label_unlock_level = new XLabelAtlas(48,
				ResDefine.LUCKVIEW.LUCK_SHUZI,
				GameConfig.instance().getCarInfo(car_id).getUnlockLevel() + "",
				11);
		label_unlock_level.setPos(16, 0);
		unlock_condition.addChild(label_unlock_level);

		// 顶部栏
		Top = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_BG2);
		// Starts half its height above the screen and slides down to y = height / 2 through
		// sp_top_in.
		Top.setPos(screen.getCenterX(), -Top.getHeight() / 2);
		addChild(Top);

		++i_motion;
		sp_top_in = new XMoveTo(0.2f, screen.getCenterX(), Top.getHeight() / 2);
		sp_top_in.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode n) {
				i_motion--;
			}
		});

		// 车级图片
		text_car_level = new XSprite(
				ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig.instance()
						.getCarInfo(car_id).getCarGrade()]);

		text_car_level.setAnchorPoint(0, 1);
		text_car_level.setPos(-screen.getWidth() / 2.f + 95, 18);

		Top.addChild(text_car_level);

		text_car_name = new XSprite(
				GameConfig.instance().getCarInfo(car_id).carName);
		text_car_name.setAnchorPoint(0, 0.5f);

		text_car_name.setPos(text_car_level.getPosX()
				+ text_car_level.getWidth(), text_car_level.getPosY()
				- text_car_level.getHeight() * 0.5f + 5);
		Top.addChild(text_car_name);

		// 返回按钮
		btn_back = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		int back_x = 7;
		int back_y = 7;
		// Starts above the screen at y = -height and slides to (7, 7).
		btn_back.setPos(back_x, -btn_back.getHeight());
		btn_back.setActionListener(this); // 传事件监听
		buttons.addButton(btn_back); // 加按钮
		addChild(btn_back);

		++i_motion;
		btn_back_in = new XMoveTo(0.2f, back_x, back_y);
		btn_back_in.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode n) {

				--i_motion;

				// The touch area is set only once the button rests at its final spot.
				btn_back.setUpTouchRage();
			}
		});

		// 增加金币的按钮
		btn_buy_gold = XButton
				.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JINBI);
		btn_buy_gold.setPos(

				screen.getRight() - btn_buy_gold.getWidth(),
				-btn_buy_gold.getHeight() + 5);

		btn_buy_gold.setActionListener(this);

		buttons.addButton(btn_buy_gold);

		// 点击区域向左偏移
		btn_buy_gold.setTouchRange(-150, 0, 200, 50);

		addChild(btn_buy_gold);

		++i_motion;
		// Slides only on y, to 3, keeping the right-aligned x computed above.
		btn_gold_in = new XMoveTo(0.2f, btn_buy_gold.getPosX(), 3);
		btn_gold_in.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode n) {

				--i_motion;

				btn_buy_gold.setUpTouchRage();
			}
		});

		XSprite text_gold = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		text_gold.setPos(

		text_gold.getWidth() * 0.5f - 158, text_gold.getHeight() - 8);

		btn_buy_gold.addChild(text_gold);

		// 增加数量的显示
		label_gold = new XLabelAtlas(48,
				ResDefine.SUMMARY.SUMMARY_SHUZI_BIG, "1234567", 10);
		label_gold.setScale(0.6f);
		label_gold.setAnchorPoint(0, 0.5f);
		label_gold.setPos(text_gold.getPosX() + text_gold.getWidth() * 0.5f,
				text_gold.getPosY() + 2);
		btn_buy_gold.addChild(label_gold);

		// 向左箭头
		btn_left = XButton.createNoImgButton(15, 180, 100, 100);
		btn_left.setActionListener(this);
		buttons.addButton(btn_left);
		addChild(btn_left);

		am_left = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM,
				ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);

		// A negative x scale mirrors the shared arrow animation to point left.
		am_left.setScaleX(-1);
		am_left.setPos(25, 79);
		btn_left.addChild(am_left);

		// 向右箭头
		btn_right = XButton.createNoImgButton(765 - 20, 180, 100, 100);
		btn_right.setActionListener(this);
		buttons.addButton(btn_right);
		addChild(btn_right);

		am_right = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM,
				ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);

		am_right.setPos(70, 79);
		btn_right.addChild(am_right);

		// 左箭头特效
		XMotion left_in = new XMoveTo(0.3f, am_left.getPosX() + 5,
				am_left.getPosY());

		XMotion left_out = new XMoveTo(0.3f, am_left.getPosX(),
				am_left.getPosY());

		XSequence sq_left = new XSequence(left_in, left_out);

		XRepeatForever rep_left = new XRepeatForever(sq_left);

		am_left.runMotion(rep_left);

		// 右箭头特效
		XMotion right_in = new XMoveTo(0.3f, am_right.getPosX(),
				am_right.getPosY());

		XMotion right_out = new XMoveTo(0.3f, am_right.getPosX() + 5,
				am_right.getPosY());

		XSequence sq_right = new XSequence(right_in, right_out);

		XRepeatForever rep_right = new XRepeatForever(sq_right);

		am_right.runMotion(rep_right);

		am_left.getAnimationElement().startAnimation(0);
		am_right.getAnimationElement().startAnimation(0);

		// 加入部件按钮
		bg_parts = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_BG);
		// The panel starts fully below the screen (centre at height plus half its height) and
		// slides up to height minus half its height plus 5.
		bg_parts.setPos(screen.getCenterX(), screen.getHeight()
				+ bg_parts.getHeight() * 0.5f);
		addChild(bg_parts);

		for (int i = 0; i < btn_parts.length; i++) {
			// Button i shows attribute part_location[i] from {0, 3, 1, 2}. Positions step right by
			// 1.11 widths minus 17: for 100-pixel buttons on an 800-pixel panel, x runs -344,
			// -250, -156, -62 at y 12. These are saved in partPos as rest positions for
			// setPartsPos, checkMaxParts and restorePartsPos.
			btn_parts[i] = new UpgradePartBtn(part_location[i],
					GameConfig.instance().getCarInfo(car_id), this);

			btn_parts[i].setPos(

					-bg_parts.getWidth() * 0.5f + btn_parts[i].getWidth() * 0.5f
							+ 6 + (-17 + btn_parts[i].getWidth() * 1.11f) * i,

					12);

			bg_parts.addChild(btn_parts[i]);

			PointF tem_p = new PointF(btn_parts[i].getPosX(),
					btn_parts[i].getPosY());

			partPos.addElement(tem_p);

		}

		// 购买光圈
		pic_buy_light = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI_GUANG);
		bg_parts.addChild(pic_buy_light);
		// The glow fades out and in, 0.3 s each, forever; fresh() toggles only its visibility.
		XSequence sq_light = new XSequence(

		new XFadeTo(.3f, 0), new XFadeTo(.3f, 1)

		);

		XRepeatForever rep_light = new XRepeatForever(sq_light);
		pic_buy_light.runMotion(rep_light);

		// 购买按钮
		btn_buy = XButton
				.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI_BTN);

		btn_buy.setActionListener(this);

		btn_buy.setPos(
				bg_parts.getWidth() * 0.5f - btn_buy.getWidth() - 22, -btn_buy
						.getHeight() * .1f + 23);

		buttons.addButton(btn_buy);

		bg_parts.addChild(btn_buy);

		pic_buy_light.setPos(btn_buy.getPosX() + btn_buy.getWidth() * 0.5f,
				btn_buy.getPosY() + btn_buy.getHeight() * 0.5f);

		// 升级按钮
		btn_upgrade = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN);
		btn_upgrade.setActionListener(this);
		btn_upgrade.setPos(

				bg_parts.getWidth() * 0.5f - btn_upgrade.getWidth() - 12,
				-btn_upgrade.getHeight() * .1f + 30);

		buttons.addButton(btn_upgrade);

		// Hidden until a part is selected or fresh() sees an unlocked car.
		btn_upgrade.setVisible(false);

		bg_parts.addChild(btn_upgrade);

		XSprite upgrade_text = new XSprite(

				ResDefine.UPGRADEVIEW.CARPORT_GAIZHUANG_BTN);
		upgrade_text.setPos(btn_upgrade.getWidth() / 2,
				btn_upgrade.getHeight() / 2 - 2);
		btn_upgrade.addChild(upgrade_text);

		// 购买失效按钮
		pic_buy = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI_BTN);
		pic_buy.setPos(

		btn_buy.getPosX() + btn_buy.getWidth() * 0.5f, btn_buy.getPosY()
				+ btn_buy.getHeight() * 0.5f);

		// Dark mode plus a grey tint make this copy of the buy image read as disabled; it has no
		// listener.
		pic_buy.darkMode(true);

		pic_buy.setColor(Color.argb(255, 123, 123, 123));

		// 试驾按钮
		btn_try = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN);
		btn_try.setActionListener(this);
		// Starts on the spot btn_setopen uses when no test drive is shown; fresh() moves
		// btn_setopen aside when btn_try is visible.
		btn_try.setPos(

		btn_buy.getPosX() + 40,

		btn_buy.getPosY() + 10

		);

		buttons.addButton(btn_try);

		bg_parts.addChild(btn_try);

		XSprite try_text = new XSprite(
				ResDefine.UPGRADEVIEW.CARPORT_SHIJIA);

		try_text.setPos(btn_try.getWidth() / 2 - 4, btn_try.getHeight() / 2 - 1);

		btn_try.addChild(try_text);

		// 解锁按钮

		btn_setopen = XButton

		.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
		btn_setopen.setActionListener(this);
		buttons.addButton(btn_setopen);
		btn_setopen.setPos(btn_buy.getPosX() - 125, btn_buy.getPosY() + 10);
		bg_parts.addChild(btn_setopen);

		XSprite setopen_text = new XSprite(
				ResDefine.UPGRADEVIEW.CARPORT_JIESUO_BTN);

		setopen_text.setPos(btn_setopen.getWidth() / 2 - 6,
				btn_setopen.getHeight() / 2 - 1);

		btn_setopen.addChild(setopen_text);

		// 出售按钮
		btn_sale = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
		btn_sale.setActionListener(this);
		// 与升级按钮叠加 故取相同的坐标
		btn_sale.setPos(btn_upgrade.getPosX(), btn_upgrade.getPosY() - 4);
		buttons.addButton(btn_sale);
		bg_parts.addChild(btn_sale);

		XSprite sale_text = new XSprite(
				ResDefine.UPGRADEVIEW.CARPORT_CHUSHOU_BTN);

		sale_text.setPos(btn_sale.getWidth() / 2 - 4,
				btn_sale.getHeight() / 2 - 3);

		btn_sale.addChild(sale_text);

		// 一键满级按钮，放在升级按钮左侧
		btn_max_level = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
		btn_max_level.setActionListener(this);
		// Placed directly left of the upgrade button, overlapping it by 5 pixels.
		btn_max_level.setPos(btn_upgrade.getPosX() - btn_max_level.getWidth()
				+ 5, btn_upgrade.getPosY());
		buttons.addButton(btn_max_level);
		bg_parts.addChild(btn_max_level);

		XSprite max_level_text = new XSprite(
				ResDefine.UPGRADEVIEW.CARPORT_YIJIANMANJI_BTN);

		max_level_text.setPos(btn_max_level.getWidth() / 2 - 4,
				btn_max_level.getHeight() / 2 - 2);

		btn_max_level.addChild(max_level_text);

		// 底部移动缓冲动画
		++i_motion;

		// Finishing this slide is when the panel's buttons get their touch areas, since they ride
		// on bg_parts.
		bg_part_in = new XMoveTo(0.2f, bg_parts.getPosX(), screen.getHeight()
				- bg_parts.getHeight() * .5f + 5);

		bg_part_in.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode n) {

				--i_motion;

				btn_upgrade.setUpTouchRage();
				btn_buy.setUpTouchRage();

				btn_max_level.setUpTouchRage();
				btn_sale.setUpTouchRage();

				btn_try.setUpTouchRage();

				btn_setopen.setUpTouchRage();
				for (int i = 0; i < btn_parts.length; ++i) {
					btn_parts[i].setUpBtnTouchRage();
				}
			}
		});

		node_price.init();

		text_price = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_GMJIAGE_TEXT);
		text_price.setAnchorPoint(0, 1);
		text_price.setPosY(-3);
		node_price.addChild(text_price);

		price_secret = new XSprite(

		ResDefine.UPGRADEVIEW.CARPORT_GZJIAGE2_TEXT);

		price_secret.setAnchorPoint(0, 1);
		price_secret.setPos(103, -19);
		node_price.addChild(price_secret);

		icon_price = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		icon_price.setAnchorPoint(0, 1);

		icon_price.setScale(1.f);
		icon_price.setPos(98, -12);

		node_price.addChild(icon_price);

		label_price = new XLabelAtlas(48,
				ResDefine.UPGRADEVIEW.CARPORT_GZJIAGE, "12345", 10);
		label_price.setAnchorPoint(0, 1);
		label_price.setScale(1.f);
		label_price.setPos(icon_price.getPosX() + icon_price.getWidth() * 0.8f
				+ 5, -12);
		node_price.addChild(label_price);

		yuan = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_YUAN);
		yuan.setAnchorPoint(0, 1);
		yuan.setPos(label_price.getPosX() + 48, label_price.getPosY() + 2);
		node_price.addChild(yuan);
		yuan.setVisible(false);

		// The content size comes from the price text alone; fresh() uses that width for the second
		// slide.
		node_price.setContentSize(text_price.getWidth(), text_price.getHeight());
		node_price.setPos(

		bg_parts.getWidth() * 0.5f, btn_buy.getPosY() - 3);

		bg_parts.addChild(node_price);

		// 满级
		max_level = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_MANJI);
		// Centred where btn_max_level sits, so the max sprite takes over that spot when the button
		// hides at max level.
		max_level.setPos(

		btn_max_level.getPosX() + btn_max_level.getWidth() * 0.5f,

		btn_max_level.getPosY() + btn_max_level.getHeight() * 0.5f

		);
		max_level.setVisible(false);
		bg_parts.addChild(max_level);

		// State is set while everything is still off-screen, so the slides bring in widgets that
		// already match the car.
		unlockCar(car_id);

		fresh();

		++i_motion;
		// Runs on btn_back and, when finished, lowers its own count and starts the five entry
		// motions at once.
		XDelayTime back_delay = new XDelayTime(0.1f);
		back_delay.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode n) {

				--i_motion;

				Top.runMotion(sp_top_in);
				btn_back.runMotion(btn_back_in);
				btn_buy_gold.runMotion(btn_gold_in);
				bg_parts.runMotion(bg_part_in);
				attr_bar_box.runMotion(attr_box_in);
			}
		});

		btn_back.runMotion(back_delay);

		changeMatchRole();
	}

	@Override
	public void onAnimationFinish(XAnimationSprite sprite) {

	}

	/**
	 * The back key acts as the back button only when no component layer is open and no tutorial is
	 * active; the resulting event still passes the i_motion gate.
	 */
	@Override
	public void onBackPressed() {

		if (components.isEmpty() && teach == null) {
			actionPerformed(new XActionEvent(btn_back));
		}
	}

	/**
	 * attr_box_in has this as its delegate; its finish lowers the count like the inline delegates
	 * do.
	 */
	@Override
	public void onMotionFinish(XMotion motion, XMotionNode n) {
		i_motion--;
	}

	/**
	 * Lets a caller bypass the i_motion gate in actionPerformed and in fresh()'s auto-buy.
	 */
	public void setForceAct(boolean b_force_act) {
		this.b_force_act = b_force_act;
	}

	// 解锁车辆
	public void unlockCar(int carId) {

		// Reads the car_id field to decide the lock state pushed to the four part buttons, then
		// picks a selection and calls fresh(); fresh() runs checkSelect again, so the selection
		// ends the same either way.
		boolean b_unlocked = GameConfig.instance().getCarInfo(car_id)
				.isUnlocked();

		// 解锁车辆部件
		for (int i = 0; i < btn_parts.length; ++i) {
			btn_parts[i].setPartUnlock(b_unlocked);
		}

		// 选中需要升级的选项
		if (GameConfig.instance().getCarInfo(car_id).isUnlocked()) {

			checkSelect();
		}

		else {

			selectPart(-1);
		}

		// 刷新车辆信息
		fresh();
	}
}
