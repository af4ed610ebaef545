/*
 * Lays out the daily tasks from UserData.task_lists as a horizontal row of DailyTasksCell,
 * unfinished tasks first and finished ones after, 230 px apart inside a clip window. left and
 * right slide every cell by a multiple of 230 over 0.5 s and update the flags the owner reads to
 * show the arrow buttons and to block taps while the row moves. total_huoyuedu is the sum of
 * counts of the finished tasks, fixed at init. cycle and handleEvent must be called by the owner
 * so the cells' touch ranges follow their positions.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;

import android.graphics.Rect;

import com.raldador.race.data.DailyTasksInfo;
import com.raldador.race.data.UserData;
import com.raldador.tools.Debug;

import java.util.ArrayList;
import java.util.LinkedList;

public class DailyTasksBox extends XNode implements XActionListener{
	ArrayList<DailyTasksCell> task_list = new ArrayList<DailyTasksCell>();
	LinkedList<DailyTasksCell> task_index = new LinkedList<DailyTasksCell>();
	ArrayList<DailyTasksInfo> task_lists = UserData.instance().task_lists;
	DailyTasksInfo info = null;
	private boolean unclick = true;
	private boolean leftbuttonshow = true;
	private boolean rightbuttonshow = true;
	XButtonGroup buttonGroup = new XButtonGroup();
	private int total_huoyuedu = 0;
	LinkedList<DailyTasksInfo> task_info = new LinkedList<DailyTasksInfo>();
	private int achieve_id = -1;
	private XActionListener listener;
	protected DailyTasksLayer parent;
	public DailyTasksBox(XActionListener l, DailyTasksLayer parent) {
		listener = l;		
		this.parent = parent;
		init();
	}
	
	public int getTotal_huoyuedu() 
	{
		return total_huoyuedu;
	}
	
	public boolean getUnclick() {
		return unclick;
	}
	
	public boolean getleftButttonShow(){
		return leftbuttonshow;
	}
	public boolean getrightButttonShow(){
		return rightbuttonshow;
	}
	
	@Override
	public void actionPerformed(XActionEvent e) {
	}
	
	public void cycle(float f) 
	{
		if(buttonGroup != null){
			buttonGroup.cycle();
		}
		for (final DailyTasksCell a : task_list) {
			// Setting each cell to its own position and refreshing its touch range every frame
			// keeps hit areas aligned with cells that XMoveTo is sliding.
			a.setPos(a.getPosX(), a.getPosY());
			a.setuptouchRage();
		}
	}
	
	public boolean handleEvent(XMotionEvent e) 
	{ 
		// Every cell sees every event and their results are ignored; only buttonGroup decides the
		// return value.
		for (final DailyTasksCell a : task_list) 
		{
			a.handleEvent(e);
		}
		
		return buttonGroup != null && buttonGroup.handleEvent(e);
	}
	
	@Override
	public void init() 
	{
		super.init();
		
		// A 700 px wide window from -350 to 350, which fits the three cells placed at -230, 0 and
		// 230.
		this.setClipRect(new Rect(-350, -150, 350, 400));
		for(int i = 0; i < task_lists.size(); i++){
			// Cells in these two loops are built only to ask isOK; the cells added to the node
			// come from the third loop.
			DailyTasksCell todo = new DailyTasksCell(this, task_lists.get(i), parent);
			if(!todo.isOK()){	//	将未达成任务添加到链表
				task_info.add(task_lists.get(i));
			}
		}
		for(int i = 0; i < task_lists.size(); i++){
			DailyTasksCell com = new DailyTasksCell(this, task_lists.get(i), parent);
			if(com.isOK()){		// 已完成任务加在链表后面
				task_info.add(task_lists.get(i));
			}
		}
				
		for(int i = 0; i < task_info.size(); i++){
			DailyTasksCell task_box = new DailyTasksCell(this, task_info.get(i), parent);	
			// Slot i sits at i*230 - 230, so the first cell starts at -230, the second at 0 and
			// the third at 230.
			task_box.setPos(i*230-230, 70);
			task_list.add(task_box);
			addChild(task_box);	
			if(task_box.isOK()){
				total_huoyuedu += task_info.get(i).getCount();
			}
		}
	}
		
	public void left(int a){
		// Moves only while the first cell is between -size*230 and just under -230; at -230, the
		// starting place, the left button is hidden instead.
		if(-task_lists.size()*230 <= task_list.get(0).getPosX() && task_list.get(0).getPosX() < -230){
			rightbuttonshow = true;
			for(final DailyTasksCell b : task_list)
			{
				// Set false for the slide; every move lasts 0.5 s and each finish sets it back to
				// true.
				unclick = false;
				XMoveTo action = new XMoveTo(0.5f, b.getPosX() + a*230, b.getPosY());
				action.setDelegate(new XMotionDelegate()
				{
					public void onMotionFinish(XMotion motion, XMotionNode node) 
					{
						unclick = true;
					}
				});
				b.runMotion(action);
			}
			Debug.loge("getleft", ""+task_list.get(0).getPosX());
			// The left button hides when the first cell reads -230*(a+1), for example -460 when a
			// is 1.
			if(task_list.get(0).getPosX() == -230*(a+1)){
				leftbuttonshow = false;
			}
		}else{
			leftbuttonshow = false;
		}
	}
	
	public void right(int a){
		// With 8 tasks this allows moving while the first cell is above -1380 and at most -230;
		// outside it the right button is hidden.
		if(-230*(task_lists.size()-2) < task_list.get(0).getPosX() && task_list.get(0).getPosX() <= -230){
			leftbuttonshow = true;
			for(final DailyTasksCell b : task_list)
			{
				unclick = false;
				XMoveTo action = new XMoveTo(0.5f, b.getPosX() + a*230, b.getPosY());
				action.setDelegate(new XMotionDelegate()
				{
					public void onMotionFinish(XMotion motion, XMotionNode node) 
					{
						unclick = true;
					}
				});
				b.runMotion(action);
			}
			// The right button hides when the first cell reads -230*(size-5), for example -690
			// with 8 tasks.
			if(task_list.get(0).getPosX() ==-230*(task_lists.size()-5)){
				rightbuttonshow = false;
			}
		}else{
			rightbuttonshow = false;
		}
	}
}
