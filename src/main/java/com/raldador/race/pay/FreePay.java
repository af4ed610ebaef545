/*
 * Confirms purchases with a local dialog instead of a billing SDK. pay saves the callback and fee
 * index and shows a dialog whose buy button reports success and whose back button reports failure.
 * exit likewise asks for confirmation before finishing the activity and killing the process.
 * setActivity must be called first, since both dialogs are built on the stored activity.
 */
package com.raldador.race.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.raldador.tools.Debug;

public class FreePay implements PayInterface {
	private RaldaDorPayCallback callback;
	private int feeIndex;
	private Activity activity;

	@Override
	public void alipay(int index, RaldaDorPayCallback callback) {
		pay(index, callback);
	}

	/**
	 * Maps a choice to a result: 0 reports failure and any other value reports success, both with
	 * the stored fee index.
	 */
	public void click(int which){
		if(which==0){
			callback.onFaild(feeIndex);
		}else{
			callback.onSuccess(feeIndex);
		}
	}
	
	@Override
	public void exit() {
		new AlertDialog.Builder(activity)
		.setTitle("退出确认")
		.setMessage("确认退出游戏?")
		.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		})
		.setNegativeButton("返回", null)
		.setCancelable(false).show();
	}

	@Override
	public String getAbout() {
		return "公司名称：示例工作室\n客服电话：000-00000000\n客服邮箱：support@mail.example";
	}

	@Override
	public boolean hasExit() {
		return true;
	}

	@Override
	public boolean hasMoreGame() {
		return false;
	}

	@Override
	public void moreGame() {
		
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void pay(int index, RaldaDorPayCallback callback) {
		this.callback = callback;
		this.feeIndex = index;
		Debug.loge("付费", "付费付费付费确认~~");
		// Not cancelable, so the back key and outside taps cannot close the dialog without one of
		// the two button callbacks running.
		new AlertDialog.Builder(activity)
		.setTitle("付费确认")
		.setMessage("确认购买?")
		.setPositiveButton("购买", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both the callback and feeIndex fields are read at click time, so a second pay
				// before this click sends the result to the newer callback and index.
				FreePay.this.callback.onSuccess(feeIndex);
			}
		})
		.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FreePay.this.callback.onFaild(feeIndex);
			}
		})
		.setCancelable(false).show();
	}

	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void wechatpay(int index, RaldaDorPayCallback callback) {
		pay(index, callback);
	}

}
