/*
 * Builds one row of the arena ranking list as a tree of sprites and labels. The background shows
 * whether the row is the player's own (green), the challenge target (blue) or any other entry
 * (black). The row also shows the name, the rank number, two driver portraits in clipped boxes and
 * a car icon. create() copies its arguments into fields before calling init(), which reads them.
 * For the challenge row, init() also stores the opponent's name, car and driver ids in the shared
 * ArenaMatchInfo. Rows that are not the player's own get a shifted layout and, when beaten or
 * targeted, a corner caption.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.tar2.data.ArenaMatchInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;

/**
 * 竞技排行榜单格
 */
public class ArenaRankCell extends XNode
{
	/**
	 * b_user is checked before b_game, so a row flagged as both is drawn green and records no
	 * match data.
	 */
	private boolean b_user 		= false;
	private boolean b_game 		= false;
	private boolean b_beated 	= false;
	private String 	str_name 	= "我是玩家";
	
	private XLabel label_user_name = null;

	private int rank_num = 0;

	/**
	 * main_id must name a role known to RoleManager; a sec_id below zero shows the placeholder
	 * image instead of a second driver.
	 */
	private int main_id = -1;
	private int sec_id	= -1;
	/**
	 * car_id indexes ResDefine.BEYONDVIEW.CHE, so it must lie within that array.
	 */
	private int car_id	= 0;

	public static ArenaRankCell create(
				boolean b_user, boolean b_game, boolean b_beated, 
				String str_name, int rank_num, int main_id, int sec_id, int car_id)
	{
		ArenaRankCell ret = new ArenaRankCell();

		ret.b_user 		= b_user;
		ret.b_game		= b_game;
		ret.b_beated	= b_beated;
		ret.str_name	= str_name;

		ret.rank_num	= rank_num;

		ret.main_id		= main_id;
		ret.sec_id		= sec_id;
		ret.car_id		= car_id;

		ret.init();

		return ret;
	}

	/**
	 * Works only after init(), because label_user_name stays null until then.
	 */
	public void changeName(String str_name)
	{
		label_user_name.setString(str_name);
	}

