/*
 * Builds a modal gold shop over a dimmed screen. The panel holds a close button, a
 * customer-service button, the current gold total, and three buy buttons whose command 0..2
 * selects pay id 1..3. A buy press records the pack in fee_index and hands off to RaldadorPay. On
 * success the matching story layer is shown and closing it closes the shop, while a failure leaves
 * the shop open. Closing notifies the listener passed in, with a null event, before removing the
 * layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.Vector;

/**
 * Modal gold shop with three packs; buying goes through RaldadorPay, with this layer as the
 * callback.
 */
public class BuyGoldLayer extends ComponentBase implements XActionListener,RaldaDorPayCallback
{
	/**
	 * Shared with RaldadorPay; FEE_MONEY is read at the pay id (button index + 1) and
	 * BUY_GOLD_COUNT at the button index (pay id - 1).
	 */
	public static final int []FEE_MONEY = RaldadorPay.FEE_MONEY;
	public static final int []BUY_GOLD_COUNT = RaldadorPay.BUY_GOLD_COUNT;

	XButtonGroup buttons=new XButtonGroup();
	XButton btn_close=null;
	XButton btn_service = null;
	/**
	 * Plain wrapper nodes, one per pack, sized to their button so the row can be laid out by
	 * width.
	 */
	XNode []node_buy_btn = new XNode[ 3 ];
	
	/**
	 * Notified by close(), so it must accept a null event.
	 */
	XActionListener listener=null;

	XLabelAtlas label_gold =null;
	
	/**
	 * -1 when nothing has been requested or the shop was closed; otherwise the pay id 1..3 last
	 * requested.
	 */
	private int fee_index=-1;
	
	public BuyGoldLayer(XActionListener l)
	{
		super();
		listener=l;
		
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event)
	{
		// Source checks come first, so only the buy buttons, whose commands were set to 0..2,
		// reach the id branches.
		if (event.getSource() == btn_close)
		{
			fee_index=-1;
			close();
		}
		else if(event.getSource()==btn_service){
			// Opens the setup layer on top without closing the shop.
			getXGS().addComponent(new SetupLayer(1));
		}
		else if (event.getId() == 0)
		{
			fee_index=1;
			RaldadorPay.getInstance().pay( 1, this, getXGS());
		}
		else if(event.getId()==1)
		{
			fee_index=2;
			Debug.loge("15元计费点", "id是2");
			RaldadorPay.getInstance().pay( 2, this, getXGS());
		}
		else if( event.getId() == 2 )
		{
			fee_index=3;
			Debug.loge("30元计费点", "id是3");
			RaldadorPay.getInstance().pay( 3, this, getXGS());
		}
	}
	
	public void close()
	{
		// The listener is told before this layer leaves its parent.
		listener.actionPerformed(null);
		removeFromParent();
	}

	@Override
	public void cycle(float fCycle)
	{
		super.cycle(fCycle);
		if (buttons != null)
		{
			buttons.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event)
	{
		if (super.handleEvent(event))
			return true;
		// Returns true whatever the buttons did, so the layer swallows all touches and acts as
		// modal.
		if (buttons == null || !buttons.handleEvent(event))
		{
		}
		return true;
	}

	@Override
	public void init()
	{
		super.init();
		float centerX = ScreenManager.sharedScreenManager().getCenterX();
		float centerY = ScreenManager.sharedScreenManager().getCenterY();

		// 颜色矩形灰色背景
		XColorRect rect = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(), (int) ScreenManager.sharedScreenManager().getHeight(), 0xFF000000);
		this.addChild(rect);
		rect.setAlpha(0.6f);
		// On low-end devices the dim backdrop is hidden, but handleEvent still blocks touches.
		if (Debug.LOW_DEVICES)
			rect.setVisible(false);

		// 背景
		XSprite bgSpr = new XSprite(ResDefine.BUYGOLDVIEW.BG3);
		bgSpr.setPos(centerX, centerY);
		this.addChild(bgSpr);
		// 标题
		XSprite title = new XSprite(ResDefine.BUYGOLDVIEW.TITLE);
		title.setPos(0, -bgSpr.getHeight() * 0.5f + title.getHeight() * 0.5f + 13f);
		bgSpr.addChild(title);

		// 关闭按钮
		btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
		btn_close.setPos(bgSpr.getWidth() * 0.5f - btn_close.getWidth() - 13f, -bgSpr.getHeight() * 0.5f + 12);
		btn_close.setActionListener(this);
		btn_close.setTouchRangeScale( 1.3f );
		buttons.addButton(btn_close);
		bgSpr.addChild(btn_close);
		
		// 客服
		btn_service = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN);
		btn_service.setPos(-bgSpr.getWidth()*0.5f+38,-bgSpr.getHeight()*0.5f+25);
		btn_service.setActionListener(this);
		btn_service.setScale(0.65f);
		buttons.addButton(btn_service);
		bgSpr.addChild(btn_service);
		
