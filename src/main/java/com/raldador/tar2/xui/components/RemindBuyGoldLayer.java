/*
 * Modal pop-up that offers a gold purchase sized to cost_money, with close, service and buy
 * buttons. init picks the payment tier and the title image. actionPerformed routes taps, and the
 * buy button calls RaldadorPay.pay with this layer as the callback. On success, onSuccess shows a
 * story note chosen by the returned id. Once that note is dismissed, close reports pay_id to the
 * listener and removes the layer. handleEvent always returns true, so no touch reaches what lies
 * beneath while it is open.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.Vector;

public class RemindBuyGoldLayer extends ComponentBase implements XActionListener,RaldaDorPayCallback{
	XSprite bg1=null;
	XButtonGroup buttons=new XButtonGroup();
	XNode bg=null;
	
	XButton btn_service=null;
	XButton btn_enter=null;
	XButton btn_close=null;
	XSprite ask_text=null;
	XActionListener listener=null;
	int cost_money=-1;
	int fee_index=-1;
	/**
	 * The fields are assigned before init runs because init reads cost_money to choose the tier.
	 */
	public RemindBuyGoldLayer(XActionListener listener, int cost_money){
		super();
		this.listener=listener;
		this.cost_money=cost_money;
		init();
	}
	
	@Override
	public void init() {
		super.init();
		float centerX=ScreenManager.sharedScreenManager().getCenterX();
		float centerY=ScreenManager.sharedScreenManager().getCenterY();
		// This local bg shadows the bg field, so the panel node below is reached as this.bg. The
		// rectangle is a full-screen black dimmer at 75% alpha.
		XColorRect bg=new XColorRect(0,0,(int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(bg);
		bg.setAlpha(0.75f);
		if(Debug.LOW_DEVICES){
			bg.setVisible(false);
		}
		bg1=new XSprite(ResDefine.BUYGOLDVIEW.BG3);
		bg1.setScale(0.9f);
		bg1.setPos(0, 0);
		this.bg=new XNode();
		this.bg.init();
		this.bg.setPos(centerX, centerY);
		this.bg.setContentSize(bg1.getWidth(), bg1.getHeight());
		addChild(this.bg);
		
		this.bg.addChild(bg1);
		
		btn_close=XButton.createImgsButton(ResDefine.COVERVIEW.FENGMIAN_X_BTN);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		btn_close.setPos(this.bg.getWidth()*0.5f-btn_close.getWidth()*1.45f+13, -this.bg.getHeight()*0.5f+btn_close.getHeight()*0.5f-9);
		btn_close.setTouchRangeScale(1.6f);
		this.bg.addChild(btn_close);
		
		XSprite deco=new XSprite("img/remind_buy_gold/remind_29.png");
		deco.setAnchorPoint(0.5f, 0.0f);
		deco.setPos(0, -bg1.getHeight()/2+2);
		bg1.addChild(deco);
		
		btn_service=XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN);
		btn_service.setPos(-this.bg.getWidth()*0.5f+btn_close.getWidth()-32, -this.bg.getHeight()*0.5f+btn_close.getHeight()*0.5f);
		btn_service.setActionListener(this);
		btn_service.setScale(0.7f);
		buttons.addButton(btn_service);
		this.bg.addChild(btn_service);
		
		XSprite kefu_text=new XSprite(ResDefine.BUYGOLDVIEW.KEFU);
		kefu_text.setPos(btn_service.getWidth()/2-32, btn_service.getHeight()/2-10);
		btn_service.addChild(kefu_text);
		
		XSprite sprite_person=new XSprite(ResDefine.FIRSTDRIVERVIEW.SELEECT_REN[0]);
		sprite_person.setScale(0.6f);
		sprite_person.setPos(-165, 6f);
		this.bg.addChild(sprite_person);
		
		// Tier 3 is used when NET_INDEX is 0 or cost_money is above every threshold checked below.
		if(fee_index<0){
			fee_index=3;
		}
		
		String title=ResDefine.REMINDBUYGOLDVIEW.REMIND_30_TEXT;
		// Cheaper tiers apply only for a nonzero NET_INDEX, and the third-from-last tier only when
		// NET_INDEX is 2. For example, with a five-entry BUY_GOLD_COUNT, NET_INDEX 2 and a cost no
		// higher than entry 2, fee_index ends at 2 and the title is REMIND_10_TEXT.
		if(ConfigUtils.NET_INDEX!=0&&cost_money<=RaldadorPay.BUY_GOLD_COUNT[RaldadorPay.BUY_GOLD_COUNT.length-2]){
			title=ResDefine.REMINDBUYGOLDVIEW.REMIND_15_TEXT;
			fee_index=RaldadorPay.BUY_GOLD_COUNT.length-2;
			if(ConfigUtils.NET_INDEX==2&&cost_money<=RaldadorPay.BUY_GOLD_COUNT[RaldadorPay.BUY_GOLD_COUNT.length-3]){
				title=ResDefine.REMINDBUYGOLDVIEW.REMIND_10_TEXT;
				fee_index=RaldadorPay.BUY_GOLD_COUNT.length-3;
			}
		}
		ask_text=new XSprite(title);
		ask_text.setPos(sprite_person.getPosX()+sprite_person.getWidth()*0.5f+ask_text.getWidth()*0.5f-40, 30);
		this.bg.addChild(ask_text);
		
		btn_enter=XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
		btn_enter.setPos(this.bg.getWidth()*0.5f-btn_enter.getWidth()-25, this.bg.getHeight()*0.5f-btn_enter.getHeight()*1.50f+2);
		btn_enter.setActionListener(this);
		this.bg.addChild(btn_enter);
		buttons.addButton(btn_enter);
		
		
		XSprite func_text=new XSprite(ResDefine.GIFTPACKAGE.MANJI_BUY_BTN);
		func_text.setPos(btn_enter.getWidth()/2-2, btn_enter.getHeight()/2-1);
		btn_enter.addChild(func_text);
		
		// The panel starts at scale 0 and pops in, overshooting to 1.1 before settling at 1.0.
		this.bg.setScale(0);
		this.bg.runMotion(new XSequence(new XScaleTo(0.2f,1.1f),new XScaleTo(0.1f,1.0f)));
	}
	
	/**
	 * pay_id stays -1 unless a payment succeeded, so the listener can tell a plain close from a
	 * purchase.
	 */
	private void close(){
		if(listener!=null){
			listener.actionPerformed(new XActionEvent(pay_id));
		}
		removeFromParent();
	}
	int pay_id=-1;
	@Override
	public void actionPerformed(XActionEvent event) {
		if(event.getSource()==btn_service){
			Debug.logd("RACE_REMINDBUY", "btn_service");
			// The service button opens a SetupLayer on top and leaves this layer open.
			SetupLayer layer=new SetupLayer(ResDefine.STORE.TIME_GOLD_MODE_ID);
			getXGS().addComponent(layer);
		}
		else if(event.getSource()==btn_enter){
			Debug.logd("RACE_REMINDBUY", "btn_enter");
			RaldadorPay.getInstance().pay(fee_index, this,
					getXGS());
		}
		else if(event.getSource()==btn_close){
			Debug.logd("RACE_REMINDBUY", "btn_close");
			fee_index=-1;
			close();
		}
	}
	
	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		if (buttons != null)
			buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event))
			;
		else if (buttons != null && buttons.handleEvent(event))
			;
		else {

		}
		return true;
	}
	
	
	/**
	 * A failed payment does nothing, so the pop-up stays open for another try or a close.
	 */
	@Override
	public void onFaild(int errCode) {
	}
	
	@Override
	public void onSuccess(int id) {
		// Maps the payment id to a gift-note record: id 0 uses record 1, id 1 uses record 3, and
		// any other id uses record 4. The file must therefore hold at least five records for the
		// last case.
		int index=1;
		pay_id=id;
		if(id!=0){
			index=id==1?3:4;
		}
		Vector<StoryInfo> data=new Vector<StoryInfo>();
		// The whole data file is read again on each success to build the record list.
		XDReader reader = XDReader.create("data/gift_note_data.xd");
		int size=reader.getRecordCount();
		for(int i=0;i<size;++i){
			data.add(new StoryInfo(reader));
		}
		StoryLayer layer=StoryLayer.create(data.get(index), new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent arg0) {
				close();
			}
		});
		// If no story layer could be created, the layer closes at once so the listener still
		// receives pay_id.
		if(layer!=null){
			getXGS().addComponent(layer);
		}
		else{
			close();
		}
	}
}
