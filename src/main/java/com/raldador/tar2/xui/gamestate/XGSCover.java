/*
 * Runs the title screen: it loads car models and the garage scene on a background thread while the
 * logo intro plays, then moves to the home view once loading has finished and the player has
 * tapped the screen. init starts the loader and then builds the scene in initMain, either directly
 * or after the CG dialog is dismissed. A chain of animation and motion callbacks reveals the
 * background, slides the buttons in and sets anim1Finish, which cycle turns into enabling touch
 * and a blinking prompt. Both the loader and the first tap post start_game, and it switches state
 * only when go_btn_pressed and is_prepare_complete are both set.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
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

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.pay.LibGiftCodeSdk;
import com.raldador.race.service.CarModelCache;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.GiftCodeLayer;
import com.raldador.tar2.xui.components.SetupLayer;
import com.raldador.tar2.xui.components.Waiting;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

public class XGSCover extends XGSGameStateBase {
	
	private XActionListener listener = null;
	private XNode nodeX = null;
	private XSprite guang_bg = null;
	private XSprite logo_bg = null;
	private XSprite logo_light = null;
	private XSprite bg = null;
	SetupLayer setup_layer = null;	
	/**
	 * Stays false until the intro sets anim1Finish; while false, taps that no button consumes are
	 * swallowed and cannot start the game.
	 */
	private boolean touchEnable = false;
    private XAnimationSprite anim1 = null, anim2 = null;
    /**
     * Set once anim1 has finished moving to its resting corner; cycle reads it to enable touch
     * once.
     */
    private boolean anim1Finish = false;
	XButtonGroup buttons;
    XButton cover_close_btn, cover_set_btn, cover_service_btn, cover_libao_btn, more_games_btn;
    float centerX = 0.0f, centerY = 0.0f;

    private Thread preload_thread = null;
    /**
     * Set by the preload thread after both loads finish; start_game changes state only after it is
     * true.
     */
    private boolean is_prepare_complete = false;
    private Runnable start_game = null;
    /**
     * Set by the first press outside the buttons; start_game does nothing until then, so a loader
     * that finishes first waits for the tap.
     */
    private boolean go_btn_pressed = false;
    private Waiting waiting = null;
    /**
     * Full-screen opaque black rectangle above the background that hides the scene during the
     * first logo animation and fades out when that animation ends.
     */
    private XColorRect bgColorRect; // 遮盖层
    GiftCodeLayer gift_code_layer = null;
    private GameStateView gsv = null;
	
	public XGSCover(GameStateView gsv){
		super(gsv);
		this.gsv = gsv;
	}
	private boolean isCG = false;
	XSprite jinruyouxiSprite = null;
	/**
	 * Adds the prompt 200 units below the center and loops its opacity between 0.4 and 1, taking
	 * 0.3 s each way; cycle calls it once, when the intro ends.
	 */
	private void showTipText(){
		jinruyouxiSprite= new XSprite(ResDefine.COVERVIEW.FENGMIAN_JINRUYOUXI_TEXT);
		jinruyouxiSprite.setPos(centerX, centerY + 200);
		nodeX.addChild(jinruyouxiSprite);
		XMotion seq = new XSequence(new XFadeTo(0.3f,0.4f),new XFadeTo(0.3f,1f));
		XMotion rep = new XRepeatForever(seq);
		jinruyouxiSprite.runMotion(rep);
	}
    @Override
	public void actionPerformed(XActionEvent e) {
    	if(e.getSource() == cover_set_btn){
    		Debug.logd("RACE_COVER_BTN", "cover_set_btn");
    		setup_layer = new SetupLayer(2);
	    	this.addComponent(setup_layer);	    	
    	}
    	else if(e.getSource() == cover_service_btn){
    		Debug.logd("RACE_COVER_BTN", "cover_service_btn");
    		setup_layer = new SetupLayer(1);
	    	this.addComponent(setup_layer);
    	}
    	else if(e.getSource() == cover_close_btn){
    		if(RaldadorPay.getInstance().hasExit()){
    			RaldadorPay.getInstance().exit();
    		}
    	}
    	else if(e.getSource() == cover_libao_btn)
    	{ 
    		
    		if (LibGiftCodeSdk.getInstance().checkLibGiftCodeSdk())
    		{
    			gift_code_layer = new GiftCodeLayer(new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent arg0) {
					}
    			});
    			this.addComponent(gift_code_layer);
    		}
    		else {
				// The toast is posted to the activity so that it is shown on the UI thread.
				RaceActivity.getInstance().runOnUiThread(new Runnable() {
				    public void run() {
				    	Toast.makeText(Utils.getActivity(),"渠道无礼包码活动！", Toast.LENGTH_SHORT).show();	
				    }
				});
			}
    	} 
    	else if(e.getSource() == more_games_btn){
    		RaldadorPay.getInstance().moreGame();
    	}
    }
    
    /**
     * Besides the base cycle, ticks buttons, anim1 and the waiting indicator every frame; each
     * stays null until initMain or start_game creates it, hence the checks.
     */
    public void cycle(float deltaTime) {
    	super.cycle(deltaTime);
    	// Runs once, because touchEnable becomes true, so the prompt is added only the first time
    	// the intro reports that it is done.
    	if(touchEnable==false&&anim1Finish)
    	{
    		touchEnable=true;
    		showTipText();
    	}
    	if (buttons != null)
    	{
    		buttons.cycle();
    	}
    	if (anim1 != null)
    	{
            anim1.cycle(deltaTime);
    	}
    	if (waiting != null)
    	{
    		waiting.cycle(deltaTime);
    	}
   }
    
    /**
     * Always returns true, so every event counts as consumed; only events with ID 0 are processed,
     * offered first to the base state, then to the buttons, then to the screen-tap logic.
     */
    public boolean handleEvent(XMotionEvent event) {
    	boolean result = true;
        
    	if (event.getID() == 0){
            if(super.handleEvent(event))
            	return result;
            if (buttons != null && buttons.handleEvent(event))
            	return result;
            if (event.getAction() == 2)
            	return result;
            if (touchEnable == false)
            	return true;

            if (buttons.handleEvent(event)) {
                //若在按钮上按下
            }else
            	if (event.getAction() == 0) {
                	go_btn_pressed = true;
                	if(jinruyouxiSprite!=null)
        			jinruyouxiSprite.removeFromParent();
                	if(RoleManager.instance().getMainDriver() >= 0){
    					parent.postMessage(start_game);
    				}
    				else {
    					parent.postMessage(67108868);
    				}
                	
            }
    		
        }
        return result;
    }
    /**
     * start_game must exist before the preload thread starts, because the thread posts it when
     * done; the scene is built afterwards, possibly only after the CG dialog closes.
     */
    public void init() {
        super.init();
        
        UserData.instance();
        // Posted twice, once by the loader and once by the tap; the run that sees both flags set
        // joins the finished loader and switches to HomeView. A tap before loading ends instead
        // shows a one-second Waiting indicator at (427, 240) when UserData reports teach step 8;
        // the null check means it is created only once.
        start_game= new Runnable(){
            @Override
			public void run() {
            	if( go_btn_pressed ){
            		if(is_prepare_complete == true){
            			try{
            				if(preload_thread != null){
	            				// The thread has already set the flag, so join only waits for its
	            				// remaining lines; clearing the reference makes a later run skip
	            				// the join.
	            				preload_thread.join();
	            				preload_thread = null;
	            				
            				}
            			}
            			catch(Exception e){
    	    				e.printStackTrace();
    	    			}
            			RaceActivity.getInstance().changeGameState(new HomeView());
            		}
            		if(waiting == null){
            			if(UserData.instance().isGameTeach(8)){
            				waiting = new Waiting();
            	    		waiting.setTotalTime(1);
            	    		waiting.setPos(427.0f, 240.0f);
            	    		addChild(waiting);
            			}
            		}
            	}
            }
        };
        
        // Warms CarModelCache with one model for each entry in carTypes plus the garage scene,
        // logging how long each takes, then flags completion and posts start_game if the state
        // still has a parent.
        preload_thread = new Thread( new Runnable() {
			public void run() {
				
				long tt1 = System.currentTimeMillis();
				
				Debug.logd("TAR2_COVER", "加载车辆模型");
	        	ArrayList<CarInfo> as = GameConfig.instance().carTypes;
	        	for(int i = 0; i < as.size(); i++) {		
	        		CarModelCache.instance().getCarModel(i);
	        	}
				
	        	Debug.logd("TAR2_COVER", "车辆模型加载完成，用时" + (System.currentTimeMillis() - tt1) + "ms");
	        	
	        	tt1 = System.currentTimeMillis();
	        	CarModelCache.instance().getCarport();
	        	Debug.logd("TAR2_COVER", "基地场景3D资源加载完成，用时" + (System.currentTimeMillis() - tt1) + "ms");
	        	
	        	is_prepare_complete = true;
	        	
	        	if(parent != null){
					parent.postMessage(start_game);
				}
			}
		});
		preload_thread.setPriority(Thread.NORM_PRIORITY);
		preload_thread.start();
		// With the CG pending, the scene is built only after its dialog is dismissed, and clearing
		// the static flag means it is shown once.
		if(UserData.showCG){
			RaceActivity.getInstance().showCG(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					UserData.showCG =false;
					initMain();
				}
			});
		}else{
			initMain();
		}
		
    }
    /**
     * Builds the cover under nodeX at z -1: the background at 1.4 scale, the buttons (not yet
     * attached to nodeX), the black cover at z 3 and anim1 at z 5; then it starts animation 0
     * once, with the first logo sound.
     */
    public void initMain(){
    	nodeX = new XNode();
    	nodeX.init();
    	this.addChild(nodeX,-1);
        centerX = ScreenManager.sharedScreenManager().getCenterX();
        centerY = ScreenManager.sharedScreenManager().getCenterY();
        SoundManager.instance().playBackgroundMusic("tar2_bgm/Music_menu.ogg");
        bg = new XSprite(ResDefine.COVERVIEW.FENGMIAN_TU0_BG);
        bg.setPos(screen.getCenterX(),screen.getCenterY());
        bg.setScale(1.4f);
        nodeX.addChild(bg);
        
        buttons = new XButtonGroup();
        cover_libao_btn = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_LIWU0_BTN);
    	cover_libao_btn.setPos(140, 417);
    	cover_libao_btn.setActionListener(this);
    	cover_libao_btn.setTouchRangeScale(1.1f);
    	buttons.addButton(cover_libao_btn);
    	
    	
        cover_close_btn = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_GUANBI0_BTN);
        cover_close_btn.setActionListener(this);
        cover_close_btn.setPos(15,5);
        cover_close_btn.setTouchRangeScale(1.6f);
        buttons.addButton(cover_close_btn);
        
        
    	cover_service_btn = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_KEFU0_BTN);
    	cover_service_btn.setActionListener(this);
    	cover_service_btn.setPos(15, 417);
    	cover_service_btn.setTouchRangeScale(1.1f);
    	buttons.addButton(cover_service_btn);
    	
    	cover_set_btn = XButton.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING_SHENGYIN_BTN);
    	cover_set_btn.setActionListener(this);
    	cover_set_btn.setPos(78, 417);
    	cover_set_btn.setTouchRangeScale(1.1f);
    	buttons.addButton(cover_set_btn);

    	//[更多游戏]按钮
        if(RaldadorPay.getInstance().hasMoreGame()){
        	more_games_btn = XButton.createImgsButton(ResDefine.COVERVIEW.GENGDUOYOUXI_BTN);
            // Sits 7 units in from the right edge and, on a 480-high layout, the button width plus
            // 10 up from the bottom.
            more_games_btn.setPos(screen.getRight()-more_games_btn.getWidth()-7,480-more_games_btn.getWidth()-10);
        	more_games_btn. setActionListener(this);
        	buttons.addButton(more_games_btn);
    	}

        bgColorRect = new XColorRect(0,0,(int)ScreenManager.sharedScreenManager().getWidth(),(int)ScreenManager.sharedScreenManager().getHeight(),0xff000000);
        nodeX.addChild(bgColorRect,3);
        bgColorRect.setAlpha(1f);
        
        
        AnimationFile animFile = new AnimationFile();
        animFile.load(ResDefine.COVERVIEW.FENGMIAN_AM);
        
        Bitmap bitmaps[] = new Bitmap[1];
        bitmaps[0] = XTextureCache.getInstance().getBitmap(ResDefine.COVERVIEW.FENGMIAN_PNG);
       

        anim1 = new XAnimationSprite(animFile, bitmaps);
        
        anim1.setPos(centerX, centerY);
        nodeX.addChild(anim1, 5);
        
        anim1.getAnimationElement().startAnimation(0, false);
        SoundManager.instance().playSound("tar2_sound/game_logo1.ogg");
        // When animation 0 ends, plays the second logo sound, loads animation 1 in looping mode
        // and pauses it, then starts two zero-length delays whose callbacks run the reveal and the
        // logo move.
        anim1.setDelegate(new XAnimationSpriteDelegate() {
        	
        	public void onAnimationFinish(XAnimationSprite sprite) {
        		SoundManager.instance().playSound("tar2_sound/game_logo2.ogg");
        		anim1.getAnimationElement().startAnimation(1, true);
        		anim1.getAnimationElement().pause();
        		anim1.setPos(screen.getCenterX(),screen.getCenterY());
        		
        		XNode node = new XNode();
        		node.init();
        		XDelayTime time = new XDelayTime(0f);
        		time.setDelegate(new XMotionDelegate(){

					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						// The reveal: the black cover fades out in 0.3 s, the background eases
						// from 1.4 to 1.0 scale over 0.6 s, the close button drops in from the top
						// and the other buttons rise from the bottom.
						bgColorRect.runMotion(new XFadeTo(0.3f, 0.0f));
		        		XScaleTo scaleTo = new XScaleTo(0.6f, 1.0f);
		        		XEaseOut easeOut = new XEaseOut(scaleTo,1f);
		        		bg.runMotion(easeOut);
		        		moveDown(cover_close_btn);
		        		moveUp(cover_service_btn);
		        		moveUp(cover_set_btn);
		        		moveUp(cover_libao_btn);
		        		if(more_games_btn!=null)
		        		moveUp(more_games_btn);
					}
        			
        		});
        		node.runMotion(time);
        		
        		XNode nodeA = new XNode();
        		nodeA.init();
        		XDelayTime timeA = new XDelayTime(0f);
        		timeA.setDelegate(new XMotionDelegate(){
        			@Override
        			public void onMotionFinish(XMotion motion, XMotionNode node) {
			        			XSequence seq= new XSequence(new XDelayTime(0f),new XEaseOut(new XMoveBy(0f,0f,0f), 1.0f));
			        			// The logo move: after a zero-length step, anim1 eases by (-160,
			        			// -91) over 0.5 s, ending at the center minus (160, 91).
			        			XSequence seqA= new XSequence(seq,new XEaseOut(new XMoveBy(0.5f,-160 , -91), 1.0f));
			        			seqA.setDelegate(new XMotionDelegate(){
			    					@Override
			    					public void onMotionFinish(XMotion motion,
			    							XMotionNode node) {
			    		        		// Once in place, anim1 drops to z 2 and plays animation 1
			    		        		// once; anim1Finish is set here, before that playback
			    		        		// ends, so touch is enabled as soon as the move completes.
			    		        		anim1.setzOrder(2);
			    		        		anim1.getAnimationElement().resume();
			    		        		anim1.getAnimationElement().startAnimation(1, false);
			    		        		
			    		        		// Replaces the delegate, so each later end of animation 1
			    		        		// re-parks the logo at the corner, waits 2.5 s and plays
			    		        		// it once more; that playback ends here again, repeating
			    		        		// the loop indefinitely.
			    		        		anim1.setDelegate(new XAnimationSpriteDelegate(){
			    		        			public void onAnimationFinish(XAnimationSprite sprite) {
			    		        				anim1.getAnimationElement().pause();
			    		        				anim1.getAnimationElement().startAnimation(1, true);
			    		        				anim1.getAnimationElement().pause();
			    		        				anim1.setPos(screen.getCenterX()-160f, screen.getCenterY()-91.0f);
			    		        				 
			    		        				XDelayTime timeEx = new XDelayTime(2.5f);
			    		        				timeEx.setDelegate(new XMotionDelegate(){
			    		        					@Override
			    		        					public void onMotionFinish(XMotion motion,
			    		        							XMotionNode node) {
							    		        				anim1.getAnimationElement().resume();
							    		        				anim1.getAnimationElement().startAnimation(1, false);
							    		        				
			    		        					}
							    		        	});
			    		        				
			    		        				anim1.runMotion(timeEx);
			    				        		
			    		        			}
			    		        		});
			    		        		anim1Finish=true;
			    		        		
			    		        		
			    					}
			    					
			    				});
			        			anim1.runMotion(seqA);
        				
        			}
        		});
        		nodeA.runMotion(timeA);
        	}
        });

    }
    /**
     * Attaches the node to nodeX at z 2, moves it to y = -height/2, just off the top edge, and
     * slides it back to its laid-out position in 0.2 s; the node's final position must already be
     * set.
     */
    public void moveDown(XNode node)
    {
        nodeX.addChild(node,2);
        float posX = node.getPosX();
        float posY = node.getPosY();
        node.setPos(posX, -node.getHeight()*0.5f);
        XMotion motion = new XMoveTo(0.2f,posX,posY);
        motion.setDelegate(this);
        node.runMotion(motion);
    }
    /**
     * Works like moveDown, but starts just below the screen height, attaches at the default z and
     * sets no motion delegate.
     */
    public void moveUp(XNode node)
    {
        nodeX.addChild(node);
        float posX = node.getPosX();
        float posY = node.getPosY();
        node.setPos(posX, screen.getHeight()+node.getHeight()*0.5f);
        XMotion motion = new XMoveTo(0.2f,posX,posY);
        node.runMotion(motion);
    }
	/**
	 * Empty callbacks required by the listener interfaces; moveDown registers this object as a
	 * delegate, but nothing happens when its motion ends.
	 */
	@Override
	public void onAnimationFinish(XAnimationSprite sprite) {
	
	}
	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		
	}
	/**
	 * Back acts as the close button only when no component, such as a setup or gift-code layer, is
	 * open.
	 */
	@Override
	public void onBackPressed() {
		if(components.isEmpty())//如果当前状态有窗口了就不返回
			actionPerformed(new XActionEvent(cover_close_btn));
		
	}
	
}
