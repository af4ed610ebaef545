/*
 * Result codes for GLibPayCallback; the literal 0, 1 and 2 sent by channel callbacks match these.
 */
package com.raldador.lib.pay;

public interface GLibPayConstant {
	public final static int PAY_FAIL = 0;// 支付失败
	public final static int PAY_SUCCESS = 1;// 支付成功
	public final static int PAY_CANCEL = 2;// 支付取消
	public final static int PAY_TIMEOUT = 3;// 支付超时
	public final static int PAY_NEEDNOT = 4;//不需要计费
}
