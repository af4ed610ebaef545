package com.raldador.lib.pay;

/**
 * One fee point of the glib_sms_fee_* tables. fee is in fen.
 */
public class GLibPayInfo {
	/**
	 * All fields are set once in the constructor; there are no setters.
	 */
	private int feeIndex;
	private String feeName;
	/**
	 * In fen: 600 is 6 yuan.
	 */
	private int fee;
	private boolean repeat;
	private boolean activate;

	public GLibPayInfo(int feeIndex, String feeName, int fee, boolean repeat, boolean activate) {
		this.feeIndex = feeIndex;
		this.feeName = feeName;
		this.fee = fee;
		this.repeat = repeat;
		this.activate = activate;
	}

	public int getFeeIndex() {
		return feeIndex;
	}

	public String getFeeName() {
		return feeName;
	}

	public int getFee() {
		return fee;
	}

	/** True when the fee point may be bought again. */
	public boolean isRepeat() {
		return repeat;
	}

	/** True when the fee point activates (unlocks) the game. */
	public boolean isActivate() {
		return activate;
	}
}
