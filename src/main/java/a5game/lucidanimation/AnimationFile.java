package a5game.lucidanimation;

import a5game.common.XTool;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The animations of one .am asset. Several sprites may share one file, each with its own images.
 *
 * The .am format is UTF-8 text, one statement a line; blank lines and lines starting with '#'
 * are skipped, and words are separated by spaces or tabs:
 *
 * <pre>
 * anim                              begins the next animation; they are numbered 0, 1, ... in order
 * frame SECONDS                     begins a frame of that animation, shown for SECONDS
 * part IMAGE SX SY W H DX DY        adds to that frame the W x H rectangle at (SX, SY) of image
 *                                   number IMAGE (0 is the first image the file is used with),
 *                                   drawn with its top-left corner at (DX, DY) from the origin of
 *                                   the sprite or element that plays it
 * </pre>
 *
 * For example, a two-frame blink of a 64x32 strip holding two 32x32 cells, centred on the origin:
 *
 * <pre>
 * anim
 * frame 0.2
 * part 0 0 0 32 32 -16 -16
 * frame 0.2
 * part 0 32 0 32 32 -16 -16
 * </pre>
 */
public class AnimationFile {

	/** One frame: how long it shows and its parts, seven ints each (image sx sy w h dx dy). */
	static class Frame {
		float duration;
		ArrayList<int[]> parts = new ArrayList<int[]>();
	}

	static class Animation {
		ArrayList<Frame> frames = new ArrayList<Frame>();
		float duration = 0;
	}

	private final ArrayList<Animation> animations = new ArrayList<Animation>();

	public AnimationFile() {
	}

	/** Reads an .am asset; a missing file leaves no animations, a bad line is skipped. */
	public void load(String path) {
		// Loading again replaces the animations, even when the new file turns out missing.
		animations.clear();
		InputStream in = XTool.open(path);
		if (in == null) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			Animation anim = null;
			Frame frame = null;
			String line;
			// Counts blank and comment lines too, so logged numbers match the file's lines.
			int number = 0;
			while ((line = reader.readLine()) != null) {
				number++;
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				// The line was trimmed, so leading spaces don't leave an empty first word.
				String[] w = line.split("[ \t]+");
				try {
					if (w[0].equals("anim")) {
						anim = new Animation();
						animations.add(anim);
						// Parts that follow before this animation's first frame line are skipped
						// rather than added to the previous animation.
						frame = null;
					} else if (w[0].equals("frame") && anim != null) {
						frame = new Frame();
						frame.duration = Float.parseFloat(w[1]);
						anim.frames.add(frame);
						anim.duration += frame.duration;
					} else if (w[0].equals("part") && frame != null) {
						// Fewer than seven numbers fail and skip the part; extra words are
						// ignored.
						int[] part = new int[7];
						for (int i = 0; i < 7; i++) {
							part[i] = Integer.parseInt(w[i + 1]);
						}
						frame.parts.add(part);
					} else {
						Log.e("AnimationFile", path + ":" + number + ": skipped " + line);
					}
				} catch (RuntimeException e) {
					Log.e("AnimationFile", path + ":" + number + ": skipped " + line);
				}
			}
		} catch (Exception e) {
			Log.e("AnimationFile", "can't read " + path, e);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	/** Seconds animation index lasts; 0 for an animation the file lacks. */
	float getDuration(int index) {
		// An unknown animation lasts 0, so a looping one stays at time 0 and a non-looping one
		// ends at once.
		if (index < 0 || index >= animations.size()) {
			return 0;
		}
		return animations.get(index).duration;
	}

	/** The frame of an animation showing at a time, or null. */
	Frame getFrame(int index, float time) {
		if (index < 0 || index >= animations.size()) {
			return null;
		}
		Frame found = null;
		// With frames of 0.2 s and 0.3 s, time 0.35 falls in the second frame. Past the end gives
		// the last frame; no frames gives null.
		for (Frame f : animations.get(index).frames) {
			found = f;
			// Strict: at exactly 0.2 s the second frame shows.
			if (time < f.duration) {
				break;
			}
			time -= f.duration;
		}
		return found;
	}
}
