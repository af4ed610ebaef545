package com.raldador.race.data;

import a5game.common.XTool;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The pictures of the race HUD atlases (img/game_ui/tar2_game_ui and tar2_game_map), by name.
 * Each atlas has a JSON description beside its image:
 * <pre>
 * {"frames": {"game_go_text.png": {"frame": {"x": 0, "y": 0, "w": 200, "h": 90},
 *                                  "spriteSourceSize": {"x": 0, "y": 0}}, ...}}
 * </pre>
 * frame is the picture's rectangle in the atlas image; spriteSourceSize (optional) its offset
 * inside its untrimmed frame.
 */
public class BlitDataCache {
	private static HashMap<String, BlitData> frames = null;

	/**
	 * A copy of the named picture (the caller may set its xadvance), or null when no atlas has it.
	 */
	public static synchronized BlitData get(String name) {
		// Both atlases load on the first call; synchronized means only one thread does the load.
		if (frames == null) {
			frames = new HashMap<String, BlitData>();
			load(ResDefine.GAMEVIEW.TAR2_GAME_UI_JSON);
			load(ResDefine.GAMEVIEW.TAR2_GAME_MAP_JSON);
		}
		BlitData b = frames.get(name);
		// A copy is returned, so callers may edit it without changing the cache.
		return b == null ? null : new BlitData(b);
	}

	private static void load(String path) {
		InputStream in = XTool.open(path);
		// When the file is missing, its pictures are absent and get returns null for them.
		if (in == null) {
			return;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// InputStream.read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			JSONObject all = new JSONObject(out.toString("UTF-8")).getJSONObject("frames");
			Iterator<String> names = all.keys();
			while (names.hasNext()) {
				String name = names.next();
				JSONObject f = all.getJSONObject(name);
				JSONObject r = f.getJSONObject("frame");
				JSONObject off = f.optJSONObject("spriteSourceSize");
				// A name already read from the first atlas is replaced by the one in the second.
				frames.put(name, new BlitData(r.getInt("x"), r.getInt("y"), r.getInt("w"), r.getInt("h"),
						off == null ? 0 : off.optInt("x"), off == null ? 0 : off.optInt("y")));
			}
		} catch (Exception e) {
			// A parse error keeps the pictures read before it.
			Debug.loge("BlitDataCache", path + ": " + e);
		}
	}
}
