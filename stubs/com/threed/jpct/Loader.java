// Stand-in for the jPCT-AE class of the same name, written from this game's calls; not the engine's code.
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads models from Wavefront OBJ text: each "o" or "g" line starts an object of that name, "v"
 * lines are points and "f" lines give an object the points of its faces. Everything else
 * (materials, texture coordinates, normals) is skipped. The .ser model files are read as the same
 * text.
 */
public class Loader {

	public static Object3D[] loadOBJ(InputStream obj, InputStream mtl, float scale) {
		ArrayList<SimpleVector> points = new ArrayList<SimpleVector>();
		ArrayList<Object3D> objects = new ArrayList<Object3D>();
		Object3D current = null;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(obj, "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					String[] t = line.trim().split("\\s+");
					if (t[0].equals("o") || t[0].equals("g")) {
						current = new Object3D(new Mesh(), t.length > 1 ? t[1] : null);
						objects.add(current);
					} else if (t[0].equals("v") && t.length >= 4) {
						points.add(new SimpleVector(Float.parseFloat(t[1]) * scale, Float.parseFloat(t[2]) * scale,
								Float.parseFloat(t[3]) * scale));
					} else if (t[0].equals("f") && current != null) {
						for (int i = 1; i < t.length; i++) {
							int n = Integer.parseInt(t[i].split("/")[0]);
							current.getMesh().add(points.get(n > 0 ? n - 1 : points.size() + n));
						}
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return objects.toArray(new Object3D[objects.size()]);
	}

	/**
	 * jPCT-AE reads its own binary serialized format here, not OBJ text.
	 */
	public static Object3D[] loadSerializedObjectArray(InputStream in) {
		return loadOBJ(in, null, 1.0f);
	}

	public static String loadTextFile(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
