/*
 * Runs Alipay payments through the Alipay SDK's PayTask. pay(index, callback) copies the fee's
 * name, description and price into static fields and stores the callback. pay() then builds the
 * order string, signs it with RSA_PRIVATE and calls PayTask.pay on a new thread. The result
 * returns as a message to mHandler, which maps the status to a code for the stored callback and
 * reports the fee through GLib.a5UserRecord. check follows the same thread-then-message path for
 * an account lookup.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.raldador.lib.GLib;
import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class GLibAliPay implements GLibPay {
	/**
	 * These fields are static and shared by every instance; getOrderInfo and sign read them when
	 * an order is built.
	 */
	public static String PARTNER = ""; // 商户PID
	public static String SELLER = ""; // 商户收款账号
	public static String RSA_PRIVATE = ""; // 商户私钥，pkcs8格式
	public static String RSA_PUBLIC = ""; // 支付宝公钥
	public static String NAME = ""; // 合同名称
	public static String DESCRIBE = ""; // 合同描述
	public static String PRICE = ""; // 合同价格
	private static boolean init_flag = false;

	public Activity activity;

	/**
	 * Static, so a later pay call replaces the callback that mHandler reports to.
	 */
	public static GLibPayCallback a5PayCallback = null;
	private Handler handler;

	public GLibAliPay(Activity activity) {
		this.activity = activity;
		this.handler = new Handler();
		init();
	}

	private void init() {
		if (!init_flag) {
			init_flag = true;
		}
		// The three arrays are looked up by resource name and indexed by the fee index passed to
		// pay, so all three need to list fees in the same order.
		feeNames = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_names"));
		feeAmounts = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_moneys"));
		feeDiscribes = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_tips"));
	}

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	private static String[] feeNames = null;
	private static String[] feeDiscribes = null;
	private static String[] feeAmounts = null;

	public int m_feeindex = 0;
	public int m_price = 0;

	/**
	 * PayTask.checkAccountIfExist runs on a separate thread, and its boolean is sent to mHandler
	 * with SDK_CHECK_FLAG.
	 */
	public void check() {
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(activity);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();

				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}

	public void pay() {
		// 订单
		String orderInfo = getOrderInfo(NAME, DESCRIBE, PRICE);

		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// Only the signature is URL-encoded and the order string stays as built; on an encoding
		// error the unencoded signature is used.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// PayTask.pay runs on its own thread, and its raw result string is sent back to mHandler
		// with SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public void getSDKVersion() {
		PayTask payTask = new PayTask(activity);
		@SuppressWarnings("unused")
		String version = payTask.getVersion();
	}

	/**
	 * Created during field initialization, so it handles messages on the looper of the thread that
	 * constructs this object.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				GLibAlipayPayResult payResult = new GLibAlipayPayResult(
						(String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				boolean isActivate = GLibConf.getInstance().isActivate(
						m_feeindex);

				// Status 9000 reports 1 with a successful record, 8000 reports 3 with a failed
				// record, and any other status reports 0. m_feeindex and m_price are read when the
				// message arrives, so they describe the most recent pay call.
				if (TextUtils.equals(resultStatus, "9000")) {
					a5PayCallback.onPayResult(1, m_feeindex);
					GLib.a5UserRecord.reportRecordFeeAli(m_feeindex, NAME,
							m_price, isActivate, true);
				} else if (TextUtils.equals(resultStatus, "8000")) { // 8000 支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
					a5PayCallback.onPayResult(3, m_feeindex);
					GLib.a5UserRecord.reportRecordFeeAli(m_feeindex, NAME,
							m_price, isActivate, false);
				} else {
					a5PayCallback.onPayResult(0, m_feeindex);
					GLib.a5UserRecord.reportRecordFeeAli(m_feeindex, NAME,
							m_price, isActivate, false);
				}

				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				// msg.obj holds the Boolean result; after conversion to a string, true gives the
				// code pair (-1, 1) and false gives (-1, 2).
				if ((msg.obj + "").equals("true")) {
					a5PayCallback.onPayResult(-1, 1);
				} else {
					a5PayCallback.onPayResult(-1, 2);
				}
				break;
			}
			default:
				break;
			}
		};
	};

	public GLibPayInfo getA5PayInfo(int ordinal) {
		return null;
	}

	public String getName() {
		return "支付宝";
	}

	public int getOper() {
		return 255;
	}

	/**
	 * Builds key="value" pairs joined by &; pay() signs this exact string and then appends the
	 * sign and sign_type to it.
	 */
	public String getOrderInfo(String subject, String body, String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm"
				+ "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * MMddHHmmss gives ten digits; the random int is appended and the result is cut to 15
	 * characters, which keeps the first five characters of that number, including a leading minus
	 * sign when it is negative.
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format1 = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date1 = new Date();
		StringBuilder key = new StringBuilder(format1.format(date1));
		Random r = new Random();
		key.append(r.nextInt());
		return key.substring(0, 15);
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onCreate() {

	}

	public void onDestroy() {

	}

	public void onPause() {

	}

	public void onResume() {

	}

	public void onStart() {

	}

	public void onStop() {

	}

	public void pay(int index, GLibPayCallback payCallback) {
		m_feeindex = index;
		// feeAmounts holds integer amounts that are divided by 100 for the order, so "600" becomes
		// 6.0F and PRICE becomes "6.0", while m_price keeps 600 for reporting.
		m_price = Integer.parseInt(feeAmounts[index]);
		float price = m_price / 100.0F;
		NAME = feeNames[index];
		PRICE = Float.toString(price);
		DESCRIBE = feeDiscribes[index];
		GLibAliPay.a5PayCallback = payCallback;
		pay();
	}

	public String sign(String content) {
		return SignUtils.sign(content, RSA_PRIVATE);
	}
}
