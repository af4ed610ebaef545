/*
 * Hosts the game. onCreate either blocks on a warning dialog when the pay helper reports flagged
 * apps, or builds the screen and shared services. The screen is a FrameLayout with a 3D GL surface
 * under a 2D UI surface. The services are the singletons, the accelerometer, a background
 * car-model preload and a message handler. One GameStateView at a time, current_view, gets the
 * lifecycle, key, sensor and UI callbacks the activity forwards. changeGameState swaps it on the
 * UI thread after cleaning up the old one, and the first state, a LoadingView, is set once the UI
 * layer reports it is initialized.
 */
package com.raldador.race.app;

import a5game.common.XTextureCache;
import a5game.common.XTool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.G;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.UI;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.BaiduCompetition;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.pay.LibGiftCodeSdk;
import com.raldador.race.service.CarModelCache;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.ui.core.RaceView2D;
import com.raldador.race.ui.core.XUIEventListener;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.LoadingView;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.threed.jpct.Logger;

import java.util.ArrayList;

//主activity
@SuppressWarnings("deprecation")
public class RaceActivity extends Activity implements SensorEventListener, XUIEventListener {

    //////////////////////////////////////////////////////
    //变量
    private static RaceActivity instance = null;
    private SensorManager mSensorManager;
    Sensor mAccelerometer;
    protected GameStateView current_view = null;
    private FrameLayout main;
    RaceView2D uiView = null; //ui面板
    JPCTSurfaceView glView = null;
    /**
     * Used only by the registration in onCreate; setSensorEnable re-registers with
     * SENSOR_DELAY_GAME directly.
     */
    private int sensorRate = SensorManager.SENSOR_DELAY_GAME;
    private MediaPlayer mediaPlayer = null;
    private SurfaceHolder surfaceHolder = null;
    private VideoView videoView = null;
    private ProgressDialog dialog = null;
    private Vibrator vibrator = null;
    GameStateView state_cache = null;

    //////////////////////////////////////////////////////
    //函数

    //得到对象
    public static RaceActivity getInstance() {
        // Returns null before onCreate has run and again after onDestroy clears it.
        return instance;
    }

    //创建
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //初始化 instance
        Logger.setLogLevel(-1);
        // Set before the rest of setup so getInstance() already returns this activity to anything
        // called later in onCreate.
        instance = this;


        ConfigUtils.init();

