/*
 * Shows the seven-day login reward panel. init reads up to seven AwardInfo records, builds one
 * DailyItemCell per day with two flags derived from UserData.getDays, and slides the background
 * in. A tap reported to actionPerformed changes that cell's state and adds a GetDialog. The
 * dialog's callback runs closeDaily, which slides the panel away, removes it and notifies the
 * listener. The i_motion counter makes taps and closes do nothing while a slide is running, and
 * handleEvent consumes every touch event.
 */
package com.raldador.tar2.data;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.xui.components.DailyItemCell;
import com.raldador.tar2.xui.components.GetDialog;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * 每日登陆对话框
 */
public class DailyLoginLayer extends ComponentBase implements XActionListener {
	
	/**
	 * Cells beyond the number of records in the data file stay null.
	 */
	DailyItemCell[] daily_items = null;
	XSprite bg = null;
	ArrayList<AwardInfo> awards_list = new ArrayList<AwardInfo>();
	XNode node_cell = new XNode();
	XActionListener listener = null;
	GetDialog congr_d = null;

	/**
	 * The number of slides in progress. It is incremented before a slide starts and decremented in
	 * that slide's finish delegate.
	 */
	private int i_motion = 0;

	public void actionPerformed(XActionEvent e) {
		if(i_motion > 0) {
			return;
		}
		// The event id is checked against daily_items.length and then used as an index into both
		// daily_items and awards_list, so it must be a cell index.
		if(e.getId() < daily_items.length) {
			daily_items[e.getId()].changeState();
			congr_d = GetDialog.createDaily(awards_list.get(e.getId()), new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					closeDaily();
				}
			});
			addChild(congr_d);
		}
	}
	
	public DailyLoginLayer(XActionListener listener) {
		this.listener = listener;
		init();
	}
	
	public void closeDaily() {
		if(i_motion != 0) {
			return;
		}
		++i_motion;
		XMoveTo m1 = new XMoveTo(0.2f, ScreenManager.sharedScreenManager().getCenterX() -100, ScreenManager.sharedScreenManager().getCenterY());
		// m1 first nudges the panel 100 px left of centre. m2 then moves it to the screen width
		// plus half the background width, which is off the right edge when the position is the
		// sprite's centre.
		XMoveTo m2 = new XMoveTo(0.2f, ScreenManager.sharedScreenManager().getWidth() + bg.getWidth()*0.5f, ScreenManager.sharedScreenManager().getCenterY());
		XSequence seq = new XSequence(m1, m2);
		seq.setDelegate(new XMotionDelegate() {
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				--i_motion;
				removeFromParent();
				if(listener != null) {
					// The listener receives a null event, so it must not read it.
					listener.actionPerformed(null);
				}
			}
		});
		bg.runMotion(seq);
	}
	
	public void cycle(float dt) {
		super.cycle(dt);
		if(congr_d != null) {
			congr_d.cycle(dt);
		}
		if(daily_items != null && daily_items.length > 0) {
			for(int n = 0; n < daily_items.length; n++) {
				if(daily_items[n] != null) {
					daily_items[n].cycle(dt);
				}
			}
		}
	}

	public boolean handleEvent(XMotionEvent event) {
		// The dialog gets the event first, then the base component, then each cell until one
		// handles it; true is returned either way so nothing underneath sees the touch.
		if(congr_d == null || !congr_d.handleEvent(event)) {
			if (!super.handleEvent(event)) {
				if(daily_items != null && daily_items.length > 0) {
					for(int n = 0; n < daily_items.length; n++) {
						if(daily_items[n] != null) {
							if(daily_items[n].handleEvent(event)) {
								break;
							}
						}
					}
				}
			}
		}
		return true;
	}
	
	public void init() {
		super.init();
		float x = ScreenManager.sharedScreenManager().getCenterX();
		float y = ScreenManager.sharedScreenManager().getCenterY();
		XColorRect rect = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(rect);
		rect.setAlpha(0.75f);
		// Low-end devices hide the dimming overlay.
		if(Debug.LOW_DEVICES){
			rect.setVisible(false);
		}
		bg = new XSprite(ResDefine.DAILYLOGINVIEW.BG);
		// Starts half its width left of x = 0 so that it can slide in from the left.
		bg.setPos(0 - bg.getWidth()*0.5f, y-15);
		addChild(bg);
		
		daily_items = new DailyItemCell[7];
		boolean[] b = new boolean[7];
		boolean[] new_day = new boolean[7];

		// Example with days = 2: cells 0 and 1 get b true, cell 2 gets new_day true, and cells 3
		// to 6 get both flags false.
		int days = UserData.instance().getDays();
		for(int i = 0; i < 7; ++i) {
			if(i < days) {
				b[i] = true;
				new_day[i] = false;
			}
			if(i == days) {
				b[i] = false;
				new_day[i] = true;
			}
			if(i > days) {
				b[i] = false;
				new_day[i] = false;
			}
		}
		node_cell.init();
		XDReader reader = XDReader.create(ResDefine.DAILYLOGINVIEW.DATA_AWARD_AFTER);
		for(int i = 0; i < daily_items.length; i++) {
			// If the file holds fewer than seven records, the loop stops early and the remaining
			// cells stay null.
			if(i >= reader.getRecordCount())
				break;
			AwardInfo award = AwardInfo.create(reader);
			awards_list.add(award);
			daily_items[i] = new DailyItemCell(i, b[i], new_day[i], award, this);

			// Four cells fit per row. Cell 5 lands in row 1, column 1, at x = 43 + width and y =
			// 15 + height + 4, so the second row is shifted 43 px.
			daily_items[i].setPos(43*(i/4) + (daily_items[i].getWidth())*(i%4),
								15 + (daily_items[i].getHeight()+4)*(i/4));
			node_cell.addChild(daily_items[i]);
			// The seventh cell is moved to sit directly right of the sixth, with centres half of
			// each width apart.
			if(i == daily_items.length -1) {
				daily_items[i].setPosX(daily_items[i-1].getPosX() + daily_items[i-1].getWidth()*0.5f + daily_items[i].getWidth()*0.5f);
			}
		}
		// Sizes the node from cell 0, so at least one record must have been read.
		node_cell.setContentSize(daily_items[0].getWidth()*4, daily_items[0].getHeight()*2);
		node_cell.setPos(-node_cell.getWidth()*0.5f + daily_items[0].getWidth()*0.5f +6, -50);
		bg.addChild(node_cell);
		
		// Held until the slide-in finishes, so taps during the entrance are ignored.
		++i_motion;
		XMoveTo m1 = new XMoveTo(0.2f, 100 + x, y);
		XMoveTo m2 = new XMoveTo(0.2f, x, y);
		XSequence seq = new XSequence(m1, m2);
		seq.setDelegate(new XMotionDelegate() {
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				--i_motion;
				for(int i = 0; i < daily_items.length; ++i) {
					// Touch areas are set only after the slide settles. Each one sums the bg,
					// node_cell and cell positions and subtracts half the cell size to get the
					// rectangle's corner.
					daily_items[i].setUpTouchRage(bg.getPosX() + node_cell.getPosX() + daily_items[i].getPosX() - daily_items[i].getWidth()/2, 
							bg.getPosY() + node_cell.getPosY() + daily_items[i].getPosY() - daily_items[i].getHeight()/2);
				}
			}
		});
		bg.runMotion(seq);
	}
}
