// Stand-in for the 4399 operate SDK, written from this game's calls (not the vendor's code).
// Init answers nothing; a recharge is answered once, with "not paid" (onRechargeFinished(false)).
package cn.m4399.operate;

import android.content.Context;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {
	private static SingleOperateCenter instance;
	private SingleRechargeListener listener;

	public interface SingleRechargeListener {
		boolean notifyDeliverGoods(boolean success, RechargeOrder order);

		void onRechargeFinished(boolean success, String message);
	}

	public static SingleOperateCenter getInstance() {
		if (instance == null) {
			instance = new SingleOperateCenter();
		}
		return instance;
	}

	public void init(Context context, SingleRechargeListener rechargeListener) {
		listener = rechargeListener;
	}

	public void recharge(Context context, String price, String name) {
		listener.onRechargeFinished(false, "not paid");
	}

	public void destroy() {
		listener = null;
	}
}
