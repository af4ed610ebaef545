package a5game.common;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Bitmaps decoded from assets, kept by asset path so each image is decoded once. Forgetting a
 * bitmap does not recycle it: nodes that still show it keep drawing it.
 */
public class XTextureCache {

	private static XTextureCache instance = null;

	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/**
	 * Created on first use; synchronized so threads share one instance.
	 */
	public static synchronized XTextureCache getInstance() {
		if (instance == null) {
			instance = new XTextureCache();
		}
		return instance;
	}

	/** The asset's bitmap, or null when the asset is missing or can't be decoded. */
	public synchronized Bitmap getBitmap(String path) {
		Bitmap bitmap = bitmaps.get(path);
		if (bitmap == null) {
			bitmap = XTool.createImage(path);
			// Failures are not cached, so every later call for a missing asset tries to decode it
			// again.
			if (bitmap != null) {
				bitmaps.put(path, bitmap);
			}
		}
		return bitmap;
	}

	public synchronized void removeTexture(String path) {
		// The next getBitmap decodes a new copy; nodes holding the old bitmap keep it.
		bitmaps.remove(path);
	}

	public synchronized void purgeTextureCache() {
		bitmaps.clear();
	}
}
