/*
 * Builds a modal panel that lists explanation texts as rows on a background sprite, with a back
 * button that closes it. The constructor stores the dim flag and listener and then runs init,
 * which draws an optional black overlay at 60% alpha, the panel, a title sprite and one row per
 * default string. createArena builds the dimmed variant and then replaces those rows through
 * changeExplain, which depends on bg already existing. Touch events go only to the button group
 * and are always reported as consumed, so nodes below receive none while this panel is attached.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

import java.util.LinkedList;

public class GameTaskExplainLayer extends ComponentBase implements 
XActionListener{
	private boolean b_dark = false;
	XSprite bg = null;
	/**
	 * Default rows drawn by init; each entry becomes one row sprite holding one label of size 22.
	 */
	private String[] explainStrs = {
			"撞翻车辆  释放热力狂飙道具撞翻前方车辆",
			"水平螺旋  漂移中腾空飞起",
			"划破苍穹  行驶中腾空飞起",
			"完美驾驶  10秒内驾驶车辆无碰撞触发",
			"完美漂移  单次漂移距离超过110米",
	};
	private XButtonGroup buttonGroup = null;
	private XButton back_btn = null;
	/**
	 * Row sprites currently attached to bg, kept so changeExplain can detach them before adding
	 * new rows.
	 */
	private LinkedList<XSprite> bg_labels = new LinkedList<XSprite>();
	
	private XActionListener listener;
	
	public GameTaskExplainLayer(boolean b_dark,XActionListener mListener){
		super();
		this.b_dark = b_dark;
		this.listener = mListener;
		init();
	}
	
	/**
	 * Removes every current row from bg, then adds one row per entry of ex with the same layout as
	 * init: row i sits at y = 45*i - 80 from bg's center, so three rows land at -80, -35 and 10.
	 * An empty array leaves the panel with no rows.
	 */
	private void changeExplain(String[] ex){
		if(bg_labels != null && !bg_labels.isEmpty()){
			int len = bg_labels.size();
			for (int i = 0; i < len; i++) {
				bg_labels.get(i).removeFromParent();
			}
			bg_labels.clear();
		}
		for (int i = 0; i < ex.length; i++) {
			XSprite s = new XSprite("img/game_showtask/saiqian_renwushuoming_bg.png");
			s.setPos(0, 45*i + -80);
			bg.addChild(s);
			bg_labels.add(s);
			XLabel label = 	new XLabel(ex[i], 22);
			label.setPos(-190, -label.getHeight()/2 - 4);
			s.addChild(label);
		}
	}
	
	/**
	 * Passes a null listener, so pressing back only removes the layer.
	 */
	public static GameTaskExplainLayer createArena(){
		GameTaskExplainLayer b = new GameTaskExplainLayer(true,null);
		String[] explainStrs = {
				"挑战排行榜上对手赢取大量金币",
				"挑战成功后获得对手名次",
				"竞技场通关后晋级下一竞技场",
		};
		b.changeExplain(explainStrs);
		
		return b;
	}
	
	@Override
	public void actionPerformed(XActionEvent event) {
		// The layer is detached before the listener runs, so the listener sees it already gone; it
		// receives a new XActionEvent built from the original.
		if(event.getSource() == back_btn){
			removeFromParent();
			if(listener != null)
				listener.actionPerformed(new XActionEvent(event));
		}
	}

	@Override
	public void cycle(float t) {
		if (buttonGroup != null){
			buttonGroup.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		if(buttonGroup != null)
			buttonGroup.handleEvent(event);
		return true;
	}

	@Override
	public void init() {
		super.init();
		
		if(b_dark){
			XColorRect rect = new XColorRect(0,0,(int)ScreenManager.sharedScreenManager().getWidth(),(int)ScreenManager.sharedScreenManager().getHeight(),0xFF000000);
			addChild(rect);
			rect.setAlpha(0.6f);
		}
		
		bg = new XSprite("img/game_showtask/saiqian_bg.png");
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(),
				ScreenManager.sharedScreenManager().getCenterY() - 20);
		addChild(bg);
		
		XSprite s1 = new XSprite("img/game_showtask/saiqian_renwushuoming_txt.png");
		s1.setPos(0, - bg.getHeight()/2 + 13);
		bg.addChild(s1);
		
		for(int i = 0; i < explainStrs.length; i++){
			XSprite s = new XSprite("img/game_showtask/saiqian_renwushuoming_bg.png");
			s.setPos(0, 45*i + -80);
			bg.addChild(s);
			bg_labels.add(s);
			XLabel label = 	new XLabel(explainStrs[i], 22);
			label.setPos(-190, -label.getHeight()/2 - 4);
			s.addChild(label);
		}
		
		
		buttonGroup = new XButtonGroup();
		// The button is a child of bg, so the offset of minus half the screen size is measured
		// from the panel's center, which init puts 20 above the screen center.
		back_btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		back_btn.setPos(-ScreenManager.sharedScreenManager().getWidth()/2+7, 
				-ScreenManager.sharedScreenManager().getHeight()/2+20);
		back_btn.setActionListener(this);
		bg.addChild(back_btn);
		buttonGroup.addButton(back_btn);
		
	}

}
