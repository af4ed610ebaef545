package com.raldador.race.data;

import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.Random;

/** Team names for arena opponents and renames, read once from data/name_data.xd (one name a record). */
public class NameConfig {

	public static final String NAME_FILE = "data/name_data.xd";

	private static NameConfig instance = null;

	private final ArrayList<String> names = new ArrayList<String>();
	private final Random random = new Random();

	/**
	 * The file is read once, on first use.
	 */
	public static NameConfig instance() {
		if (instance == null) {
			instance = new NameConfig();
		}
		return instance;
	}

	NameConfig() {
		XDReader reader = XDReader.create(NAME_FILE);
		if (reader != null) {
			// The loop reads one string per record, up to the file's record count.
			for (int i = 0, count = reader.getRecordCount(); i < count; i++) {
				names.add(reader.readString());
			}
			reader.close();
		}
	}

	/** One of the names, or "" when the table is missing. */
	public String getRandomName() {
		// The empty string comes back when no names were read.
		if (names.isEmpty()) {
			return "";
		}
		return names.get(random.nextInt(names.size()));
	}
}
