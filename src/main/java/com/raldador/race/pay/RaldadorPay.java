/*
 * Runs the game's purchases as a singleton that picks one payment backend, passes purchase
 * requests to it and grants the bought goods. setActivity reads the backend type from a string
 * resource, creates the backend once and keeps the application context that the version, URL and
 * installed-app helpers read. The pay, alipay and wechatpay methods store the fee index and the
 * caller's callback, then post a message; handleMessage forwards the request to the backend with
 * this object as its callback. The backend's onSuccess or onFaild is posted back to the handler,
 * which informs the stored callback, shows a toast and accepts the next purchase.
 */
package com.raldador.race.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.SummaryGiftManager;
import com.raldador.tools.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Backends report to this object rather than to the game, so rewards are granted in onSuccess
 * before the game's own callback is told.
 */
public class RaldadorPay implements RaldaDorPayCallback, Handler.Callback {
	/**
	 * 免费
	 */
	public static final int FREE_PAY = 0;
	/**
	 * MM支付
	 */
	public static final int MM_PAY = 1;
	/**
	 * 联通支付
	 */
	public static final int CU_PAY = 2;
	/**
	 * 电信支付
	 */
	public static final int CT_PAY = 4;

	/**
	 * CM支付
	 */
	public static final int CM_PAY = 8;

	/**
	 * BAIDU支付
	 */
	public static final int BAIDU_PAY = 16;
	
	/**
	 * A5 SDK支付
	 */
	public static final int A5LIB_PAY = 32;

	/**
	 * 定义当前的支付类型
	 */
	public static int PAY_TYPE = A5LIB_PAY;

	/**
	 * Message codes for handleMessage; they are private and separate from the PAY_TYPE and FEE_
	 * constant ranges.
	 */
	private static final int PAY = 1;

	private static final int SUCCESS = 2;

	private static final int FAILD = 3;

	private static final int EXIT = 4;

	private static final int MORE_GAME = 5;

	private static final int SHARE = 6;
	
	private static final int ALIPAY = 7;

	private static final int WECHATPAY = 8;

	/**
	 * 金币模式门票
	 */
	public static final int FEE_GOLD_MODE_TICKET = 0;
	
	/**
	 * 支付金额1
	 */
	public static final int FEE_GOLD_6 = 1;

	/**
	 * 支付金额2
	 */
	public static final int FEE_GOLD_15 = 2;

	/**
	 * 支付金额3
	 */
	public static final int FEE_GOLD_29 = 3;

	/**
	 * 明星车满级支付
	 */
	public static final int FEE_SUPERSTAR_MAXLEVEL = 4;
	
	/**
	 * 购买大礼包
	 */
	public static final int FEE_CAR_29 = 5;

	/**
	 * 购买大礼包
	 */
	public static final int FEE_CAR_20 = 6;

	/**
	 * 购买10元大礼包
	 */
	public static final int FEE_CAR_10 = 7;

	/**
	 * 购买提前解锁汽车
	 */
	public static final int FEE_CAR_ADVANCEUNLOCK = 8;
	
	
	/**
	 * VIP支付
	 */
	public static final int FEE_VIP = 9;

	/**
	 * 解锁司机
	 */
	public static final int FEE_DRIVER_UNLOCK = 10;

	/**
	 * 改装车至最高级支付
	 */
	public static final int FEE_CAR_MAXLEVEL = 11;
	
	/**
	 * 黑铁质车子购买支付
	 */
	public static final int FEE_CAR_SPECIAL = 12;
	
	

	/**
	 * 购买金钱多价格
	 */
	public static final int[] FEE_MONEY = { 2, 6, 15, 29, 6, 29, 20, 10, 10, 15, 10, 10, 20 };
	
	/**
	 * 购买金币数量定义
	 */
	public static final int[] BUY_GOLD_COUNT = { 130000, 360000, 760000 };

	private static RaldadorPay instance = null;

	/**
	 * Holds the text and image sent as msg.obj with a SHARE message.
	 */
	class ShareMessage {
		public String text;
		public String image;

		public ShareMessage(String text, String image) {
			this.text = text;
			this.image = image;
		}
	}

