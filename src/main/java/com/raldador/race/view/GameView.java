/*
 * Runs a race. setupScreen shows a loading UI and puts a JPCTGameView3D into the 3D surface.
 * handleMessage then takes numbered messages that switch the 2D UI state, pause and resume the 3D
 * race, lay overlays (pause, shop, task, summary, story, tutorials) onto gameui, and move the
 * activity to other screens. Where the player goes after a race depends on the UserData come-from
 * flag and the trial car id. Messages that add overlays need gameui, which exists only after
 * message 4.
 */
package com.raldador.race.view;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XSprite;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Message;
import android.view.KeyEvent;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.componements.JPCTEmptyView3D;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.xui.gamestate.XGSGame;
import com.raldador.race.xui.gamestate.XGSLoadingGame;
import com.raldador.tar2.componemer.GameBuyItemLayer;
import com.raldador.tar2.componemer.GamePauseLayer;
import com.raldador.tar2.componemer.GameShowTaskLayer;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.gameteach.GameTeachDrift;
import com.raldador.tar2.gameteach.GameTeachDriftStrip;
import com.raldador.tar2.gameteach.GameTeachGas;
import com.raldador.tar2.gameteach.GameTeachMissile;
import com.raldador.tar2.gameteach.GameTeachModelDestroy;
import com.raldador.tar2.gameteach.GameTeachModelGold;
import com.raldador.tar2.gameteach.GameTeachModelKnockOut;
import com.raldador.tar2.gameteach.GameTeachOperation;
import com.raldador.tar2.gameteach.GameTeachShield;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.components.SummaryLayer;
import com.raldador.tar2.xui.gamestate.XGSArena;
import com.raldador.tar2.xui.gamestate.XGSCombat;
import com.raldador.tar2.xui.gamestate.XGSModeSelect;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.LinkedList;