	@Override
	public void init() 
	{
		super.init();

		String path_bg = ResDefine.ARENAVIEW.ROLE_BLACK;
		if (b_user) 
		{
			path_bg = ResDefine.ARENAVIEW.ROLE_GREEN;
		}
		else
		if (b_game) 
		{
			path_bg = ResDefine.ARENAVIEW.ROLE_BLUE;

			// Side effect of building the challenge row: the match data is set as soon as the cell
			// is created, whether or not it is shown.
			ArenaMatchInfo.instance().setMatchData(str_name, car_id, main_id, sec_id);
		}

		XSprite bg = new XSprite(path_bg);
		bg.setAnchorPoint(0, 0);
		addChild(bg);

		label_user_name = new XLabel(str_name, 20, 4);
		label_user_name.setPos(31.0f, 65.0f);
		addChild(label_user_name);

		//第几名文字
		XSprite diwei_sprite = new XSprite(ResDefine.BEYONDVIEW.NO_TEXT);
		diwei_sprite.setAnchorPoint(0, 1);
		diwei_sprite.setPos(31.0f, bg.getHeight()/2);
		diwei_sprite.setScale(0.76f);
		addChild(diwei_sprite);
		//第几名数字
		XLabelAtlas paiming_num = new XLabelAtlas(48, "img/loading/loading_shuzi.png", 
			rank_num+"", 11);
		paiming_num.setAnchorPoint(0,1);
		// The number sits 23 px right of the caption's centre, one pixel row above the caption's
		// bottom edge.
		paiming_num.setPos(diwei_sprite.getPosX()+diwei_sprite.getWidth()/2+23, diwei_sprite.getPosY()-2);
		paiming_num.setScale(0.8f);
		addChild(paiming_num);

		XNode zhu_clip_node = new XNode();
		zhu_clip_node.init();
		zhu_clip_node.setContentSize(56, 56);
		// The clip spans from minus to plus half the width, centred on x 0. A 56-wide node keeps x
		// from -28 to 28, which matches the portraits' 0.5 x anchor.
		zhu_clip_node.setClipRect(
			new Rect((int)(-zhu_clip_node.getWidth()*0.5f) , 0, 
	    		(int)(zhu_clip_node.getWidth()*0.5f), zhu_clip_node.getHeight()));
		zhu_clip_node.setPos(230.0f, 14.0f);
		addChild(zhu_clip_node);

		// Rows that are not the player's own move left. The caption and number are placed again
		// here because the number's position was copied from the caption's old position.
		if (!b_user)
		{
			zhu_clip_node.setPos(215.0f, 0.0f);
			diwei_sprite.setPos(20.0f, bg.getHeight()/2);
			paiming_num.setPos(diwei_sprite.getPosX()+diwei_sprite.getWidth()/2+23, diwei_sprite.getPosY()-2);
			label_user_name.setPos(20.0f, 51.0f);
		}

		RoleManager role_mgr = RoleManager.instance();

		XSprite zhu_car_sprite = new XSprite(role_mgr.getRole(main_id).getCarTeamPic());
		zhu_car_sprite.setAnchorPoint(0.5f, 0.0f);
		zhu_car_sprite.setScaleY(0.45f);
		zhu_car_sprite.setScaleX(0.45f);
		zhu_car_sprite.setPos(0.0f, -2.0f);
		zhu_clip_node.addChild(zhu_car_sprite);

		XNode fu_clip_node = new XNode();
		fu_clip_node.init();
		fu_clip_node.setContentSize(zhu_clip_node.getWidth(), zhu_clip_node.getHeight());
		fu_clip_node.setClipRect(new Rect((int)(-fu_clip_node.getWidth()*0.5f) , 0, 
	    (int)(fu_clip_node.getWidth()*0.5f), fu_clip_node.getHeight()));
		// Read after the shift above, so the second box follows the first: at x 230 with width 56
		// it lands at 288; shifted to 215 it lands at 273.
		fu_clip_node.setPos(zhu_clip_node.getPosX()+zhu_clip_node.getWidth()+2.0f, zhu_clip_node.getPosY());
		addChild(fu_clip_node);

		String path_fu_pic = ResDefine.BEYONDVIEW.REN_NONE;
		if (sec_id >= 0) 
		{
			path_fu_pic = role_mgr.getRole(sec_id).getCarTeamPic();
		}
		XSprite fu_car_sprite = new XSprite(path_fu_pic);
		fu_car_sprite.setAnchorPoint(0.5f, 0.0f);
		fu_car_sprite.setScale(0.45f);
		fu_car_sprite.setPos(0.0f, -2.0f);
		fu_clip_node.addChild(fu_car_sprite);

		XSprite car_icon_sprite = new XSprite(ResDefine.BEYONDVIEW.CHE[car_id]);
		car_icon_sprite.setScaleY(0.65f);
		// The negative X scale mirrors the car icon horizontally while keeping it 0.65 in size.
		car_icon_sprite.setScaleX(-0.65f);
		car_icon_sprite.setPos(402.0f, bg.getHeight()*0.5f);
		addChild(car_icon_sprite);

		if (!b_user)
		{
			car_icon_sprite.setPos(392.0f, bg.getHeight()*0.5f);

			String path_txt = ResDefine.ARENAVIEW.YIJIBAI_TXT;
			if (b_game)
			{
				path_txt = ResDefine.ARENAVIEW.DAITIAOZHAN_TXT;
			}
			
			// When b_game is set, the challenge caption wins over the beaten caption; a row with
			// neither flag gets no caption.
			if (b_beated || b_game)
			{
				XSprite dao_fan_sprite = new XSprite(path_txt);
				dao_fan_sprite.setAnchorPoint(1.0f, 1.0f);
				dao_fan_sprite.setPos(bg.getWidth(), bg.getHeight());
				addChild(dao_fan_sprite);
			}

			
		}
		// The row's size is taken from its background, so anything drawn outside the background
		// does not count toward layout.
		setContentSize(bg.getWidth(), bg.getHeight());
	}
}