	/**
	 * 支付类
	 */
	private PayInterface createPay() {
		PayInterface pay;
		// PAY_TYPE may be overwritten from the raldador_pay_type string resource before this runs,
		// so the chosen backend follows that resource. BAIDU_PAY and unknown values fall back to
		// FreePay.
		switch (PAY_TYPE) {
		case FREE_PAY:
			pay = new FreePay();
			break;
		case MM_PAY:
			pay = new MMPay();
			break;
		case CU_PAY:
			pay = new CUPay();
			break;
		case CT_PAY:
			pay = new CTPay();
			break;
		case CM_PAY:
			pay = new CMPay();
			break;
		case BAIDU_PAY:
			pay = new FreePay();
			break;
		case A5LIB_PAY:
			pay = new A5Pay();
			break;
		default:
			Debug.logd("TAR_PAY", "not match any pay type");
			pay = new FreePay();
			break;
		}

		return pay;
	}

	/**
	 * 是否正在支付中
	 */
	private boolean under_pay = false;

	/**
	 * 定义回调
	 */
	private RaldaDorPayCallback callback = null;

	/**
	 * 目标计费点
	 */
	private int feeIndex = -1;

	/**
	 * 创建支付类
	 */
	private PayInterface pay = null;

	/**
	 * 第二支付类
	 */
	protected PayInterface second_pay = null;

	/**
	 * 用于消息处理
	 */
	private Handler handler = null;

	/**
	 * 保持上下文
	 */
	private Activity activity = null;

	/**
	 * 应用Context
	 */
	private Context context = null;

	/**
	 * 是否退出
	 */
	private boolean exitFlag = false;

	/**
	 * 让用户操持单例
	 * 
	 * @return 返回实例对象
	 */
	public static RaldadorPay getInstance() {
		if (instance == null) {
			instance = new RaldadorPay();
		}
		return instance;
	}

