/*
 * Draws one selectable car-part tile for the upgrade screen and reports taps on it. init lays out
 * the backgrounds, part image and name, the level number or max mark, the price, a dark lock
 * overlay and an invisible button the size of the selected background. handleEvent and cycle pass
 * through to that button. actionPerformed forwards the button's clicks to the owner as an event
 * whose source is the part id. freshLevel redraws level and price from new car data, while
 * setSelected and setPartUnlock switch the backgrounds and the overlay.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;

public class UpgradePartBtn extends XNode implements XActionListener {

	XActionListener listener = null;
	private int part_id = -1;
	private CarInfo car_info = null;

	XSprite bg_normal = null;
	XSprite bg_selected = null;
	XSprite bg_max = null;
	XSprite unlock = null;

	XSprite lv = null;
	XSprite max = null;
	XSprite part_name = null;
	XLabelAtlas label_lv = null;
	XButton btn_selected = null;

	private XSprite part = null;
	XSprite bg_price = null;
	XLabelAtlas label_price = null;
	XSprite secret_price = null;
	XAnimationSprite am_upgrade = null;

	private boolean b_selected = false;
	private boolean b_max = false;
	private boolean b_unlock = false;

	public UpgradePartBtn(int id, CarInfo info, XActionListener l) {
		part_id = id;
		listener = l;
		car_info = info;
		init();
	}

	/**
	 * Taps are forwarded only while the part is unlocked. The listener receives part_id as the
	 * source, not this tile.
	 */
	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_selected && b_unlock) {
			listener.actionPerformed(new XActionEvent(part_id));
		}
	}

	public void cycle(float delta) {
		if (btn_selected != null)
			btn_selected.cycle();
	}
	
	/**
	 * Redraws the tile after the car data changes. A maxed part hides its level, price and button
	 * and is deselected. Otherwise the level shows a space followed by the current level plus one,
	 * so level 2 reads " 3", and the price shows the upgrade cost.
	 */
	public void freshLevel(CarInfo info){
		car_info = info;
		b_max = car_info.isAttrMax(part_id);
		if (b_max == true) {
			max.setVisible(true);
			lv.setVisible(false);
			label_lv.setVisible(false);
		} else {
			max.setVisible(false);
			lv.setVisible(true);
			label_lv.setVisible(true);

			String s = "" + " ";
			s = s + (car_info.getCurrentLevel(part_id) + 1);
			label_lv.setString(s);
		}
		
		bg_price.setVisible(!b_max);
		
		btn_selected.setVisible(!b_max);
		
		if (b_max == true) {
			setSelected(false);
			bg_max.setVisible(true);
		} else {
			label_price.setString("" + car_info.getUpgradeCost(part_id));
			label_price.setVisible(true);
			secret_price.setVisible(false);
		}
		// The last car hides its price until role 6 and car 8 are unlocked
		if (car_info.id == GameConfig.instance().carTypes.size() - 1) {
			if (!RoleManager.instance().getRole(6).isUnlocked() || 
				!GameConfig.instance().getCarInfo(8).isUnlocked()) {
				label_price.setVisible(false);
				secret_price.setVisible(true);
			}
		}
		
	}
	public int getLogicID() {
		return part_id;
	}

	public boolean getSelected() {
		return b_selected;
	}

	public boolean handleEvent(XMotionEvent event) {
		if (btn_selected != null)
			return btn_selected.handleEvent(event);
		return false;
	}

	@Override
	public void init() {
		super.init();
		b_max = car_info.isAttrMax(part_id);

		bg_normal = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_WEIXUAN_BG);
		bg_normal.setVisible(!b_max);
		addChild(bg_normal);

		bg_max = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_MAX_BG);
		bg_max.setVisible(b_max);
		addChild(bg_max);

		bg_selected = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_XUANZHONG_BG);
		bg_selected.setVisible(false);
		addChild(bg_selected);

		part = new XSprite(ResDefine.UPGRADEVIEW.CAR_PARTS[part_id]);
		part.setPos(0, -10);
		part.setScale(0.5f);
		addChild(part);

		part_name = new XSprite(ResDefine.UPGRADEVIEW.CAR_PARTS_NAME[part_id]);
		part_name.setPos(0, 8);
		addChild(part_name);

		lv = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_LV);
		lv.setVisible(true);
		lv.setPos(-10, 28);
		addChild(lv);

		// Same text that freshLevel builds: a leading space, then the current level plus one.
		String ss = "" + " ";
		ss = ss + (car_info.getCurrentLevel(part_id) + 1);
		label_lv = new XLabelAtlas(48, "img/loading/loading_shuzi.png", ss + "",
				11);
		label_lv.setScale(0.7f);
		label_lv.setPos(20, 28);
		label_lv.setVisible(true);
		addChild(label_lv);

		max = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_MAX);
		max.setPos(0, 28);
		addChild(max);

		if (b_max == true) {
			lv.setVisible(false);
			label_lv.setVisible(false);
			max.setVisible(true);
		} else {
			max.setVisible(false);
			lv.setVisible(true);
			label_lv.setVisible(true);
		}

		bg_price = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_JIAGE_BG);
		bg_price.setPos(0, bg_normal.getHeight() * 0.5f + 7);
		bg_price.setVisible(b_max ? false : true);
		addChild(bg_price);
		label_price = new XLabelAtlas(48,
				ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT, "" + car_info.getUpgradeCost(part_id)
				, 11);
		label_price.setAnchorPoint(0, 0.5f);
		// The price number and the hidden-price sprite are both anchored at their left edge near
		// the left end of the price background, 4 px apart.
		label_price.setPos(- bg_price.getWidth() * 0.5f + 28, 0);
		label_price.setScale(0.9f);
		bg_price.addChild(label_price);
		
		secret_price = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_JIAGE2_BG);
		secret_price.setAnchorPoint(0, 0.5f);
		secret_price.setPos(- bg_price.getWidth() * 0.5f + 32, 0);
		secret_price.setVisible(false);
		bg_price.addChild(secret_price);
		
		unlock = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_HEI_BG);
		addChild(unlock);
		// The touch area matches the selected background's size, centred on the tile's origin.
		btn_selected = XButton.createNoImgButton((int) (-bg_selected.getWidth() * 0.5f),
				(int) (-bg_selected.getHeight() * 0.5f), bg_selected.getWidth(),
				bg_selected.getHeight());
		btn_selected.setActionListener(this);
		addChild(btn_selected);

		setContentSize(bg_normal.getWidth(), bg_normal.getHeight());
	}

	/**
	 * true means the part can be used: the dark overlay hides and taps are forwarded. false shows
	 * the overlay and deselects the tile.
	 */
	public void setPartUnlock(boolean b_lock) {
		unlock.setVisible(!b_lock);
		if (b_lock == false)
			setSelected(false);
		b_unlock = b_lock;
	}

	/**
	 * Re-reads the max state on every call. The highlighted background shows only when selected
	 * and not maxed, and the max background only when not selected.
	 */
	public void setSelected(boolean b_s) {
		b_selected = b_s;
		
		b_max = car_info.isAttrMax(part_id);
		
		bg_max.setVisible(!b_s && b_max);
		bg_selected.setVisible(b_s && !b_max);
		bg_normal.setVisible(!b_s);
	}

	public void setUpBtnTouchRage() {
		btn_selected.setUpTouchRage();
	}
}
