/*
 * Plays a timed upgrade animation for one car part over a dimmed screen, then shows the result and
 * waits for a tap to close. The constructor stores the listener, part type, car id and bonus
 * values, then runs init. init builds every sprite, starts the progress animation and the chain of
 * floating bonus rows, and schedules callback after totalTime seconds. Each frame, cycle advances
 * the two animation sprites and the clipped progress bar. A tap before that timer calls callback
 * early, and a tap after isComplete is set notifies the listener and removes the layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.raldador.race.data.GameConfig;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

import java.util.Vector;

public class UpgradeEffectLayer extends ComponentBase implements
		XActionListener, XMotionDelegate {
	private XAnimationSprite banshouAm;
	private int upid;
	private Vector<XSprite> shuxin = new Vector<XSprite>();
	private Vector<XLabel> shuxinzhi = new Vector<XLabel>();
	private float centerX;
	private float centerY;
	private XSprite ProgressBar;
	private XSprite ProgressBar_bg;
	private XSprite partPic;
	private XSprite partPic_light;
	private XSprite lvSprite;
	private XAnimationSprite chenggongAm;
	private boolean isMax;
	XLabelAtlas label_lv_count = null;

	XSprite text_lv_max= null;
	private int shuxingNum = 0;
	private int shuxingNum1 = 0;
	private boolean banshouSnd1 = false;
	private boolean banshouSnd2 = false;
	private boolean iscallback = false;
	/**
	 * totalTime is the upgrade phase in seconds. increaseProgress counts leftTime down from it,
	 * and gapTime is totalTime split evenly across the bonus rows.
	 */
	float totalTime = 2;
	float gapTime = 0;
	float leftTime = 2;
	float nowPercent = 0f;
	float _dt = 0f;
	/**
	 * isFinish turns true when callback runs and pins the bar at full length. isComplete turns
	 * true 0.3 s later and is what lets a tap close the layer.
	 */
	boolean isFinish = false;
	boolean isComplete = false;
	private XActionListener listenrer;
	private int typeid;
	private int carid;
	private int[] shuzhi;
	/**
	 * Maps each slot of shuzhi to the attribute-name image shown for it: slot 0 uses image 2, slot
	 * 1 image 3, slot 2 image 0 and slot 3 image 1.
	 */
	private int[] relativeIndex = {2,3,0,1};
	
	public UpgradeEffectLayer(XActionListener listener,int type,int car,int[] sz){
		this.listenrer = listener;
		this.typeid = type;
		this.carid = car;
		this.shuzhi = sz;
		init();
	}

	/**
	 * Makes every bonus row fully visible and stacks the rows downward from y 314, each one sprite
	 * height plus 10 below the last. Each value label sits half its name sprite's width to the
	 * right and half a height plus 5 above it.
	 */
	private void displayshuxing(){
		for(int i = 0; i < shuxingNum; i++){
			XSprite shux = shuxin.elementAt(i);
			XLabel shuz = shuxinzhi.elementAt(i);
			shux.setAlpha(1.0f);
			shux.setPos(centerX + -11*2, (shux.getHeight()+10)*i+314);
			shuz.setScale(0.9f);
			shuz.setAlpha(1.0f);
			shuz.setPos(shux.getPosX() + shux.getWidth()/2,
					shux.getPosY() - (shux.getHeight() * 0.5f + 5));
		}	
	}
	
	@Override
	public void actionPerformed(XActionEvent arg0) {
		
	}
	
	/**
	 * Switches the layer from the upgrade phase to the result. The iscallback guard makes it run
	 * once, whether the timer in init or an early tap in handleEvent reaches it.
	 */
	public void callback() {
		if(iscallback == true)
			return;
		iscallback = true;
		// Stops the rows mid-float so displayshuxing can set all of them in place at full opacity.
		for (int i = 0; i < shuxingNum; i++) {
			shuxin.elementAt(i).stopAllMotions();
			shuxinzhi.elementAt(i).stopAllMotions();
		}
		banshouSnd1 = true;
		banshouSnd2 = true;
		banshouAm.getAnimationElement().stopAnimation();
		banshouAm.removeFromParent();
		chenggongAm.getAnimationElement().startAnimation(0, false);
		// After 0.3 s the layer is marked complete and a blinking hint appears at y 406. Only from
		// then on does a tap close the layer.
		XDelayTime dt = new XDelayTime(0.3f);
		dt.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion m, XMotionNode node) {
				isComplete = true;
				XSprite text = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_TISHI_TEXT);
				text.setPos(centerX, 406);
				XSequence tween = new XSequence(new XFadeTo(0.5f, 0f), new XFadeTo(0.5f,1f));
				text.runMotion(new XRepeatForever(tween));
				addChild(text,5);
			}
		});
		this.runMotion(dt);
		// Reads the level again and clamps it to 0..3. A maxed attribute shows the max text
		// instead of the level sprite and number; otherwise the number shows lv + 1.
		int lv = GameConfig.instance().getCarInfo(carid)
				.getCurrentLevel(typeid);
		isMax = GameConfig.instance().getCarInfo(carid).isAttrMax(typeid);
		if (lv > 3) {
			lv = 3;
		} else if (lv < 0) {
			lv = 0;
		}
		if (isMax) {
			lvSprite.setPosX(291f);
			label_lv_count.setVisible(false);
			lvSprite.setVisible(false);
			text_lv_max.setVisible(true);

		} else {
			lvSprite.setPosX(326f);
			lvSprite.setVisible(true);
			label_lv_count.setVisible(true);

			text_lv_max.setVisible(false);
			label_lv_count.setString("" + (lv + 1));
		}
		this.displayshuxing();
		XRepeatForever tween = new XRepeatForever(new XSequence(new XFadeTo(
				0.4f, 0f), new XFadeTo(0.4f, 1f)));
		partPic_light.runMotion(tween);
		// From the next frame on, increaseProgress draws the bar at full length.
		isFinish = true;
		SoundManager.instance().playSound("tar2_sound/remake_powerup.ogg");
	}
	@Override
	public void cycle(float dt) {
		// Stored so increaseProgress, which takes no argument, can count leftTime down by this
		// frame's time.
		_dt = dt;
		if (banshouAm != null) {
			banshouAm.cycle(dt);
		}
		if (chenggongAm != null) {
			chenggongAm.cycle(dt);
		}
		increaseProgress();

	}
	
	/**
	 * Reports every event as handled by returning true.
	 */
	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (!super.handleEvent(event)) {
			// Any event the base class does not take counts as a tap. During the upgrade phase it
			// skips to the result, and once isComplete is set it sends a null event to the
			// listener and removes the layer. The tap that triggers callback cannot also close the
			// layer, because isComplete is only set after the 0.3 s delay.
			if (isFinish == false) {
				this.callback();
			}
			if(isComplete == true){
			if (listenrer != null) {
				listenrer.actionPerformed(null);
			}
			removeFromParent();
			}
		}
		return true;
	}
	/**
	 * Reveals the bar from its left edge by clipping it in its own centred coordinates. The outer
	 * 15 px (cha) on each side are always counted, and the middle width minus 30 grows with
	 * elapsed time. Example: a 230 px bar at 1 s of 2 gives percent 50, spriteX 200 and finalLen
	 * 100, so the clip's right edge is 100 - 115 + 15 = 0, the bar's centre.
	 */
	public void increaseProgress() {
		if(isFinish == true){
			ProgressBar.setClipRect(new Rect(-ProgressBar.getWidth() / 2,
					-10, (ProgressBar.getWidth()) / 2 ,
					10));
		}else{
		int cha = 15;
		// leftTime can step slightly below zero on the last frame, so percent goes through
		// Utils.clamp with bounds 0 and 100 before it sets the length.
		if (leftTime > 0)
			leftTime -= _dt;
		float percent = 100.0f * (totalTime - leftTime) / totalTime;
		float spriteX = ProgressBar.getWidth() - cha * 2;
		int finalLen = Math.round(spriteX * 0.01f * Utils.clamp(0, 100,
				percent));
		nowPercent = (totalTime - leftTime) / totalTime;
		ProgressBar.setClipRect(new Rect(-ProgressBar.getWidth() / 2,
				-10, finalLen - (ProgressBar.getWidth()) / 2 + cha,
				10));
		
		}
	}

	/**
	 * Builds the whole scene and starts its timers. It reads typeid, carid and shuzhi, so the
	 * constructor must set them before calling it.
	 */
	@Override
	public void init() {
		super.init();
		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();
		XColorRect rect = new XColorRect(0, 0, (int) ScreenManager
				.sharedScreenManager().getWidth(), (int) ScreenManager
				.sharedScreenManager().getHeight(), 0xff000000);
		addChild(rect, -20);
		rect.setAlpha(0.75f);

		int part_id = typeid;

		// typeid indexes the part image arrays. The glow copy is a child of the part image at
		// alpha 0: it fades in when the first animation ends and blinks after callback.
		partPic = new XSprite(
				ResDefine.UPGRADEVIEW.CAR_PARTS[part_id]);
		partPic.setPos(centerX, centerY - 45);
		addChild(partPic, 1);
		
		partPic_light = new XSprite(ResDefine.UPGRADEVIEW.CAR_PARTS_LIGHT[part_id]);
		partPic_light.setAlpha(0);
		partPic.addChild(partPic_light, 1);
		int lv = GameConfig.instance().getCarInfo(carid)
				.getCurrentLevel(typeid);
		if (lv > 3) {
			lv = 3;
		} else if (lv < 0) {
			lv = 0;
		}
		lvSprite = new XSprite(ResDefine.DRIVERVIEW.GUIDE_LV_TEXT);
		lvSprite.setPos(326, 273);
		lvSprite.setScale(0.7f);
		addChild(lvSprite, 5);
		
		label_lv_count = new XLabelAtlas(48,
				ResDefine.DRIVERVIEW.GUIDE_DENGJI_TEXT, "" + lv, 10);
		label_lv_count.setAnchorPoint(0, 1);
		label_lv_count.setPos(lvSprite.getWidth() / 2+6, 13f);
		lvSprite.addChild(label_lv_count);
		text_lv_max = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_MAX);
		text_lv_max.setPos(lvSprite.getPosX(), lvSprite.getPosY() + 2);
		addChild(text_lv_max);
		text_lv_max.setVisible(false);

		ProgressBar = new XSprite(
				ResDefine.UPGRADEVIEW.CARPORT_GAIZHUANG);
		ProgressBar.setPos(centerX+25, lvSprite.getPosY()+4);
			
		addChild(ProgressBar, 1);
		ProgressBar.setClipRect(new Rect(-ProgressBar.getWidth() / 2, -10,
				-(ProgressBar.getWidth()) / 2 + 15, 10));
		ProgressBar_bg = new XSprite(
				ResDefine.UPGRADEVIEW.CARPORT_SHUXING);
		ProgressBar_bg.setPos(ProgressBar.getPosX(), ProgressBar.getPosY());
		addChild(ProgressBar_bg, 3);
		
		// Reads the first four entries of shuzhi, so the array needs at least four. A zero entry
		// gets no row, so rows are packed together in slot order.
		int[] values = shuzhi;
		int zhi = 0;
		for (int i = 0; i < 4; i++) {
			zhi = values[i];
			if (zhi == 0) {
				continue;
			}
			XSprite shuxin1 = new XSprite(
					ResDefine.UPGRADEVIEW.ATTR_NAME_PATH[relativeIndex[i]]);
			shuxin1.setPos(centerX-8, 100);
			shuxin1.setAlpha(0f);
			addChild(shuxin1, 20);
			shuxin.addElement(shuxin1);

			// The bonus text is a plus sign followed by the value, drawn in green and hidden until
			// shuxinMove fades it in.
			XLabel shuxinzhi1 = new XLabel("+" + String.format("%01d", zhi),
					31);
			shuxinzhi1.setColor(0x00ff00);

			float sx = shuxin1.getPosX();
			shuxinzhi1.setPos(sx + shuxin1.getWidth() / 2, 80);
			shuxinzhi1.setAlpha(0f);
			addChild(shuxinzhi1, 20);
			shuxinzhi.addElement(shuxinzhi1);
		}
		
		shuxingNum1 = shuxingNum = shuxin.size();
		// Each row gets an equal share of totalTime for its float. With three rows each gets about
		// 0.67 s, so the last row ends just as the callback timer fires.
		gapTime = totalTime/shuxingNum;
		this.shuxinMove();
		
		AnimationFile animationFile3 = new AnimationFile();
		animationFile3.load(ResDefine.UPGRADEVIEW.AM_JINDUTIAO);
		Bitmap[] bitmaps3 = new Bitmap[] { XTextureCache.getInstance()
				.getBitmap(ResDefine.UPGRADEVIEW.CARPORT_JINDUTIAO) };
		banshouAm = new XAnimationSprite(animationFile3, bitmaps3);
		partPic.addChild(banshouAm);
		
		AnimationFile animationFile2 = new AnimationFile();
		animationFile2.load(ResDefine.UPGRADEVIEW.CHENGGONG_AM);
		Bitmap[] bitmaps2 = new Bitmap[] { XTextureCache.getInstance()
				.getBitmap(ResDefine.UPGRADEVIEW.CHENGGONG_PNG) };
		chenggongAm = new XAnimationSprite(animationFile2, bitmaps2);
		chenggongAm.setPos(20, -70);
		partPic.addChild(chenggongAm);
		banshouAm.setDelegate(new XAnimationSpriteDelegate() {

			@Override
			public void onAnimationFinish(XAnimationSprite animationSprite) {
				XFadeTo delay = new XFadeTo(0.4f, 1f);
				partPic_light.runMotion(delay);
			}
		});
		banshouAm.getAnimationElement().startAnimation(0, false);
		// Ends the upgrade phase after totalTime seconds, unless a tap has already called
		// callback.
		XDelayTime dt = new XDelayTime(totalTime);
		dt.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion m, XMotionNode node) {
				callback();
			}
		});
		this.runMotion(dt);
		// These two timers only set the sound flags, at 0.2 s and at half of totalTime. callback
		// also sets both flags.
		XDelayTime dt2 = new XDelayTime(0.2f);
		dt2.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion m, XMotionNode node) {
				if (!banshouSnd2) {
					banshouSnd2 = true;
				}
				
			}
		});
		this.runMotion(dt2);
		
		XDelayTime dt3 = new XDelayTime(totalTime / 2);
		dt3.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion m, XMotionNode node) {
				if (!banshouSnd1) {
					banshouSnd1 = true;
				}
			}
		});
		this.runMotion(dt3);
	}

		@Override
		public void onMotionFinish(XMotion node, XMotionNode an) {

		}
		/**
		 * Animates the bonus rows one at a time, from the last one built back to the first. Each
		 * row rises 50 px, fading in over half of gapTime and out over the other half. The gapTime
		 * delay on the name sprite then decrements shuxingNum1 and calls this method again, and
		 * the chain stops when the count reaches zero.
		 */
		public void shuxinMove(){

			
			if(shuxingNum1 > 0){
				    int dy = -50;			
					XMoveBy move = new XMoveBy(gapTime, 0, dy);
					XSequence tween = new XSequence(new XFadeTo(gapTime/2, 1f),new XFadeTo(gapTime/2, 0f));
					XDelayTime xdt = new XDelayTime(gapTime);
					XMoveBy move1 = new XMoveBy(gapTime, 0, dy);
					XSequence tween1 = new XSequence(new XFadeTo(gapTime/2, 1f),new XFadeTo(gapTime/2, 0f));
					XDelayTime xdt1 = new XDelayTime(gapTime);
					xdt.setDelegate(new XMotionDelegate() {
						
						@Override
						public void onMotionFinish(XMotion m, XMotionNode node) {
							shuxingNum1--;
							shuxinMove();
						}
					});
					XSprite shux_tmp = shuxin.elementAt(shuxingNum1 - 1);
					XLabel shuz_tmp = shuxinzhi.elementAt(shuxingNum1 - 1);				
					
					// The value label's delay has no delegate; only the name sprite's delay moves
					// the chain to the next row.
					shuz_tmp.runMotion(xdt1);
					shuz_tmp.runMotion(tween1);
					shuz_tmp.runMotion(move1);
					shux_tmp.runMotion(move);
					shux_tmp.runMotion(xdt);
					shux_tmp.runMotion(tween);
					
			}
		}
		
		
}
