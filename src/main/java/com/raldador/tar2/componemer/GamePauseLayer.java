/*
 * Builds and runs the in-race pause overlay. It is a translucent black full-screen rectangle with
 * a centered panel that fades in, holding restart, continue, give-up and optional task-explanation
 * buttons, sound and control-mode toggles, a race-type badge, and either task star slots or a
 * one-line mode message. The constructor stores the parent view, task result and stage id, then
 * init lays everything out. Touches go first to any open SecondPauseLayer confirmation child,
 * otherwise to the button group for the current state, with the music and control sprites
 * hit-tested by hand.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class GamePauseLayer extends ComponentBase implements XActionListener {
	/**
	 * Screen center, cached in init; handleEvent adds it to sprite positions inside normalNode to
	 * get screen coordinates for hit tests.
	 */
	float centerX;
	float centerY;

	private XButton restartBtn; // 重新开始
	private XButton goonBtn; // 继续
	private XButton explain_btn; // 任务说明
	private XButton giveupBtn; // 放弃

	private XSprite operationMenu = null; // 操作方式
	private XSprite musicMenu = null; // 音乐开关
	private XSprite musicClose = null; // 音乐打开或关闭

	private final int STATE_NORMAL = 0; // 正常
	private final int STATE_RESTART = 1; // 重启窗口
	private final int STATE_GIVEUP = 2; // 放弃窗口

	/**
	 * Selects which button group cycle and handleEvent drive; changeState also hides the panel for
	 * any value other than STATE_NORMAL.
	 */
	private int state;

	private XButtonGroup normalGroup;
	private XButtonGroup restartGroup;
	private XButtonGroup giveupGroup;

	private XNode normalNode;
	private XButton giSureBtn;
	private XButton giCancelBtn;
	private XButton reSureBtn;
	private XButton reCancelBtn;

	private XSprite bg = null;

	private boolean musicState;
	/**
	 * Confirmation child opened by restart or give-up; while non-null it gets first pick of every
	 * touch, and setSecondLayerNull clears it.
	 */
	SecondPauseLayer secondNode = null;

	private GameTaskResult result = null;
	private int stageID = 0;

	private GameStateView parent;

	public GamePauseLayer(GameStateView aparent, GameTaskResult result, int aStageID) {
		parent = aparent;
		this.result = result;
		this.stageID = aStageID;
		// init must run after the fields are set, because it reads stageID and result.
		init();
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		Object source = e.getSource();
		// Buttons only react in the normal state.
		if (state == STATE_NORMAL) { // 普通弹出状态
			if (source == restartBtn) {
				// 重新开始
				secondNode = new SecondPauseLayer(parent, 2, this);
				addChild(secondNode);
			} else if (source == goonBtn) {
				// 继续
				parent.sendMessage(6, 0, 0, null);
				removeFromParent();
			} else if (source == giveupBtn) {
				// 放弃
				secondNode = new SecondPauseLayer(parent, 1, this);
				addChild(secondNode);
			} else if (source == explain_btn) {
				// The panel stays hidden while the explanation is shown; the listener passed in
				// makes it visible again when the explanation fires its action.
				normalNode.setVisible(false);
				// 说明
				getXGS().addComponent(new GameTaskExplainLayer(false, new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent e) {
						normalNode.setVisible(true);
					}
				}));
			}
		}
	}

	/**
	 * Adds one task slot: id selects the description text, index selects the horizontal slot.
	 */
	public void addGameTaskTotal(int id, int index) {
		XSprite xingbg = new XSprite("img/game_showtask/saiqian_xingxing_black.png");
		// Slots are 160 apart: index 0 at -165, 1 at -5, 2 at 155.
		xingbg.setPos(160 * index - 165, 0 * index + 0);
		normalNode.addChild(xingbg);
		String level_info = "";
		// Target value for this task, read from the current level's task table at key id + 1.
		int levelinfo = GameConfig.instance().map_tasks.get(UserData.instance().getCurrentLevel()).level_task_info.get(id + 1);
		// Created empty and filled after the switch; an id outside 0–14 keeps the empty text.
		XLabel label_info = new XLabel(level_info, 20);
		switch (id) {
		case 0: {
			level_info = "跑完比赛全程";
		}
			break;
		case 1: {
			level_info = "获得第" + levelinfo + "名";
		}
			break;
		case 2: {
			Debug.loge("levelinfo是", levelinfo + "");
			// The target is in milliseconds, e.g. 95000 gives 95000/60000 = 1 minute and
			// 35000/1000 = 35 seconds.
			level_info = levelinfo / 60000 + "分" + (levelinfo % 60000) / 1000 + "秒内通关";
		}
			break;
		case 3: {
			level_info = "获得" + levelinfo + "个金币";
		}
			break;
		case 4: {
			level_info = "踩中" + levelinfo + "个加速板";
		}
			break;
		case 5: {
			level_info = "获得" + levelinfo + "个道具箱";
		}
			break;
		case 6: {
			level_info = "用导弹击毁" + levelinfo + "辆车";
		}
			break;
		case 7: {
			level_info = "抵挡" + levelinfo + "次飞弹";
		}
			break;
		case 8: {
			level_info = "撞翻" + levelinfo + "辆赛车";
		}
			break;
		case 9: {
			level_info = levelinfo + "次水平螺旋";
		}
			break;
		case 10: {
			level_info = levelinfo + "次完美驾驶";
		}
			break;
		case 11: {
			level_info = levelinfo + "次完美漂移";
		}
			break;
		case 12: {
			level_info = levelinfo + "次划破苍穹";
		}
			break;
		case 13: {
			level_info = "使用" + levelinfo + "次热力狂飙";
		}
			break;
		case 14: {
			level_info = "完成要求撞击数";
		}
			break;
		}
		label_info.setString(level_info);
		// Centers the label horizontally under the star and places it 6 below the star's bottom
		// edge.
		label_info.setPos(xingbg.getPosX() - label_info.getWidth() / 2, xingbg.getPosY() + xingbg.getHeight() / 2 + 6);
		normalNode.addChild(label_info);
		// If the star at this slot is already earned for the current level, it switches to the
		// completed-star texture.
		if (UserData.instance().isLevelStarIndex(UserData.instance().getCurrentLevel(), index)) {
			xingbg.setTexture(XTool.createImage(ResDefine.SUMMARY.SUMMARY_XING0));// 显示完成状态星
		}
	}

	// 改变音效状态
	public void changeMusicState(boolean state) {
		// The close marker sits on top of the music icon and shows only when music is off.
		musicClose.setVisible(!state);
	}

	// 改变操作状态
	public void changeOperationState() {
		// Control mode 1 picks one icon; any other mode picks the other.
		String texture = "";
		if (GameSettings.instance().getControlMode() == 1) {
			texture = ResDefine.GAMEPAUSEVIEW.ZANTING_CHUPING_BTN;
		} else {
			texture = ResDefine.GAMEPAUSEVIEW.ZANTING_ZHONGLI_BTN;
		}

		// The first call creates the sprite just right of musicMenu, so musicMenu must already
		// exist; later calls only swap the bitmap from the texture cache.
		if (operationMenu == null) {
			operationMenu = new XSprite(texture);
			// x = music icon x + this icon's width + 5.
			operationMenu.setPos(musicMenu.getPosX() + operationMenu.getWidth() + 5, musicMenu.getPosY());
			normalNode.addChild(operationMenu);
		} else {
			Bitmap bitmap = XTextureCache.getInstance().getBitmap(texture);
			operationMenu.setTexture(bitmap);
		}
	}

	public void changeState(int astate) {
		state = astate;
		normalNode.setVisible(state == STATE_NORMAL);
	}

	@Override
	public void cycle(float delta) {
		if (state == STATE_NORMAL) {
			normalGroup.cycle();
		} else if (state == STATE_RESTART) {
			restartGroup.cycle();
		} else if (state == STATE_GIVEUP) {
			giveupGroup.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// An event the confirmation child consumes goes no further; the method always returns
		// true, so touches never pass through the pause screen.
		if (secondNode != null && secondNode.handleEvent(event)) {
		} else {
			if (state == STATE_NORMAL) {
				normalGroup.handleEvent(event);
				int x = (int) event.getX();
				int y = (int) event.getY();
				// Sprites are center-anchored, so half the width and height are subtracted to get
				// the top-left of the hit box; only action 0 triggers.
				if (XTool.isPointInRect(x, y, centerX + (operationMenu.getPosX() - operationMenu.getWidth() / 2), centerY + (operationMenu.getPosY() - operationMenu.getHeight() / 2), operationMenu.getWidth(), operationMenu.getHeight()) && event.getAction() == 0) {
					// The icon is then refreshed from GameSettings, so it shows whatever mode is
					// set after the parent handles message 12.
					parent.sendMessage(12, 0, 0, null);
					changeOperationState();
				}
				if (XTool.isPointInRect(x, y, centerX + (musicMenu.getPosX() - musicMenu.getWidth() / 2), centerY + (musicMenu.getPosY() - musicMenu.getHeight() / 2), musicMenu.getWidth(), musicMenu.getHeight()) && event.getAction() == 0) {
					// The new value is the inverse of the stored UserData flag, not of the
					// musicState field.
					musicState = !UserData.instance().isMusicEnable();
					SoundManager.instance().setMusicEnable(musicState);
					changeMusicState(musicState);
				}
			} else if (state == STATE_RESTART) {
				restartGroup.handleEvent(event);
			} else if (state == STATE_GIVEUP) {
				giveupGroup.handleEvent(event);
			}
		}
		return true;
	}

	@Override
	public void init() {
		super.init();

		// init center
		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();

		// Full-screen black backdrop at 75% alpha dims the paused race.
		XColorRect rect = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(), (int) ScreenManager.sharedScreenManager().getHeight(), 0xFF000000);
		addChild(rect);
		rect.setAlpha(0.75f);
		normalNode = new XNode();
		normalNode.init();
		// The panel origin sits 20 above screen center; all panel children are placed relative to
		// it.
		normalNode.setPos(centerX, centerY - 20);
		addChild(normalNode);
		// Safe before the groups exist, since it only touches normalNode.
		changeState(STATE_NORMAL);
		normalGroup = new XButtonGroup();
		restartGroup = new XButtonGroup();
		giveupGroup = new XButtonGroup();

		bg = new XSprite("img/game_showtask/saiqian_bg.png");
		bg.setVisible(true);
		normalNode.addChild(bg);

		XSprite title = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_TXT);
		title.setPos(0, -bg.getHeight() / 2 + 13);
		normalNode.addChild(title);

		// 赛车状态
		XSprite btnrace = new XSprite("img/game_showtask/saiqian_saizhi_bg.png");
		btnrace.setPos(-bg.getWidth() / 2 + 95, -85);
		normalNode.addChild(btnrace);

		String state = "";// 赛车状态
		int activity_type = 0;
		// Stage ids of 2000 and up and 1000–1999 get fixed badges; below 1000 the type comes from
		// the come-from flag (1 gives 5, 3 gives 7) or from the map's level_type.
		if (this.stageID >= 2000) {
			state = "img/loading/loading_jingji.png";
		} else if (this.stageID >= 1000 && this.stageID < 2000) {
			state = "img/loading/loading_zhengba.png";
		} else {
			if (UserData.instance().getComeFromFlag() == 1) {
				activity_type = 5;
			} else if (UserData.instance().getComeFromFlag() == 3) {
				activity_type = 7;
			} else {
				activity_type = GameConfig.instance().maps.get(stageID).level_type;
			}
		}

		// Only the below-1000 branch sets a non-zero type; unlisted types keep the badge path
		// chosen above.
		if (activity_type == 1) {
			state = "img/loading/loading_jingsu.png";
		} else if (activity_type == 4) {
			state = "img/loading/loading_zhuangji.png";
		} else if (activity_type == 2) {
			state = "img/loading/loading_taotai.png";
		} else if (activity_type == 7) {
			state = "img/loading/loading_jiaoxue.png";
		} else if (activity_type == 5) {
			state = "img/loading/huangjin.png";
		}

		XSprite statexs = new XSprite(state);
		statexs.setPos(-10, -15);
		statexs.setScale(0.7f);
		btnrace.addChild(statexs);

		restartBtn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN);
		// The restart button is placed from the background size; continue and give-up reuse its y,
		// so the three form one row.
		restartBtn.setPos(bg.getWidth() / 2 - restartBtn.getWidth() / 2 - 90, bg.getHeight() / 2 - restartBtn.getHeight() / 2 + 75);
		restartBtn.setActionListener(this);
		normalNode.addChild(restartBtn);
		normalGroup.addButton(restartBtn);

		title = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_CHONGXIN_BTN);
		// Button captions use coordinates relative to their button.
		title.setPos(restartBtn.getWidth() / 2 - 3, restartBtn.getHeight() / 2 - 1);
		restartBtn.addChild(title);

		goonBtn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
		goonBtn.setPos(bg.getWidth() / 2 + goonBtn.getWidth() / 2 - 100, restartBtn.getPosY());
		goonBtn.setActionListener(this);
		normalNode.addChild(goonBtn);
		normalGroup.addButton(goonBtn);

		title = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_JIXU_BTN);
		title.setPos(goonBtn.getWidth() / 2 - 3, goonBtn.getHeight() / 2 - 1);
		goonBtn.addChild(title);

		// 放弃
		giveupBtn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN);
		giveupBtn.setPos(bg.getWidth() / 2 - giveupBtn.getWidth() - giveupBtn.getWidth() / 2 - 80, restartBtn.getPosY());
		giveupBtn.setActionListener(this);
		normalNode.addChild(giveupBtn);
		normalGroup.addButton(giveupBtn);

		title = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_FANGQI_BTN);
		title.setPos(giveupBtn.getWidth() / 2 - 3, giveupBtn.getHeight() / 2 - 1);
		giveupBtn.addChild(title);

		// 音效
		musicMenu = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_SHENGYIN_BTN);
		// musicMenu is placed before changeOperationState runs, because the control icon is
		// positioned from it.
		musicMenu.setPos(-bg.getWidth() / 2 - 110, -bg.getHeight() / 2 + musicMenu.getHeight() / 2 - 60);
		normalNode.addChild(musicMenu);

		musicClose = new XSprite(ResDefine.GAMEPAUSEVIEW.ZANTING_GUANBI_BTN);
		musicMenu.addChild(musicClose);
		changeOperationState();

		musicState = UserData.instance().isMusicEnable();
		changeMusicState(musicState);

		// 任务star区域
		if (UserData.instance().getComeFromFlag() != 1 && UserData.instance().getComeFromFlag() != 3 && UserData.instance().getCurrentLevel() < 100) {
			// One star slot for each entry in the result's task index list.
			for (int i = 0; i < result.taskIndexs.length; i++) {
				addGameTaskTotal(result.taskIndexs[i], i);
			}
			// 说明
			explain_btn = XButton.createImgsButton("img/game_showtask/saiqian_renwushuoming_btn.png");
			explain_btn.setPos(bg.getWidth() / 2 - explain_btn.getWidth() - 20, -bg.getHeight() / 2 + 20);
			explain_btn.setActionListener(this);
			normalNode.addChild(explain_btn);
			normalGroup.addButton(explain_btn);
		} else {
			if (UserData.instance().getComeFromFlag() == 1) {
				XLabel label = new XLabel("在有限时间内获得更多的金币", 28);
				label.setPos(-label.getWidth() / 2, -label.getHeight() / 2);
				normalNode.addChild(label);
			} else if (UserData.instance().getComeFromFlag() == 3) {
				// 试驾
				XLabel label = new XLabel("试驾结束可于车库立即解锁购买", 28);
				label.setPos(-label.getWidth() / 2, -label.getHeight() / 2);
				normalNode.addChild(label);
			} else if (UserData.instance().getCurrentLevel() >= 1000 && UserData.instance().getCurrentLevel() < 2000) {
				XLabel label = new XLabel("对战全球玩家赢惊喜大礼", 28);
				label.setPos(-label.getWidth() / 2, -label.getHeight() / 2);
				normalNode.addChild(label);
			} else if (UserData.instance().getCurrentLevel() >= 2000) {
				XLabel label = new XLabel("第一个通过终点！", 28);
				label.setPos(-label.getWidth() / 2, -label.getHeight() / 2);
				normalNode.addChild(label);
			}
		}

		// 动画
		normalNode.setAlpha(0);
		XFadeTo fadeTo = new XFadeTo(0.5f, 1.0f);
		normalNode.runMotion(fadeTo);
	}

	/**
	 * Clears the confirmation child only when asked; after that, touches go to the button groups
	 * again.
	 */
	public void setSecondLayerNull(boolean isNeed) {
		if (isNeed) {
			secondNode = null;
		}
	}
}
