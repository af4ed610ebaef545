/*
 * Builds and runs the home screen. It has a left panel with two driver cards, a top row of task,
 * luck and VIP buttons, a bottom row of race-mode buttons and a gift-package hotspot. init creates
 * every sprite and button, registers each button in one XButtonGroup with this state as listener,
 * and starts a short delay after which four move motions slide the panels on screen.
 * actionPerformed routes taps by source identity to messages on parent, new game states or overlay
 * components. fresh re-reads UserData to update the red reminder dots, the gift button and the
 * selected car, and it dereferences fields created in init, so init must run first. showPopUp
 * chains the one-off gold-mode tutorial, the daily login layer and the competition window.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XPoint;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.widget.Toast;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.BaiduCompetition;
import com.raldador.race.pay.BaiduCompetitionCallback;
import com.raldador.race.service.Utils;
import com.raldador.race.view.CoverView;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.xui.components.GoldTicketTips;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.DailyLoginLayer;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.ResDefine.HOMEVIEW;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.DailyTasksBox;
import com.raldador.tar2.xui.components.DailyTasksLayer;
import com.raldador.tar2.xui.components.GetPopLayer;
import com.raldador.tar2.xui.components.GiftCar10;
import com.raldador.tar2.xui.components.GiftCar15;
import com.raldador.tar2.xui.components.GiftCar30;
import com.raldador.tar2.xui.components.GiftMananger;
import com.raldador.tar2.xui.components.LiwuCell;
import com.raldador.tar2.xui.components.LuckLayer;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.components.SummaryGiftManager;
import com.raldador.tar2.xui.components.VipLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A game state whose buttons all report to this object. Touch input and per-frame updates reach
 * them through the shared button group, while overlay layers go through addComponent on the base
 * state.
 */
public class XGSHome extends XGSGameStateBase {
	/**
	 * Sent to parent by fresh, with the selected car id as the first argument.
	 */
	public static final int MSG_CHANGE_CAR = 11;
	/**
	 * Every button created in init is added here. handleEvent and cycle forward to the group, and
	 * the back-button flow disables all of it at once while the confirmation dialog is pending.
	 */
	private XButtonGroup buttons = new XButtonGroup();
	ArrayList<LiwuCell> liwu_list = new ArrayList<LiwuCell>();
	/**
	 * A reference taken from the UserData singleton when the object is built. TaskIsGet matches
	 * entry i of this list with isDailyTaskActiveReward(i), so the list order must match the
	 * reward indexes.
	 */
	ArrayList<DailyTasksGiftInfo> taskgift_lists = UserData.instance().taskgift_lists;

	/**
	 * Containers that start off screen and are moved into place by bottom_bg_in, top_bg_in and
	 * left_role_in. Their children's touch ranges are refreshed when each motion finishes.
	 */
	private XNode node_bottom_btn = null, node_top_btn = null, node_left_btn = null;
	private XNode node = null;
	private Boolean unclock = false;
	
	private XButton btn_back = null;
	public XButton btn_luck = null;
	private XButton btn_achi = null;
	private XButton btn_vip = null;
	private XButton btn_combat = null;
	public XButton btn_gold_game = null;
	private XButton btn_star_team = null;
	private XButton btn_star_team2 = null;
	public XButton btn_go = null;
	private XButton btn_giftpackage = null;
	private XAnimationSprite newPic = null;
	private XAnimationSprite huabian0 = null;
	
	public XButton btn_upgrade = null;
	public XButton btn_MainRole = null;
	public XButton btn_SndRole = null;
	public XButton btn_arena = null;
	/**
	 * After init, starBg is visible and starBg2 is hidden. btn_MainRole and btn_SndRole swap which
	 * of the two cards is shown.
	 */
	public XSprite starBg = null;
	public XSprite starBg2 = null;
	/**
	 * Assigned only by RoleInformation. init builds a local sprite with the same name instead of
	 * using this field.
	 */
	public XSprite star = null;
	public XSprite text_star = null;
	private XSprite text_star1 = null;
	private XSprite text_star2 = null;
	private XSprite star2 = null;
	private XSprite lv_tex = null;
	private XSprite lv_tex2 = null;
	/**
	 * remind_luck stays null when the level-5 gate is closed in init, which is why fresh
	 * null-checks it. The other three dots are created unconditionally.
	 */
	XSprite remind_luck = null;
	XSprite remind_gold_game = null;
	XSprite remind_vip = null;
	XSprite remind_task = null;
	private XSprite text_car_level = null;
	private XSprite text_car_name = null;
	XAnimationSprite am_light_round = null;
	XAnimationSprite am_gift = null;
	private XAnimationSprite am_go = null;
	XSprite bg_car_name = null;
	/**
	 * Built in init but started only by the delay motion's delegate, so all four slides begin
	 * together.
	 */
	XMotion car_name_in = null;
	XMotion bottom_bg_in = null;
	XMotion top_bg_in = null;
	XMotion btn_back_in = null;
	XMotion left_role_in = null;
	private XSprite spriteNew = null;
	
	/**
	 * While non-null, handleEvent gives every touch to this overlay alone. It is cleared only when
	 * the gold-game button fires.
	 */
	XTeachLayer teach = null;
	/**
	 * Keeps the gold tutorial from being queued twice, because showPopUp calls itself again each
	 * time the daily login layer closes.
	 */
	private boolean goldTeachAdded = false;
	
	public XGSHome(GameStateView parent) {
		super(parent);
	}