	/**
	 * 设置活动上下文
	 * 
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		// The handler is only null on the first call, so the pay type resource is read once; that
		// first call needs a non-null activity, because its resources are read here.
		if (handler == null) {
			// new Handler(this) binds to the looper of the calling thread, so every message
			// handled below runs on the thread that first called setActivity.
			handler = new Handler(this);
			// --- 获取支付配置文件
			int id = activity.getResources().getIdentifier("raldador_pay_type", "string", activity.getPackageName());
			if (id > 0) {
				try {
					// If the resource is not an integer, the exception is swallowed and PAY_TYPE
					// keeps its compiled default.
					PAY_TYPE = Integer.parseInt(activity.getString(id));
				} catch (Exception e) {
				}
			}
			// --- End of 获取支付配置文件
		}
		if (activity != null) {
			// The backend is created once; later calls hand the new activity to the same backend
			// instead of replacing it.
			if (pay == null) {
				pay = createPay();
			}
			if (pay != null) {
				pay.setActivity(activity);
			}
		} else {
			if (pay != null) {
				pay.setActivity(null);
			}
		}
		this.activity = activity;
		// The context is taken from the first non-null activity only; checkCrackApp and
		// getVersionCode dereference it, so they need setActivity to have run with a real
		// activity.
		if (context == null && activity != null) {
			context = activity.getApplicationContext();
			Debug.logd("TAR_URL", getDownloadURL());
		}
	}

	/**
	 * 当支付回调时
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (pay != null) {
			pay.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * 成功回调
	 */
	@Override
	public void onSuccess(int feeIndex) {
		switch (feeIndex) {
		case FEE_VIP:
			UserData.instance().addGold(100000);
			UserData.instance().addItem(0, 10);
			UserData.instance().addItem(1, 10);
			UserData.instance().addItem(2, 10);
			Role role = RoleManager.instance().getRole(5);
			if (!role.isNPC() && !role.isUnlocked()) {
				role.unlock();
				Debug.logToServer(String.format("sign(%d,%d)", 5, 3), 8);
			}
			role = RoleManager.instance().getRole(7);
			if (!role.isNPC() && !role.isUnlocked()) {
				role.unlock();
				Debug.logToServer(String.format("sign(%d,%d)", 7, 3), 8);
			}
			UserData.instance().unlockVip();
			Debug.logToServer("vip", 10);
			break;
		case FEE_GOLD_MODE_TICKET:
			UserData.instance().setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, 4);
			UserData.instance().save();
			break;
		case FEE_GOLD_6:
		case FEE_GOLD_15:
		case FEE_GOLD_29:
			// Fee indices 1..3 map to BUY_GOLD_COUNT slots 0..2; for example FEE_GOLD_15 (2) reads
			// BUY_GOLD_COUNT[1] and adds 360000 gold.
			UserData.instance().addGold(BUY_GOLD_COUNT[feeIndex - 1]);
			UserData.instance().save();
			break;
		case FEE_CAR_29: {
			SummaryGiftManager manager = new SummaryGiftManager();
			// The three gift cases differ only in the tier passed to SummaryGiftManager (30, 15 or
			// 10), the gift flag and the logged tag.
			UserData.instance().unlockCar(manager.getGiftCarID(30));
			UserData.instance().addItem(0, manager.getGiftItemNum(30));
			UserData.instance().addItem(1, manager.getGiftItemNum(30));
			UserData.instance().addItem(2, manager.getGiftItemNum(30));
			UserData.instance().setGiftBuyed(ResDefine.STORE.GIFT_30);
			unclockRandomStar(manager.getGiftStarNum(30));
			UserData.instance().save();
			Debug.logToServer(String.format("rcar(%d)", 2), 16);
		}
			break;
		case FEE_CAR_20: {
			SummaryGiftManager manager = new SummaryGiftManager();
			UserData.instance().unlockCar(manager.getGiftCarID(15));
			UserData.instance().addItem(0, manager.getGiftItemNum(15));
			UserData.instance().addItem(1, manager.getGiftItemNum(15));
			UserData.instance().addItem(2, manager.getGiftItemNum(15));
			UserData.instance().setGiftBuyed(ResDefine.STORE.GIFT_15);
			unclockRandomStar(manager.getGiftStarNum(15));
			UserData.instance().save();
			Debug.logToServer(String.format("rcar(%d)", 1), 16);
		}
			break;
		case FEE_CAR_10: {
			SummaryGiftManager manager = new SummaryGiftManager();
			UserData.instance().unlockCar(manager.getGiftCarID(10));
			UserData.instance().addItem(0, manager.getGiftItemNum(10));
			UserData.instance().addItem(1, manager.getGiftItemNum(10));
			UserData.instance().addItem(2, manager.getGiftItemNum(10));
			UserData.instance().setGiftBuyed(ResDefine.STORE.GIFT_10);
			unclockRandomStar(manager.getGiftStarNum(10));
			UserData.instance().save();
			Debug.logToServer(String.format("rcar(%d)", 0), 16);
		}
			break;
		case FEE_CAR_SPECIAL:
			UserData.instance().unlockCar(9);
			UserData.instance().save();
			break;
		default:
			break;
		}
		// FEE_MONEY has 13 entries, so the fee index must be in 0..12 or this lookup throws before
		// the SUCCESS message is posted.
		Debug.logd("RACE_PAY", "购买了计费点" + feeIndex + "消费" + FEE_MONEY[feeIndex]);
		// The rewards above are applied on the caller's thread; only the callback, the flag reset
		// and the toast are moved onto the handler thread.
		Message msg = new Message();
		msg.what = SUCCESS;
		msg.arg1 = feeIndex;
		handler.sendMessage(msg);
	}
	
	/**
	 * 随机解锁星级车
	 * @param star星级
	 */
	public void unclockRandomStar(int star){
		// Collects the roles that are neither NPCs nor unlocked; despite the list's name, it holds
		// locked roles.
		List<Role> unlocked_dummy = new ArrayList<Role>();
		for(int i=0;i<RoleManager.instance().getRoleCount();i++){
			Role role = RoleManager.instance().getRole(i);
			if (!role.isNPC() && !role.isUnlocked()) {
				unlocked_dummy.add(role);
			}
		}
		if(unlocked_dummy.size()>0&&star>0){	
			Collections.shuffle(unlocked_dummy);
			// Unlocks at most star roles in shuffled order; for example, star 3 with 5 candidates
			// unlocks 3 random roles, and star 3 with 1 candidate unlocks that one.
			for(int i=0;i<star && i<unlocked_dummy.size();i++){
				unlocked_dummy.get(i).unlock();
			}
		}
	}

	/**
	 * 失败回调
	 */
	@Override
	public void onFaild(int feeIndex) {
		// Grants nothing; it only queues the failure so the stored callback is told on the handler
		// thread.
		Message msg = new Message();
		msg.what = FAILD;
		msg.arg1 = feeIndex;
		handler.sendMessage(msg);
	}
	/**
	 * 支付(带游戏状态)
	 */
	public boolean pay(int feeIndex, RaldaDorPayCallback callback,
			XGSGameStateBase gameState) {
		// gameState is ignored, and true is returned whether or not the inner pay accepted the
		// request.
		pay(feeIndex, callback);
		return true;
	}

	/**
	 * 支付(外部接口)
	 * 
	 * @param feeIndex
	 *            计费点
	 * @param callback
	 *            回调接口
	 */
	public boolean pay(int feeIndex, RaldaDorPayCallback callback) {
		// under_pay allows one purchase at a time; a second request is refused with false until a
		// SUCCESS or FAILD message clears the flag.
		if (!under_pay && pay != null) {
			under_pay = true;
			this.callback = callback;
			this.feeIndex = feeIndex;
			// feeIndex and callback stay in fields because the message carries only its type;
			// handleMessage reads them back.
			handler.sendEmptyMessage(PAY);
			return true;
		}
		return false;
	}
	
	public boolean alipay(int feeIndex, RaldaDorPayCallback callback) {
		if (!under_pay && pay != null) {
			under_pay = true;
			this.callback = callback;
			this.feeIndex = feeIndex;
			handler.sendEmptyMessage(ALIPAY);
			return true;
		}
		return false;
	}
	
	public boolean wechatpay(int feeIndex, RaldaDorPayCallback callback) {
		if (!under_pay && pay != null) {
			under_pay = true;
			this.callback = callback;
			this.feeIndex = feeIndex;
			handler.sendEmptyMessage(WECHATPAY);
			return true;
		}
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == PAY) {
			// A set second_pay takes over plain pay requests, while alipay and wechatpay requests
			// always use the primary backend.
			if (second_pay != null) {
				Debug.logd("TAR_PAY", "调用计费SDK");
				second_pay.pay(feeIndex, this);
			} else if (pay != null) {
				Debug.logd("TAR_PAY", "调用计费SDK");
				pay.pay(feeIndex, this);
			}
		} else if (msg.what == ALIPAY) {
			if (pay != null) {
				Debug.logd("aliPay", "");
				pay.alipay(feeIndex, this);
			}
		} else if (msg.what == WECHATPAY) {
			if (pay != null) {
				pay.wechatpay(feeIndex, this);
			}
		} else if (msg.what == SUCCESS) {
			// The callback stored by pay is told first, then it is dropped and under_pay is reset
			// so the next purchase can start.
			callback.onSuccess(msg.arg1);
			callback = null;
			under_pay = false;
			Toast.makeText(activity, "购买成功", Toast.LENGTH_SHORT).show();
		} else if (msg.what == FAILD) {
			callback.onFaild(msg.arg1);
			callback = null;
			under_pay = false;
			Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
		} else if (msg.what == EXIT) {
			if (pay != null) {
				pay.exit();
			}
			// Clearing the flag after the backend runs means exit calls made while an EXIT message
			// is queued are ignored.
			exitFlag = false;
		} else if (msg.what == MORE_GAME) {
			if (pay != null) {
				pay.moreGame();
			}
			moreGame_flag = false;
		} else if (msg.what == SHARE) {
			// Shares only through the A5 backend, which is cast here; other pay types show a
			// notice instead.
			if (PAY_TYPE == A5LIB_PAY) {
				ShareMessage message = (ShareMessage) msg.obj;
				((A5Pay) pay).shareToWeibo(msg.arg1, message.text, message.image);
			} else {
				Toast.makeText(activity, "本功能尚未开启，敬请期待...", Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

	/**
	 * 得到介绍
	 * 
	 * @return
	 */
	public String getAbout() {
		if (pay != null) {
			return pay.getAbout();
		}
		return "公司名称：Example Studio" + "\n" + "客服电话：010-55501234,4000000000" + "\n" + "客服邮箱：support@studio.example";
	}

	/**
	 * 是否有退出接口
	 * 
	 * @return
	 */
	public boolean hasExit() {
		if (pay != null) {
			return pay.hasExit();
		} else {
			Debug.logd("zneil", "exit");
			return false;
		}
	}

	/**
	 * 退出回调
	 */
	public void exit() {
		// Only one EXIT message is queued at a time; exitFlag is reset when handleMessage
		// processes it.
		if (exitFlag == false) {
			exitFlag = true;
			handler.sendEmptyMessage(EXIT);
		}
	}

	/**
	 * 是否有更多游戏接口
	 * 
	 * @return
	 */
	public boolean hasMoreGame() {
		if (pay != null) {
			return pay.hasMoreGame();
		}
		return false;
	}

	/**
	 * Serves moreGame as exitFlag serves exit, so repeated calls queue one MORE_GAME message.
	 */
	private boolean moreGame_flag = false;

	/**
	 * 更多游戏回调
	 */
	public void moreGame() {
		if (moreGame_flag == false) {
			moreGame_flag = true;
			handler.sendEmptyMessage(MORE_GAME);
		}
	}

	/**
	 * 开始
	 */
	public void onStart() {
		if (pay != null) {
			pay.onStart();
		}
	}

	/**
	 * 继续
	 */
	public void onResume() {
		if (pay != null) {
			pay.onResume();
		}
	}

	/**
	 * 暂停
	 */
	public void onPause() {
		if (pay != null) {
			pay.onPause();
		}
	}

	/**
	 * 停止
	 */
	public void onStop() {
		if (pay != null) {
			pay.onStop();
		}
	}

	/**
	 * 定义变量
	 */
	public static final HashSet<String> app_filter = new HashSet<String>();

	/**
	 * 作弊工具包名列表
	 */
	static {
		app_filter.add("com.muzhiwan.gamehelper.memorymanager");
		app_filter.add("com.huluxia.gametools");
		app_filter.add("com.xiongmaoxia.gameassistant");
		app_filter.add("com.saitesoft.gamecheater");
		app_filter.add("cn.mc.sq");
		app_filter.add("com.paojiao.youxia");
		app_filter.add("org.sbtools.gamehack");
		app_filter.add("org.sbtools.gamespeed");
		app_filter.add("mobi.rimppi.ighjkq.ku");
		app_filter.add("com.kgfhjfdkfjfjj.model");
		app_filter.add("com.xxassistant");
	}

	/**
	 * 检查手机安装的应用列表
	 * 
	 * @return 作弊软件名称
	 */
	public String checkCrackApp() {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> appList = pm.getInstalledPackages(0);
		for (PackageInfo pi : appList) {
			// Scans all installed packages and sets the Weixin flag at most once; this first loop
			// never returns.
			if (ConfigUtils.TAR2_HASWEIXIN == false && "com.tencent.mm".contains(pi.packageName.toLowerCase())) {
				ConfigUtils.TAR2_HASWEIXIN = true;
				break;
			}
		}
		for (PackageInfo pi : appList) {
			Debug.loge("TAR_CHECK", pi.packageName);
			// Package names are lower-cased before the lookup; the first match returns its display
			// label, and null means no listed package is installed.
			if (app_filter.contains(pi.packageName.toLowerCase())) {
				String crackApp = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
				Debug.loge("TAR_CHECK", "找到" + crackApp);
				return crackApp;
			}
		}
		return null;
	}

	private int version = -1;

	public int getVersionCode() {
		// A cached positive version code is returned directly; if the lookup fails the value stays
		// -1 and is tried again on the next call.
		if (version > 0) {
			return version;
		}
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return version;
	}

	public String getSharedText() {
		String shared = "";
		if (context != null) {
			int id = context.getResources().getIdentifier("shared_text", "string", context.getPackageName());
			if (id != 0) {
				shared = context.getResources().getString(id);
			}
		}
		// The game ID is appended only when shared_text is non-empty; without that resource the
		// result is just the download URL.
		if (shared.length() > 0) {
			shared += getGameID();
		}
		shared += getDownloadURL();
		return shared;
	}

	public String getDownloadURL() {
		String url = "";
		if (context != null) {
			int id = context.getResources().getIdentifier("client_download_url", "string", context.getPackageName());
			if (id != 0) {
				url = context.getResources().getString(id);
			}
		}
		// An empty or missing client_download_url returns an empty string, with no game ID added.
		if (url.length() > 0) {
			url += getGameID();
		}
		return url;
	}

	public String getVersionUrl() {
		String url = "";
		if (context != null) {
			int id = context.getResources().getIdentifier("app_info_url", "string", context.getPackageName());
			if (id != 0) {
				url = context.getResources().getString(id);
			}
		}
		return url;
	}

	public String getGameID() {
		String gameId = "";
		if (context != null) {
			int id = context.getResources().getIdentifier("a5_user_record_info_game_id", "string", context.getPackageName());
			if (id != 0) {
				gameId = context.getResources().getString(id);
			}
		}
		return gameId;
	}

	/**
	 * 判断是否可以播放音效
	 */
	public boolean isMusicEnable() {
		// TAR2_CM_OFFICL decides whether the A5 SDK or the saved user setting controls sound.
		if (ConfigUtils.TAR2_CM_OFFICL) {
			return A5Pay.hasMusic();
		} else {
			return UserData.instance().isMusicEnable();
		}
	}

	public void share(int SHAREPLACE, String text, String image) {
		Debug.logd("TAR_SHARE", "分享调用，类型 " + SHAREPLACE);
	}

	public void onDestroy(Activity activity) {
		if (pay != null) {
			pay.onDestroy();
		}
	}
}
