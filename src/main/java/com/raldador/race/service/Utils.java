package com.raldador.race.service;

import android.app.Activity;
import android.content.Context;

import com.raldador.tools.Debug;
import com.threed.jpct.SimpleVector;

import java.io.InputStream;
import java.util.Random;

/**
 * The game's small helpers: the application context and activity, random numbers, clamping and
 * interpolation, angles, and status words split by a mask into fields (a primary state in the
 * high byte, sub-state flags or values in the low byte).
 */
public class Utils {

	private static Context appContext = null;
	private static Activity activity = null;
	private static final Random random = new Random();

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void attachActivity(Activity act) {
		activity = act;
	}

	public static Activity getActivity() {
		return activity;
	}

	/** An asset's stream, or null when it is missing. */
	public static InputStream rawIS(String fileName) {
		try {
			// appContext must be set first; a missing asset is logged and gives null.
			return appContext.getAssets().open(fileName);
		} catch (Exception e) {
			Debug.loge("Utils", "no asset " + fileName);
			return null;
		}
	}

	/** From min (included) to max (left out); min when the range is empty. */
	public static int randomInRange(int min, int max) {
		if (max <= min) {
			return min;
		}
		// nextInt needs a positive bound, hence the empty-range check above; (3, 5) gives 3 or 4.
		return min + random.nextInt(max - min);
	}

	/** From min (included) to max (left out). */
	public static float randomInRange(float min, float max) {
		// Order is not checked: with max below min the result lies in (max, min].
		return min + random.nextFloat() * (max - min);
	}

	public static int clamp(int min, int max, int value) {
		return value < min ? min : (value > max ? max : value);
	}

	public static float clamp(float min, float max, float value) {
		return value < min ? min : (value > max ? max : value);
	}

	public static float lerp(float from, float to, float t) {
		return from + (to - from) * t;
	}

	public static int lerp(int from, int to, float t) {
		// Rounded, not cut: lerp(0, 3, 0.5) is 2.
		return Math.round(from + (to - from) * t);
	}

	public static SimpleVector lerp(SimpleVector from, SimpleVector to, float t) {
		// A new vector; from and to are left unchanged.
		return new SimpleVector(lerp(from.x, to.x, t), lerp(from.y, to.y, t), lerp(from.z, to.z, t));
	}

	/** lerp with t kept to 0..1, so the result never passes the target. */
	public static float lerpSafe(float from, float to, float t) {
		return lerp(from, to, clamp(0f, 1f, t));
	}

	public static double angleToRadian(float angle) {
		return angle * Math.PI / 180.0;
	}

	/** The same angle in -PI..PI. */
	public static float normalRadian(float radian) {
		// Java's % keeps the sign of radian, so one correction either way is enough: 4 becomes
		// about -2.28, and PI becomes -PI.
		double r = radian % (2 * Math.PI);
		if (r >= Math.PI) {
			r -= 2 * Math.PI;
		} else if (r < -Math.PI) {
			r += 2 * Math.PI;
		}
		return (float) r;
	}

	/** status with its mask field replaced by value. */
	public static int setStatus(int status, int value, int mask) {
		// value is masked too, so bits outside the field cannot leak in: setStatus(0x0102, 0x0300,
		// 0xFF00) is 0x0302.
		return (status & ~mask) | (value & mask);
	}

	/** status with the flag bits cleared. */
	public static int clearStatus(int status, int flags) {
		return status & ~flags;
	}

	/** Whether the mask field of status equals value. */
	public static boolean isStatus(int status, int value, int mask) {
		// value must sit in the field's own bits, as status is not shifted: 0x0300 for mask
		// 0xFF00.
		return (status & mask) == value;
	}

	/** Whether the mask field of status has any of the flag bits. */
	public static boolean hasStatus(int status, int flags, int mask) {
		// Zero flags, or flags wholly outside the mask, always give false.
		return (status & mask & flags) != 0;
	}

	/** Whether the mask field of status has reached value (the states are numbered in order). */
	public static boolean isBeyondStatus(int status, int value, int mask) {
		return (status & mask) >= value;
	}

	/** Whether (x, y) lies in the rectangle with top-left corner (left, top) and that size. */
	public static boolean isPointInRect(int x, int y, int left, int top, int width, int height) {
		// Edges count as inside, so a width of 10 takes in 11 x values.
		return x >= left && x <= left + width && y >= top && y <= top + height;
	}
}