	/**
	 * Loads every StoryInfo record from the teach data file and shows record 5 in a StoryLayer, so
	 * the file needs at least six records or get(5) throws. When that story closes, an XTeachLayer
	 * is anchored on btn_gold_game with an arrow animation and added as a child, and teach 12 is
	 * marked as seen.
	 */
	private void addGoldTeach() {
		if (!UserData.instance().isGameTeach(12)) {
			Vector<StoryInfo> infos = new Vector<StoryInfo>();
			XDReader reader = XDReader.create(ResDefine.GameTeachRes.DATA_STORY);
			// One StoryInfo is built per record count, and each is given the same reader.
			for (int i = 0; i < reader.getRecordCount(); i++)
				infos.add(new StoryInfo(reader));
			addComponent(StoryLayer.create(infos.get(5), new XActionListener() {
				public void actionPerformed(XActionEvent e) {
					teach = new XTeachLayer(0, btn_gold_game);
					AnimationElement am = new AnimationElement(ResDefine.GameTeachRes.AM_TEACH_DONGHUA4,
							new String[] { ResDefine.GameTeachRes.PNG_TEACH_DONGHUA4,
								ResDefine.GameTeachRes.PNG_ARROW });
					am.startAnimation(0);
					am.setPosX(-1);
					// The arrow sits just left of the button (x -1), half the button height plus 5
					// pixels down.
					am.setPosY(btn_gold_game.getHeight() / 2 + 5);
					teach.addAnim(am);
					addChild(teach);

					// Marked inside the callback, so if the story layer is never closed, the
					// tutorial is offered again the next time the home screen opens.
					UserData.instance().setGameTeach(12);
				}
			}));

		}
	}

	/**
	 * Returns true when the stored free-luck time has passed, or when the LUCK_TIME counter is
	 * zero. For example, a stored time one minute in the future and a counter of 2 gives false,
	 * but the same time with a counter of 0 gives true.
	 */
	private boolean isFreeLuck() {
		return (System.currentTimeMillis() >= UserData.instance().getTimeCount(ResDefine.STORE.TIME_FREE_LUCK_ID) || UserData
				.instance().getCountValue(ResDefine.STORE.LUCK_TIME) == 0);
	}
	

