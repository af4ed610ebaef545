package speedbase.android.realbotou.com;

import com.threed.jpct.SimpleVector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The track of a map (scene/&lt;prefix&gt;/&lt;prefix&gt;_scene.comp): the light, the road and
 * the items laid on it.
 * <p>
 * The file is UTF-8 text, one entry a line, the words of a line separated by tabs or spaces.
 * Blank lines and lines starting with '#' are notes. The entries:
 * <pre>
 * ambient  red green blue           the world's ambient light, 0..255 each
 * width    w                        the road's width
 * point    x y z                    a point of the road's centre line; the points come in driving
 *                                   order, the first is the start line and the last one joins the
 *                                   first to close the lap (at least 3 points)
 * group    gid length width         the size of the items of a group (group 1: speed pads)
 * item     gid distance offset      an item of a group, at a road distance from the start line and
 *                                   an offset from the centre (positive to the right)
 * </pre>
 * jPCT's y axis points down: a road climbs where y falls. Way point lengths, angles and road
 * distances are worked out from the points (RoadInfo).
 */
public class MapComponent {
	public int ambientLightRed = 255;
	public int ambientLightGreen = 255;
	public int ambientLightBlue = 255;
	public LevelData level;
	public RoadInfo roadInfo;

	/**
	 * Reads a track file; the stream is closed.
	 */
	public static MapComponent deserialize(InputStream in) {
		MapComponent map = new MapComponent();
		LevelData level = new LevelData();
		ArrayList<SimpleVector> points = new ArrayList<SimpleVector>();
		float width = 0;
		try {
			BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			try {
				String line;
				while ((line = lines.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#")) {
						continue;
					}
					// The line was trimmed, so w[0] is the keyword. Lines with unknown keywords
					// are skipped.
					String[] w = line.split("\\s+");
					if (w[0].equals("ambient")) {
						// A missing word throws ArrayIndexOutOfBoundsException and a bad number
						// NumberFormatException. Neither is caught below, since only IOException
						// is.
						map.ambientLightRed = Integer.parseInt(w[1]);
						map.ambientLightGreen = Integer.parseInt(w[2]);
						map.ambientLightBlue = Integer.parseInt(w[3]);
					} else if (w[0].equals("width")) {
						// The last width line wins; with none the width stays 0.
						width = Float.parseFloat(w[1]);
					} else if (w[0].equals("point")) {
						points.add(new SimpleVector(Float.parseFloat(w[1]), Float.parseFloat(w[2]),
								Float.parseFloat(w[3])));
					} else if (w[0].equals("group")) {
						level.groups.add(new RoadItemGroupData(Integer.parseInt(w[1]),
								Float.parseFloat(w[2]), Float.parseFloat(w[3])));
					} else if (w[0].equals("item")) {
						level.items.add(new RoadItemData(Integer.parseInt(w[1]),
								Float.parseFloat(w[2]), Float.parseFloat(w[3])));
					}
				}
			} finally {
				// Closing the reader also closes in.
				lines.close();
			}
		} catch (IOException e) {
			// Read errors come out unchecked.
			throw new RuntimeException(e);
		}
		map.level = level;
		// The points go to RoadInfo in file order, which is driving order.
		map.roadInfo = new RoadInfo(points, width);
		return map;
	}
}
