/*
 * Base class for every game screen. A subclass gets the activity, root layout, 2D UI view and 3D
 * surface through initWithParam, which then calls setupScreen and after that init. Messages reach
 * handleMessage in two ways: postMessage queues them on a Handler tied to the main looper, and
 * sendMessage calls handleMessage at once on the caller's thread. cleanUp cancels queued work,
 * drops every view reference and empties the shared texture cache and motion manager. After
 * cleanUp, every postMessage call does nothing.
 */
package com.raldador.race.view;

import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XMotionManager;

import android.app.Activity;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.ui.core.RaceView2D;
import com.raldador.race.ui.core.XUIEventListener;
import com.raldador.tools.Debug;

public abstract class GameStateView implements 
							 KeyEvent.Callback, 
							 Handler.Callback, 
							 SensorEventListener,
							 XUIEventListener{
	
	/**
	 * Created in the constructor and set to null by cleanUp; each postMessage overload checks it,
	 * so posting to a cleaned-up screen is ignored.
	 */
	protected Handler handler = null;
	protected FrameLayout layout = null;
	protected RaceView2D uiView = null;
	protected JPCTSurfaceView glView = null;
	/**
	 * Stays -1 until setGameStateID is called.
	 */
	protected int game_state_id = -1;
	protected Activity activity = null;
	protected boolean is_complete_loaded = false;
	/**
	 * Filled by addNextMessage. Each call replaces the earlier message, so only the latest one is
	 * kept.
	 */
	protected Message next_msg = null;
	
	
	public GameStateView(){	
		// Binding to the main looper makes queued messages run handleMessage on the UI thread,
		// whichever thread posted them.
		handler = new Handler(Looper.getMainLooper(),this);
	}
	
	public void cleanUp(){
		// A null token removes every pending message and Runnable, so delayed posts cannot fire on
		// a screen that is already torn down.
		if(handler != null) handler.removeCallbacksAndMessages(null);
		handler = null;
		activity = null;
		layout  = null;
		uiView = null;
		glView = null;
		
		// Both caches are process-wide singletons, so the next screen starts with no cached
		// textures and no running motions.
		XTextureCache.getInstance().purgeTextureCache();
		XMotionManager.sharedActionManager().removeAllMotion();
	}

	@Override
	protected void finalize() throws Throwable {
		
		Debug.loge("RACE_CYCLE", "GAME_STATE:对象" + this + "已被销毁");
		super.finalize();
	}
	
	public int getGameStateID(){
		return game_state_id;
	}
	
	public void initWithParam(Activity act,
							  FrameLayout rootLayout, 
							  RaceView2D view2d,
							  JPCTSurfaceView view3d){
		activity = act;
		layout = rootLayout;
		uiView = view2d;
		glView = view3d;
		
		// The fields must be assigned before this call because subclasses' setupScreen uses uiView
		// and glView; init runs last and can rely on what setupScreen installed.
		setupScreen();
		init();
	}
	
	public boolean isCompleteLoaded(){
		return is_complete_loaded;
	}
	
	protected abstract void init();

	public abstract void onCreate();
	
	public abstract void onStart();
	
	public abstract void onResume();
	
	public abstract void onPause();
	
	public abstract void onStop();

	public abstract void onDestroy();
	
	/**
	 * The queued overloads below all do nothing once cleanUp has run; the delay versions take
	 * milliseconds.
	 */
	public void postMessage(int msgStr){
		if(handler != null ) handler.sendEmptyMessage(msgStr);
	}
	
	public void postMessage(Message msg){
		if(handler != null ) handler.sendMessage(msg);
	}
	
	public void postMessage(Message msg, long delayMillis){
		if(handler != null ) handler.sendMessageDelayed(msg, delayMillis);
	}

	public void postMessage(Runnable r){
		if(handler != null ) handler.post(r);
	}
	
	public void postMessage(int msgStr, long delayTime){
		if(handler != null ) handler.sendEmptyMessageDelayed(msgStr, delayTime);
	}
	
	public void postMessage(Runnable r , long delayTime){
		if(handler != null ) handler.postDelayed(r, delayTime);
	}
	
	public synchronized RaceView2D getUIView2D(){
		return uiView;
	}

	public boolean handleEvent(XMotionEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// uiView is dereferenced without a check, so this works only between initWithParam and
			// cleanUp. The controller's answer decides whether the back key counts as handled.
			handled = uiView.getController().onBackKeyPressed();
		}
		return handled;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	/**
	 * Builds a new Message from the four values and dispatches it synchronously through
	 * sendMessage(Message).
	 */
	public synchronized void sendMessage(int what, int arg1, int arg2, Object obj){
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj  = obj;
		
		this.sendMessage(msg);
	}
	
	/**
	 * Skips the Handler queue and runs handleMessage at once on the calling thread while holding
	 * this object's lock. Because it never touches handler, it still dispatches after cleanUp.
	 */
	public synchronized void sendMessage(Message msg){
		this.handleMessage(msg);
	}
	
	public synchronized void addNextMessage(int what, int arg1, int arg2, Object obj){
		this.next_msg = new Message();
		next_msg.what = what;
		next_msg.arg1 = arg1;
		next_msg.arg2 = arg2;
		next_msg.obj  = obj;
	}

	/**
	 * Subclasses set is_complete_loaded directly at the end of setupScreen; this setter lets
	 * outside code change it.
	 */
	public void setCompleteLoaded(boolean is_complete_loaded) {
		this.is_complete_loaded = is_complete_loaded;
	}

	public void setGameStateID(int game_state_id) {
		this.game_state_id = game_state_id;
	}
	
	protected abstract void setupScreen();
}
