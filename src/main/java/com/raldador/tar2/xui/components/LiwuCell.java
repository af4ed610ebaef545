/*
 * Draws one daily-task gift chest and reports a click on it with the gift id. Its state comes from
 * the accumulated value compared with the gift's target, together with UserData's record of
 * whether the reward was taken: locked, claimed or ready. Only the ready state animates the chest
 * and adds the button to buttonGroup, so only then does handleEvent let a touch reach the button.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;

/********************************************************************************************/
     /********************每日任务宝箱************************/
/********************************************************************************************/

public class LiwuCell extends XNode implements XActionListener {
	private XButtonGroup buttonGroup = null;
	private XButton liwu_btn = null;
	private XSprite liwu2;
	private XSprite round_light;
    /**
     * Becomes true in init once cul_value has reached liwu_target.
     */
    private Boolean unclock = false;
    private int liwu_id = 0;
    private int cul_value = 0;
    private int liwu_target = 0;
	private XActionListener listener;
	
	public LiwuCell(int game_info,DailyTasksGiftInfo daily_list,XActionListener listener){
		this.cul_value = game_info;
		this.liwu_id = daily_list.getId();
		this.liwu_target = daily_list.getTarget();
		this.listener = listener;
		init();
		}


	@Override
	public void actionPerformed(XActionEvent ae) {
		
		if (ae.getSource() == liwu_btn){
			Debug.loge("liwu_id", ""+liwu_id);
			if (listener!= null) {
				// Checked again at click time, so a reward claimed after the cell was built is not
				// reported again.
				if (UserData.instance().isDailyTaskActiveReward(liwu_id) == false ) {
					listener.actionPerformed(new XActionEvent(liwu_id));
				}
			}
			Debug.loge("领取过", ""+UserData.instance().isDailyTaskActiveReward(liwu_id));
		}
	}
	
	public boolean handleEvent(XMotionEvent me) {
		
		// Only a ready cell has its button in buttonGroup; for locked and claimed cells the group
		// is empty.
		return buttonGroup.handleEvent(me);
    }
    
	public void init() {
		super.init();
		buttonGroup = new XButtonGroup();
		// Reaching the target exactly counts as unlocked, so a value of 40 with a target of 40
		// unlocks.
		if (cul_value >= liwu_target){
			unclock = true;
		}
		Debug.loge("cul_value", ""+cul_value);
		liwu_btn = XButton.createImgsButton(ResDefine.DAILYTASKS.RENWU_LIWU_BG);
		liwu_btn.setPos(0,0);
		liwu_btn.setActionListener(this);
		if (unclock){
			if (UserData.instance().isDailyTaskActiveReward(liwu_id) == true ) {
				// For a claimed chest, the button only switches to the opened texture and stays
				// out of buttonGroup.
				Bitmap bm = XTextureCache.getInstance().getBitmap(ResDefine.DAILYTASKS.RENWU_LIWU1_BG);
				liwu_btn.setTexture(bm);
			}else{
				round_light = new XSprite(ResDefine.DAILYTASKS.RENWU_BAOXIANG_TEX);
				round_light.setPos(liwu_btn.getWidth()/2,liwu_btn.getHeight()/2);
				liwu_btn.addChild(round_light);
				liwu2 = new XSprite(ResDefine.DAILYTASKS.RENWU_LIWU2_BG);
				liwu2.setPos(liwu_btn.getWidth()/2,liwu_btn.getHeight()/2);
				liwu_btn.addChild(liwu2);
				// The light turns 10 degrees every 0.15 s without end, and the chest pulses
				// between scale 1.0 and 0.8 every 0.5 s.
				XRepeatForever xrf = new XRepeatForever(new XRotateBy(0.15f, 10.0f));
				round_light.runMotion(xrf);
				XRepeatForever xrf1 = new XRepeatForever(new XSequence(new XScaleTo(0.5f,1.0f), new XScaleTo(0.5f,0.8f)));
				liwu2.runMotion(xrf1);
				buttonGroup.addButton(liwu_btn);
				}
		}
		addChild(liwu_btn);
	}
	
   public void setuptouchRage()
   {
       if (null != liwu_btn)
       {
    	   // LiwuBox.cycle calls this each frame, so the hit area follows the cell's position.
    	   liwu_btn.setUpTouchRage();
       }

   }
}
