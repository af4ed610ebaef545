/*
 * Builds the card for one entry: background chosen by b_user, a car picture, a rank caption with
 * its number, two clipped driver portraits placed at offsets given by the caller, the name and the
 * score. It also adds a rank-rise caption that starts hidden. The constructor stores its arguments
 * and then calls init(), so the card is complete once constructed. showUp() later fades the hidden
 * caption in over 0.2 seconds, and when the fade of up_text ends it starts an endless jump on it.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XPoint;
import a5game.motion.XFadeTo;
import a5game.motion.XJumpBy;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.data.GameConfig;
import com.raldador.tar2.data.ResDefine;

public class BeyondCell extends XNode
{
	private boolean b_user = false;

	/**
	 * These three are fields because showUp() animates them after init(); each starts at alpha 0.
	 */
	XSprite up_text		= null;//上升文字
	XLabelAtlas label_up = null;
	XSprite ming_text	= null;//上升成功名文字

	//外部传入参数
	private String 	user_name 	= null;
	private int		user_grade 	= 0;
	private int		now_rank	= -1;
	private int 	up_rank		= -1;
	private int		car_id		= -1;
	private String	driver1_pic_path		= null;
	private String	driver2_pic_path		= null;
	/**
	 * The constructor replaces these defaults, and init() reads x and y from both, so both points
	 * must be non-null.
	 */
	private XPoint 	driver1_p	= new XPoint(0, 0);
	private XPoint 	driver2_p	= new XPoint(0, 0);
	public BeyondCell(boolean b_user, String user_name, int user_grade, 
		int now_rank, int up_rank, int car_id, 
		String driver1_pic_path, XPoint driver1_p, String driver2_pic_path, XPoint driver2_p)
	{
		this.b_user = b_user;
		this.user_name = user_name;
		this.user_grade = user_grade;
		this.now_rank = now_rank;
		this.up_rank = up_rank;
		this.car_id = car_id;
		this.driver1_pic_path = driver1_pic_path;
		this.driver1_p = driver1_p;
		this.driver2_pic_path = driver2_pic_path;
		this.driver2_p = driver2_p;

		init();
	}

	@Override
	public void init()
	{
		super.init();


		String path_bg = ResDefine.BEYONDVIEW.QITA_BG;
		if (b_user)
		{
			path_bg = ResDefine.BEYONDVIEW.ZIJI_GG;
		}
		//头像框
		XSprite avar_bg_sprite = new XSprite(path_bg);
		addChild(avar_bg_sprite);

		// car_id must be accepted by GameConfig.getCarInfo, whose beyondPic supplies the image.
		XSprite car_p = new XSprite(GameConfig.instance().getCarInfo(car_id).beyondPic);
		// -width/2 is the background's left edge, so the car picture starts 0.75 of its own width
		// inside that edge, 30 px above the centre.
		car_p.setPos(-avar_bg_sprite.getWidth()*0.5f+car_p.getWidth()*0.75f, -30);
		avar_bg_sprite.addChild(car_p);

		XNode dengji = new XNode();
		dengji.init();
		XSprite dengji_tit = new XSprite(ResDefine.BEYONDVIEW.NO_TEXT);
		dengji_tit.setAnchorPoint(0, 1);
		dengji.addChild(dengji_tit);
		XLabelAtlas dengji_num = new XLabelAtlas(48, ResDefine.DRIVERVIEW.GUIDE_DENGJI_TEXT, 
		now_rank+"", 10);
		dengji_num.setAnchorPoint(0,1);
		dengji_num.setPos(dengji_tit.getWidth(), 0);
		dengji.addChild(dengji_num);
		// The container's size is the caption width plus the number width, so the -width/2 term in
		// the next line centres both parts as one unit.
		dengji.setContentSize(dengji_tit.getWidth()+dengji_num.getWidth(), dengji_tit.getHeight());
		dengji.setPos(-avar_bg_sprite.getWidth()*0.5f-dengji.getWidth()*0.5f+133+30, avar_bg_sprite.getHeight()*0.5f-dengji.getHeight()+8);
		avar_bg_sprite.addChild(dengji);

		XNode zhu_clip_node = new XNode();
		zhu_clip_node.init();
		zhu_clip_node.setContentSize(98, 114);
		// For a 98x114 node the clip keeps x from -49 to 49 and y from 0 to 114, around portraits
		// anchored at their bottom centre.
		zhu_clip_node.setClipRect(new Rect((int)(-zhu_clip_node.getWidth()*0.5f) , 0, 
		    (int)(zhu_clip_node.getWidth()*0.5f), zhu_clip_node.getHeight()));
		// The first box sits at x -98+39 = -59 and y -53 within the background.
		zhu_clip_node.setPos(-zhu_clip_node.getWidth()+39, -57+4);
		avar_bg_sprite.addChild(zhu_clip_node);

		XSprite zhu_pic_sprite = new XSprite(driver1_pic_path);
		zhu_pic_sprite.setScale(0.9f);
		zhu_pic_sprite.setAnchorPoint(0.5f, 0.0f);
		zhu_pic_sprite.setPos(driver1_p.x, driver1_p.y);
		zhu_clip_node.addChild(zhu_pic_sprite);

		XNode fu_clip_node = new XNode();
		fu_clip_node.init();
		fu_clip_node.setContentSize(98, 114);
		fu_clip_node.setClipRect(new Rect((int)(-fu_clip_node.getWidth()*0.5f) , 0, 
		    (int)(fu_clip_node.getWidth()*0.5f), fu_clip_node.getHeight()));
		// The second box is 49+49+4 = 102 px right of the first, so it sits at x 43 with the same
		// y.
		fu_clip_node.setPos(zhu_clip_node.getPosX()+zhu_clip_node.getWidth()*0.5f+fu_clip_node.getWidth()*0.5f+4, zhu_clip_node.getPosY());
		avar_bg_sprite.addChild(fu_clip_node);

		XSprite fu_pic_sprite = new XSprite(driver2_pic_path);
		fu_pic_sprite.setScale(0.9f);
		fu_pic_sprite.setAnchorPoint(0.5f, 0.0f);
		fu_pic_sprite.setPos(driver2_p.x, driver2_p.y);
		fu_clip_node.addChild(fu_pic_sprite);

		//名字
		XLabel name_label = new XLabel(user_name, 27, 4);
		name_label.setPos(146, -name_label.getHeight()*0.5f+16-13);
		avar_bg_sprite.addChild(name_label);
		//得分文字
		XSprite defen_text = new XSprite(ResDefine.BEYONDVIEW.DEFEN_TEXT);
		defen_text.setPos(name_label.getPosX()+16, defen_text.getHeight()*0.5f+21-11);
		avar_bg_sprite.addChild(defen_text);
		//得分数字
		XLabel grade_label = new XLabel(user_grade+"", 27, 4);
		grade_label.setPos(defen_text.getPosX()+defen_text.getWidth()*0.5f, defen_text.getPosY()+11);
		avar_bg_sprite.addChild(grade_label);

		//上升文字
		up_text = new XSprite(ResDefine.BEYONDVIEW.MINGCI_TEXT);
		// Uses fu_pic_sprite's x inside its clip node, which is the caller's driver2 offset, plus
		// half the sprite's width and 60 px.
		up_text.setPos(fu_pic_sprite.getPosX()+fu_pic_sprite.getWidth()*0.5f+60, -avar_bg_sprite.getHeight()*0.5f+16);
		up_text.setAlpha(0);
		avar_bg_sprite.addChild(up_text);
		//上升名次
		label_up = new XLabelAtlas(48, ResDefine.BEYONDVIEW.MINGCI3_TEXT, 
			up_rank+"", 10);
		label_up.setAnchorPoint(0,0.5f);
		label_up.setAlpha(0);
		// label_up and ming_text are children of up_text, so they move with its jump; each has its
		// own alpha of 0, which showUp() fades separately.
		label_up.setPos(up_text.getWidth()*0.5f, 6);
		up_text.addChild(label_up);
		//上升成功名文字
		ming_text = new XSprite(ResDefine.BEYONDVIEW.MINGCI2_TEXT);
		// label_up has x anchor 0, so its right edge is posX plus width, and ming_text is centred
		// half its own width beyond that edge.
		ming_text.setPos(label_up.getPosX()+label_up.getWidth()+ming_text.getWidth()*0.5f, 0);
		ming_text.setAlpha(0);
		up_text.addChild(ming_text);


		setContentSize(avar_bg_sprite.getWidth(), avar_bg_sprite.getHeight());
	}

	public void showUp()
	{
		XMotion fade_to_up = new XFadeTo(0.2f, 1.0f);

		// The endless repeat starts only when the fade-in of up_text finishes, so the caption is
		// fully visible before it begins to jump.
		fade_to_up.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				//循环跳动
				XRepeatForever repeat_to_forever = 
					new XRepeatForever(new XJumpBy(0.4f, 0.0f, 0.0f, -6, 1));

				up_text.runMotion(repeat_to_forever);
			}
		});
		up_text.runMotion(fade_to_up);

		// These two fades run at the same time as the fade of up_text and take the same 0.2
		// seconds, so the three parts appear together.
		XFadeTo fade_label = new XFadeTo(0.2f, 1.0f);
		label_up.runMotion(fade_label);

		XFadeTo fade_ming = new XFadeTo(0.2f, 1.0f);
		ming_text.runMotion(fade_ming);
	}
}
