/*
 * Builds one daily-task card from a DailyTasksInfo and routes its button press to the owning
 * DailyTasksLayer. The constructor copies the task fields and then calls init. init reads the
 * player's progress for the task type from UserData, caps it at the target, and lays out the name,
 * reward label, a clipped progress bar, a "(done/target)" count and the button. A finished task
 * hides the button and never adds it to the button group, so handleEvent cannot fire it. A press
 * on an unfinished task reaches actionPerformed, which either shows a Toast or calls the layer's
 * jumpEvent with an index chosen by task type.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Rect;
import android.widget.Toast;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.DailyTasksInfo;
import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;
import com.raldador.tar2.data.ResDefine;

public class DailyTasksCell extends XNode implements XActionListener {
	private XButtonGroup buttonGroup = null;

	private XSprite renwu_bg = null;
	private XLabel renwuming = null;
	private XLabel huoyuedu = null;

	private XLabel target_label = null;
	private XLabel achieve_label = null;
	private XButton qianwang_btn = null;

	private XLabel task_name = null;

	private int achieve_id = -1;
	private int achieve_num = 0;
	private boolean isOK = false;

	private int total_huoyuedu = 0;

	// taskinfo
	private int task_id;
	private String renwuming_name;
	private String explanation;
	private int task_type;
	private int target;
	private int huoyuedu_num;
	/**
	 * actionPerformed checks the score of the level just before this one, e.g. open_level 3 checks
	 * getLevelScore(2).
	 */
	private int open_level; // 开启关卡，小于等于1时全部开启
	
	protected DailyTasksLayer parent;

	private XActionListener listener;

	/**
	 * The fields must be assigned before init runs, because init reads task_type, target, the
	 * name, the explanation and the reward count.
	 */
	public DailyTasksCell(XActionListener l, DailyTasksInfo tasksInfo, DailyTasksLayer parent) {
		this.listener = l;

		task_id = tasksInfo.getId();
		explanation = tasksInfo.getExplanation();
		renwuming_name = tasksInfo.getTaskName();
		task_type = tasksInfo.getTaskType();
		target = tasksInfo.getTarget();
		huoyuedu_num = tasksInfo.getCount();
		open_level = tasksInfo.getOpenLevel();

		this.parent = parent;
		
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == qianwang_btn) {
			// When the task's level is not yet open, the player only gets a message and no jump
			// happens.
			if (open_level>1 && UserData.instance().getLevelScore(open_level-1)<=0) {
				// The Toast is posted through runOnUiThread so that it is created on the Android
				// UI thread rather than the thread delivering the game event.
				RaceActivity.getInstance().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(Utils.getActivity(), "本功能在"+open_level+"关后开启，暂无法跳转", Toast.LENGTH_SHORT).show();
					}
				});
			}
			else if (0<=task_type && task_type <= 4) {
				parent.jumpEvent(0);
			} else if (5<=task_type && task_type <= 7) {
				parent.jumpEvent(0);
			} else if (task_type == 8) {
				parent.jumpEvent(1);
			} else if (task_type == 9) { // 竞技 
				parent.jumpEvent(2);
			} else if (10<=task_type && task_type <= 16 
					|| task_type == 18 || task_type == 19) {
				parent.jumpEvent(0);
			} else if (task_type == 17) { // 淘金场
				parent.jumpEvent(1);
			} else if (task_type == 20) { // 夺宝
				parent.jumpEvent(3);
			} else if (task_type == 21) { // 升级
				parent.jumpEvent(4);
			}
		}
	}

	public int getAchieveID() {
		return achieve_id;
	}

	/**
	 * A down action (value 0) is passed to the button group only when it falls inside the fixed
	 * rectangle 100, 350, 650, 100. Every other action is forwarded wherever it lands.
	 */
	public boolean handleEvent(XMotionEvent event) {
		if (event.getAction() == 0) {
			if (XTool.isPointInRect(event.getX(), event.getY(), 100, 350, 650, 100)) {
				if (buttonGroup.handleEvent(event)) {
					return true;
				}
			} else {
				return false;
			}
		} else {
			if (buttonGroup.handleEvent(event)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void init() {
		super.init();

		// button group init
		buttonGroup = new XButtonGroup();

		// tex
		renwu_bg = new XSprite(ResDefine.DAILYTASKS.RENWU_RENWU_BG);
		addChild(renwu_bg);

		renwuming = new XLabel(renwuming_name + "", 28);
		// Centres the name horizontally and places it 11 pixels below the background's top edge.
		renwuming.setPos(-renwuming.getWidth() / 2, -renwu_bg.getHeight() / 2 + 11);
		renwu_bg.addChild(renwuming);

		switch (task_type) {
		case 0:
			// Types 0-4 pass their own number as the map index, while 5-7 map to game types 1-3
			// and 8 and 9 to 5 and 6.
			achieve_num = UserData.instance().getDailyTaskMapWinNum(task_type);
			break;
		case 1:
			achieve_num = UserData.instance().getDailyTaskMapWinNum(task_type);
			break;
		case 2:
			achieve_num = UserData.instance().getDailyTaskMapWinNum(task_type);
			break;
		case 3:
			achieve_num = UserData.instance().getDailyTaskMapWinNum(task_type);
			break;
		case 4:
			achieve_num = UserData.instance().getDailyTaskMapWinNum(task_type);
			break;
		case 5:
			achieve_num = UserData.instance().getDailyTaskGameTypeJoinNum(1);
			break;
		case 6:
			achieve_num = UserData.instance().getDailyTaskGameTypeJoinNum(2);
			break;
		case 7:
			achieve_num = UserData.instance().getDailyTaskGameTypeJoinNum(3);
			break;
		case 8:
			achieve_num = UserData.instance().getDailyTaskGameTypeJoinNum(5);
			break;
		case 9:
			achieve_num = UserData.instance().getDailyTaskGameTypeJoinNum(6);
			break;
		case 10:
			achieve_num = UserData.instance().getDailyTaskHoldMissileNum();
			break;
		case 11:
			achieve_num = UserData.instance().getDailyTaskUseMissileNum();
			break;
		case 12:
			achieve_num = UserData.instance().getDailyTaskUseRaceNum();
			break;
		case 13:
			achieve_num = UserData.instance().getDailyTaskRotateFlyNum();
			break;
		case 14:
			achieve_num = UserData.instance().getDailyTaskPerfectDriverNum();
			break;
		case 15:
			achieve_num = UserData.instance().getDailyTaskPerfectDriftNum();
			break;
		case 16:
			achieve_num = UserData.instance().getDailyTaskGetItemBoxNum();
			break;
		case 17:
			achieve_num = UserData.instance().getDailyTaskGoldRaceGetGoldNum();
			break;
		case 18:
			achieve_num = UserData.instance().getDailyTaskCombatSpeedItemNum();
			break;
		case 19:
			achieve_num = UserData.instance().getDailyTaskDestroyCarNum();
			break;
		case 20:
			achieve_num = UserData.instance().getDailyTaskIndianaNum();
			break;
		case 21:
			achieve_num = UserData.instance().getDailyTaskUpgradeCarNum();
			break;
		default:
			break;
		}

		// Capping keeps the bar clip within its width and the count label at most target. For
		// example, target 3 with progress 5 shows 3/3 and marks the task done.
		if (achieve_num>=target) {
			isOK = true;
			achieve_num = target;
		}

		// qianwang_btn
		qianwang_btn = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU2);
		qianwang_btn.setScale(0.8f);
		qianwang_btn.setTouchRangeScale(0.8f);
		qianwang_btn.setActionListener(this);
		qianwang_btn.setPos(-qianwang_btn.getWidth() / 2 + 15, renwu_bg.getHeight() / 2
				- qianwang_btn.getHeight() + 5);
		addChild(qianwang_btn);

		// A finished card shows the completed image instead, and the hidden button stays out of
		// buttonGroup.
		if (isOK) {
			qianwang_btn.setVisible(false);
			XSprite xianwang_text = new XSprite(ResDefine.DAILYTASKS.RENWU_YIWANCHENG_TEXT);
			xianwang_text.setPos(0, renwu_bg.getHeight()/2 - 30);
			addChild(xianwang_text);
		} else {
			XSprite qianwang_text = new XSprite(ResDefine.DAILYTASKS.RENWU_QIANWANG_BTN);
			qianwang_text.setPos(qianwang_btn.getWidth() / 2 - 18,
					qianwang_btn.getHeight() / 2 - 5);
			qianwang_btn.addChild(qianwang_text);

			buttonGroup.addButton(qianwang_btn);
		}

		huoyuedu = new XLabel("活跃度+" + huoyuedu_num, 20);
		huoyuedu.setColor(0xffffff00);
		// This depends on qianwang_btn already being positioned, since the label sits 15 pixels
		// above the button's Y.
		huoyuedu.setPos(-huoyuedu.getWidth() / 2, qianwang_btn.getPosY() - 15);
		renwu_bg.addChild(huoyuedu);

		task_name = new XLabel(explanation, 18, 3);
		task_name.setMaxWidth(162);
		task_name.setPos(0, -40);
		renwu_bg.addChild(task_name);
		// jindu
		XSprite jindutiao_bg = new XSprite(ResDefine.DAILYTASKS.RENWU_JINDUTIAO_BG0);
		jindutiao_bg.setPos(0, 10);
		renwu_bg.addChild(jindutiao_bg);

		XSprite jindutiao_text = new XSprite(ResDefine.DAILYTASKS.RENWU_JINDUTIAO0_TEX);
		jindutiao_text.setScale(1.0f);
		// The sprite is centred, so its left edge is -width/2. The right edge moves by
		// width*done/target; e.g. width 200 with 1 of 4 gives a right edge of -100+50 = -50,
		// showing the left quarter.
		jindutiao_text.setClipRect(new Rect(-jindutiao_text.getWidth() / 2,
				-jindutiao_text.getHeight() / 2,
				-jindutiao_text.getWidth()
				/ 2
				+ (int) (jindutiao_text.getWidth() * ((float) achieve_num / (float) target)),
				jindutiao_text.getHeight() / 2));
		jindutiao_bg.addChild(jindutiao_text);



		XLabel huohao = new XLabel("(", 18);
		achieve_label = new XLabel(achieve_num + "", 18);
		target_label = new XLabel("/" + target + ")", 18);

		if (!isOK) {
			// Unfinished progress is drawn red; finished progress keeps the default colour.
			achieve_label.setColor(0xffff0000);
		}
		// The three labels are laid out around x=0. With a target label 40 wide and a progress
		// label 20 wide: progress at -20-10 = -30, "(" at -40, target at -20+10 = -10.
		achieve_label.setPos(-target_label.getWidth() / 2-achieve_label.getWidth()/2, -28);
		huohao.setPos(achieve_label.getPosX()-achieve_label.getWidth()/2, -28);
		jindutiao_bg.addChild(huohao);
		jindutiao_bg.addChild(achieve_label);
		target_label.setPos(-target_label.getWidth() / 2+achieve_label.getWidth()/2, -28);
		jindutiao_bg.addChild(target_label);

	}

	public boolean isOK() {
		return isOK;
	}

	/**
	 * Forwards the touch-range setup to the button once init has created it.
	 */
	public void setuptouchRage() {
		if(qianwang_btn!=null){qianwang_btn.setUpTouchRage();}
		
	}
}
