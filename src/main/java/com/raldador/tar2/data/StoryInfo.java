package com.raldador.tar2.data;

import com.raldador.tools.XDReader;

/**
 * One page of a dialogue (data/story*_data.xd, gift notes...): who speaks, on which side (1 left,
 * -1 right), the colour of the name box (0 red, 1 blue) and the line.
 */
public class StoryInfo {

	public int id;
	/**
	 * These are defaults only for a page built by hand: no role, left side, red box.
	 */
	public int role_id = -1;
	public String role_name = "";
	public String str_conversation = "";
	public int role_station = 1;
	public int color_id = 0;

	public StoryInfo() {
	}

	/** Reads one record: i id, i role_id, s role_name, s conversation, i role_station, i color_id. */
	public StoryInfo(XDReader reader) {
		// Read in file order; reading any field out of order shifts every field after it.
		id = reader.readInt();
		role_id = reader.readInt();
		role_name = reader.readString();
		str_conversation = reader.readString();
		role_station = reader.readInt();
		color_id = reader.readInt();
	}

	public int getRoleId() {
		return role_id;
	}
}
