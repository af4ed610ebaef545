/*
 * Shows a modal dialog for buying one item type during a race. It dims the screen, shows the item,
 * its total cost and a quantity with minus and plus buttons, and adds a gold button at the top
 * right. All taps go through the button group into actionPerformed(). Confirm takes gold through
 * UserData and grants the items. When gold is short it opens the reminder dialog, whose callback
 * retries the same purchase. The parent view gets message 6 on cancel and message 11 with the type
 * after a buy; the optional listener changes what the logs record and is called after a buy.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.widget.Toast;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.BuyGoldLayer;
import com.raldador.tar2.xui.components.RemindBuyGoldLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * @Description: 游戏中道具购买提示面板
 */
public class GameBuyItemLayer extends ComponentBase implements XActionListener {
	/**
	 * May be null; each message send checks this first.
	 */
	private GameStateView parent;
	private XNode normalNode;
	float centerX;
	float centerY;
	private XButtonGroup buttongroup;
	private XButton sureBtn;//确定按钮
	private XButton cancelBtn;//取消按钮
	/**
	 * Indexes the item picture and name arrays and sets the unit price.
	 */
	private int type;//道具类型
	/**
	 * When null, purchase logs record the current level; otherwise they record -1 and this
	 * listener is called with a null event after a successful buy.
	 */
	private XActionListener listener;
	//显示按钮
	private XLabelAtlas goldNum;    //购买消耗金币数量
	private XLabelAtlas itemNum;    //购买道具数量
	private XButton leftBtn;        //- 按钮
	private XButton rightBtn;       //+ 按钮
    /**
     * Kept between 1 and 99 by changeItemState(), with owned items plus this at most 99.
     */
    private int showBuyItemNum;     //显示购买道具的数量
    //显示金币
    private XButton	btn_buy_gold		= null;	
	private XLabelAtlas label_gold = null;
	public GameBuyItemLayer(GameStateView gsv,int type,XActionListener listener){
		this.parent=gsv;
		this.type=type;
		this.listener=listener;
		init();
	}
	
