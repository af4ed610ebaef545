/*
 * Runs an eight-cell lottery ring whose highlight steps around the cells and slows down before
 * stopping on a chosen award. init arranges the cells clockwise from the top-left corner.
 * startLottery fixes how many steps to take and arms the timer. cycle then advances one step each
 * time the timer expires, skipping collected cells, and when the steps are spent it marks the
 * award cell and sends event 1 to the listener.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.motion.XAnimationSprite;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.AwardInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;

public class LuckBox extends XNode
{
	AwardInfo[] award_list = new AwardInfo[8];
	LuckCell[] luck_item = new LuckCell[8];
	private float f_time = 0;
	private int round_count = 0;
	private int round_id = 0;
	private int award_id = -1;

	XAnimationSprite  am_flash = null;
	private boolean b_new = true;

	XActionListener listener = null;
	
	/**
	 * arr must hold exactly 8 awards: the cell array has 8 slots, and init positions cells 5 to 7
	 * after its loop.
	 */
	public LuckBox(AwardInfo[] arr, XActionListener list)
	{
		award_list = arr;
		listener = list;
		init();
	}
	@Override
	public void	init()
	{
		super.init();
		
		XSprite bg = new XSprite(ResDefine.LUCKVIEW.LUCK_BG);
		addChild(bg);
		setContentSize(bg.getWidth(), bg.getHeight());
	
		
		for ( int i = 0; i < award_list.length; i++ ) {
			luck_item[i] = new LuckCell(award_list[i]);
			if (i < 3) {
				// Each top-row cell sits one cell width minus 16 to the right of the previous one.
				luck_item[i].setPos((luck_item[i].getWidth() - 16) * (i) - (bg.getWidth() * 0.5f)
						+ luck_item[i].getWidth() * 0.5f + 45,
						-bg.getHeight() * 0.5f + luck_item[i].getHeight() * 0.5f + 21);
			} else if (i >= 3 && i <= 4) {
				// Cell 3 sits one overlapped height below cell 2, and cell 4 two.
				luck_item[i].setPos(luck_item[2].getPosX(),
						luck_item[2].getPosY() + (luck_item[i].getHeight() - 18) * (i - 2));

			}
			bg.addChild(luck_item[i]);
		}
		// Cells 5 to 7 are placed after the loop because they use the positions of cells 0, 1, 3
		// and 4. Cell 5 is bottom-middle, 6 bottom-left and 7 left-middle, which completes the
		// clockwise ring.
		luck_item[5].setPos(luck_item[1].getPosX(), luck_item[4].getPosY());
		luck_item[6].setPos(luck_item[0].getPosX(), luck_item[4].getPosY());
		luck_item[7].setPos(luck_item[0].getPosX(), luck_item[3].getPosY());
		
		am_flash = new XAnimationSprite(ResDefine.LUCKVIEW.SHANGUANG,ResDefine.LUCKVIEW.LUCK_GUANG);
		am_flash.getAnimationElement().startAnimation(0, true);
		am_flash.setPos(0, -8);
		bg.addChild(am_flash);
	}
	
	public void cycle( float dt )
	{
		// An f_time of 0 means idle; any positive value counts down to the next step.
		if ( f_time > 0 ) {
			f_time -= dt;
			if ( f_time <= 0 ) {
				SoundManager.instance().playSound("tar2_sound/Game_shining.ogg");
				// At least one cell must be uncollected, or this loop never ends. Skipped cells
				// still raise round_id.
				do {
					round_id++;
				} while ( luck_item[round_id % 8].isStateGetted() );
				for ( int i = 0; i < luck_item.length; i++ ) {
					if ( !luck_item[i].isStateGetted() ) {
						if ( i == (round_id % 8) ) {
							luck_item[i].setState(1);
						} else {
							luck_item[i].setState(0);
						}
					}
				}
				// Step delay grows with the count: steps up to 14 wait 0.02 s, 15 to 22 wait 0.04
				// s, 23 to 30 wait 0.08 s, and later steps 0.18 s.
				if ( round_id >= 31 ) {
					f_time = 0.18f;
				} else if ( round_id >= 23 ) {
					f_time = 0.08f;
				} else if ( round_id >= 15 ) {
					f_time = 0.04f;
				} else {
					f_time = 0.02f;
				}
				// Once round_id passes round_count the ring stops on award_id. With 2, 1 or 0
				// steps left, the delay becomes 0.2, 0.28 or 0.36 s.
				if ( round_count - round_id < 0 ) {
					f_time = 0;
					luck_item[award_id].setState(2);
					listener.actionPerformed(new XActionEvent(1));
				} else if ( round_count - round_id < 3 ) {
					f_time = 0.2f + (2 - (round_count - round_id)) * 0.08f;
				}
			}
		}
		
		if(am_flash != null)
		{
			am_flash.cycle(dt);
		}
	}
	
	public void freshAward(AwardInfo[] arr_award) {
		for ( int i = 0; i < luck_item.length; i++ ) {
			luck_item[i].changeAward(arr_award[i]);
		}
		b_new = true;
	}
	
	public void startLottery(int id)
	{
		if ( id <= 2 ) {
			// With no skips the final step lands on id. For id 5, round_count is 36 and the stop
			// step is 37, and 37 % 8 = 5. For id 0 it is 39, then 40 % 8 = 0.
			round_count = award_list.length + 31 + id;
		} else {
			round_count = 31 + id;
		}
		award_id = id;
		round_id = 0;
		f_time = 0.1f;
		b_new = false;
	}
	
	public boolean isStartFree() {
		return b_new;
	}
	
	/**
	 * A lottery must have been started first; award_id is -1 until then.
	 */
	public void getAward()
	{
		Debug.logd("tar2_role_luck", "award_id:" + award_id 
				+ " award_type" + award_list[award_id].getItemType());
		luck_item[award_id].getAward();
	}
	public boolean isStateGetted( int idx ) {
		return luck_item[idx].isStateGetted();
	}
	public boolean isGetted(int idx) {
		return luck_item[idx].isStateGetted() || luck_item[idx].isGetted();
	}

	public void setGetted(int idx) {
		luck_item[idx].setState(3);
	}

}
