package com.raldador.race.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * 支付接口。
 */
public interface PayInterface {
	/**
	 * 支付
	 * 
	 * @param feeIndex
	 *            计费点
	 * @param callback
	 *            回调接口
	 */
	public void pay(int feeIndex, RaldaDorPayCallback callback);
	/**
	 * 支付宝支付
	 * 
	 * @param feeIndex
	 *            计费点
	 * @param callback
	 *            回调接口
	 */
	public void alipay(int feeIndex, RaldaDorPayCallback callback);
	/**
	 * 微信支付
	 * 
	 * @param feeIndex
	 *            计费点
	 * @param callback
	 *            回调接口
	 */
	public void wechatpay(int feeIndex, RaldaDorPayCallback callback);
	/**
	 * 配置上下文
	 * 
	 * @param activity
	 */
	public void setActivity(Activity activity);

	/**
	 * 开始
	 */
	public void onStart();

	/**
	 * 继续
	 */
	public void onResume();

	/**
	 * 暂停
	 */
	public void onPause();

	/**
	 * 停止
	 */
	public void onStop();

	/**
	 * 退出回调
	 */
	public void exit();

	/**
	 * 是否有退出接口
	 * 
	 * @return
	 */
	public boolean hasExit();

	/**
	 * 是否有更多游戏接口
	 * 
	 * @return
	 */
	public boolean hasMoreGame();

	/**
	 * 更多游戏
	 */
	public void moreGame();

	/**
	 * 得到计费信息
	 * 
	 * @return
	 */
	public String getAbout();

	/**
	 * 支付返回结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent);

	/**
	 * Backend contract. Implementations must eventually call exactly one of onSuccess or onFaild
	 * for each pay, alipay or wechatpay request, because RaldadorPay only accepts a new purchase
	 * after one of them arrives.
	 */
	public void onDestroy();
}