	@Override
	public void actionPerformed(XActionEvent event) {
		Object btn = event.getSource();
		
		if(btn == cancelBtn){
			if(parent!=null)
				parent.sendMessage(6, 0, 0,null);
			removeFromParent();
		}else if(btn == sureBtn){
			//是否有足够的金币
			if(UserData.instance().addGold(-1*ItemType.getItemPrice(type)*this.showBuyItemNum)){
				// The layer notifies, logs and closes only when adding the items also succeeds.
				if(UserData.instance().addItem(type, this.showBuyItemNum)){
					if(parent!=null)
						parent.sendMessage(11, type, 0,null);
					if (listener==null){
						Debug.logToServer(String.format("item(%d,%d,%d)",
								type,this.showBuyItemNum,UserData.instance().getCurrentLevel()),3);//道具
					}else{
						Debug.logToServer(String.format("item(%d,%d,%d)",
								type,this.showBuyItemNum,-1),3);//道具
						listener.actionPerformed(null);
					}
					removeFromParent();
				}
			}else{
				//跳转提示面板
				RemindBuyGoldLayer rbyd = new RemindBuyGoldLayer(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent actionevent) {
							if (actionevent.getId()>=0){
								if (listener==null)
									Debug.logToServer(String.format("gold(%d,%d,%d)",
											RaldadorPay.BUY_GOLD_COUNT[actionevent.getId()-1],UserData.instance().getCurrentLevel(),0),2);//金币
								else 
									Debug.logToServer(String.format("gold(%d,%d,%d)",
										RaldadorPay.BUY_GOLD_COUNT[actionevent.getId()-1],-1,2),2);//金币
							}
								
							//是否有足够的金币
							if(UserData.instance().addGold(-1*ItemType.getItemPrice(type)*showBuyItemNum)){
								UserData.instance().addItem(type, showBuyItemNum);
								if(parent!=null)
									parent.sendMessage(11, type, 0,null);
								if (listener==null){
									Debug.logToServer(String.format("item(%d,%d,%d)",
											type,showBuyItemNum,UserData.instance().getCurrentLevel()),3);//道具
								}else{
									Debug.logToServer(String.format("item(%d,%d,%d)",
												type,showBuyItemNum,-1),3);//道具
									listener.actionPerformed(null);
								}
								removeFromParent();
							}
				   }
				}, ItemType.getItemPrice(type)*this.showBuyItemNum);
				getXGS().addComponent(rbyd);
			}
		}else if(btn == leftBtn){
			changeItemState(-1);
		}else if(btn == rightBtn){
			changeItemState(1);
		}else if(btn == btn_buy_gold){
			// Once the gold purchase layer reports back, the gold shown in the corner is read
			// again from UserData.
			BuyGoldLayer bgl = new BuyGoldLayer(new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent event) {
					label_gold.setString(""+UserData.instance().getGold());
				}
			});
			getXGS().addComponent(bgl);
		}
			

	}
	
	public void changeItemState(int i){
		// Each step must stay within 1 to 99, e.g. at 1 a minus tap returns with no change.
		if((this.showBuyItemNum+i)>99||(this.showBuyItemNum+i)<1)return;
		// Counts owned items too, e.g. 95 owned and 4 chosen makes a plus tap reach 100, so a
		// toast is shown and the count stays 4; runOnUiThread is used because Android toasts must
		// be shown from the UI thread.
		if((this.showBuyItemNum+i+UserData.instance().getItemCount(type))>99){
			(RaceActivity.getInstance()).runOnUiThread( new Runnable() {
				public void run() {
					Toast.makeText(RaceActivity.getInstance(), "数量已达上限！", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		//进行界面显示刷新
		this.showBuyItemNum+=i;
		// The cost label is recomputed as quantity times unit price, e.g. 6 times 20 shows 120.
		goldNum.setString(""+ (this.showBuyItemNum*ItemType.getItemPrice(this.type)));
		itemNum.setString(""+this.showBuyItemNum);
		
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
	}

	@Override
	public void cycle(float timeSlice) {
		// Buttons are updated before the base class cycles its children.
		buttongroup.cycle();
		super.cycle(timeSlice);
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Returns true for every event, whatever the button group did with it.
		buttongroup.handleEvent(event);
		return true;
	}

	@Override
	public void init() {
		super.init();
		centerX=ScreenManager.sharedScreenManager().getCenterX();
		centerY=ScreenManager.sharedScreenManager().getCenterY();
		// A full-screen black rectangle at 0.75 alpha dims the view behind the dialog.
		XColorRect colorRect = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(colorRect);
		colorRect.setAlpha(0.75f);
		
		
		normalNode=new XNode();
		normalNode.init();
		// Dialog parts are positioned relative to this node, whose origin is the screen centre.
		normalNode.setPos(centerX, centerY);
		addChild(normalNode);
		
		buttongroup=new XButtonGroup();
		
	   //对话框底板
	    XSprite dialogSprite = new XSprite(ResDefine.COVERVIEW.FENGMIAN_TANKUANG0_BG);
		normalNode.addChild(dialogSprite);

		//对话框底板牌
		XSprite dialogbordSprite = new XSprite("img/game_buyitem/tankuang_dakuang_bg.png");
		dialogSprite.addChild(dialogbordSprite);
		//该牌的文字
		XSprite dialogbordWordSprite = new XSprite("img/game_buyitem/tankuang_daojugoumai_text.png");
		dialogbordWordSprite.setPos(0, -121);
		dialogSprite.addChild(dialogbordWordSprite);
		
		//构造出道具购买数量
		this.showBuyItemNum=5;
		//判断道具数量是否超量
		if((this.showBuyItemNum+UserData.instance().getItemCount(type)>99))
			this.showBuyItemNum=99-UserData.instance().getItemCount(type);  
		
		//道具卡牌底板
		XSprite iSprite=new XSprite("img/game_buyitem/tankuang_daoju_bg.png");
		iSprite.setPos(-128,0);
		normalNode.addChild(iSprite);
		//道具卡牌
		String itemPath = ResDefine.LUCKVIEW.ITEM_PIC[this.type];
		XSprite itemSprite = new XSprite(itemPath);
		itemSprite.setPos(iSprite.getPosX()-3,iSprite.getPosY()-17);
		itemSprite.setScale(0.9f);
		normalNode.addChild(itemSprite);
		
		String itemNamePath = ResDefine.GameBuyItem.ITEM_NAME[this.type];
		XSprite itemName = new XSprite(itemNamePath);
		itemName.setPos(0, 67);
		itemSprite.addChild(itemName);
		
		
		//金币底牌
		XSprite jSprite = new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		jSprite.setPos(80, 47);
		normalNode.addChild(jSprite);		
		
		//价格标识
	    XSprite priceSprite = new XSprite("img/game_buyitem/tankuang_jiage_tex.png");
	    priceSprite.setPos(jSprite.getPosX()-45,jSprite.getPosY()+3);
		normalNode.addChild(priceSprite);
		
		//花费数量
		goldNum=new XLabelAtlas(
				48,
				ResDefine.SUMMARY.COMM_SHUZI_TEXT, 
				(showBuyItemNum*ItemType.getItemPrice(this.type))+"", 
				11);
		goldNum.setPos(jSprite.getPosX()+jSprite.getWidth()+39,jSprite.getPosY()+3);
		normalNode.addChild(goldNum);
		
		//数量底牌
		XSprite  sSprite=new XSprite("img/game_buyitem/tankuang_shuzi_bg.png");
		sSprite.setPos(103,-20);
		normalNode.addChild(sSprite);
		//购买数量
		itemNum=new XLabelAtlas(
				48,
				ResDefine.SUMMARY.SUMMARY_SHUZI_BIG, 
				showBuyItemNum+"", 
				10);
	    itemNum.setPos(sSprite.getPosX(),sSprite.getPosY());
		normalNode.addChild(itemNum);
	
		//确定按钮
		sureBtn=XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG2);
		sureBtn.setPos(75,65);
		sureBtn.setActionListener(this);
		normalNode.addChild(sureBtn);
		buttongroup.addButton(sureBtn);
		
		//该牌的文字
		XSprite sureWordSprite = new XSprite("img/game_buyitem/tankuang_goumai_btn.png");
		sureWordSprite.setPos(sureBtn.getWidth()/2, sureBtn.getHeight()/2+4);
		sureBtn.addChild(sureWordSprite);
		
		//取消按钮
		cancelBtn=XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU2);
		cancelBtn.setPos(-cancelBtn.getWidth()-65, 65);
		cancelBtn.setActionListener(this);
		normalNode.addChild(cancelBtn);	
		buttongroup.addButton(cancelBtn);
		
		XSprite cancelWordSprite = new XSprite("img/game_buyitem/tankuang_quxiao_btn.png");
		cancelWordSprite.setPos(cancelBtn.getWidth()/2, cancelBtn.getHeight()/2+4);
		cancelBtn.addChild(cancelWordSprite);

		//-按钮
		leftBtn= XButton.createImgsButton("img/game_buyitem/tankuang_jiantou_btn.png");
		leftBtn.setPos(sSprite.getPosX()-sSprite.getWidth()/2-leftBtn.getWidth()-15,sSprite.getPosY()-leftBtn.getHeight()/2);
		leftBtn.setActionListener(this);
		normalNode.addChild(leftBtn);
		buttongroup.addButton(leftBtn);
		//+按钮
		XSprite rightJPCTSprite = new XSprite("img/game_buyitem/tankuang_jiantou_btn.png");
		// A negative x scale mirrors the minus arrow image so it serves as the plus arrow.
		rightJPCTSprite.setScaleX(-1);
		rightBtn=XButton.createSpriteButton(rightJPCTSprite);
		rightBtn.setPos(sSprite.getPosX()+sSprite.getWidth()/2+rightBtn.getWidth()/2+15,sSprite.getPosY());
		// The touch area is given in screen coordinates: the node centre plus the button position,
		// minus half the button size.
		int touch_x=(int) (centerX+rightBtn.getPosX()-rightBtn.getWidth()/2);
		int touch_y=(int) (centerY+rightBtn.getPosY()-rightBtn.getHeight()/2);
		rightBtn.setCustomTouchPos(touch_x, touch_y);
		rightBtn.setActionListener(this);
		normalNode.addChild(rightBtn);
		buttongroup.addButton(rightBtn);
		
		//金币按钮
		btn_buy_gold = XButton.createImgsButton(ResDefine.BUYGOLDVIEW.NOWGOLD);
		// Added to the layer rather than to the centred node, so this position is in screen
		// coordinates at the top right.
		btn_buy_gold.setPos(ScreenManager.sharedScreenManager().getRight()-btn_buy_gold.getWidth(), 0);
		btn_buy_gold.setActionListener(this);
		buttongroup.addButton(btn_buy_gold);
		addChild(btn_buy_gold);
		
		XSprite  goldSprite=new XSprite(ResDefine.UPGRADEVIEW.CARPORT_JINBI);
		goldSprite.setPos(btn_buy_gold.getWidth()-goldSprite.getWidth()/2, 20);
		btn_buy_gold.addChild(goldSprite);
		
		XSprite moneybg= new XSprite(ResDefine.SUMMARY.SUMMARY_JINBI_BG);
		moneybg.setPos(45+moneybg.getWidth()*0.5f, moneybg.getHeight()-4);
		btn_buy_gold.addChild(moneybg);

		label_gold = new XLabelAtlas(48, ResDefine.SUMMARY.SUMMARY_SHUZI_BIG,
				UserData.instance().getGold()+"", 10);
		
		label_gold.setScale(0.6f);
		// A left anchor lets longer gold amounts grow to the right of the coin background.
		label_gold.setAnchorPoint(0, 0.5f);
		label_gold.setPos(moneybg.getPosX()+moneybg.getWidth()*0.5f+1, moneybg.getPosY()+1);
		btn_buy_gold.addChild(label_gold);	
		
		
		
		
	}

}
