/*
 * Builds a vertically scrollable grid of driver cells: a main-driver and second-driver slot on the
 * top row, then the other roles three per row, with unlocked roles ahead of locked ones. init and
 * checkCell both rebuild the cells from the role list and RoleManager, and checkCell first
 * detaches the old ones. handleEvent passes touches to the cells and otherwise drags every cell
 * vertically. On release, checkLine sets up a 0.2 second snap-back that cycle plays out frame by
 * frame, and cycle turns cell buttons back on when the remaining snap distance is used up.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XNode;

import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;

import java.util.LinkedList;

public class DriverBox extends XNode {

	LinkedList<Role> drivers_list = null;
	/**
	 * Unlocked roles that are neither main nor second driver go to the front in reverse list
	 * order, and locked roles follow in list order; for example [A unlocked, B locked, C unlocked]
	 * gives [C, A, B].
	 */
	LinkedList<Role> drivers_index = new LinkedList<Role>();
	LinkedList<DriverCell> drivers = new LinkedList<DriverCell>();
	/**
	 * first_driver holds the main-driver cell and is the top bound; last_driver is the last grid
	 * cell, set only when the grid has at least one cell.
	 */
	DriverCell first_driver = null;
	DriverCell last_driver = null;
	
	XActionListener listener = null;
	
	private float start_point_y = -1;
	private float now_point_y = -1;
	private boolean b_move = false;
	
	/**
	 * f_time is the seconds of snap-back left, f_v its speed per second, and f_s the distance
	 * still to move.
	 */
	private float f_time = 0;
	private float f_v = 0;
	private float f_s = 0;
	
	private float line_top = 0f;
	private float line_bottom = 0f;

	public DriverBox(XActionListener listener, LinkedList<Role> drivers_list) {
		super();
		
		this.drivers_list = drivers_list;
		this.listener = listener;
		
		init();
	}
	
	// Scroll back within bounds when dragged past the top or bottom line
	private void checkLine() {
		f_time = 0.2f;
		
		if (first_driver.getPosY() > line_top) {
			// Example: with the first cell at y 60 and line_top 10, f_s is -50 and f_v is -250 per
			// second.
			f_s = - (first_driver.getPosY() - line_top);
			f_v = f_s / f_time;
		} else if (last_driver.getPosY() < line_bottom) {
			f_s = line_bottom - last_driver.getPosY();
			f_v = f_s / f_time;
		}
	}
	
	public void checkCell() {
		
		// The order is cleared before it is rebuilt, so repeated calls don't add duplicate roles.
		if (drivers_index != null || !drivers_index.isEmpty()) {
			drivers_index.clear();
		}
		
		// 判断出空位顺序
		for(int i = 0; i < drivers_list.size(); i ++) {
			if (drivers_list.get(i).isUnlocked()) {
				// 已解锁的非主驾非副驾
				
				if (!drivers_list.get(i).isSecondDriver() && !drivers_list.get(i).isMainDriver()
						) {
					drivers_index.addFirst(drivers_list.get(i));
				}
			}		
			
			if (!drivers_list.get(i).isUnlocked()) {
				// 未解锁的
				
				drivers_index.add(drivers_list.get(i));
			}
		}
		
		if (drivers != null && !drivers.isEmpty()) {
			for (int i = 0; i < drivers.size(); i ++) {
				// Old cells have their buttons turned off and are detached before the list is
				// rebuilt.
				drivers.get(i).setEnableBtnTouch(false);
				drivers.get(i).removeFromParent();
			}
			drivers.clear();
		}
		
		int size = drivers_index.size();
		// 主驾
		DriverCell _cell = null;
		// A negative index means no main driver, so the cell is built from slot number 0 instead
		// of a role.
		if (RoleManager.instance().getMainDriver() >=0) {
			_cell = new DriverCell(RoleManager.instance().getRole(RoleManager.instance().getMainDriver()), listener);
		} else {
			_cell = new DriverCell(0, listener);
		}
			
		_cell.setPos(_cell.getWidth() * 0.5f, 10f);
		drivers.add(_cell);
		addChild(_cell);
		first_driver = _cell;
		
		// 副驾
		_cell = null;
		if (RoleManager.instance().getSecondDriver() >= 0) {
			_cell = new DriverCell(RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()), listener);
		} else {
			_cell = new DriverCell(1, listener);
		}
		
		_cell.setPos(_cell.getWidth() *1.5f, 10f);
		drivers.add(_cell);
		addChild(_cell);
		
		for (int i = 0; i < size; i ++) {
			_cell = new DriverCell(drivers_index.get(i), listener);
			
			// Example: i = 4 gives column 1, so x is one cell width and y is h + (h - 25) - 20;
			// rows overlap by 25.
			_cell.setPos(_cell.getWidth() * (i % 3), _cell.getHeight() + (_cell.getHeight() - 25)  * (i / 3) - 20);
			drivers.add(_cell);
			
			if (i == size -1) {
				last_driver = _cell;
			}
			addChild(_cell);
		}
	}
	
	public void cycle(float delta) {
		if (drivers != null && drivers.size() != 0) {
			for (int i = 0; i < drivers.size(); i ++) {
				if (drivers.get(i) != null) {
					drivers.get(i).cycle(delta);
				}
			}
		}
		
		if (f_time > 0) {
			f_time -= delta;
			
			float s = f_v * delta;
			// The last step is clamped so the total movement equals f_s; for example, with f_s -5
			// and s -8, s becomes -5.
			if (Math.abs(f_s) <= Math.abs(s)) {
				s = f_s;
			}

			for (DriverCell cell : drivers) {
				cell.setPosY(cell.getPosY() + s);				
				// This is tested before f_s is reduced, so buttons come back on only during the
				// final step.
				if (Math.abs(f_s) <= Math.abs(s)) {
					cell.setEnableBtnTouch(true);
				}				
			}

			f_s -= s;
		}
	}
	
	public void fresh() {
		for (DriverCell cell : drivers) {
			cell.fresh();
		}
	}
	
	public boolean handleEvent(XMotionEvent event) {
	
		// Events whose ID is not 0 are consumed without doing anything.
		if (event.getID() != 0) {
			return true;
		}
		
		if (drivers != null && drivers.size() != 0) {
			for (DriverCell cell : drivers) {
				if (cell != null) {
					// A cell that handles the touch stops it from also starting a scroll.
					if (cell.handleEvent(event)) {
						return true;
					}
				}
			}
		}
		
		if (event.getAction() == 0) {
			// Action 0 starts a drag only when the touch lands inside the area given by 0, 102,
			// 854, 586.
			if (XTool.isPointInRect(event.getX(), event.getY(), 0, 102, 854, 586)) {
				start_point_y = event.getY();
				now_point_y = start_point_y;
				b_move = true;
			}
		} else if (event.getAction() == 2 && b_move) {
			// Each move shifts every cell by the change since the last move, not since the drag
			// started.
			float s = event.getY() - now_point_y;
			now_point_y = event.getY();
			
			for (DriverCell cell : drivers) {
				// Once the drag moves more than 10 from where it started, cell buttons are turned
				// off so that scrolling does not trigger taps.
				if (Math.abs(now_point_y - start_point_y) > 10) {
					cell.setEnableBtnTouch(false);
				}
				
				cell.setPosY(cell.getPosY() + s);				
			}
		} else if (event.getAction() == 1 && b_move) {
			b_move = false;
			checkLine();
		}
		
		return true;
	}
	
	@Override
	public void init() {
		super.init();
		
		// 判断出空位顺序
		for(int i = 0; i < drivers_list.size(); i ++) {
			if (drivers_list.get(i).isUnlocked()) {
				// 已解锁的
				if (!drivers_list.get(i).isSecondDriver() && !drivers_list.get(i).isMainDriver()) {
					drivers_index.addFirst(drivers_list.get(i));
				}
			}
			
			if (!drivers_list.get(i).isUnlocked()) {
				// 未解锁的
				
				drivers_index.add(drivers_list.get(i));
			}
		}
		
		int size = drivers_index.size();
		// 主驾
		DriverCell _cell = null;
		if (RoleManager.instance().getMainDriver() >=0) {
			_cell = new DriverCell(RoleManager.instance().getRole(RoleManager.instance().getMainDriver()), listener);
		} else {
			_cell = new DriverCell(0, listener);
		}
		_cell.setPos(_cell.getWidth() * 0.5f, 10f);
		drivers.add(_cell);
		addChild(_cell);
		first_driver = _cell;
		
		// 副驾
		_cell = null;
		if (RoleManager.instance().getSecondDriver() >= 0) {
			_cell = new DriverCell(RoleManager.instance().getRole(RoleManager.instance().getSecondDriver()), listener);
		} else {
			_cell = new DriverCell(1, listener);
		}
		
		_cell.setPos(_cell.getWidth() *1.5f, 10f);
		drivers.add(_cell);
		addChild(_cell);
		
		for (int i = 0; i < size; i ++) {
			_cell = new DriverCell(drivers_index.get(i), listener);
			
			_cell.setPos(_cell.getWidth() * (i % 3), _cell.getHeight() + (_cell.getHeight() - 25) * (i / 3) - 20);
			drivers.add(_cell);
			
			if (i == size -1) {
				last_driver = _cell;
			}
			
			addChild(_cell);
		}
		
		line_top = first_driver.getPosY();
		line_bottom = first_driver.getHeight() + 50;
		
		// Grid rows are rounded up, and one more row is added for the driver row; for example, 7
		// roles give 3 + 1 = 4 rows.
		int rows = size % 3 == 0 ? size / 3 : size / 3 + 1;
		rows += 1;
		
		setContentSize(drivers.get(0).getWidth() * 3, drivers.get(0).getHeight() *rows);
	}
}
