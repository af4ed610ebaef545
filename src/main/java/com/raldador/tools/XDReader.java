package com.raldador.tools;

import a5game.common.XTool;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads a data table (data/*.xd) from the assets.
 * <p>
 * Format: UTF-8 text, one record a line, the cells of a record separated by tabs. Blank lines and
 * lines that start with '#' (column notes) are not records. The read methods take the cells one
 * after the other, going on to the next record when a record's cells are used up, so a record is
 * what its reader reads of it. Each reader has its own cursor.
 */
public class XDReader {

	private final ArrayList<String[]> records = new ArrayList<String[]>();
	private int record = 0;
	private int cell = 0;

	/** The reader of an asset, or null when it is missing or cannot be read. */
	public static XDReader create(String path) {
		InputStream in = null;
		try {
			in = XTool.open(path);
			if (in == null) {
				return null;
			}
			XDReader reader = new XDReader();
			BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = lines.readLine()) != null) {
				// Whitespace-only lines are blank. Only a '#' in the first column marks a note; an
				// indented '#' line is a record.
				if (line.trim().length() == 0 || line.startsWith("#")) {
					continue;
				}
				// A limit of -1 keeps trailing empty cells, so "a\t\t" has three cells.
				reader.records.add(line.split("\t", -1));
			}
			return reader;
		} catch (Exception e) {
			Debug.loge("XDReader", path + ": " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					// Errors on close are ignored; the records are already read.
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public int getRecordCount() {
		return records.size();
	}

	public String readString() {
		// Moves past records whose cells are used up.
		while (record < records.size() && cell >= records.get(record).length) {
			record++;
			cell = 0;
		}
		if (record >= records.size()) {
			// Reading past the last cell throws instead of returning null.
			throw new IllegalStateException("read past the last record");
		}
		return records.get(record)[cell++];
	}

	public int readInt() {
		return Integer.parseInt(readString().trim());
	}

	public float readFloat() {
		return Float.parseFloat(readString().trim());
	}

	public void close() {
		// Drops the records, so any later read throws.
		records.clear();
		record = 0;
		cell = 0;
	}
}