        RaldadorPay.getInstance().setActivity(this);
        String strAppNames = RaldadorPay.getInstance().checkCrackApp();
        // A non-null result carries the names of flagged apps. The dialog cannot be cancelled and
        // its only button ends the process. None of the else branch runs, so glView, uiView,
        // dialog, uiHandler and mSensorManager stay null on this path.
        if (strAppNames != null) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("发现作弊应用：" + strAppNames + "\n请卸载该应用后再继续游戏。").setCancelable(false).setPositiveButton("关闭", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Kills the process and then calls System.exit, so the app cannot continue
                    // past the warning.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }).show();
        } else {
            //初始化
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The larger side becomes the width whatever orientation the metrics report; 1080 by
            // 1920 gives 1920 wide by 1080 high.
            float newW = Math.max(metrics.widthPixels, metrics.heightPixels);
            float newH = Math.min(metrics.widthPixels, metrics.heightPixels);
            ScreenManager.sharedScreenManager().init(newW, newH);
            ScreenManager.sharedScreenManager().lockHeight(480);
            Log.d("TAR", ScreenManager.sharedScreenManager().toString());

            main = new FrameLayout(this);
            main.layout(0, 0, G.DEFAULT_SCREEN_WIDTH, G.DEFAULT_SCREEN_HEIGHT);


            //XUI 初始化 XTool 初始化
            XTool.init(this, main);

            // glView is added first so it sits at the bottom of the FrameLayout. Both z-order
            // flags are off so it stays behind the UI surface.
            glView = new JPCTSurfaceView(this);
            glView.setZOrderMediaOverlay(false);
            glView.setZOrderOnTop(false);
            main.addView(glView);

            uiView = new RaceView2D(this, 0, this, 0); //ui面板
            // The UI surface is placed on top so the 2D panel draws over the 3D scene.
            uiView.setZOrderOnTop(true);
            uiView.setZOrderMediaOverlay(true);
            main.addView(uiView);

            setContentView(main);

            Utils.setAppContext(getApplicationContext());
            Utils.attachActivity(this);

            //XUI
            UI.set(G.DEFAULT_SCREEN_WIDTH, G.DEFAULT_SCREEN_HEIGHT);
            // init must come before load, giving UserData the activity before it reads saved data.
            UserData.instance().init(this);
            UserData.instance().load();
            RoleData.instance().init(this);
            //设置
            GameSettings.instance();
            //初始配置文件
            GameConfig.instance();
            BaiduCompetition.getInstance().init(this);
            //声音control
            SoundManager.instance().init(this);
            //屏幕等
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            //传感器
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(this, mAccelerometer, sensorRate);

            Debug.loge("activiet_music", "" + UserData.instance().isMusicEnable());
            LibGiftCodeSdk.getInstance().setActivity(this);
            // add role
            RoleManager.instance().init();
            // Runs once per install: after logging, setFirstLaunch makes isFirstLaunch false on
            // later starts.
            if (UserData.instance().isFirstLaunch()) {
                Debug.logToServer("start", 0);
                UserData.instance().setFirstLaunch();
            }

            //后台预加载车辆模型
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<CarInfo> carTypes = GameConfig.instance().carTypes;
                    for (int i = 0; i < carTypes.size(); i++) {
                        CarModelCache.instance().getCarModel(i);
                    }
                    CarModelCache.instance().getCarport();
                }
            });
            t.setPriority(Thread.NORM_PRIORITY);
            t.start();
            // One ProgressDialog is created here and reused by every showUploadLoading call.
            dialog = new ProgressDialog(this);
            SoundManager.instance().setMusicEnable(RaldadorPay.getInstance().isMusicEnable());

            // A Handler built with no looper binds to the current thread's looper; built here in
            // onCreate, it delivers messages on the main thread.
            uiHandler = new UIHandler();
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    //切换状态
    public void changeGameState(final GameStateView newState) {
        // state_cache holds the most recently requested state until its runnable on the UI thread
        // runs. Each runnable switches to the state passed with its own call.
        state_cache = newState;
        // Each switch resets the GL surface's z-order so the new state starts with it behind the
        // UI panel.
        glView.setZOrderMediaOverlay(false);
        glView.setZOrderOnTop(false);
        // If called on the UI thread the runnable runs at once, otherwise it is queued. Either way
        // the swap and the state's init happen on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (current_view != null) {
                    current_view.cleanUp();
                    current_view = null;
                }
                // The old state's UI stack and cached textures are cleared and a collection is
                // requested before the new state initializes, so old resources are let go first.
                uiView.getController().cleanUpStack();
                XTextureCache.getInstance().purgeTextureCache();
                System.gc();
                System.runFinalization();
                current_view = newState;
                // A null state is accepted and leaves no current view.
                if (newState != null) {
                    newState.initWithParam(RaceActivity.this, main, uiView, glView);
                }
                // Only clears the cache if no newer request came in meanwhile. Say A then B are
                // requested before either runs: A's runnable sees state_cache == B and leaves it,
                // and B's runnable then clears it.
                if (state_cache == newState) {
                    state_cache = null;
                }


            }
        });
    }

    //销毁
    @Override
    protected void onDestroy() {
        // The current state is told first; then getInstance() starts returning null to other
        // classes.
        if (current_view != null) {
            current_view.onDestroy();
        }
        instance = null;

        super.onDestroy();
        RaldadorPay.getInstance().onDestroy(this);
        Debug.loge("RaceActivity", "onDestroy");
    }

    //按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (current_view != null) {
            ret = current_view.onKeyDown(keyCode, event);
        }
        // Back is always consumed, even when the state did not handle it, so the default finish on
        // back never happens; the state still sees the key first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return ret;
    }

    //新intent
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    //暂停
    @Override
    protected void onPause() {
        if (current_view != null) {
            current_view.onPause();
        }

        // The controller is paused while holding the lock object the UI view exposes.
        if (uiView != null) synchronized (uiView.locker) {

            if (uiView.getController() != null) {
                uiView.getController().pause();
            }
        }
        super.onPause();
        SoundManager.instance().onPause();

        RaldadorPay.getInstance().onPause();
        Debug.loge("RaceActivity", "onPause");
    }

    //重启
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    //恢复
    @Override
    protected void onResume() {
        if (current_view != null) {
            current_view.onResume();
        }
        SoundManager.instance().onResume();
        if (uiView != null && uiView.getController() != null) {
            uiView.getController().resume();
        }
        super.onResume();
        if (null != glView) {
            Debug.loge("modelhome", "onResume");

            // The GL surface is resumed after super.onResume, and only if it was built in
            // onCreate.
            glView.onResume();
        }

        RaldadorPay.getInstance().onResume();
        Debug.loge("RaceActivity", "onResume");

    }

    //activity结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from activities started for payment go to the pay helper after the default
        // handling.
        RaldadorPay.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    //传感器
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer readings go straight to the current state; with no state they are dropped.
        if (current_view != null) {
            current_view.onSensorChanged(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (current_view != null) {
            current_view.onAccuracyChanged(sensor, accuracy);
        }
    }

    @Override
    protected void onStart() {
        if (current_view != null) {
            current_view.onStart();
        }
        super.onStart();
        RaldadorPay.getInstance().onStart();
        Debug.loge("RaceActivity", "onStart");
    }

    @Override
    protected void onStop() {
        if (current_view != null) {
            current_view.onStop();
        }
        super.onStop();
        RaldadorPay.getInstance().onStop();
        Debug.loge("RaceActivity", "onStop");
    }

    ////////////////////////////////////////
    //ui管理器的消息处理和初始化
    @Override
    public void onXUIInitialized() {
        // The first call, with no state yet, starts the LoadingView. Later calls go to whatever
        // state is current.
        Debug.loge("RACE_INIT", "onXUIInitialize " + current_view);
        if (current_view != null) {
            current_view.onXUIInitialized();
        } else {
            changeGameState(new LoadingView());
        }
    }

    @Override
    public void onXUISubStateChanged(int newState) {
        if (current_view != null) {
            current_view.onXUISubStateChanged(newState);
        }
    }

    @Override
    public void onXUIButtonEvent(int buttonId) {
        if (current_view != null) {
            current_view.onXUIButtonEvent(buttonId);
        }
    }

    //////////////////////////////////////
    //传感器管理
    public void setSensorEnable(boolean enable) {
        if (enable) {
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        } else {
            // unregisterListener(this) removes this listener from every sensor it was registered
            // for.
            mSensorManager.unregisterListener(this);
        }
    }

    /** Uses internally a UIHandler object for notifying user interface stuff. */
    private UIHandler uiHandler;

    /** A private UIHandler class for sending/processing messages to main thread. */
    @SuppressLint("HandlerLeak")
    private class UIHandler extends Handler {

        public void handleMessage(Message msg) {
            // Only code 15 is handled; it starts the result upload with a null argument. Any other
            // code is ignored.
            switch (msg.what) {
                // 上传比赛成绩
                case 15:
                    BaiduCompetition.getInstance().upload(null);
                    break;
            }
        }
    }

    /**
     * Sends a message for main thread to process.
     *
     * @param event Is the message type.
     * @param target Is the message object.
     * @param time Is the delay in seconds.
     */
    public void handleEventRequest(int event, Object target, float time) {
        // obtainMessage reuses a pooled Message already targeted at uiHandler.
        Message msg = uiHandler.obtainMessage();

        msg.what = event;
        msg.obj = target;

        // Seconds become milliseconds with rounding, so 1.5 gives 1500 ms and 0.0004 gives 0 ms. A
        // time of zero or less sends at once.
        if (time > 0) {
            uiHandler.sendMessageDelayed(msg, Math.round(1000 * time));
        } else {
            uiHandler.sendMessage(msg);
        }
    }

    public synchronized void shake(float amount) {
        if (vibrator != null && vibrator.hasVibrator()) {
            // A pattern starts with an off period, so this waits 50 ms and then vibrates for 50
            // ms. The -1 means it plays once without repeating.
            long pattern[] = {50, 50};
            vibrator.vibrate(pattern, -1);
        } else {
            Debug.loge("RACE_VIBRATOR", "没有振动器");
        }

    }

    /**
     * Posts to the UI thread so any thread can call it; the listener runs when the dialog is
     * dismissed.
     */
    public void showCG(final DialogInterface.OnDismissListener listener) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new CGDialog(RaceActivity.this, listener).show();
            }
        });
    }

    /**
     * Shows a non-cancelable progress message while a result uploads; passing false hides it.
     */
    public void showUploadLoading(boolean show) {
        if (show) {
            dialog.setMessage("正在上传成绩，请稍候...");
            dialog.setCancelable(false);
            dialog.show();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
