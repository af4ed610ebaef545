/*
 * Builds the arena screen: a player panel with car, drivers, team name and play stats, a ladder of
 * four ranked rows around the player, and buttons for back, rules, renaming and challenging.
 * getRank also settles the player's arena and rank, promoting the player to the next arena after
 * first place and saving the change. init lays every node out offscreen and slides it in. All
 * buttons stay disabled until i_motion, raised once per motion, falls to zero in onMotionFinish.
 * The challenge button starts race level 2000 plus vs_id, the opponent index chosen while the
 * ladder is built.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.NameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.componemer.GameTaskExplainLayer;
import com.raldador.tar2.data.ArenaInfo;
import com.raldador.tar2.data.ArenaMatchInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.ArenaRankCell;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.Vector;

public class XGSArena extends XGSGameStateBase{
	/**
	 * Screen centre, read once in init; doubled, it gives the screen width and height used for
	 * edge placement.
	 */
	private float centerX = 0, centerY = 0;

	/**
	 * Number of slide-in motions still running; buttons stay disabled until it reaches zero.
	 */
	private int i_motion = 0;

	/**
	 * Collects every button so they are cycled, enabled and sent touch events together.
	 */
	private XButtonGroup buttons = new XButtonGroup();
	private XButton btn_back = null;

	private XNode node_infor = null;
	private XLabel label_team_name = null;
	private XButton btn_change_name = null;

	private XButton btn_rules = null;

	private XNode node_rank = null;

	/**
	 * Four ladder rows, with index 0 at the top; the player's own row is at index location.
	 */
	private ArenaRankCell[] rank_cells = new ArenaRankCell[4];

	/**
	 * Row index of the player in rank_cells, 0 to 3, set by getRank.
	 */
	private int location = 0;

	private XButton btn_vs = null;

	XAnimationSprite moshi_am = null;
	/**
	 * Four light-bar sprites created in init, each animated by initGuangtiao.
	 */
	Vector<XAnimationSprite> moshiGuang = new Vector<XAnimationSprite>();

	/**
	 * Zero-based index of the opponent directly above the player, used as the race level offset in
	 * actionPerformed.
	 */
	private int vs_id = 0;

	public XGSArena(GameStateView view){
		super(view);
	}
	
	/**
	 * Builds the player panel once and returns the cached node on later calls.
	 */
	private XNode getInformation() {
		if (node_infor != null) return node_infor;
		
		node_infor = new XNode();
		node_infor.init();
		
		XSprite node_bg = new XSprite(ResDefine.ARENAVIEW.GERENXINXI_BG);
		node_bg.setAnchorPoint(0, 0);
		node_infor.addChild(node_bg);
		
		// Car picture indexed by the selected car id; the grade badge below uses the same car's
		// grade.
		XSprite node_che = new XSprite(ResDefine.BEYONDVIEW.CHE[UserData.instance().getSelectCar()]);
		node_che.setScaleX(1f);
		node_che.setPos(176, 162);
		node_infor.addChild(node_che);
		
		XSprite node_jidi_grade = new XSprite(
				ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig.instance()
						.getCarInfo(UserData.instance().getSelectCar()).getCarGrade()]);
		node_jidi_grade.setAnchorPoint(1f, 1f);
		node_jidi_grade.setPos(node_bg.getWidth() - 8, 98);
		node_jidi_grade.setScale(0.75f);
		node_infor.addChild(node_jidi_grade);
		
		//主车手
		XSprite node_zhuche = null;
		Role role = RoleManager.instance().getRole(
				RoleManager.instance().getMainDriver());
		
		node_zhuche = new XSprite(role.getRolePic());
		node_zhuche.setAnchorPoint(0, 1);
		node_zhuche.setPos(120, 224);
		node_zhuche.setScaleY(0.36f);
		// The negative X scale mirrors the main driver picture horizontally.
		node_zhuche.setScaleX(-0.36f);
		node_infor.addChild(node_zhuche, 1);

		//副车手
		String s_role = "";
		XSprite node_fuche = null;
		// With no second driver, a placeholder picture is drawn at z-order 0, behind the main
		// driver at 1; a real second driver goes at 2, in front.
		if (RoleManager.instance().getSecondDriver() >= 0) {
			Role roleLast = RoleManager.instance().getRole(
					RoleManager.instance().getSecondDriver());
			float x = roleLast.arena_s_x;
			float y = roleLast.arena_s_scaleX * 0.36f;
			s_role = roleLast.getRolePic();
		} else {
			s_role = ResDefine.HOMEVIEW.JIDI_STAR_NONE;
		}
		node_fuche = new XSprite(s_role);
		node_fuche.setAnchorPoint(0, 1);
		node_fuche.setPos(45, node_zhuche.getPosY());
		node_fuche.setScaleY(0.36f);
		node_fuche.setScaleX(0.36f);
		if (RoleManager.instance().getSecondDriver() >= 0)
			node_infor.addChild(node_fuche, 2);
		else
			node_infor.addChild(node_fuche, 0);
		
		// An empty or null name is replaced by the default team name and stored before the label
		// reads it; the "".equals test comes first, so a null name does not throw there.
		if ("".equals(UserData.instance()
				.getUserInfo().getUserName())
				|| UserData
						.instance()
						.getUserInfo().getUserName() == null) {
			UserData.instance()
					.setUserName("我的车队");
		}
		label_team_name = new XLabel(
				UserData.instance()
						.getUserInfo().getUserName(),
				24, 8);
		label_team_name.setPos(188, 255);
		node_infor.addChild(label_team_name);

		btn_change_name = XButton.createImgsButton(ResDefine.ARENAVIEW.GAIMING_BTN);
		btn_change_name.setPos(
				label_team_name.getPosX() + 7,
				label_team_name.getPosY() - 23);
		btn_change_name.setActionListener(this);
		buttons.addButton(btn_change_name);
		node_infor.addChild(btn_change_name);
		
		XLabelAtlas atlas_jinrisai = new XLabelAtlas(
				48,
				ResDefine.RANKVIEW.SHUZI_TEXT,
				""
						+ UserData.instance()
								.getJoinGameNum(),
				14);
		atlas_jinrisai.setAnchorPoint(0f, 0.5f);
		atlas_jinrisai.setScale(0.3f);
		atlas_jinrisai.setColor(0xffff00);
		atlas_jinrisai.setPos(136, node_bg.getHeight() - 50);
		node_infor.addChild(atlas_jinrisai);
		
		XSprite text_cishu = new XSprite(ResDefine.RANKVIEW.PAIHUANG_CI);
		// The times-played text sits 13 units right of the end of the number atlas, on the same
		// row.
		text_cishu.setPos(
				atlas_jinrisai.getPosX() + atlas_jinrisai.getWidth() + 13,
				atlas_jinrisai.getPosY());
		node_infor.addChild(text_cishu);
		
		XLabelAtlas atlas_shenglvs = new XLabelAtlas(
				48,
				ResDefine.RANKVIEW.SHUZI_TEXT,
				UserData.instance().getWinrate() + "<", 14);
		atlas_shenglvs.setAnchorPoint(0f, 0.5f);
		atlas_shenglvs.setColor(0xffff00);
		atlas_shenglvs.setScale(0.3f);
		atlas_shenglvs.setPos(atlas_jinrisai.getPosX(),
				node_bg.getHeight() - 18);
		node_infor.addChild(atlas_shenglvs);

		// The content size is taken from the background so init can use getWidth to start the
		// panel offscreen.
		node_infor.setContentSize(node_bg.getWidth(),
				node_bg.getHeight());

		return node_infor;
	}
	
	/**
	 * Builds the ladder once; before drawing, it resolves the player's arena and rank and may save
	 * them.
	 */
	private XNode getRank() {
		if (node_rank != null) return node_rank;
		
		node_rank = new XNode();
		node_rank.init();

		int arena = UserData.instance().getUserArena();
		int rank = UserData.instance().getUserInfo().getRank();

		// location picks the player's row: 3 when last or unranked, 1 when second, 0 when first,
		// and 2, the middle, otherwise.
		location = 2;
		// An unranked player (rank 0 or below) is placed last in the current arena, and this is
		// saved.
		if (rank <= 0) {
			rank = GameConfig.instance().getArenaCount(arena);
			location = 3;
			UserData.instance().setUserRank(rank);
			UserData.instance().save();
		} else if (rank == GameConfig.instance().getArenaCount(arena)) {
			location = 3;
		} else if (rank == 2) {
			location = 1;
		} else if (rank == 1) {
			location = 0;
			arena = arena + 1;
			if (arena > 4) {
				arena = 4;
			} else {
				rank = GameConfig.instance().getArenaCount(arena);
				location = 3;
				UserData.instance().setUserArena(arena);
				UserData.instance().setUserRank(rank);
				UserData.instance().save();
			}
		}

		XSprite node_body_bg = new XSprite(
				ResDefine.ARENAVIEW.CHANG_BG);
		node_body_bg.setAnchorPoint(0, 0);
		node_rank.addChild(node_body_bg);

		String title_name = "img/arena/jingjichang_title_" + arena
				+ ".png";
		// r_name names the next arena (arena 1 shows ARENA_NAME[2], and so on); arena 4 keeps
		// index 1, but its promotion text is not shown.
		String r_name = ArenaInfo.ARENA_NAME[1];
		switch (arena) {
		case 1:
			r_name = ArenaInfo.ARENA_NAME[2];
			break;
		case 2:
			r_name = ArenaInfo.ARENA_NAME[3];
			break;
		case 3:
			r_name = ArenaInfo.ARENA_NAME[4];
			break;
		case 4:
			break;
		}

		XSprite node_title = new XSprite(title_name);
		node_title.setAnchorPoint(0, 0);
		node_title.setPos(28, 25);
		node_rank.addChild(node_title);

		// Places to climb before promotion: rank 10 shows climb 9. The label is skipped in arena
		// 4.
		rank = rank - 1;
		if (arena != 4) {
			XLabel l_info = new XLabel("上升" + (rank)
					+ "名晋升为" + r_name, 20, 8);
			l_info.setPos(node_body_bg.getWidth() - 32, 53);
			node_rank.addChild(l_info);
		}

		// Rows are filled bottom to top, so the opponent row (location - 1) sets vs_id before the
		// rows above it read it.
		for (int i = rank_cells.length - 1; i >= 0; i--) {
			String name = UserData.instance()
					.getUserInfo().getUserName();
			int a_id1 = RoleManager.instance().getMainDriver();
			int a_id2 = RoleManager.instance().getSecondDriver();
			int a_car = UserData.instance().getSelectCar();
			// a_rank restarts from the player's stored rank on each pass and is then offset per
			// row.
			int a_rank = UserData.instance().getUserInfo().getRank();
			
			// The player's own row keeps the user's name, drivers, car and rank.
			if (i == location) {
				
			} else {
				// Random opponent names are redrawn until they differ from the player's name.
				do {
					name = (String) NameConfig.instance().getRandomName();
				} while (name != null && name.equals(UserData.instance()
						.getUserInfo().getUserName()));
				
				// lower bound for the random opponent rank
				int a_min = a_rank - 50;
				// The opponent row's rank is drawn by XTool.getNextRnd between one above the
				// player and at most 50 above, with a floor of location. For example, rank 30 at
				// location 2 gives a range from 29 to 20. The rank is forced to 1 when the player
				// is second.
				if (i == (location - 1)) {
					if (a_min < location)
						a_min = location;
					a_rank = a_rank - 1;
					a_rank = (int) XTool.getNextRnd(a_rank, a_min);
					if (location == 1)
						a_rank = 1;
					vs_id = a_rank - 1;
					Debug.logd("tar2_arena_vsId", "vs_id:"+vs_id);
				} else if (i < (location - 1)) {
					// Higher rows count upward from vs_id: with location 3 and vs_id 19, row 1
					// gets 19 and row 0 gets 18.
					a_rank = vs_id - (location - 2 - i);
				} else if (i > location) {
					// Rows below the player get consecutive worse ranks; rank 30 at location 2
					// gives row 3 rank 31.
					a_rank = i - location + a_rank;
				}

				// The row directly below the player shows the stored ArenaMatchInfo opponent.
				// Every other row gets two different random drivers and the car listed for that
				// arena at index a_rank - 1.
				if (i != (location + 1)) {
					RoleManager rm = RoleManager.instance();
					boolean s_no = true;
					a_id1 = Utils.randomInRange(0, rm.getRoleCount() - 1);
					a_id2 = 0;
					// Redraws the second driver until it differs from the first, so at least two
					// roles must exist.
					while (s_no) {
						a_id2 = Utils.randomInRange(0, rm.getRoleCount() - 1);
						if (a_id1 != a_id2)
							s_no = false;
					}
					a_car = ((ArenaInfo) GameConfig.instance()
							.getArenaLevelInfo(arena, a_rank - 1)).getCarId();
				} else {
					ArenaMatchInfo vsInfo = UserData.instance()
							.getArenaMatchInfo();
					a_id1 = vsInfo.getVSMain();
					a_id2 = vsInfo.getVSSec();
					a_car = vsInfo.getVSCarId();
					name = vsInfo.getVSName();					
				}

			}

			// The flags mark the player row, the opponent row directly above it, and rows below
			// the player.
			rank_cells[i] = ArenaRankCell
					.create(i == location, i == (location - 1),
							i > location, name, a_rank, a_id1, a_id2, a_car);
			// Other rows stack at x 32 with a 9-unit gap; the player row sits at x 18 with a
			// 5-unit gap and a per-location vertical offset.
			if (i != location) {
				rank_cells[i].setPos(32, (rank_cells[i].getHeight() + 9)
						* i + 70);
			} else if (location == 2) {
				rank_cells[location].setPos(18, (rank_cells[location].getHeight() + 5)
						* i + 1);
			} else if (location == 1) {
				rank_cells[location].setPos(18, (rank_cells[location].getHeight() + 5)
						* i + 28);
			} else if (location == 0) {
				rank_cells[location].setPos(18, (rank_cells[location].getHeight() + 5)
						* i + 55);
			} else if (location == 3) {
				rank_cells[location].setPos(18, (rank_cells[location].getHeight() + 5)
						* i - 19);
			}

			node_rank.addChild(rank_cells[i]);
		}
		
		node_rank.setContentSize(node_body_bg.getWidth(),
				node_body_bg.getHeight());

		return node_rank;
	}
	
	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_back) {
			RaceActivity.getInstance().changeGameState(new HomeView());
		} else if (event.getSource() == btn_change_name) {
			// Applies a random name to the label, the stored user name and the player's ladder
			// row, then saves.
			String name = (String) NameConfig.instance()
					.getRandomName();

			label_team_name.setString(name);

			UserData.instance().setUserName(name);

			rank_cells[location].changeName(name);

			UserData.instance().save();

		} else if (event.getSource() == btn_rules) {
			addComponent(GameTaskExplainLayer.createArena());
		} else if (event.getSource() == btn_vs) {
			UserData.instance().setComeFromFlag(0);
			// Level 2000 + vs_id selects the opponent chosen in getRank; vs_id 19 gives level
			// 2019.
			UserData.instance().setCurrentLevel(2000 + vs_id);
			RaceActivity.getInstance().changeGameState(new GameView());
		}
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		
		if (buttons != null)
			buttons.cycle();
		if (moshi_am != null)
			moshi_am.cycle(dt);

		for (int i = 0; i < 4; i++) {
			if (moshiGuang.elementAt(i) == null) {
				XAnimationSprite xas = moshiGuang.elementAt(i);

				if (i < 3)
					xas.getAnimationElement().startAnimation(1, true);
				else
					xas.getAnimationElement().startAnimation(2, true);
			}
		}
	}
	
	@Override
	public boolean handleEvent(XMotionEvent event) {
		// The base handler gets the event first; the buttons see it only if the base did not
		// consume it.
		return super.handleEvent(event)
				|| (buttons != null && buttons.handleEvent(event));
	}

	@Override
	public void init() {
		super.init();

		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();

		XSprite bg = new XSprite(ResDefine.MODESELECTVIEW.MOSHI_BG);
		bg.setPos(centerX, centerY);
		this.addChild(bg);

		//初始化粒子
		AnimationFile moshiFile = new AnimationFile();
		moshiFile.load(ResDefine.MODESELECTVIEW.MOSHIXUANZE_AM);
		Bitmap[] m_bitmap = { XTextureCache.getInstance().getBitmap(
				ResDefine.MODESELECTVIEW.MOSHIXUANZE_PNG) };
		moshi_am = new XAnimationSprite(moshiFile, m_bitmap);
		moshi_am.setPos(0, 0);
		bg.addChild(moshi_am);
		moshi_am.getAnimationElement()
				.startAnimation(0, true);

		// Light bars 0 and 1 loop animation 2; bars 2 and 3 loop animation 1.
		for (int i = 0; i < 4; i++) {
			XAnimationSprite g_am = new XAnimationSprite(moshiFile, m_bitmap);
			g_am.setPos(0, 0);
			bg.addChild(g_am);
			moshiGuang.addElement(g_am);

			// The tag is assigned after this first initGuangtiao call, so the tag-based height
			// band comes from the bar's later restarts.
			initGuangtiao(g_am);
			if (i < 2) {
				g_am.getAnimationElement().startAnimation(2, true);
				g_am.setTag(i);
			} else {
				g_am.getAnimationElement().startAnimation(1, true);
				g_am.setTag(i);
			}
		}
		
		XSprite node_title = new XSprite(ResDefine.ARENAVIEW.TXT);
		node_title.setPos(centerX, 0.5f * node_title.getHeight());
		this.addChild(node_title);
		
		btn_back = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
		// The back button starts one width left of the screen and slides to x 7 in 0.2 s.
		btn_back.setPos(-btn_back.getWidth(), 7);
		btn_back.setActionListener(this);
		buttons.addButton(btn_back);
		this.addChild(btn_back);
		// Each slide-in raises i_motion and uses this screen as its delegate, and the buttons stay
		// disabled until every one finishes.
		i_motion++;
		buttons.setEnableOnAllButtons(false);
		XMotion mt_back = new XMoveTo(0.2f, 7, btn_back.getPosY());
		mt_back.setDelegate(this);
		btn_back.runMotion(mt_back);
		
		node_infor = getInformation();
		// The panel starts one panel width offscreen on the left, then slides to x 7.
		node_infor.setPos(-node_infor.getWidth(), 62);
		this.addChild(node_infor);
		i_motion++;
		XMotion mt_infor = new XMoveTo(0.2f, 7, node_infor.getPosY());
		mt_infor.setDelegate(this);
		node_infor.runMotion(mt_infor);
		
		btn_rules = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN);
		btn_rules.setActionListener(this);
		btn_rules.setPos(-btn_rules.getWidth(), centerY * 2
				- btn_rules.getHeight() - 5);
		buttons.addButton(btn_rules);
		this.addChild(btn_rules);
		
		XSprite node_bizu = new XSprite(ResDefine.ARENAVIEW.GUIZESHUOMING_BTN);
		node_bizu.setPos(btn_rules.getWidth() / 2 - 3,
				btn_rules.getHeight() / 2 - 2);
		btn_rules.addChild(node_bizu);
		i_motion++;
		XMotion mt_rules = new XMoveTo(0.2f, 7, btn_rules.getPosY());
		mt_rules.setDelegate(this);
		btn_rules.runMotion(mt_rules);
		
		node_rank = getRank();
		// The ladder starts at the right edge and slides left until its right side sits 3 units
		// past the screen width.
		node_rank.setPos(centerX * 2, node_infor.getPosY() - 10);
		this.addChild(node_rank);
		i_motion++;
		XMotion mt_rank = new XMoveTo(0.2f, centerX * 2
				- node_rank.getWidth() + 3, node_rank.getPosY());
		mt_rank.setDelegate(this);
		node_rank.runMotion(mt_rank);
		
		// The challenge button is left out only for a player ranked first in arena 4, who has no
		// one above to challenge.
		if (UserData.instance().getUserInfo().getRank() != 1
				|| (UserData.instance().getUserInfo().getRank() == 1 && UserData
						.instance().getUserArena() != 4)) {
			btn_vs = XButton.createImgsButton(ResDefine.ARENAVIEW.TIAOZHANDUISHOU_BTN);
			btn_vs.setActionListener(this);
			btn_vs.setPos(centerX * 2, centerY * 2 - btn_vs.getHeight());
			buttons.addButton(btn_vs);
			this.addChild(btn_vs);
			i_motion++;
			XMotion mt_vs = new XMoveTo(0.2f, centerX *2 - btn_vs.getWidth(),
					btn_vs.getPosY());
			mt_vs.setDelegate(this);
			btn_vs.runMotion(mt_vs);
		}
		
	}

	/**
	 * Gives a light bar a random tilt (-10 to 10) and a height band picked by its tag, then
	 * rotates it by a random -20 to 20 over 4 s. When that rotation ends it calls itself again, so
	 * each bar keeps re-randomising.
	 */
	public void initGuangtiao(final XAnimationSprite xas) {
		float rot = XTool.getNextFloat(-10, 10);
		xas.setRotation(rot);

		float y = 0;
		switch (xas.getTag()) {
		case 0:
			y = XTool.getNextFloat(-200, -100);
			break;
		case 1:
			y = XTool.getNextFloat(-200, 0);
			break;
		case 2:
			y = XTool.getNextFloat(0, 100);
			break;
		case 3:
			y = XTool.getNextFloat(0, 200);
			break;
		default:
			break;
		}

		int i_rotsp = (int) XTool.getNextRnd(-20, 20);
		xas.setPos(-30, y);
		XRotateBy mt_rotby = new XRotateBy(4, i_rotsp);
		mt_rotby.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode target) {
				initGuangtiao((XAnimationSprite) target);
			}
		});

		// Fades in over 0.5 s, holds for 3 s and fades out over 0.5 s, repeated forever.
		XFadeTo ftt = new XFadeTo(0.5f, 1);
		XDelayTime dt = new XDelayTime(3);
		XFadeTo ftf = new XFadeTo(0.5f, 0);

		XSequence six = new XSequence(ftt, dt);
		XSequence sqi = new XSequence(six, ftf);

		XRepeatForever repr = new XRepeatForever(sqi);
		xas.runMotion(repr);
		xas.runMotion(mt_rotby);
	}
	
	@Override
	public void onAnimationFinish(XAnimationSprite animationSprite) {
		
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode target) {
		// All slide-in motions share this delegate; the last one to finish re-enables every
		// button.
		i_motion--;
		if (i_motion <= 0) {
			buttons.setEnableOnAllButtons(true);
		}
		// Touch ranges are recomputed after each motion, because the buttons have moved.
		if (btn_back != null)
			btn_back.setUpTouchRage();
		if (btn_change_name != null)
			btn_change_name.setUpTouchRage();
		if (btn_rules != null)
			btn_rules.setUpTouchRage();
		if (btn_vs != null)
			btn_vs.setUpTouchRage();
	}
	
}