public class GameView extends GameStateView{
	/**
	 * The 3D race view. It is created in setupScreen, set to null in cleanUp, and used without a
	 * null check by most message branches.
	 */
	JPCTGameView3D view = null;
	XGSLoadingGame loading = null;
	/**
	 * Stays null until message 4. Messages 7, 9, 10 and 16 add to it without checking, so they
	 * must come after race start.
	 */
	XGSGame gameui = null;
	@Override
	protected void init() {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// While the race can be paused, the back key sends a pause request at once with the
			// current task result. The key then counts as handled and never reaches the 2D
			// controller's back handling.
			if(view.canBePause())
			{
				// request a pause
				sendMessage(5, 0, 0,view.getTaskResult());
				handled = true;
			}
		}
		return handled;
	}
	@Override
	public boolean handleEvent(XMotionEvent event) {
		// The 3D view sees touches first; the base class is consulted only if the view is absent
		// or does not handle the touch.
		return view != null && view.handleTouchEvent(event) == true ? true : super.handleEvent(event);
	}

	/**
	 * Goes through the same pause branch as the back key, so that branch's checks decide whether a
	 * pause layer actually appears.
	 */
	@Override
	public void onPause() {
		// request a pause
		sendMessage(5, 0, 0,view.getTaskResult());
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Sensor input is dropped while the race is paused, so tilt steering cannot move the car
		// under an overlay.
		if(view != null && !view.isPaused()){
			view.onSensorChanged(event);
		}
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onXUIButtonEvent(int btnID) {
	}

	@Override
	public void onXUIInitialized() {
		
	}

	@Override
	public void onXUISubStateChanged(int subStateID) {
		
	}

	@Override
	protected void setupScreen() {
		// The loading state is shown first; message 3 later updates its progress with arg1.
		loading = new XGSLoadingGame(this);
		uiView.getController().setGameState(loading);
		
		view = new JPCTGameView3D(this);
		glView.replaceView3D(view);
		is_complete_loaded = true;
	}

	@Override
	public void cleanUp() {
		// The 3D view is detached here because super.cleanUp sets glView to null.
		this.glView.replaceView3D(null);
		view = null;
		loading = null;
		gameui = null;
		SoundManager.instance().stopEngine();
		super.cleanUp();
	}

	@Override
	public boolean handleMessage(Message msg) {
		int msgID = msg.what;//消息ID
		int arg1 = msg.arg1;//参数1
		int arg2 = msg.arg2;//参数2
		Object obj = msg.obj;//消息内容
	
		if(msgID == 3){// loading progress
			loading.setProgress(arg1);
		}
		else if(msgID==4)// race start
		{
			gameui = new XGSGame(this);
			uiView.getController().changeGamestate(gameui);
			// The race starts at once (resume plus addStory(false)) if the current level already
			// has a score of at least 1, the level type is 5, or the come-from flag is 2 or 3.
			// Otherwise a StoryLayer for level getCurrentLevel()+1 is added and addStory(true) is
			// called; the layer's listener later calls addStory(false). In that path view.resume
			// is not called here.
			if(UserData.instance().getLevelScore(UserData.instance().getCurrentLevel()) >= 1 || view.level.level_type==5 || UserData.instance().getComeFromFlag()==2 ||UserData.instance().getComeFromFlag()==3)
			{
				view.resume();
				view.addStory(false);
			}
			else
			{
				StoryLayer l = null;
				if(UserData.instance().getComeFromFlag()!=2)
				{
					l = StoryLayer.create(UserData.instance().getCurrentLevel()+1, new XActionListener(){
						@Override
						public void actionPerformed(XActionEvent event) {
							view.addStory(false);
						}
					});
				}
				if(l!=null)
				{
					gameui.addComponent(l);
					view.addStory(true);
				}
				else
					view.addStory(false);
			}
		}
		else if(msgID == 5)// pause
		{
			// A pause layer is added only if the race is running, racing, not ended, pausable and
			// gameui exists. A second request while paused is ignored, so the back key and onPause
			// cannot stack two pause layers.
			if(view != null && !view.isPaused())
			{
				if(view.isStatusRacing() && null != gameui && !view.isStatusRaceEnd() && view.canBePause())
				{
					view.pause();
					GamePauseLayer pLayer = new GamePauseLayer(this,(GameTaskResult)obj,UserData.instance().getCurrentLevel());
					gameui.addComponent(pLayer);
				}
			}				
		}
		else if(msgID == 6)// resume
		{
			view.resume();
		}
		else if(msgID == 12)// toggle control mode
		{
			GameSettings setting = GameSettings.instance();
			// Control mode 2 becomes 1, and any other value becomes 2; for example 1 turns into 2,
			// and so does 0.
			if(setting.getControlMode() == 2)
				setting.setControlMode(1);
			else
				setting.setControlMode(2);
			
			view.getUI().onSettingControlModeChanged(setting.getControlMode());
		}
		else if(msgID == 7)// buy item
		{
			// The race is paused before the shop layer opens with arg1; nothing in this branch
			// resumes it.
			view.pause();
			GameBuyItemLayer layer = new GameBuyItemLayer(this, arg1,null);
			gameui.addComponent(layer);
		}
		else if(msgID == 8)// quit race
		{
			// With come-from flag 2 the player stays on this screen with an empty 3D view. With
			// flag 3 the player goes to Select3DView for trial car 9, or else to a HomeView queued
			// with message 67108869 and the trial car id. Any other flag goes to a plain HomeView.
			if(UserData.instance().getComeFromFlag() == 2)
			{
				SoundManager.instance().stopEngine();
				glView.replaceView3D(new JPCTEmptyView3D());		
			}
			else
			{

				glView.replaceView3D(new JPCTEmptyView3D());
				if(UserData.instance().getComeFromFlag() == 3)
				{
					if(UserData.instance().car_id_try == 9)
					{
						Select3DView gsView = new Select3DView();
						RaceActivity.getInstance().changeGameState(gsView);
					}
					else
					{
						HomeView gsView = new HomeView();
						gsView.addNextMessage(67108869, UserData.instance().car_id_try, 0,null);
						RaceActivity.getInstance().changeGameState(gsView);
					}
				}
				else
					RaceActivity.getInstance().changeGameState(new HomeView());
			}
		}
		else if(msgID == 9)// race finished
		{
			// The sprite appears only when arg1 is 0 and arg2 is 2, placed 17 pixels right of and
			// 10 above the screen centre.
			if(arg1 == 0 && arg2 == 2)
			{
				XSprite sprite = new XSprite( ResDefine.GAMEVIEW.BISAI_DIYIMING_PNG);
				sprite.setPos( ScreenManager.sharedScreenManager().getCenterX()+17, ScreenManager.sharedScreenManager().getCenterY()-10);
				gameui.addChild(sprite);				
			}
			SoundManager.instance().stopEngine(); //关闭引擎声音
		}
		else if(msgID == 1)// leave the race summary
		{
			// The branching follows the come-from flag as message 8 does, but with no other flag
			// this branch shows a SummaryLayer with the GameTaskResult in obj. Queued flag-3 homes
			// get message 83886080 instead. The engine sound stops even when gameui is null.
			if(null != gameui)
			{
				if(UserData.instance().getComeFromFlag()==2)
				{
					SoundManager.instance().stopEngine();
					glView.replaceView3D(new JPCTEmptyView3D());						
				}
				else if(UserData.instance().getComeFromFlag()==3)
				{
					if(UserData.instance().car_id_try == 9)
					{
						Select3DView gsView = new Select3DView();
						RaceActivity.getInstance().changeGameState(gsView);
					}
					else
					{
						glView.replaceView3D(new JPCTEmptyView3D());		
						HomeView gsView = new HomeView();
						gsView.addNextMessage(83886080, UserData.instance().car_id_try, 0,null);
						RaceActivity.getInstance().changeGameState(gsView);
					}
				}
				else
				{
					GameTaskResult result = (GameTaskResult)obj;
					SummaryLayer layer = new SummaryLayer(result, this);
					gameui.addComponent(layer);
					glView.replaceView3D(new JPCTEmptyView3D());
				}
			}
			SoundManager.instance().stopEngine(); //关闭引擎声音
		}
		else if(msgID == 2)// restart race
		{
			// An empty 3D view is installed first so the old race view is detached before a new
			// GameView takes this screen's place.
			glView.replaceView3D(new JPCTEmptyView3D());
			RaceActivity.getInstance().changeGameState(new GameView());
		}
		else if(msgID == 11)// use a power item
		{
			// The race resumes before the power item named by arg1 is used.
			view.resume();
			view.usePowerItem(arg1);
		}
		else if(msgID == 16)// show finished task dialog
		{
			// The task dialog appears only for levels below 100 and when the come-from flag is
			// neither 1 nor 3; otherwise the race keeps running.
			if(UserData.instance().getCurrentLevel()<100 && UserData.instance().getComeFromFlag()!=1 && UserData.instance().getComeFromFlag()!=3)
			{
				view.pause();
				GameShowTaskLayer showTaskLayer = new GameShowTaskLayer((GameTaskResult)obj, this, false,UserData.instance().getCurrentLevel());
				gameui.addComponent(showTaskLayer);
			}
		}
		else if(msgID == 67108865)
		{
			// Messages 67108865, 67108866 and 67108870 swap only the 2D state, to mode select,
			// combat or arena; the 3D view is left as it is.
			uiView.getController().changeGamestate(new XGSModeSelect(this));
			
		}
		else if(msgID == 67108866)
		{
			uiView.getController().changeGamestate(new XGSCombat(this));
		}
		else if(msgID == 67108870)
		{
			uiView.getController().changeGamestate(new XGSArena(this));
		}
		else if(msgID == 13)// pause the 2D controller
		{
			// The 2D controller is paused only while the 3D race is running, but message 14
			// resumes it whatever the race state.
			if(view != null && !view.isPaused())
			{
				uiView.getController().pause();
			}
		}
		else if(msgID == 14)// resume the 2D controller
		{
			uiView.getController().resume();
		}
		else if(msgID == 10)// show a tutorial or story
		{
			view.pause();
			// All story records are read on every call, though only case 11 uses one:
			// storyList.get(2), the third record, so the file needs at least three.
			XDReader reader = XDReader.create(ResDefine.GameTeachRes.DATA_STORY0);
			LinkedList<StoryInfo> storyList = new LinkedList<StoryInfo>();			
			for(int idx = 0; idx < reader.getRecordCount(); idx++){
				StoryInfo si = new StoryInfo(reader);
				storyList.addLast(si);
			}
			
			// arg1 picks the overlay. Cases 1, 2 and 7 each grant one of item 0, 1 or 2 before
			// resuming; any other value not listed leaves the race paused with no overlay.
			switch(arg1)
			{
			case 0:
				GameTeachOperation gtc = new GameTeachOperation(new XActionListener(){
					@Override
					public void actionPerformed(XActionEvent event) {
						view.resume();
					}});
				gameui.addComponent(gtc);
				break;
			case 1:
				GameTeachMissile gtm = new GameTeachMissile(new XActionListener(){
					@Override
					public void actionPerformed(XActionEvent event) {
						UserData.instance().addItem(0, 1);
						view.resume();
					}});
				gameui.addComponent(gtm);
				break;
			case 2:
				GameTeachGas gs = new GameTeachGas(new XActionListener(){
					@Override
					public void actionPerformed(XActionEvent event) {
						UserData.instance().addItem(1, 1);
						view.resume();
					}});
				gameui.addComponent(gs);
				break;
			case 3:
				GameTeachDrift gc = new GameTeachDrift(new XActionListener(){
					@Override
					public void actionPerformed(XActionEvent event) {
						view.resume();
					}});
				gameui.addComponent(gc);
				break;
			case 4:
				GameTeachModelKnockOut gtmk = new GameTeachModelKnockOut(new XActionListener(){
					@Override
					public void actionPerformed(XActionEvent event) {
						view.resume();
					}});
				gameui.addComponent(gtmk);
				break;
			case 5:
				GameTeachModelDestroy gtmd = new GameTeachModelDestroy(new XActionListener(){
					@Override
					public void actionPerformed(XActionEvent event) {
						view.resume();
					}});
				gameui.addComponent(gtmd);
				break;
			case 14:
				GameTeachModelGold gtmg = new GameTeachModelGold(new XActionListener(){
					@Override
					public void actionPerformed(XActionEvent event) {
						view.resume();
					}});
				gameui.addComponent(gtmg);
				break;
			case 6:
				GameTeachDriftStrip gtds = new GameTeachDriftStrip(new XActionListener(){
					@Override
					public void actionPerformed(XActionEvent event) {
						view.resume();
					}});
				gameui.addComponent(gtds);
				break;
			case 7:
				GameTeachShield gts = new GameTeachShield(new XActionListener(){
					@Override
					public void actionPerformed(XActionEvent event) {
						UserData.instance().addItem(2, 1);
						view.resume();
					}});
				gameui.addComponent(gts);
				break;
			case 11:{
				StoryLayer pro = StoryLayer.create(storyList.get(2), new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent event) {
						view.resume();
					}
				});
				gameui.addComponent(pro);
				break;
			}
			}
	
			// release any touches still held
			for(int i=0;i<11;i++){
				view.handleTouchEvent(
							new XMotionEvent(3,
							0,
							0,
							i));
			}
		}
		// Every message, including unknown ids, is reported as consumed.
		return true;
	}
}
