package com.raldador.lib.conf;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.raldador.lib.enums.GLibAppFor;
import com.raldador.lib.enums.GLibPayType;
import com.raldador.lib.pay.GLibPayInfo;
import com.raldador.lib.util.CommUtils;
import com.raldador.lib.util.StringUtil;

/**
 * The channel and pay configuration, read from resources: glib_game_info_for (channel id),
 * glib_app_info_pay_types (pay type codes) and the glib_sms_fee_* tables. init(Context) must run
 * before the first read.
 */
public class GLibConf {
	/**
	 * The configuration is one per process; every read goes through getInstance.
	 */
	private static GLibConf instance = null;

	private Context context = null;
	private GLibAppFor appFor = null;
	private GLibPayType[] payTypes = null;
	private GLibPayConfig payConfig = null;

	public static GLibConf getInstance() {
		if (instance == null) {
			instance = new GLibConf();
		}
		return instance;
	}

	/**
	 * Sets the context the configuration is read from; values are read again after this.
	 */
	public void init(Context context) {
		// The application context is kept, so the process-wide instance never holds an activity
		// alive.
		this.context = context.getApplicationContext();
		// The caches are cleared so values are read afresh from the new context.
		appFor = null;
		payTypes = null;
		payConfig = null;
	}

	/**
	 * The channel; an unknown or non-numeric id gives OTHER.
	 */
	public GLibAppFor getAppFor() {
		if (appFor == null) {
			int channelId;
			try {
				// The id is trimmed first, so surrounding spaces in the resource still parse.
				channelId = Integer.parseInt(getString("glib_game_info_for").trim());
			} catch (NumberFormatException e) {
				// A non-numeric id takes OTHER's own channel id and then goes through parse like
				// any other id.
				channelId = GLibAppFor.OTHER.getChannelId();
			}
			appFor = GLibAppFor.parse(channelId);
			Log.v("GLib", "app for:" + appFor);
		}
		return appFor;
	}

	/**
	 * The configured pay types in order; an unknown code gives CM.
	 */
	public GLibPayType[] getPayTypes() {
		// The pay types are parsed once per init and kept.
		if (payTypes == null) {
			String[] codes = getArray("glib_app_info_pay_types");
			payTypes = new GLibPayType[codes.length];
			for (int i = 0; i < codes.length; i++) {
				// Each code must be an integer after trimming; a non-numeric code throws
				// NumberFormatException here.
				payTypes[i] = GLibPayType.parse(Integer.parseInt(codes[i].trim()));
			}
		}
		return payTypes;
	}

	public GLibPayConfig getPayConfig() {
		// The fee tables are read once per init and kept.
		if (payConfig == null) {
			payConfig = new GLibPayConfig(getArray("glib_sms_fee_names"),
					getArray("glib_sms_fee_moneys"), getArray("glib_sms_fee_repeats"),
					getArray("glib_sms_fee_activates"));
		}
		return payConfig;
	}

	/**
	 * True when the fee point activates the game; false for an unknown fee index.
	 */
	public boolean isActivate(int feeIndex) {
		// The lookup goes through the config's bounds check, so a negative or too-large index
		// gives false instead of throwing.
		GLibPayInfo info = getPayConfig().getA5PayInfo(feeIndex);
		return info != null && info.isActivate();
	}

	private String getString(String name) {
		Resources res = context.getResources();
		return res.getString(CommUtils.getResString(context.getPackageName(), name));
	}

	private String[] getArray(String name) {
		Resources res = context.getResources();
		return res.getStringArray(CommUtils.getResArray(context.getPackageName(), name));
	}

	/**
	 * The fee points, one per index of the fee tables.
	 */
	public static class GLibPayConfig {
		private GLibPayInfo[] infos;

		GLibPayConfig(String[] names, String[] moneys, String[] repeats, String[] activates) {
			// The names table sets the count. The other three tables are read at the same index,
			// so each must be at least as long as names.
			infos = new GLibPayInfo[names.length];
			for (int i = 0; i < names.length; i++) {
				// The position in the tables is the fee index, so fee point i is row i of every
				// table. A money entry must be an integer, with spaces allowed.
				infos[i] = new GLibPayInfo(i, names[i], Integer.parseInt(moneys[i].trim()),
						StringUtil.string2Boolean(repeats[i]),
						StringUtil.string2Boolean(activates[i]));
			}
		}

		/**
		 * The fee point at feeIndex, or null when there is none.
		 */
		public GLibPayInfo getA5PayInfo(int feeIndex) {
			// Both ends of the index range are checked.
			if (feeIndex < 0 || feeIndex >= infos.length) {
				return null;
			}
			return infos[feeIndex];
		}
	}
}
