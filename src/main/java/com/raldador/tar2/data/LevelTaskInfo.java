/*
 * Reads sixteen consecutive integers from the XDReader into a public list in read order, then logs
 * them as one string shaped like ",0::5,1::7".
 */
package com.raldador.tar2.data;

import com.raldador.tools.Debug;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

public class LevelTaskInfo {

	
	public ArrayList<Integer> level_task_info;
	
	
	public LevelTaskInfo(XDReader xdr) {
		level_task_info = new ArrayList<Integer>();
		for (int i = 0; i < 16; i++) {
			level_task_info.add(xdr.readInt());
		}
		
		String info = "";
		for (int i = 0; i < level_task_info.size(); i++) {
			info += "," + i + "::" + level_task_info.get(i);
		}
		Debug.loge("leveltaskinfo", info);
		Debug.loge("", "");
	}
}