		XSprite kefuSprite=new XSprite(ResDefine.BUYGOLDVIEW.KEFU);
		kefuSprite.setPos(btn_service.getWidth()/2 - 32, btn_service.getHeight()/2 - 10);
		btn_service.addChild(kefuSprite);
		
		// 金币 
		XSprite gold_bg = new XSprite(ResDefine.BUYGOLDVIEW.NOWGOLD);
		gold_bg.setPos(ScreenManager.sharedScreenManager().getWidth() - gold_bg.getWidth()/2, gold_bg.getHeight()/2 + 3);
		addChild(gold_bg);
		XSprite gold_icon = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_JINBI);
		gold_icon.setPos(gold_bg.getPosX() + gold_bg.getWidth()/2 - gold_icon.getWidth()/2, gold_bg.getPosY() - 5);
		addChild(gold_icon);
		
		XSprite score_bg=new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		score_bg.setPos(-58F, -5f);
		gold_bg.addChild(score_bg);
		
		// Shows the gold total read once here; nothing in this class refreshes it after a
		// purchase.
		label_gold=new XLabelAtlas(48,ResDefine.SUMMARY.SUMMARY_SHUZI_BIG,""+UserData.instance().getGold(),10);
		label_gold.setScale(0.6f);
		label_gold.setAnchorPoint(0, 0.5f);
		label_gold.setPos(score_bg.getWidth()*0.5f, 0F);
		score_bg.addChild(label_gold);
		
		for( int index = 0; index < node_buy_btn.length; index ++ )
		{
			node_buy_btn[ index ] = new XNode();
			node_buy_btn[ index ].init();
			
			String path = "";
			path = ResDefine.BUYGOLDVIEW.BG1;
			// The last pack gets a different button background.
			if( index == ( node_buy_btn.length - 1 ) )//最后一个材质给特殊处理
				path = ResDefine.BUYGOLDVIEW.BG2;
			XButton btn=XButton.createImgsButton( path );
			btn.setPos(-btn.getWidth()*0.5f-5,-btn.getHeight()*0.5f+20 );
			btn.setActionListener(this);
			btn.setCommand( index );
			buttons.addButton( btn );
			node_buy_btn[ index ].addChild( btn );
			
			path = ResDefine.BUYGOLDVIEW.JINBI1;
			if( index == 1 )
			{
				path = ResDefine.BUYGOLDVIEW.JINBI2;
			}else if( index == 2 )
			{
				path = ResDefine.BUYGOLDVIEW.JINBI3;
			}
			XSprite jin=new XSprite(path);
			jin.setAnchorPoint(0.5f, 1.0f);
			if(index<=1){
				jin.setPos(btn.getWidth()*0.5f, btn.getHeight()*0.5f + 12);
			}
			else {
				jin.setPos(btn.getWidth()*0.5f, btn.getHeight()*0.5f + 15);
			}
			btn.addChild(jin);
			
			XLabelAtlas jiage = new XLabelAtlas(48,ResDefine.UPGRADEVIEW.CARPORT_JIAGE_TEXT,":"+BUY_GOLD_COUNT[index],11);
			jiage.setAnchorPoint(0.5f, 0.0f);
			jiage.setPos(btn.getWidth()*0.5f-2, btn.getHeight()*0.5f+27);
			btn.addChild(jiage);
			
			XSprite gold=new XSprite("img/buy_gold/maijinbi_jinbi.png");
			gold.setAnchorPoint(0.5f, 1.0f);
			gold.setPos(jiage.getPosX(), jiage.getPosY() - 2);
			btn.addChild(gold);
			
			String []nums = new String[]
			                           {
				"img/buy_gold/maijinbi_130000.png", "img/buy_gold/maijinbi_360000.png",
				"img/buy_gold/maijinbi_720000.png"
			};
			XSprite goldNum=new XSprite(nums[ index ]);
			goldNum.setAnchorPoint(0.5f, 0.0f);
			goldNum.setPos(btn.getWidth()*0.5f + 3, 10 );
			btn.addChild(goldNum);
			
			XSprite yuanBg = new XSprite(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG2);
			yuanBg.setScale(0.8f);
			yuanBg.setPos(btn.getWidth()*0.5f, btn.getHeight()-yuanBg.getHeight()*0.7f- 10);
			btn.addChild(yuanBg);
			
			XSprite yuan = new XSprite(ResDefine.BUYGOLDVIEW.YUAN_TEXT);
			yuan.setScale(1.2f);
			yuanBg.addChild(yuan);
			
			// The price label uses FEE_MONEY[index+1], which matches the pay id this button sends.
			XLabelAtlas label_score=new XLabelAtlas(48,ResDefine.SUMMARY.SUMMARY_SHUZI_BIG, ""+FEE_MONEY[index+1],10);
			label_score.setScale(0.67f);
			label_score.setAnchorPoint(0.5f, 0.5f);
			label_score.setPos(-2,0);
			yuan.addChild(label_score);
	
			node_buy_btn[ index ].setContentSize( btn.getWidth(), btn.getHeight() );
			// Spaces the packs by button width plus 25, starting from the panel's left edge plus
			// 93. With a 200-wide button on a 900-wide panel, index 0 sits at 225*0.5-450+93 =
			// -244.5 and index 1 at 225*1.5-450+93 = -19.5.
			node_buy_btn[ index ].setPos( ( node_buy_btn[ index ].getWidth() + 25 ) * ( index + 0.5f ) - bgSpr.getWidth() * 0.5f + 93F, -6 );
			bgSpr.addChild( node_buy_btn[ index ] );
		}
	}

	@Override
	public void onFaild(int paramInt) {
		
	}

	@Override
	public void onSuccess(int id) 
	{
		// Logs the bought amount; pay id 2 logs BUY_GOLD_COUNT[1].
		Debug.logToServer(String.format("gold(%d,%d,%d)", BUY_GOLD_COUNT[id - 1],-1,5),2);
		Vector<StoryInfo> stories = new Vector<StoryInfo>();
		// Every record in the note data file is read into a StoryInfo so that one can be picked by
		// position.
		XDReader open=XDReader.create("data/gift_note_data.xd");
		for(int i = 0; i < open.getRecordCount(); i++)
		{
			StoryInfo story = new StoryInfo( open );
			stories.add(story);
		}
		// Pay id 1 shows story 1, id 2 shows story 3, and any other id shows story 4; dismissing
		// the story closes the shop.
		StoryLayer storyLayer = StoryLayer.create( stories.get( id == 1 ? 1 : ( id == 2 ? 3 : 4 ) ), new XActionListener()
		{
			@Override
			public void actionPerformed(XActionEvent e)
			{
				close();
			}
		});
		
		// If no story layer is created, the shop closes at once.
		if( storyLayer != null )
		{
			getXGS().addComponent(storyLayer);
		}
		else
		{
			close();
		}
	}

}
