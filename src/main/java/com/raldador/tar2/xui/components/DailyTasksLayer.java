/*
 * Shows the daily-task screen: a dimmed backdrop, a panel with a close button, an activity
 * progress bar with a "cur/max" label, arrow buttons that page a DailyTasksBox, and a LiwuBox of
 * gift rewards. cycle drives the child boxes and arrows and animates the bar from cur_value to
 * add_value. When an animation ends, updateNum checks whether the reached value matches an
 * unclaimed gift target and, if so, shows DailyTaskLiwuShow. That popup's callback rebuilds the
 * gift box and starts the next animation step. Cells call jumpEvent, which removes this layer and
 * replays a button action on the XGSHome parent.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XMoveTo;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

public class DailyTasksLayer extends ComponentBase implements XActionListener {
	/**
	 * This is the list held by UserData. Its index i is also the reward index passed to
	 * isDailyTaskActiveReward.
	 */
	ArrayList<DailyTasksGiftInfo> taskgift_lists=UserData.instance().taskgift_lists;
	XButtonGroup buttonGroup = new XButtonGroup();
	
	private XSprite bg = null;
	private XSprite meirirenwu_text = null;
	
	private XSprite jindutiao_bg = null;
	private XSprite jindutiao_text = null;
	private XSprite huoyuedu_text = null;
	private XSprite guang_text = null;
	
	private XButton btn_left = null;
	private XButton btn_right = null;
	
	XAnimationSprite am_left = null;
	XAnimationSprite am_right = null;
	
	private XLabel task_num = null;
	
	private XButton btn_close = null;
	
    XActionListener listener = null;
    
    /**
     * Animation state: cur_value is the value shown, add_value is the destination, tmp_value is
     * the fractional running value, time is the seconds left, and v is the units per second.
     */
    private int max_value = 100;
    private int cur_value = 0;
    
    private float time = 0;
    private float v = 0;
    
    float tmp_value = 0;
    int add_value = 0;
    
    /**
     * Holds the gap between the gift target being animated to and the previous gift target.
     */
    private int add_huoyuedu = 0;

	DailyTasksBox task_box = null;
	LiwuBox liwu_box = null;
	LiwuCell liwu_cell = null;
	protected XGSHome parent;
    
    public DailyTasksLayer(XActionListener l, XGSHome p) {
        this.listener = l;
        this.parent = p;
        
        init();
        
    }

    @Override
    public void actionPerformed(XActionEvent event) {
		// The parent is refreshed before this layer removes itself.
		if (event.getSource() == btn_close) {
			parent.fresh();
			removeFromParent();
		} else if (event.getSource() == btn_left) {
			// While getUnclick returns false, arrow presses are ignored.
			if (!task_box.getUnclick()) {
				return;
			}
			// After a move, the pressed arrow's visibility comes from the box and the opposite
			// arrow is always shown.
			task_box.left(3);
			btn_left.setVisible(task_box.getleftButttonShow());
			btn_right.setVisible(true);
		} else if (event.getSource() == btn_right) {
			if (!task_box.getUnclick()) {
				return;
			}
			task_box.right(-3);
			btn_right.setVisible(task_box.getrightButttonShow());
			btn_left.setVisible(true);
		}
	}
	
    @Override
    public void cycle(float delta) {
		super.cycle(delta);
		if (buttonGroup != null)
			buttonGroup.cycle();
		if (task_box != null)
			task_box.cycle(delta);
		if (liwu_box != null)
			liwu_box.cycle(delta);
	if (am_right != null)
			am_right.cycle(delta);
		if (am_left != null)
			am_left.cycle(delta);

		// Example: setTaskValue(40) from 0 gives v = 60 and time ≈ 0.667 s. Each frame adds
		// 60*delta until time runs out, then the value snaps to 40 and updateNum runs.
		if (time > 0 && cur_value != add_value) {
			time -= delta;
			tmp_value += v * delta;
			if (time <= 0) {
				tmp_value = add_value;
				cur_value = add_value;
				updateNum();
			}
			// This also runs on the snapping frame, so the final frame draws exactly add_value.
			setValue((int) tmp_value);
		}
    }
    
	@Override
	public boolean handleEvent(XMotionEvent event) {
		// the first handler that consumes the event stops the chain; the layer always swallows the event
		if (buttonGroup != null)
		{
			if (buttonGroup.handleEvent(event)){
				return true; }
		}
		if (task_box != null)
		{
			if (task_box.handleEvent(event)){
				return true;}
		}
		if (liwu_box != null)
		{
			liwu_box.handleEvent(event);
		}
		
		return true;
	}
    
    @Override
	public void init() {
        super.init();
        
        //sharpbg
		XColorRect cr = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(cr);
		cr.setAlpha(0.6f);
		
		if (Debug.LOW_DEVICES)
		{
			cr.setVisible(false);
		}
		
        //tex	
		bg=new XSprite(ResDefine.DAILYTASKS.RENWU_BG);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);
        
    	//meirirenwutext
        meirirenwu_text=new XSprite(ResDefine.DAILYTASKS.RENWU_MEIRIRENWU_TEXT);
        meirirenwu_text.setPos(0, - bg.getHeight()/2 + 38);
        bg.addChild(meirirenwu_text);
        
        //close_btn
        btn_close = XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);
        btn_close.setPos(bg.getWidth()*0.5f-btn_close.getWidth()-5,-bg.getHeight()*0.5f+14);
        btn_close.setActionListener(this);
        btn_close.setTouchRangeScale(1.5f);
        buttonGroup.addButton(btn_close);
        bg.addChild(btn_close);
        
        //活跃度进度条
        jindutiao_bg =new XSprite(ResDefine.DAILYTASKS.RENWU_JINDUTIAO_BG);
		jindutiao_bg.setPos(0, -125);
		bg.addChild(jindutiao_bg);

		jindutiao_text=new XSprite(ResDefine.DAILYTASKS.RENWU_JINDUTIAO_TEX);
		// With the anchor at (0,0), the clip rect in setValue starts at x=0, so the fill grows
		// from the left edge.
		jindutiao_text.setAnchorPoint(0, 0);
		jindutiao_text.setPos(-jindutiao_bg.getWidth() / 2+11,
				-jindutiao_bg.getHeight() / 2+28.2f);
		
    	jindutiao_bg.addChild(jindutiao_text);
		
		guang_text = new XSprite(ResDefine.DAILYTASKS.RENWU_GUANG_TEX);
		guang_text.setVisible(false);
		
		jindutiao_bg.addChild(guang_text);
		
		// The glow pulses its scale between 1 and 0.7, 0.4 s each way. It stays hidden until
		// setValue shows it.
		XRepeatForever rp = new XRepeatForever(new XSequence(
				new XScaleTo(0.4f, 1f), new XScaleTo(0.4f, 0.7f)));

		guang_text.runMotion(rp);	
		
		//活跃度
		huoyuedu_text = new XSprite(ResDefine.DAILYTASKS.RENWU_HUOYUEDU_TEXT);
		huoyuedu_text.setPos(
				-jindutiao_bg.getWidth() / 2 + huoyuedu_text.getWidth()
						* 0.5f+8, jindutiao_bg.getPosY()
						- jindutiao_bg.getHeight() / 2+12);
		bg.addChild(huoyuedu_text);

		// 数字
		task_num = new XLabel(cur_value + "/" + max_value, 20);
		task_num.setPos(
				(jindutiao_bg.getWidth()/2 -70),
				huoyuedu_text.getPosY() - 10);
		task_num.setColor(0xffffff00);
		task_num.setRelativeAnchorPoint(isRelativeAnchorPoint);
		bg.addChild(task_num);

		setContentSize(jindutiao_bg.getWidth(), jindutiao_bg.getHeight());

		setValue(0);	
		
		// 左箭头
		btn_left = XButton.createNoImgButton(-420, 10, 100, 100);
		btn_left.setActionListener(this);
		btn_left.setVisible(false);
		buttonGroup.addButton(btn_left);

		bg.addChild(btn_left);
		
		am_left = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM,
				ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		am_left.setPos(30, 5);
		// Scale -1 mirrors the shared arrow animation so that it points left.
		am_left.setScale(-1);
		btn_left.addChild(am_left);

		// 右箭头
		btn_right = XButton.createNoImgButton(332, 10, 100, 100);
		btn_right.setActionListener(this);
		buttonGroup.addButton(btn_right);

		bg.addChild(btn_right);
		
		am_right = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM, ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
		am_right.setPos(60, 70);
		btn_right.addChild(am_right);
		
		// Each arrow moves 5 pixels and back, 0.3 s per leg, forever.
		XMoveTo xt2_left = new XMoveTo(0.3f, am_left.getPosX() + 5,
				am_left.getPosY());
		XMoveTo xt1_left = new XMoveTo(0.3f, am_left.getPosX(),
				am_left.getPosY());
		XSequence xs_left = new XSequence(xt2_left, xt1_left);
		XRepeatForever rp_left = new XRepeatForever(xs_left);
		am_left.runMotion(rp_left);

		XMoveTo xt2_right = new XMoveTo(0.3f, am_right.getPosX(),
				am_right.getPosY());
		XMoveTo xt1_right = new XMoveTo(0.3f, am_right.getPosX() + 5,
				am_right.getPosY());
		XSequence xs_right = new XSequence(xt2_right, xt1_right);
		XRepeatForever rp_right = new XRepeatForever(xs_right);
		am_right.runMotion(rp_right);

		am_left.getAnimationElement().startAnimation(0);
		am_right.getAnimationElement().startAnimation(0);
		
        //tasks_box
        task_box=new DailyTasksBox(this, this);
        task_box.setPos(0,0);
        bg.addChild(task_box);

		//giftbox
    	liwu_box= new LiwuBox(task_box.getTotal_huoyuedu(), this);
    	liwu_box.setPos(0, jindutiao_bg.getPosY()+12);
    	bg.addChild(liwu_box);
    	
		// If TaskIsGet is true, the bar animates to the first reached but unclaimed gift target.
		// E.g. total 70 with targets 30, 60, 90, where only gift 0 is claimed, sets add_huoyuedu =
		// 30 and animates to 60. If there is no match, no animation starts. Otherwise the bar
		// rises at 3000 per second to the total.
		if(parent.TaskIsGet()){
			for(int i=0;i<taskgift_lists.size();i++){
				if(task_box.getTotal_huoyuedu()>=taskgift_lists.get(i).getTarget() && !UserData.instance().isDailyTaskActiveReward(i)){
					if(i>0)
					add_huoyuedu=taskgift_lists.get(i).getTarget()-taskgift_lists.get(i-1).getTarget();
					setTaskValue(taskgift_lists.get(i).getTarget());
					break;
				}
			}
			
		}else{
			setTaskValue1(task_box.getTotal_huoyuedu());
		}
		
    }

    /**
     * Each case removes this layer first, then sends the parent an event whose source is the
     * matching home button. Unknown types are ignored.
     */
    public void jumpEvent(int jump_type) {
		Debug.loge("dailytaskslayer","jumpevent"+jump_type);
		switch (jump_type) {
		case 0:
			removeFromParent();
			parent.actionPerformed(new XActionEvent(parent.btn_go));
			break;
		case 1:
			removeFromParent();
			parent.actionPerformed(new XActionEvent(parent.btn_gold_game));
			break;
		case 2:
			removeFromParent();
			parent.actionPerformed(new XActionEvent(parent.btn_arena));
			break;
		case 3:
			removeFromParent();
			parent.actionPerformed(new XActionEvent(parent.btn_luck));
			break;
		case 4:
			removeFromParent();
			parent.actionPerformed(new XActionEvent(parent.btn_upgrade));
			break;
		default:
			break;
		}
	}

	/**
	 * This changes the divisor used by setValue but does not redraw the bar.
	 */
	public void setMaxValue(int max_value) {
		this.max_value = max_value;
	}
	
	/**
	 * v is ±60 per second, following the sign of the distance, so time = |dis|/60; a distance of
	 * 30 takes 0.5 s.
	 */
	public void setTaskValue(int value) {
		add_value = value;
		tmp_value = cur_value;
		float dis = add_value - cur_value;
		v = 60 * (dis / Math.abs(dis));
		time = dis / v;
	}
	
	/**
	 * Same as setTaskValue but at ±3000 per second; a distance of 60 takes 0.02 s, about one
	 * frame.
	 */
	public void setTaskValue1(int value) {
		add_value = value;
		tmp_value = cur_value;
		float dis = add_value - cur_value;
		v = 3000 * (dis / Math.abs(dis));
		time = dis / v;
	}

	public void setValue(int value) {
		cur_value = Math.max(0, value);
		cur_value = Math.min(value, max_value);
		// The fill width is width*cur/max; e.g. width 600 at 45/100 clips to 270.
		jindutiao_text.setClipRect(new Rect(0, 0, (int) (jindutiao_text
				.getWidth() * (cur_value * 1.0f / max_value)),
				jindutiao_text.getHeight()));

		// 点光源位置
		if (value > 1 && value < 100) {
			guang_text.setVisible(true);
		}
		// The glow sits at the fill's right end, shifted left by 330.
		guang_text.setPos(
				(int) (jindutiao_text.getWidth() * (cur_value * 1.0f / max_value)) - 330, 5);
		
		// The label moves left for two- and three-digit values; single digits keep the init
		// position of width/2-70.
		if (value > 99) {
			task_num.setPosX(jindutiao_bg.getWidth() / 2 -79);
		} else if (9 < value && value < 100) {
			task_num.setPosX(jindutiao_bg.getWidth() / 2 -72);
		}
		
		task_num.setString(cur_value + "/" + max_value);
	}

	// 进度到达未领取的礼物目标时弹出礼物
	public void updateNum() {
		// Only an exact match between add_value and a gift target opens a popup, and only for the
		// first unclaimed one.
		if(parent.TaskIsGet()){
			for(int i=0;i<taskgift_lists.size();i++){
				if(add_value==taskgift_lists.get(i).getTarget()&&
						!UserData.instance().isDailyTaskActiveReward(i)){
					ShowGetGift(i);
					break;
				}
			}
			
		}
	}

	private void ShowGetGift(final int i) {
		Debug.loge("i",i+"");
		// The layer is captured because inside the anonymous listener `this` refers to the
		// listener itself.
		final DailyTasksLayer layer = this;
		parent.addComponent(new DailyTaskLiwuShow(i, new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent event) {
				// The gift box is rebuilt from cur_value so that claimed gifts redraw; note the
				// offset here is +7 where init uses +12.
				liwu_box.removeFromParent();
				liwu_box=new LiwuBox(cur_value, layer);
				liwu_box.setPos(0, jindutiao_bg.getPosY()+7);
				bg.addChild(liwu_box);
					if(parent.TaskIsGet()){
						// This loop's i shadows the parameter, while the else branch below uses
						// the parameter i, the gift just shown.
						for(int i=0;i<taskgift_lists.size();i++){
							if(task_box.getTotal_huoyuedu()>=taskgift_lists.get(i).getTarget()&&
									!UserData.instance().isDailyTaskActiveReward(i)){
								if(i>0)
								add_huoyuedu=taskgift_lists.get(i).getTarget()-taskgift_lists.get(i-1).getTarget();
								setTaskValue(taskgift_lists.get(i).getTarget());
								break;
							}
						}
					}else{
							// With TaskIsGet false, the bar animates from the shown gift's target
							// up to the full total at 60 per second.
							add_huoyuedu=task_box.getTotal_huoyuedu()-taskgift_lists.get(i).getTarget();
							setTaskValue(task_box.getTotal_huoyuedu());
					}
					return;
				}
		}));
	}
}
