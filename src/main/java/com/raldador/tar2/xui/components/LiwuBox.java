/*
 * Lays out one LiwuCell for each daily-task gift entry held in UserData and places them along a
 * horizontal line by target. Clicks on a cell arrive in actionPerformed and go to the listener as
 * a new event built from the cell's event id.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XNode;

import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.UserData;

import java.util.ArrayList;

/********************************************************************************************/
     /********************每日任务宝箱************************/
/********************************************************************************************/

public class LiwuBox extends XNode implements XActionListener {
	ArrayList<LiwuCell> liwu_list = new ArrayList<LiwuCell>();
	XButtonGroup buttonGroup = new XButtonGroup();
	/**
	 * Field initialisers run before the constructor body, so this list is ready, and cur_value is
	 * assigned, before init() runs.
	 */
	ArrayList<DailyTasksGiftInfo> taskgift_lists = UserData.instance().taskgift_lists; //从UserData中读取礼物列表的数据
	private int cur_value = 0; //累计活跃度
	private XActionListener listener;
	public LiwuBox(int cur_value,XActionListener listener){
		this.cur_value = cur_value;
        this.listener = listener;		
		init();
	}
	@Override
	public void actionPerformed(XActionEvent ae) {
		if (listener != null) {
			listener.actionPerformed(new XActionEvent(ae.getId()));
		}
	}
	
	public void cycle(float delt) {
		if (null != buttonGroup) {
			buttonGroup.cycle();
        }
		for (LiwuCell liwu : liwu_list){
			// Each frame the cell's position is applied again and its touch area recomputed, so
			// the hit area stays where the cell is drawn.
			liwu.setPos(liwu.getPosX(), liwu.getPosY());
			liwu.setuptouchRage();
		}
	}

	public boolean handleEvent(XMotionEvent me) {
		// Every cell gets each touch whatever earlier cells return; the method's result depends
		// only on buttonGroup.
		for (LiwuCell liwu : liwu_list){
			if (liwu.handleEvent(me)) {
				
			}
		}
    	if (null != buttonGroup && buttonGroup.handleEvent(me)) {
             
          	return true;
    	}
        return false;
    }
    
	public void init() {
		super.init();
		int length = taskgift_lists.size();
		for (int i=0; i<length; i++){
			LiwuCell liwu = new LiwuCell(cur_value ,taskgift_lists.get(i),this);
			// x = -350 + target * 6.5, so a target of 0 sits at -350 and a target of 100 at 300.
			liwu.setPos(-350 +taskgift_lists.get(i).getTarget()* 6.5f, 0);
			liwu_list.add(liwu);
			addChild(liwu);
		}
	}
 
}