	/**
	 * The gold tutorial is queued first, so one call can add both it and the daily login layer.
	 * The competition window is tried only when the daily check fails.
	 */
	private void showPopUp() {
		UserData ud = UserData.instance();
		if (!ud.isGameTeach(12) && !goldTeachAdded) {
			goldTeachAdded = true;
			addGoldTeach();
		}
		
		// The daily login layer appears when the current time has reached the stored daily time
		// and level index 4 has a score. Closing it refreshes the screen and calls showPopUp
		// again, so the chain repeats as long as this check still holds.
		if (System.currentTimeMillis() >= UserData.instance().getDailyLastTime() && ud.getLevelScore(4) > 0) {
			addComponent(new DailyLoginLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					fresh();
					showPopUp();
				}
			}));
		} 
		else {
			// b_show lives on the UserData singleton and is set before the window is requested, so
			// later calls skip the window even if showing it fails.
			if (!UserData.instance().b_show) {
				UserData.instance().b_show = true;
				BaiduCompetition.getInstance().showWindow(RaceActivity.getInstance(),
						new BaiduCompetitionCallback() {
							public void showWindowSuccess() {
								BaiduCompetition.getInstance().setCallbackAction(new Runnable() {
									public void run() {
										// The action posts the message and then clears itself, so
										// it fires only once for each successful window.
										parent.sendMessage(16777227, 0, 0, null);
										BaiduCompetition.getInstance().setCallbackAction(null);
									}
								});
							}
							
							public void closeUpload() {
								// On this path, closing calls showDKactive. The combat button's
								// close path shows a toast instead.
								BaiduCompetition.getInstance().showDKactive();
							}
						});
			}
		}
	}

	/**
	 * Rebuilds the star and text_star fields from a role id, where a negative id means an empty
	 * slot. An empty slot gets the placeholder picture at x 137 and the placeholder name. The
	 * sprites are not attached to any parent here.
	 */
	public void RoleInformation(int role_id) {

		String star1 = HOMEVIEW.JIDI_STAR_NONE;
		int x = 137;// XSPRITE的X
		if (role_id >= 0) {
			star1 = RoleManager.instance().getRole(role_id).getRolePic();
			x = 0;
		}
		String text = HOMEVIEW.JIDI_DAIRENMING;
		int kind = 0;
		int scale_x = 0;

		if (role_id >= 0) {
			scale_x = RoleManager.instance().getRole(role_id).main_scale_x;
			text = RoleManager.instance().getRole(role_id).getNamePic();
			kind = RoleManager.instance().getRole(role_id).getLevel();
		}
		star = new XSprite(star1);
		star.setAnchorPoint(0.5f, 0.5f);
		star.setPos(x, -40);
		star.setScale(0.5f);

		text_star = new XSprite(text);
		text_star.setPos(-46, 85);
		text_star.setScale(0.8f);

	}

	/**
	 * Builds a fresh DailyTasksBox to read the total activity, then scans the gift list in order
	 * and stops at the first entry whose target is reached but whose reward is unclaimed. For
	 * example, with a total of 50, targets 30/60/90 and reward 0 claimed, entry 0 is skipped and
	 * entry 1 is not reached, giving false. With reward 0 unclaimed, the result is true. A total
	 * of 0 returns false without scanning.
	 */
	public boolean TaskIsGet() {
		boolean flag = false;
		DailyTasksBox dailyTaskBox = new DailyTasksBox( this, null );

		if (dailyTaskBox.getTotal_huoyuedu() > 0) {
			for (int i = 0; i < taskgift_lists.size(); i++) {
				if (dailyTaskBox.getTotal_huoyuedu() >= taskgift_lists.get(i).getTarget()) {
					if (!UserData.instance().isDailyTaskActiveReward(i)) {
						flag = true;
						break;
					}
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * Each branch compares the event source by reference against the button fields, so a button
	 * must be the exact instance created in init.
	 */
	@Override
	public void actionPerformed(XActionEvent e) {

		if (e.getSource() == btn_back) {
			Debug.logd("tar2_homebtn", "btn_back");
			
			// Loading is flagged incomplete and all buttons are disabled before the dialog is
			// posted, which stops further taps while it is pending. Cancel restores both, and
			// confirm restores the flag and switches to CoverView. Any exception thrown in either
			// handler is swallowed.
			parent.setCompleteLoaded(false);
			buttons.setEnableOnAllButtons( false );
			parent.postMessage( new Runnable() {
				public void run() {
					new AlertDialog.Builder( RaceActivity.getInstance() ).
							setTitle( "返回封面" ).
							setMessage( "确定要返回封面吗？" ).
							setCancelable( false ).
							setNegativeButton( "取消", new DialogInterface.OnClickListener() {
								public void onClick( DialogInterface dialog, int
										whichButton ) {
									try {
										parent.setCompleteLoaded(true);
										buttons.setEnableOnAllButtons( true );
									} catch (Exception ex) {
									}
								}
							}).setPositiveButton( "确定", new DialogInterface.OnClickListener() {
								public void onClick( DialogInterface dialog, int
										whichButton ) {
									try {
										parent.setCompleteLoaded(true);
										RaceActivity.getInstance().changeGameState( new CoverView());
									} catch (Exception ex) {
									}
								}
							}).show();
				}
			});
		}
		
		else if (e.getSource() == btn_arena) {
			// Re-checks the level-6 gate, because init registers the greyed arena button too. A
			// locked tap shows a toast instead of sending the message.
			if (UserData.instance().getLevelScore(6) > 0) {
				parent.sendMessage(16777229, 0, 0, null);
				
			} else {
				// Toasts are shown through runOnUiThread because Android requires a thread with a
				// Looper to show them.
				RaceActivity.getInstance().runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Toast
						.makeText(Utils.getActivity(), "竞技场在第7关后开启", Toast.LENGTH_LONG)
						.show();						
					}});
			}
			
		} else if (e.getSource() == btn_combat) {

			// Uses the same window request as showPopUp, without the b_show guard. When the window
			// closes, a toast is shown instead of showDKactive.
			BaiduCompetition.getInstance().showWindow(RaceActivity.getInstance(),
					new BaiduCompetitionCallback() {
						public void showWindowSuccess() {
							BaiduCompetition.getInstance().setCallbackAction(new Runnable() {
								public void run() {
									parent.sendMessage(16777227, 0, 0, null);
									BaiduCompetition.getInstance().setCallbackAction(null);
								}
							});
						}

						public void closeUpload() {
							RaceActivity.getInstance().runOnUiThread(new Runnable(){
								@Override
								public void run() {
									Toast
									.makeText(Utils.getActivity(), "争霸赛即将开启，敬请期待", Toast.LENGTH_LONG)
									.show();
								}
							});
							
						}
					});

		} else if (e.getSource() == btn_gold_game) {
			
			// Tapping the target button dismisses the tutorial overlay, which lets handleEvent
			// resume normal dispatch.
			if( teach != null ) {
				teach.removeFromParent();
				teach = null;
			}
			
			int nGoldMode = 0;
			
			// With at least one ticket, this marks the come-from flag as 1, sets the current level
			// to the cross stage, switches to GameView and then spends one ticket (3 becomes 2).
			// With none, a tips layer opens and refreshes the screen on close, so the red dot
			// follows the new count.
			nGoldMode = UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET);
			if (nGoldMode >= 1) {
				UserData.instance().setComeFromFlag(1);
				UserData.instance().setCurrentLevel(UserData.instance().getCrossNowStage());
				RaceActivity.getInstance().changeGameState( new GameView());
				
				nGoldMode -= 1;
				UserData.instance().setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, nGoldMode);
			} 
			else {
				addComponent(new GoldTicketTips(new XActionListener() {
					public void actionPerformed(XActionEvent actionEvent) {
						fresh();
					}
				}));

			}
		}

		else if (e.getSource() == btn_luck) {

			// Level index 5 gates luck, matching the enabled or grey button variant chosen in
			// init.
			if (UserData.instance().getLevelScore(5) > 0) {
				addComponent(new LuckLayer(parent, new XActionListener() {
					public void actionPerformed(XActionEvent e) {
						fresh();
					}
				}));
			} else {
				RaceActivity.getInstance().runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Toast
						.makeText(Utils.getActivity(), "夺宝在第6关后开启", Toast.LENGTH_LONG)
						.show();
					}});
			}
		}

		else if (e.getSource() == btn_achi) {
			// Closing the tasks layer triggers fresh, which recomputes remind_task through
			// TaskIsGet.
			addComponent(new DailyTasksLayer(new XActionListener() {
				public void actionPerformed(XActionEvent e) {
					fresh();
				}
			}, this));

		} else if (e.getSource() == btn_vip) {
			// A VIP user gets the reward pop-up, which refreshes on close. Other users get
			// VipLayer with a null listener, so the screen is not refreshed when it closes.
			if (UserData.instance().isVip())
				addComponent(GetPopLayer.createVip(new XActionListener() {
					public void actionPerformed(XActionEvent e) {
						fresh();
					}
				}));
			else
				addComponent(new VipLayer(null));
		} else if (e.getSource() == btn_star_team) {
			Debug.logd("tar2_homebtn", "btn_star_team");
			parent.sendMessage(16777222, -1, 0, null);

		} else if (e.getSource() == btn_go) {
			Debug.logd("tar2_homebtn", "btn_go");
			parent.sendMessage(16777224, 0, 0, null);
		} else if (e.getSource() == btn_giftpackage) {

			// GIFT_NEW is marked first, so the next fresh hides newPic whether or not a gift layer
			// opens. NET_INDEX picks the 30, 15 or 10 gift, and each opens only if not yet bought.
			// In each case, one specific event id (5, 6 or 7) shows note record 10, 9 or 8, whose
			// close sends the gift car id to parent, while every event refreshes the screen.
			// Indexes 3 and 4 do nothing.
			UserData.instance().setBtnGeted(ResDefine.STORE.GIFT_NEW);
			final SummaryGiftManager m = new SummaryGiftManager();

			switch (ConfigUtils.NET_INDEX) {
			case 0:
				if (!UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_30)) {
					GiftCar30 car = new GiftCar30( new XActionListener() {
						public void actionPerformed(XActionEvent e) {
							if (e.getId() == 5) {
								Vector<StoryInfo> infos = new Vector<StoryInfo>();
								XDReader reader = XDReader.create("data/gift_note_data.xd");
								for (int i = 0; i < reader.getRecordCount(); i++)
									infos.add(new StoryInfo(reader));

								StoryLayer stl = StoryLayer.create(infos.get(10),
										new XActionListener() {
											public void actionPerformed(XActionEvent e) {
												parent.sendMessage(67108869,
														m.getGiftCarID( 30 ), 0, null);
											}
										});
								addComponent(stl);
							}
							fresh();
						}
					});

					addComponent(car);
					// The manager is attached after the layer is added, and receives a tier number
					// plus this home state and the layer.
					car.addGiftMgr( new GiftMananger(3, this, car) );
				}
				break;
			case 1:
				if (!UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_15)) {
					GiftCar15 car = new GiftCar15( new XActionListener() {
						public void actionPerformed(XActionEvent e) {
							if (e.getId() == 6) {
								Vector<StoryInfo> infos = new Vector<StoryInfo>();
								XDReader reader = XDReader.create("data/gift_note_data.xd");		
								for (int i = 0; i < reader.getRecordCount(); i++)
									infos.add(new StoryInfo(reader));
								
								StoryLayer stl = StoryLayer.create(infos.get(9), 
										new XActionListener()  {
									public void actionPerformed(XActionEvent e) {
										parent.sendMessage(67108869, 
												m.getGiftCarID(15), 0,null);
										}	
								});
								addComponent(stl);
							}
							fresh();
						}			
					});
					addComponent(car);
					car.addGiftMgr( new GiftMananger(2, this, car) );
				}
				break;
			case 2:
				if (!UserData.instance().isGiftBuyed(ResDefine.STORE.GIFT_10)) {
					GiftCar10 car = new GiftCar10( new XActionListener() {
						public void actionPerformed(XActionEvent e) {
							if (e.getId() == 7) {
								Vector<StoryInfo> infos = new Vector<StoryInfo>();
								XDReader reader = XDReader.create("data/gift_note_data.xd");
								for (int i = 0; i < reader.getRecordCount(); i++)
									infos.add(new StoryInfo(reader));
								
								StoryLayer stl = StoryLayer.create(infos.get(8), 
										new XActionListener() {
									public void actionPerformed(XActionEvent e) {
										parent.sendMessage(67108869,m.getGiftCarID( 10 ),
												0, null);
										}	
								});
								addComponent(stl);
							}
							fresh();
						}		
					});
					addComponent(car);
					car.addGiftMgr(new GiftMananger(1, this, car));
				}
				break;
			case 3:
				break;
			case 4:
			}
		} else if (e.getSource() == btn_upgrade) {
			parent.sendMessage(16777217, -1, 0, null);
		} 
		
		else if (e.getSource() == btn_MainRole) {
			// Each press shows one card and hides the other, so exactly one is visible.
			starBg.setVisible(true);
			starBg2.setVisible(false);
		}
		
		else if (e.getSource() == btn_SndRole) {
			starBg.setVisible(false);
			starBg2.setVisible(true);
		}
	}

	/**
	 * Advances the button group and each animation sprite by the frame time. When TAR2_MI is set,
	 * am_gift and newPic are not advanced, which is the same flag that skips the gift pulse motion
	 * in init.
	 */
	@Override
	public void cycle(float lastFrameUseTime) {
		super.cycle(lastFrameUseTime);
		if(buttons != null )
			buttons.cycle();

		if (am_light_round != null)
			am_light_round.cycle(lastFrameUseTime);
		if (am_gift != null && !ConfigUtils.TAR2_MI)
			am_gift.cycle(lastFrameUseTime);

		if (am_go != null)
			am_go.cycle(lastFrameUseTime);

		if (newPic != null && !ConfigUtils.TAR2_MI)
			newPic.cycle(lastFrameUseTime);

		if (huabian0 != null)
			huabian0.cycle(lastFrameUseTime);

	}

	/**
	 * Requires init to have run, because newPic, btn_giftpackage, remind_gold_game and remind_vip
	 * are used without null checks. The parent check guards only the whole body.
	 */
	public void fresh() {
		if (parent != null) {
			newPic.setVisible(!UserData.instance().isBtnGeted(ResDefine.STORE.GIFT_NEW));

			parent.sendMessage(MSG_CHANGE_CAR, UserData.instance().getSelectCar(), 0, null);
			int cur_car_id = UserData.instance().getSelectCar();
			GameConfig.instance().getCarInfo(cur_car_id);
			SummaryGiftManager m = new SummaryGiftManager();
			GameConfig cfg = GameConfig.instance();
			// && binds tighter than ||, so this is three (network index && gift car still locked)
			// alternatives. For example, NET_INDEX 1 with the 15-gift car locked makes the button
			// visible, and NET_INDEX 3 always hides it. The expression matches the one in init.
			btn_giftpackage.setVisible(ConfigUtils.NET_INDEX == 0	&& !cfg.getCarInfo(m.getGiftCarID(30)).isUnlocked()|| 
					ConfigUtils.NET_INDEX == 1 && !cfg.getCarInfo(m.getGiftCarID(15)).isUnlocked() || 
					ConfigUtils.NET_INDEX == 2 && !cfg.getCarInfo(m.getGiftCarID(10)).isUnlocked());

			if (remind_luck != null)
				remind_luck.setVisible(isFreeLuck());

			if (remind_task != null)
				remind_task.setVisible(TaskIsGet());

			remind_gold_game.setVisible(UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET) > 0);

			// !(now < t) equals now >= t, the same condition init uses when it creates the dot.
			remind_vip.setVisible(!(System.currentTimeMillis() < UserData.instance().getTimeCount(ResDefine.STORE.TIME_VIP_GET_ID)));
		}
	}

	/**
	 * With the tutorial overlay present, touches go to it alone. Otherwise the base state gets the
	 * first chance and the button group is asked only if the base declines. The method reports
	 * every event as consumed.
	 */
	@Override
	public boolean handleEvent(XMotionEvent e) {
		if (teach != null)
			teach.handleEvent(e);
		else {
			if (!super.handleEvent(e)) {
				if (buttons != null)
					if (buttons.handleEvent(e))
						return true;
			}
		}

		return true;
	}

	/**
	 * Builds the left driver panel, the back button, the full-screen node, the bottom and top
	 * button rows, decorations, the gift hotspot and the upgrade area, then starts the delayed
	 * slide-in. It finishes with showPopUp, after every field used by popups and fresh exists.
	 */
	@Override
	public void init() {
		super.init();
				
		int main_role_id = RoleManager.instance().getMainDriver();
		int second_role_id = RoleManager.instance().getSecondDriver();

		node_left_btn = new XNode();
		node_left_btn.init();
		node_left_btn.setContentSize(300, 380);
		// Starts half off the left edge, vertically centred for its 380-pixel height. left_role_in
		// later moves it to x equal to the card width.
		node_left_btn.setPos(-node_left_btn.getWidth() / 2, screen.getCenterY()  - 190);
		addChild(node_left_btn);

		starBg = new XSprite(HOMEVIEW.JIDI_ZHUJIA);
		starBg.setPos( 10 - starBg.getWidth() / 2, starBg.getHeight() - 108);
		node_left_btn.addChild(starBg);

		starBg2 = new XSprite(HOMEVIEW.JIDI_FUJIA);
		starBg2.setPos( 10 - starBg2.getWidth() / 2, starBg2.getHeight() - 108);
		starBg2.setVisible(false);
		node_left_btn.addChild(starBg2);

		// The transparent buttons are children of their own card backgrounds, so each is drawn and
		// hit-tested only while that card is visible.
		btn_MainRole = XButton.createNoImgButton(70, -150, 60, 110); // 第一个透明按钮
		btn_MainRole.setActionListener(this);
		buttons.addButton(btn_MainRole);
		starBg.addChild(btn_MainRole);
		
		btn_SndRole = XButton.createNoImgButton( 70, -20, 60, 110 ); // 第二个.
		btn_SndRole.setActionListener(this);
		buttons.addButton(btn_SndRole);
		starBg2.addChild(btn_SndRole);

		String star1 = HOMEVIEW.JIDI_STAR_NONE;
		int x = 137;// XSPRITE的X
		int kind = 0;
		int scale_x = 0;
		// A negative id means no main driver, which keeps the placeholder picture at x 137 with
		// kind 0.
		if (main_role_id >= 0) {
			Debug.logd("tar2_home", "main_driver:" + main_role_id);
			star1 = RoleManager.instance().getRole(main_role_id).getRolePic();
			x = -22;

			scale_x = RoleManager.instance().getRole(main_role_id).main_scale_x;
			// The shown level is one-based: level 11 gives kind 12. That splits into tens 1 and
			// ones 2, which index JIDI_LV_TEXT[1] and [2], so digits stay in 0..9 only while kind
			// is below 100.
			kind = RoleManager.instance().getRole(main_role_id).getLevel() + 1;
		}
		XSprite star = new XSprite(star1);

		star.setAnchorPoint(0.5f, 0.5f);
		star.setPos(x, -10);
		star.setScale(0.75f);
		starBg.addChild(star);
		// Limits the portrait to 100 pixels either side of the card centre and to the card's
		// height.
		star.setClipRect(new Rect(-100, -starBg.getHeight() / 2, 100, starBg.getHeight() / 2));
		// 车手
		lv_tex = new XSprite(HOMEVIEW.JIDI_LV);
		lv_tex.setPos(36, -30);
		lv_tex2 = new XSprite(HOMEVIEW.JIDI_LV);
		lv_tex2.setPos(36, -30);
		XSprite cheshou = new XSprite(HOMEVIEW.JIDI_CHESHOU);
		cheshou.setPos(-21, starBg.getHeight() / 2 - cheshou.getHeight() / 2 - 7);
		starBg.addChild(cheshou);

		// An empty main slot takes the else branch and shows the same JIDI_LV_TEXT[10] sprite as a
		// max-level driver, with lv_tex hidden.
		if (main_role_id >= 0 && !RoleManager.instance().getRole(main_role_id).isMaxLevel()) {
			int shiWei = kind / 10;
			int geWei = kind % 10;
			XSprite text_ten = new XSprite(HOMEVIEW.JIDI_LV_TEXT[shiWei]);
			text_ten.setScale(0.6f);
			text_ten.setPos(15 + 35 + 12, -35);
			cheshou.addChild(text_ten);
			XSprite text_one = new XSprite(HOMEVIEW.JIDI_LV_TEXT[geWei]);
			text_one.setScale(0.6f);
			text_one.setPos(32 + 35 + 10, -35);
			cheshou.addChild(text_one);
			lv_tex.setVisible(true);
		} else {
			XSprite text_ten = new XSprite(HOMEVIEW.JIDI_LV_TEXT[10]);
			text_ten.setPos(73, -35);
			text_ten.setScale(0.6f);
			cheshou.addChild(text_ten);
			lv_tex.setVisible(false);
		}

		String star2 = HOMEVIEW.JIDI_STAR_NONE;
		int x2 = (int) (star.getPosX() + 130);
		int kind2 = 0;
		int scale_x2 = 0;
		if (second_role_id >= 0) {
			star2 = RoleManager.instance().getRole(second_role_id).getRolePic();
			x2 = -22;
			scale_x2 = RoleManager.instance().getRole(second_role_id).sec_scale_x;
			kind2 = RoleManager.instance().getRole(second_role_id).getLevel() + 1;
		} else {
			star2 = HOMEVIEW.JIDI_STAR_NONE;
			x2 = -15;
		}
		this.star2 = new XSprite(star2);
		this.star2.setAnchorPoint(0.5f, 0.5f);
		this.star2.setPos(x2, star.getPosY());
		this.star2.setScale(0.75f);
		starBg2.addChild(this.star2);
		this.star2.setClipRect(new Rect(-100, -starBg.getHeight() / 2, 100, starBg.getHeight()));
		// 车手
		XSprite cheshou2 = new XSprite(HOMEVIEW.JIDI_CHESHOU);
		cheshou2.setPos(-21, starBg2.getHeight() / 2 - cheshou2.getHeight() / 2 - 7);
		starBg2.addChild(cheshou2);

		// Unlike the main card, an empty second slot reaches the digit branch, where kind2 0 gives
		// digits 0 and 0 with lv_tex2 shown.
		if (second_role_id >= 0 && RoleManager.instance().getRole(second_role_id).isMaxLevel()) {
			XSprite text_ten = new XSprite(HOMEVIEW.JIDI_LV_TEXT[10]);
			text_ten.setPos(73, -35);
			text_ten.setScale(0.6f);
			cheshou2.addChild(text_ten);
			lv_tex2.setVisible(false);
		} else {
			int shiWei = kind2 / 10;
			int geWei = kind2 % 10;
			XSprite text_ten = new XSprite(HOMEVIEW.JIDI_LV_TEXT[shiWei]);
			text_ten.setScale(0.6f);
			text_ten.setPos(15 + 35 + 12, -35);
			cheshou2.addChild(text_ten);
			XSprite text_one = new XSprite(HOMEVIEW.JIDI_LV_TEXT[geWei]);
			text_one.setScale(0.6f);
			text_one.setPos(32 + 35 + 10, -35);
			cheshou2.addChild(text_one);
			lv_tex2.setVisible(true);
		}

		
		btn_back = XButton.createImgsButton(HOMEVIEW.JIDI_BACK_BTN);
		// Starts just past the left edge. btn_back_in moves it to (7, 7) and calls setUpTouchRage
		// once it arrives.
		btn_back.setPos( -btn_back.getWidth(), 7 );
		btn_back.setActionListener(this);
		buttons.addButton(btn_back);
		addChild(btn_back);
		btn_back_in = new XMoveTo( 0.2f, 7, 7 );
		btn_back_in.setDelegate( new XMotionDelegate() {
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				btn_back.setUpTouchRage();
			}
		} );

		node = new XNode();
		node.init();
		node.setContentSize( (int) screen.getWidth(), (int) screen.getHeight() );
		node.setPos(0, 0);
		addChild(node);

		String text1 = HOMEVIEW.JIDI_DAIRENMING;
		text1 = main_role_id >= 0 ? RoleManager.instance().getRole(main_role_id).getNamePic() : text1;
		text_star1 = new XSprite( text1 );
		text_star1.setPos( - 33 - 10 ,-32 );
		cheshou.addChild( text_star1 );

		String text2 = HOMEVIEW.JIDI_DAIRENMING;
		text2 = second_role_id >= 0 ? RoleManager.instance().getRole(second_role_id).getNamePic() : text2;
		text_star2 = new XSprite(text2);
		text_star2.setPos( -43, -32);
		if (second_role_id >= 0) {
			text_star2.setScale(1.00f);
		} else {
			text_star2.setScale(0.7f);
		}
		cheshou2.addChild(text_star2);

		// 第一个替换战队的按钮
		btn_star_team = XButton.createImgsButton(HOMEVIEW.JIDI_ANNIU2);
		btn_star_team.setPos( -btn_star_team.getWidth() / 2, -25 );
		// The touch area is widened past the button image to cover most of the card height.
		btn_star_team.setTouchRange( -20, -starBg.getHeight() + 80, 190, starBg.getHeight() );
		btn_star_team.setActionListener(this);
		buttons.addButton(btn_star_team);
		cheshou.addChild( btn_star_team );
		cheshou2.addChild( btn_star_team );

		// 文字按钮
		XSprite anniu_text = new XSprite( HOMEVIEW.JIDI_GENGHUANROLE );
		anniu_text.setPos( btn_star_team.getWidth() / 2 , btn_star_team.getHeight() / 2 + 3 );
		btn_star_team.addChild( anniu_text );
		
		cheshou.addChild( lv_tex );
		cheshou2.addChild( lv_tex2 );

		// ------------新年 标签
		XSprite bk6 = new XSprite( HOMEVIEW.JIDI_NEWYEAR2 );
		bk6.setPos( -starBg.getWidth() / 2 + bk6.getWidth() / 2 - 2, -starBg.getHeight() / 2 + bk6.getHeight() / 2 - 13 );
		starBg.addChild( bk6 );
		starBg2.addChild( bk6 );

		XSprite bk7 = new XSprite( HOMEVIEW.JIDI_NEWYEAR3 );
		bk7.setPos( -starBg.getWidth() / 2 + bk7.getWidth() / 2, starBg.getHeight() / 2 - bk7.getHeight() / 2
				+ 12 );
		starBg.addChild( bk7 );
		starBg2.addChild( bk7 );

		// The delegate refreshes the touch ranges of the three panel buttons only after the panel
		// has finished moving.
		left_role_in = new XMoveTo( 0.2f, starBg.getWidth(), 0 );
		left_role_in.setDelegate( new XMotionDelegate() {
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				btn_MainRole.setUpTouchRage();
				btn_SndRole.setUpTouchRage();
				btn_star_team.setUpTouchRage();
			}
		} );

		node_bottom_btn = new XNode();
		node_bottom_btn.init();
		node_bottom_btn.setContentSize(800, 100);
		// Starts below the screen and slides up to 8 pixels above the bottom edge. For example,
		// with a screen height of 480 and a node height of 100, y goes from 530 to 422.
		node_bottom_btn.setPos(screen.getCenterX() + 34, screen.getHeight()
				+ node_bottom_btn.getHeight() * 0.5f );
		addChild( node_bottom_btn );
		bottom_bg_in = new XMoveTo( 0.2f, node_bottom_btn.getPosX(), screen.getHeight()
				- node_bottom_btn.getHeight() * 0.5f - 8 );
		bottom_bg_in.setDelegate( new XMotionDelegate() {
			public void onMotionFinish(XMotion motion, XMotionNode sprite) {
				btn_go.setUpTouchRage();
				if( btn_combat != null )
					btn_combat.setUpTouchRage();
				btn_gold_game.setUpTouchRage();
				if( btn_arena != null )
					btn_arena.setUpTouchRage();
			}
		} );

		// A transparent 238-wide hit area at the right end of the 800-wide node. Its x of 400 -
		// 238 = 162 is relative to the node.
		btn_go = XButton.createNoImgButton((int) ( node_bottom_btn.getWidth() * 0.5f ) - 238, -28, 238, 120);
		btn_go.setActionListener(this);
		buttons.addButton(btn_go);
		node_bottom_btn.addChild(btn_go);

		am_go = new XAnimationSprite( ResDefine.HOMEVIEW.AM_CHUFA, ResDefine.HOMEVIEW.PNG_CHUFA );
		am_go.setPos( 235, 96 );
		btn_go.addChild( am_go );
		am_go.getAnimationElement().startAnimation(0, true);

		XSprite sp = new XSprite( ResDefine.HOMEVIEW.JIDI_JINGDIANSAI_TEXT );
		sp.setPos( btn_go.getWidth() * 0.5f + 45, btn_go.getHeight() * 0.5f - 7 );
		btn_go.addChild( sp );

		// Both variants are registered and listened to. Only the image and text differ here, and
		// actionPerformed re-checks the same gate on tap.
		if( UserData.instance().getLevelScore( 6 ) > 0 )
		{
			btn_arena = XButton.createImgsButton( HOMEVIEW.JIDI_ANNIU_DALAN );
			btn_arena.setPos( btn_go.getPosX() - btn_arena.getWidth() + 14, -5 );
			btn_arena.setActionListener( this );
			buttons.addButton( btn_arena );
			node_bottom_btn.addChild( btn_arena );
			
			XSprite btn_arena_text = new XSprite( HOMEVIEW.JIDI_JINGJICHANG_BTN );
			btn_arena_text.setPos( btn_arena.getWidth() / 2 + 7, btn_arena.getHeight() / 2 - 3 );
			btn_arena.addChild( btn_arena_text );
		}
		else
		{
			btn_arena = XButton.createImgsButton( HOMEVIEW.JIDI_ANNIU_DAHUI );
			btn_arena.setPos( btn_go.getPosX() - btn_arena.getWidth() + 14, -5 );
			node_bottom_btn.addChild( btn_arena );
			btn_arena.setActionListener( this );
			buttons.addButton( btn_arena );
			
			XSprite btn_arena_text = new XSprite( HOMEVIEW.JIDI_JINGJICHANG2_BTN );
			btn_arena_text.setPos( btn_arena.getWidth() / 2 + 7, btn_arena.getHeight() / 2 - 3 );
			btn_arena.addChild( btn_arena_text );
		}

		// The row is laid out right to left: arena left of go, combat left of arena and gold left
		// of combat, overlapping by 14, 9 and 8 pixels.
		btn_combat = XButton.createImgsButton( HOMEVIEW.JIDI_ANNIU_DALAN );
		btn_combat.setPos( btn_arena.getPosX() - btn_combat.getWidth() + 9, btn_arena.getPosY() );
		btn_combat.setActionListener( this );
		buttons.addButton( btn_combat );
		node_bottom_btn.addChild( btn_combat );
		XSprite btn_combat_text = new XSprite( HOMEVIEW.JIDI_ZHENGBASAI );
		btn_combat_text.setPos( btn_combat_text.getWidth() / 2 + 10, btn_combat_text.getHeight() / 2 - 3 );
		btn_combat.addChild( btn_combat_text );

		XPoint gold_game_pos = new XPoint( btn_go.getPosX() - 198 + 33, -12 );
		btn_gold_game = XButton.createImgsButton( HOMEVIEW.JIDI_ANNIU_DALAN );
		btn_gold_game.setPos( btn_combat.getPosX() - btn_gold_game.getWidth() + 8, btn_combat.getPosY() );
		btn_gold_game.setActionListener( this );
		buttons.addButton( btn_gold_game );
		node_bottom_btn.addChild( btn_gold_game );
		XSprite btn_gold_text = new XSprite( HOMEVIEW.JIDI_HUANGJINSAI );
		btn_gold_text.setPos( btn_gold_game.getWidth() / 2 - 7, btn_gold_game.getHeight() / 2 - 8 );
		btn_gold_game.addChild( btn_gold_text );

		remind_gold_game =  new XSprite( HOMEVIEW.JIDI_HONGDIAN );
		remind_gold_game.setPos( btn_gold_game.getWidth() - 14 , 10 );
		// Shown while gold tickets remain. fresh recomputes it after a game or the tips layer.
		remind_gold_game.setVisible( UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET) > 0 );
		btn_gold_game.addChild(  remind_gold_game );

		node_top_btn = new XNode();
		node_top_btn.init();
		node_top_btn.setContentSize(304, 52);
		// Starts one node-height above the screen and slides to y 6.
		node_top_btn.setPos( 72, -node_top_btn.getHeight() );
		addChild(node_top_btn);
		top_bg_in = new XMoveTo( 0.2f, node_top_btn.getPosX(), 6 );
		top_bg_in.setDelegate( new XMotionDelegate() {
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				if( btn_achi != null )
					btn_achi.setUpTouchRage();
				if( btn_luck != null )
					btn_luck.setUpTouchRage();
				if( btn_vip != null )
					btn_vip.setUpTouchRage();
			}
		} );
		// The top row runs left to right: tasks at x 0, then luck and VIP, each offset by its
		// width minus 15.
		btn_achi = XButton.createImgsButton(HOMEVIEW.JIDI_ANNIU_LAN);
		btn_achi.setPos( 0, -2 );
		btn_achi.setActionListener(this);
		buttons.addButton(btn_achi);
		node_top_btn.addChild(btn_achi);

		XSprite btn_achi_text = new XSprite( HOMEVIEW.JIDI_JIANGBEI_TEXT );
		btn_achi_text.setPos( btn_achi.getWidth() / 2 - 5, btn_achi.getHeight() / 2 - 3 );
		btn_achi.addChild( btn_achi_text );

		remind_task = new XSprite( HOMEVIEW.JIDI_HONGDIAN );
		remind_task.setPos( btn_achi.getWidth() - 17, 8 );
		remind_task.setVisible( TaskIsGet() );
		btn_achi.addChild(  remind_task );

		// Only the unlocked variant gets remind_luck. The grey one has no dot, and fresh skips it.
		if( UserData.instance().getLevelScore( 5 ) > 0 ) {
			btn_luck = XButton.createImgsButton(HOMEVIEW.JIDI_ANNIU_LAN);
			btn_luck.setPos( btn_achi.getPosX() + btn_luck.getWidth() - 15, btn_achi.getPosY() );
			btn_luck.setActionListener(this);
			buttons.addButton(btn_luck);
			node_top_btn.addChild(btn_luck);
			XSprite luck_text = new XSprite(HOMEVIEW.JIDI_DUOBAO_TEXT);
			luck_text.setPos(btn_luck.getWidth() / 2 - 5, btn_luck.getHeight() / 2 - 5);
			btn_luck.addChild(luck_text);

			remind_luck = new XSprite( HOMEVIEW.JIDI_HONGDIAN );
			remind_luck.setPos( btn_luck.getWidth() - 17, 8 );
			remind_luck.setVisible( isFreeLuck() );
			btn_luck.addChild(remind_luck);
		}
		else{
			btn_luck = XButton.createImgsButton(HOMEVIEW.JIDI_ANNIU_HUI);
			btn_luck.setPos( btn_achi.getPosX() + btn_luck.getWidth() - 15 , btn_achi.getPosY() );
			btn_luck.setActionListener(this);
			buttons.addButton(btn_luck);
			node_top_btn.addChild(btn_luck);
			XSprite luck_text = new XSprite(HOMEVIEW.JIDI_DUOBAO2_TEXT);
			luck_text.setPos(btn_luck.getWidth() / 2 - 5,
					btn_luck.getHeight() / 2 - 5);
			btn_luck.addChild(luck_text);
		}
		
		btn_vip = XButton.createImgsButton(HOMEVIEW.JIDI_ANNIU_HUANG);
		btn_vip.setPos( btn_luck.getPosX() + btn_vip.getWidth() - 15, btn_luck.getPosY() );
		btn_vip.setActionListener(this);
		buttons.addButton(btn_vip);
		node_top_btn.addChild(btn_vip);
		XSprite vip_text = new XSprite(HOMEVIEW.JIDI_VIP);
		vip_text.setPos(btn_vip.getWidth() / 2 - 5,
				btn_vip.getHeight() / 2 - 5);
		btn_vip.addChild(vip_text);

		remind_vip =  new XSprite( HOMEVIEW.JIDI_HONGDIAN );
		remind_vip.setPos( btn_vip.getWidth() - 17, 8 );
		// Shown once the stored VIP reward time has been reached.
		remind_vip.setVisible( System.currentTimeMillis()
						>= UserData.instance().getTimeCount(ResDefine.STORE.TIME_VIP_GET_ID) );
		btn_vip.addChild(  remind_vip );

		huabian0 = new XAnimationSprite( HOMEVIEW.JIDI_NEWYEAR_AM, HOMEVIEW.JIDI_NEWYEAR );
		huabian0.setPos( screen.getRight() - 155, 140 );
		node.addChild( huabian0, 0 );
		huabian0.getAnimationElement().startAnimation( 0, true );
		
		XSprite gai = new XSprite( HOMEVIEW.GAME_GAIZHUANG_TEXT );
		gai.setPos( screen.getCenterX() + gai.getWidth() / 2 - 100, screen.getCenterY() + 110 );
		node.addChild( gai );
		
		// Blinks the text by fading to 0 and back to 1 over 0.4 seconds each, repeated forever.
		XSequence seq = new XSequence( new XFadeTo( 0.4f, 0 ), new XFadeTo( 0.4f, 1 ) );
		gai.runMotion( new XRepeatForever( seq ) );

		final SummaryGiftManager m = new SummaryGiftManager();
		GameConfig cfg = GameConfig.instance();

		// Anchored 140 pixels in from the right edge and 195 up from the bottom. Visibility uses
		// the same gift-lock expression as fresh.
		btn_giftpackage = XButton.createNoImgButton(
				(int) ( screen.getRight() - 140 ) ,
				(int) ( screen.geTottom() - 195 ) ,
				126, 82 );

		btn_giftpackage.setActionListener( this );
		btn_giftpackage.setVisible( ConfigUtils.NET_INDEX == 0 
								&& !cfg.getCarInfo( m.getGiftCarID( 30 ) ).isUnlocked() || 
								ConfigUtils.NET_INDEX == 1 
								&& !cfg.getCarInfo( m.getGiftCarID( 15 ) ).isUnlocked() || 
								ConfigUtils.NET_INDEX == 2 
								&& !cfg.getCarInfo( m.getGiftCarID( 10 ) ).isUnlocked() );
		buttons.addButton( btn_giftpackage );

		node.addChild( btn_giftpackage, 1 );
		am_gift = new XAnimationSprite( HOMEVIEW.AM_LIBAODONGHUA, HOMEVIEW.LIBAODONGHUA );
		am_gift.setPos( 63,41 );
		btn_giftpackage.addChild( am_gift );
		am_gift.getAnimationElement().startAnimation( 0 );

		newPic = new XAnimationSprite( HOMEVIEW.JIDI_NEW_AM, HOMEVIEW.JIDI_NEW );
		newPic.setPos( 30, -35 );
		newPic.setScale( 0.6f );
		newPic.setVisible( !UserData.instance().isBtnGeted( ResDefine.STORE.GIFT_NEW ) );
		am_gift.addChild( newPic );
		newPic.getAnimationElement().startAnimation( 0 );

		// The gift icon pulses between scales 0.9 and 0.85 over 0.3 seconds each, except under
		// TAR2_MI, where cycle also stops its animation.
		if( !ConfigUtils.TAR2_MI )
		{
			XSequence seq2 = new XSequence( new XScaleTo( 0.3f, 0.9f ), 
				new XScaleTo( 0.3f, 0.85f ) );

			XRepeatForever rep = new XRepeatForever( seq2 );
			am_gift.runMotion( rep );
		}
		// A transparent 360×250 hotspot over the car area that sends the upgrade message with -1.
		btn_upgrade = XButton.createNoImgButton(380, 128, 360, 250);
		btn_upgrade.setActionListener(this);
		buttons.addButton(btn_upgrade);
		addChild(btn_upgrade);

		// Waits 0.1 seconds on btn_back, then starts all four slide motions in the same callback
		// so the panels enter together.
		XDelayTime delay = new XDelayTime( 0.1f );
		delay.setDelegate( new XMotionDelegate() {
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				btn_back.runMotion( btn_back_in );
				node_bottom_btn.runMotion( bottom_bg_in );
				node_top_btn.runMotion( top_bg_in );
				node_left_btn.runMotion( left_role_in );
			}
		} );
		btn_back.runMotion( delay );
		
		
		
		// Runs last because the gold tutorial anchors on btn_gold_game and the popup callbacks
		// call fresh.
		showPopUp();

	}

	@Override
	public void onAnimationFinish(XAnimationSprite sprite) {
	}

	/**
	 * Acts as a back-button tap only when no component layer is open. Otherwise this method
	 * ignores the key.
	 */
	@Override
	public void onBackPressed() {
		if( components.isEmpty() )
			actionPerformed( new XActionEvent( btn_back ) );
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {

	}
}
