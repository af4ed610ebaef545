/*
 * Shows a modal detail panel for one driver (Role) over a dimmed screen. init builds every sprite,
 * label and button, and it must run first because fresh() touches all of them; fresh() then sets
 * which widgets are visible, and which textures, colours and texts they show, from the current
 * driver's lock, level and seat state. actionPerformed routes button taps: closing, VIP, paid
 * unlock, level-max gift, the appoint menu, and left/right switching through changeInfor. The
 * driver and role_skill fields are the shared state every refresh reads. After a change of data
 * the parent listener is called with null; on close it is called with the original event.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.GameConfig;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.role.RoleSkill;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.Vector;

// 车手信息界面类
public class DriverInforLayer extends ComponentBase implements XActionListener
{
    // 车手数据
    private Role driver = null;
    // 背景
    private XSprite bg = null;
    /**
     * Title image, shown only while the driver is still locked.
     */
    private XSprite title = null;
    // 按钮组
    XButtonGroup buttons = new XButtonGroup();
    // 关闭按纽
    XButton btn_close = null;

    // 人物大头
    XSprite role = null;
    // 是否主副驾
    XSprite role_state = null;
    XSprite role_price_bg = null;
    XNode node_price = null;
    /**
     * Max-level badge, a child of am_get_from, visible only when the driver is at max level.
     */
    XSprite manji = null;
    // 车手等级文字
    XSprite text_lv_max = null;
    /**
     * Tens digit of the shown level, which is getLevel()+1.
     */
    XSprite ten1 = null;
    /**
     * Units digit of the shown level.
     */
    XSprite units1 = null;
    /**
     * Level caption placed right of the name; the digit and max-marker sprites are positioned
     * relative to it.
     */
    XSprite text_lv = null;
    // 车手姓名
    XSprite text_name = null;
    /**
     * Slots 0, 1 and 3 are filled in init and slot 2 stays null, so every loop here must avoid
     * index 2.
     */
    XLabel[] label_skills = new XLabel[4];
    /**
     * Next-level previews for skills 0 and 1, hidden at max level.
     */
    XLabel[] label_skills_next = new XLabel[2];
    // 最大技能标题和封面
    XSprite title_max_skill = null;
    // 车手道具图标
    XSprite item_pic = null;
    // 车辆Id
    private int car_id = 0;
    /**
     * Car picture chosen by role id, mirrored horizontally.
     */
    XSprite car = null;
    XSprite carName = null;
    /**
     * Groups the fill bar, its background and the ratio label so they move as one unit.
     */
    XNode node_progress = new XNode();
    // 车手升级进度条背景
    XSprite bg_progress_bar = null;
    // 车手升级进度数据
    XSprite progress_bar = null;
    /**
     * Shows "earned/needed" text next to the fill bar.
     */
    XLabel label_progress_ratio = null;

    // 强制升级按钮
    XButton btn_max_level = null;
    /**
     * Shown only for an unlocked driver who is neither main nor second driver.
     */
    XButton btn_appoint = null;
    /**
     * Sits at the same spot as btn_appoint and closes the appoint menu.
     */
    XButton btn_cancel = null;
    /**
     * Child of bg_light, hidden until the appoint menu opens.
     */
    XButton btn_main_driver = null;
    /**
     * Child of bg_light like btn_main_driver, and likewise hidden until the menu opens.
     */
    XButton btn_copilot = null;
    /**
     * Glow behind the appoint choices: alpha 0 while the menu is closed, faded to 1 when it opens.
     */
    XSprite bg_light = null;
    // 切换车手左右按钮
    private XButton leftBtn = null;
    /**
     * Invisible touch area right of the panel that moves to the next driver.
     */
    private XButton rightBtn = null;
    // 切换车手左右箭头特效
    XAnimationSprite am_left = null;
    /**
     * Arrow animation inside rightBtn, which bobs right by 5 and back.
     */
    XAnimationSprite am_right = null;
    /**
     * Animated strip with three tracks (0 locked, 1 unlocked, 2 max) that also parents the price,
     * VIP and max-level buttons.
     */
    XAnimationSprite am_get_from = null;
    // 进入获取方式指引
    XLabel label_get_from = null;
    /**
     * Invisible touch area that starts a payment of 10 to unlock the driver.
     */
    private XButton btn_get_from = null;
    /**
     * Opens VipLayer, and is shown only for role ids 5 and 7 while locked.
     */
    private XButton btn_vip = null;
    private XSprite remind_vip = null;
    // 切换车手的时候用
    private int i_motion = 0;
    // 切换车手的时候用
    private int role_count = 0;
    // 车手技能数据
    private Vector<RoleSkill> role_skill = null;
    private Vector<XSprite> awards = new Vector<XSprite>();
    /**
     * Price label; fresh() leaves it visible only for a locked, non-max driver whose role id is
     * not 5 or 7.
     */
    XLabel charge = null;

    /**
     * Parent callback: it gets the close event itself, and null after any change to driver data.
     */
    XActionListener listener = null;

    // 构造函数
    public DriverInforLayer(Role driver, XActionListener listener)
    {
        this.driver = driver;
        this.listener = listener;
        // init runs right away, so driver must already be set; init reads skills up to index 3 and
        // uses the role id to index the car arrays.
        init();
    }

    // 切换界面上的信息
    private void changeInfor(int index)
    {

        // Releases the outgoing driver's portrait texture; this must run before the next line,
        // because after it driver refers to the new role.
        XTextureCache.getInstance().removeTexture(driver.getRolePic());
        // The index comes from getRoleId() plus or minus one, modulo role_count, so role ids serve
        // as positions in RoleManager's list.
        driver = RoleManager.instance().getRole(index);
        role_skill = driver.getSkills();
        // Only the portrait and name need new textures here; fresh() covers everything else.
        role.setTexture(XTextureCache.getInstance().getBitmap(driver.getRolePic()));
        text_name.setTexture(XTextureCache.getInstance().getBitmap(driver.getNamePic()));

        fresh();
    }

    // 刷新数据
    private void fresh()
    {

        title.setVisible(driver.isUnlocked() ? false : true);

        // After this line and the branch below, the price shows only when the driver is locked,
        // not max and not id 5 or 7: e.g. an unlocked id 3 driver is set visible here, then hidden
        // on the else branch.
        charge.setVisible((!driver.isMaxLevel() && driver.getRoleId() != 5 && driver.getRoleId() != 7) ? true : false);

        if ((!driver.isUnlocked()) && (!driver.isMaxLevel()) )
        {
            charge.setString("￥ 10 元");
        }
        else
        {
            charge.setVisible(false);
        }

        // Picks the strip track: 0 while locked and not max, 1 while unlocked and not max, 2 at
        // max level.
        if (!driver.isUnlocked() && !driver.isMaxLevel())
        {
            am_get_from.getAnimationElement().startAnimation(0, true);
            manji.setVisible(driver.isMaxLevel());
        }
        else if (!driver.isMaxLevel())
        {
            am_get_from.getAnimationElement().startAnimation(1, true);
            manji.setVisible(driver.isMaxLevel());
        }
        else
        {
            am_get_from.getAnimationElement().startAnimation(2, true);
            manji.setVisible(driver.isMaxLevel());
        }

        // For a locked driver exactly one of these two is shown: the VIP button for ids 5 and 7,
        // the pay area for the rest.
        btn_get_from.setVisible(!driver.isUnlocked() && driver.getRoleId() != 5 && driver.getRoleId() != 7);
        btn_vip.setVisible(((driver.getRoleId() == 5 || driver.getRoleId() == 7) && !driver.isUnlocked()) ? true : false);

        // Splits the shown level into digits: getLevel() 11 shows 12, so _10 is 1 and _1 is 2, and
        // both index the same texture array.
        int _10 = (driver.getLevel() + 1) / 10;
        int _1 = (driver.getLevel() + 1) % 10;

        Bitmap bt = XTextureCache.getInstance().getBitmap(ResDefine.HOMEVIEW.JIDI_LV_TEXT[_10]);
        ten1.setTexture(bt);

        Bitmap bt1 = XTextureCache.getInstance().getBitmap(ResDefine.HOMEVIEW.JIDI_LV_TEXT[_1]);
        units1.setTexture(bt1);
        // Repositioned on every refresh because the name texture, and so its width, changes after
        // changeInfor.
        text_lv.setPos(text_name.getPosX() + text_name.getWidth() - 5, text_name.getPosY() + 10);
        ten1.setPos(text_lv.getPosX() + text_lv.getWidth() / 2 + 12, text_lv.getPosY() - ten1.getHeight() + 4);
        units1.setPos(text_lv.getPosX() + text_lv.getWidth() / 2 + 27, text_lv.getPosY() - units1.getHeight() + 4);
        text_lv_max.setPos(text_lv.getPosX() + text_lv_max.getWidth() / 2 + 16, text_lv.getPosY() - text_lv_max.getHeight() + 4);

        // The two digits and the max marker are never shown together.
        ten1.setVisible(!driver.isMaxLevel());
        units1.setVisible(!driver.isMaxLevel());
        text_lv_max.setVisible(driver.isMaxLevel());

        String max_skill_pic = ResDefine.DRIVERINFORVIEW.INFOR_MANJI2;
        // Skill 3's text goes onto label_skills[3], which lives on am_get_from.
        String max_skill_value = role_skill.get(3).toString();

        max_skill_pic = (role_skill.get(3).isEnable() && driver.isUnlocked() ? ResDefine.DRIVERINFORVIEW.INFOR_MANJI2 : max_skill_pic);
        title_max_skill.setTexture(XTextureCache.getInstance().getBitmap(max_skill_pic));

        // CHE is indexed by role id, so it needs an entry for every role.
        car.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.BEYONDVIEW.CHE[driver.getRoleId()]));
        carName.setTexture(XTextureCache.getInstance().getBitmap(GameConfig.instance().getCarInfo(driver.getRoleId()).getCarNamePic()));
        label_skills[3].setString(max_skill_value);

        // Bounded by the two-entry next array, so only skill labels 0 and 1 are rewritten here;
        // label 3 was set just above.
        for (int i = 0; i < label_skills_next.length; i++)
        {
            if (i == 2)
            {
                continue;
            }
            label_skills[i].setString(role_skill.get(i).toString());
        }

        // Previews show the next-level value and are hidden once the driver is maxed.
        for (int i = 0; i < label_skills_next.length; i++)
        {
            label_skills_next[i].setString(role_skill.get(i).toNextString());
            label_skills_next[i].setVisible(driver.isMaxLevel() ? false : true);
        }

        // Labels 0 and 1 turn white when unlocked and grey when locked; label 3 also turns grey
        // while skill 3 is not enabled, and index 2 matches neither branch.
        for (int i = 0; i < label_skills.length; i++)
        {

            if (i < 2)
            {
                if (driver.isUnlocked())
                {
                    label_skills[i].setColor(0xFFFFFFFF);
                }
                else
                {
                    label_skills[i].setColor(0xB1B1B1);
                }
            }
            else if (i == 3)
            {
                if (role_skill.get(i).isEnable() && driver.isUnlocked())
                {
                    label_skills[i].setColor(0xFFFFFFFF);
                }
                else
                {
                    label_skills[i].setColor(0xB1B1B1);
                }
            }
        }

        String item_pic_path = null;
        String item_pic_path_2 = null;
        // 效果或界面上的道具
        switch (driver.getProduce().getProduceType())
        {
            case 16:
                item_pic_path = ResDefine.DRIVERVIEW.GUIDE_EXP2;
                item_pic_path_2 = ResDefine.DRIVERVIEW.GUIDE_EXP;

                break;
            case 32:
                item_pic_path = ResDefine.DRIVERVIEW.GUIDE_JINBI2;
                item_pic_path_2 = ResDefine.DRIVERVIEW.GUIDE_JINBI3;
                break;
            case 128:
                switch (driver.getProduce().getProduceItem())
                {
                    case 0:
                        item_pic_path = ResDefine.DRIVERVIEW.GUIDE_FEIDAN2;
                        item_pic_path_2 = ResDefine.LUCKVIEW.ITEM_PIC[0];
                        break;
                    case 2:
                        item_pic_path = ResDefine.DRIVERVIEW.GUIDE_HUDUN2;
                        item_pic_path_2 = ResDefine.LUCKVIEW.ITEM_PIC[2];
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        if (driver.isUnlocked())
        {
            item_pic.setTexture(XTextureCache.getInstance().getBitmap(item_pic_path_2));
            // Position is reset to the same spot init uses.
            item_pic.setPos(4, -4);
        }
        else
        {
            item_pic.setTexture(XTextureCache.getInstance().getBitmap(item_pic_path));
            item_pic.setPos(4, -4);
        }

        // 车手的等级和技能升级进度条
        int del_up = (driver.getNextExp() - driver.needExp());
        int need_up = driver.getNextExp();
        if (driver.isMaxLevel())
        {
            del_up = driver.getMaxExp();
            need_up = del_up;
        }
        setProgressBar(del_up, need_up);
        // The level-max purchase is offered only to unlocked drivers below max level.
        btn_max_level.setVisible(driver.isUnlocked() && !driver.isMaxLevel());
        btn_appoint.setVisible((driver.isUnlocked() && !driver.isMainDriver() && !driver.isSecondDriver()));

        // Index into INFOR_STAR_STATE: 0 for main driver, 1 for second, 2 for neither; second wins
        // if both are true.
        int value = 0;
        value = (driver.isMainDriver() ? 0 : 2);
        value = (driver.isSecondDriver() ? 1 : value);

        role_state.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.DRIVERINFORVIEW.INFOR_STAR_STATE[value]));
        role_state.setVisible(driver.isUnlocked());

    }

    // 任命下一步
    private void openAppointMenu(boolean isOpen)
    {
        // Appoint and cancel swap places; only one of them shows at a time.
        btn_appoint.setVisible(!isOpen);
        btn_cancel.setVisible(isOpen);
        if (isOpen)
        {
            // Zero touch-range scale is set on the level-max and arrow buttons while the menu is
            // open; the close branch sets it back to 1.
            btn_max_level.setTouchRangeScale(0);

            leftBtn.setTouchRangeScale(0);
            rightBtn.setTouchRangeScale(0);
            // Every group button is disabled until the glow's 0.1 s fade ends, and the delegate
            // below re-enables them, so taps during the pop-in are ignored.
            buttons.setEnableOnAllButtons(false);

            XMotion m = new XFadeTo(0.1f, 1.0f);
            m.setDelegate(new XMotionDelegate()
            {

              @Override
              public void onMotionFinish(XMotion m, XMotionNode o)
              {
                buttons.setEnableOnAllButtons(true);
              }
            });
            bg_light.runMotion(m);

            // The target is read from the button's init position before setPos moves it to the
            // start point; reversed, the slide would go nowhere.
            XMotion m3 = new XMoveTo(0.1f, btn_main_driver.getPosX(), btn_main_driver.getPosY());
            // Both choice buttons start half a cancel-button width to the left of the glow's
            // origin and slide out to their own spots.
            btn_main_driver.setPos(-btn_cancel.getWidth() * 0.5f, 0);
            btn_main_driver.setVisible(true);
            btn_main_driver.runMotion(m3);

            XMotion m4 = new XMoveTo(0.1f, btn_copilot.getPosX(), btn_copilot.getPosY());
            btn_copilot.setPos(-btn_cancel.getWidth() * 0.5f, 0);
            btn_copilot.setVisible(true);
            btn_copilot.runMotion(m4);

        }
        else
        {
            // On close the touch ranges are restored, the glow and choices hidden, and fresh()
            // rechecks btn_appoint, which the first line made visible, e.g. hiding it again once
            // the driver is main.
            btn_max_level.setTouchRangeScale(1);

            leftBtn.setTouchRangeScale(1);
            rightBtn.setTouchRangeScale(1);

            bg_light.setAlpha(0f);
            btn_main_driver.setVisible(false);
            btn_copilot.setVisible(false);
            fresh();
        }
    }

    // 设置进度条
    private void setProgressBar(int del, int need)
    {
        // Clips the fill, which spans -w/2..w/2, to a right edge of -w/2 + w*del/need: with w 200,
        // del 150 and need 200 the edge lands at 50, so three quarters show.
        progress_bar.setClipRect(new Rect((int) (-progress_bar.getWidth() * 0.5f), (int) (-progress_bar.getHeight() * 0.5f), (int) (-progress_bar
                .getWidth()
                * 0.5f + progress_bar.getWidth()
                * (del * 1.0f / need)), (int) (progress_bar.getHeight() * 0.5f)));
        label_progress_ratio.setString(String.format("%d/%d", del, need));
    }

    // 处理消息事件
    @Override
    public void actionPerformed(XActionEvent motion)
    {
        // Ignores all taps while a driver-switch motion count is pending.
        if (i_motion > 0)
        {
            return;
        }
        if (motion.getSource() == btn_close)
        {
            // Removes itself first, then forwards the original close event to the parent.
            removeFromParent();
            if (listener != null)
            {
                listener.actionPerformed(motion);
            }
        }
        else if (btn_vip != null && motion.getSource() == btn_vip)
        {
            // After the VIP layer reports back, this panel refreshes and the parent is told the
            // data changed.
            getXGS().addComponent(new VipLayer(new XActionListener()
            {
                @Override
                public void actionPerformed(XActionEvent e)
                {
                    fresh();
                    if (listener != null)
                    {
                        listener.actionPerformed(null);
                    }
                }
            }));

        }
        else if (btn_get_from != null && motion.getSource() == btn_get_from)
        {
            // Pays 10; success unlocks the driver and refreshes, while failure changes nothing.
            RaldadorPay.getInstance().pay(10, new RaldaDorPayCallback()
            {
                @Override
                public void onFaild(int type)
                {
                }

                @Override
                public void onSuccess(int type)
                {
                    driver.unlock();
                    fresh();
                }
            }, this.getXGS());
        }
        else if (motion.getSource() == btn_max_level)
        {

            // Gift callback: adds 100000 exp to reach max, refreshes, shows story record 7 from
            // gift_note_data.xd (the file needs at least eight records), plays a sound, tells the
            // parent, and logs the role id.
            getXGS().addComponent(new GiftLevelMax(driver.getRoleId(), new XActionListener()
            {
                @Override
                public void actionPerformed(XActionEvent e)
                {
                    driver.addExp(100000);
                    fresh();
                    Vector<StoryInfo> item_data = new Vector<StoryInfo>();
                    XDReader reader = XDReader.create("data/gift_note_data.xd");
                    for (int i = 0; i < reader.getRecordCount(); i++)
                    {
                        item_data.add(new StoryInfo(reader));
                    }
                    StoryLayer layer = StoryLayer.create(item_data.get(7), null);
                    getXGS().addComponent(layer);
                    SoundManager.instance().playSound("tar2_sound/Game_level.ogg");
                    if (listener != null)
                    {
                        listener.actionPerformed(null);
                    }
                    Debug.logToServer(String.format("max(%d)", driver.getRoleId()), 9);
                }
            }));
        }
        else if (motion.getSource() == btn_appoint)
        {
            openAppointMenu(true);
        }
        else if (motion.getSource() == btn_cancel)
        {
            openAppointMenu(false);
        }
        else if (motion.getSource() == btn_main_driver)
        {
            // Closing the menu also refreshes, so the new seat star and the hidden appoint button
            // appear before the parent is notified.
            driver.selectAsMain();
            openAppointMenu(false);
            if (listener != null)
            {
                listener.actionPerformed(null);
            }
        }
        else if (motion.getSource() == btn_copilot)
        {
            driver.selectAsSecond();
            openAppointMenu(false);
            if (listener != null)
            {
                listener.actionPerformed(null);
            }
        }
        else if (motion.getSource() == leftBtn)
        {
            Debug.logd("tar2_driver_count", "count:" + role_count);
            // Adding role_count keeps the sum non-negative before the modulo: with 8 roles, id 0
            // goes to 7.
            changeInfor((driver.getRoleId() + role_count - 1) % role_count);
        }
        else if (motion.getSource() == rightBtn)
        {
            // With 8 roles, id 7 wraps to 0.
            changeInfor((driver.getRoleId() + 1) % role_count);
        }
    }

    /**
     * Advances the button group and the arrow animations every frame; the strip animates only when
     * ConfigUtils.TAR2_MI is false.
     */
    @Override
    public void cycle(float dt)
    {
        super.cycle(dt);
        if (buttons != null)
        {
            buttons.cycle();
        }
        if (am_get_from != null && !ConfigUtils.TAR2_MI)
        {
            am_get_from.cycle(dt);
        }
        if (am_right != null)
        {
            am_right.cycle(dt);
        }
        if (am_left != null)
        {
            am_left.cycle(dt);
        }
    }

    /**
     * Returns true in every case, including when no button handled the event.
     */
    @Override
    public boolean handleEvent(XMotionEvent motion)
    {
        if (super.handleEvent(motion))
        {
            return true;
        }

        if (buttons != null && buttons.handleEvent(motion))
        {
            // 可能触发了多个事件
        }
        return true;
    }

    /**
     * Builds the dim layer and the panel, then all widgets as children of bg or am_get_from, and
     * ends with fresh() to apply the driver's state.
     */
    @Override
    public void init()
    {
        super.init();
        // 屏幕幕布
        XColorRect cr = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(), (int) ScreenManager.sharedScreenManager().getHeight(),
                                       0xFF000000);
        addChild(cr);
        // Full-screen black cover at 0.7 alpha, hidden on low-end devices.
        cr.setAlpha(0.7f);
        if (Debug.LOW_DEVICES)
        {
            cr.setVisible(false);
        }

        // Read once here; switching drivers relies on this count staying valid.
        role_count = RoleManager.instance().getRoleCount();

        role_skill = driver.getSkills();
        bg = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_BG);
        bg.setPos(ScreenManager.sharedScreenManager().getCenterX(),
                ScreenManager.sharedScreenManager().getCenterY() + 10);
        addChild(bg);
        String title_path = ResDefine.DRIVERINFORVIEW.INFOR_TEXT;
        title = new XSprite(title_path);
        title.setPos(100, -bg.getHeight() / 2 + 25);
        title.setVisible(driver.isUnlocked() ? false : true);
        bg.addChild(title);
        btn_close = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.ARCH_X);
        // Close button near the top-right corner, with touch range enlarged to 1.5.
        btn_close.setPos(bg.getWidth() * 0.5f - btn_close.getWidth() * 2 + 34, -bg.getHeight() * 0.5f + 34);
        btn_close.setTouchRangeScale(1.5f);
        btn_close.setActionListener(this);
        buttons.addButton(btn_close);
        bg.addChild(btn_close);

        // 100x100 invisible touch area left of the panel; its arrow is mirrored with scaleX -1.
        leftBtn = XButton.createNoImgButton(-bg.getWidth() / 2 - 90, -50, 100, 100);
        leftBtn.setActionListener(this);
        buttons.addButton(leftBtn);
        bg.addChild(leftBtn);
        am_left = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM, ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
        am_left.setScaleX(-1);
        am_left.setPos(35, 75);
        leftBtn.addChild(am_left);

        rightBtn = XButton.createNoImgButton(bg.getWidth() / 2 - 10, -50, 100, 100);
        rightBtn.setActionListener(this);
        buttons.addButton(rightBtn);
        bg.addChild(rightBtn);
        am_right = new XAnimationSprite(ResDefine.UPGRADEVIEW.JIANTOU_AM, ResDefine.UPGRADEVIEW.CARPORT_JIANTOU_TEX);
        am_right.setPos(55, 75);
        rightBtn.addChild(am_right);

        am_left.getAnimationElement().startAnimation(0);
        am_right.getAnimationElement().startAnimation(0);

        // 增加箭头动画
        XMoveTo m0 = new XMoveTo(0.3f, am_left.getPosX() + 5, am_left.getPosY());
        // Left arrow moves +5 then back, 0.3 s each, forever.
        XMoveTo m1 = new XMoveTo(0.3f, am_left.getPosX(), am_left.getPosY());

        XSequence m2 = new XSequence(m0, m1);
        XRepeatForever m3 = new XRepeatForever(m2);
        am_left.runMotion(m3);
        XMoveTo xm0 = new XMoveTo(0.3f, am_right.getPosX(), am_right.getPosY());
        // Right arrow starts at its own spot, then moves +5, with the same 0.6 s cycle.
        XMoveTo xm1 = new XMoveTo(0.3f, am_right.getPosX() + 5, am_right.getPosY());

        XSequence xm2 = new XSequence(xm0, xm1);
        XRepeatForever xm3 = new XRepeatForever(xm2);
        am_right.runMotion(xm3);
        role = new XSprite(driver.getRolePic());
        // Anchored at bottom-left so the portrait stands on the panel's lower-left corner.
        role.setAnchorPoint(0, 1);
        role.setScale(0.9f);

        role.setPos(-bg.getWidth() * 0.5f - 29, bg.getHeight() * 0.5f - 24);
        bg.addChild(role);

        int value = (driver.isMainDriver() ? 0 : 2);
        value = (driver.isSecondDriver() ? 1 : value);

        role_state = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_STAR_STATE[value]);
        role_state.setAnchorPoint(0.5f, 0);
        role_state.setPos(200, -bg.getHeight() * 0.5f + 70);
        bg.addChild(role_state);

        text_name = new XSprite(driver.getNamePic());
        text_name.setAnchorPoint(0, 1f);
        // Name sits 413 left of the panel's right edge, near the top.
        text_name.setPos(bg.getWidth() * 0.5f - 403 - 10, -bg.getHeight() * 0.5f + text_name.getHeight() * 0.5f + 90);

        bg.addChild(text_name);

        text_lv = new XSprite(ResDefine.HOMEVIEW.JIDI_LV);
        text_lv.setAnchorPoint(0, 1);
        text_lv.setPos(text_name.getPosX() + text_name.getWidth() - 5, text_name.getPosY() + 10);
        bg.addChild(text_lv);
        int _10 = (driver.getLevel() + 1) / 10;
        int _1 = (driver.getLevel() + 1) % 10;
        ten1 = new XSprite(ResDefine.HOMEVIEW.JIDI_LV_TEXT[_10]);
        ten1.setAnchorPoint(0, 1);
        ten1.setScale(0.6f);
        ten1.setPos(text_lv.getPosX() + text_lv.getWidth() / 2 + 12, text_lv.getPosY() - ten1.getHeight() + 4);
        bg.addChild(ten1);

        units1 = new XSprite(ResDefine.HOMEVIEW.JIDI_LV_TEXT[_1]);
        units1.setAnchorPoint(0, 1);
        units1.setScale(0.6f);
        units1.setPos(text_lv.getPosX() + text_lv.getWidth() / 2 + 27, text_lv.getPosY() - units1.getHeight() + 4);
        bg.addChild(units1);

        // Entry 10 of the digit array is the max-level marker, hidden until fresh() decides.
        text_lv_max = new XSprite(ResDefine.HOMEVIEW.JIDI_LV_TEXT[10]);
        text_lv_max.setAnchorPoint(0, 1);
        text_lv_max.setPos(text_lv.getPosX() + text_lv_max.getWidth() / 2 + 16, text_lv.getPosY()
                - text_lv_max.getHeight() + 4);
        text_lv_max.setVisible(false);
        text_lv_max.setScale(0.6f);
        bg.addChild(text_lv_max);

        // 车手进度
        {
            node_progress.init();

            progress_bar = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_JINDU2_BG);
            node_progress.addChild(progress_bar);

            bg_progress_bar = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_JINDU_BG);
            node_progress.addChild(bg_progress_bar);

            // At max level these raw values show only until the fresh() call at the end replaces
            // them with max/max.
            int del_up = (driver.getNextExp() - driver.needExp());
            int need_up = driver.getNextExp();
            label_progress_ratio = new XLabel(String.format("%d/%d", del_up, need_up), 16, 4);
            label_progress_ratio.setPos(bg_progress_bar.getPosX() + bg_progress_bar.getWidth() * 0.5f,
                    bg_progress_bar.getPosY() + 5);
            node_progress.addChild(label_progress_ratio);
            setProgressBar(del_up, need_up);
            // Height covers the bar, the label and a 2-pixel gap.
            node_progress.setContentSize(progress_bar.getWidth(), progress_bar.getHeight()
                    + label_progress_ratio.getHeight() + 2);
            node_progress.setPos(bg.getWidth() * 0.5f - 275 - 20, text_lv.getPosY() + bg_progress_bar.getHeight() * 0.5f);
            bg.addChild(node_progress);

        }

        // 车手效果或道具
        {
            // Only the unlocked-style icon is loaded here; fresh() swaps in the locked variant
            // when needed.
            String item_pic_path = null;

            // 效果或界面上的道具
            switch (driver.getProduce().getProduceType())
            {
                case 16:
                    item_pic_path = ResDefine.DRIVERVIEW.GUIDE_EXP;

                    break;
                case 32:

                    item_pic_path = ResDefine.DRIVERVIEW.GUIDE_JINBI3;
                    break;
                case 128:
                    switch (driver.getProduce().getProduceItem())
                    {
                        case 0:
                            item_pic_path = ResDefine.LUCKVIEW.ITEM_PIC[0];

                            break;
                        case 2:
                            item_pic_path = ResDefine.LUCKVIEW.ITEM_PIC[2];
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            item_pic = new XSprite(item_pic_path);
            item_pic.setScale(0.65f);
            item_pic.setPos(4, -4);
            bg.addChild(item_pic);
        }

        // Skill 0 label sits below the item icon, and its preview 10 below that; skill 1 is at a
        // fixed spot with its preview 2 below.
        label_skills[0] = new XLabel(role_skill.get(0).toString(), 15, 3);
        label_skills[0].setPos(item_pic.getPosX() + 3,
                item_pic.getPosY() + item_pic.getHeight() * 0.5f + label_skills[0].getHeight() * 0.5f - 3);
        bg.addChild(label_skills[0]);
        label_skills_next[0] = new XLabel(role_skill.get(0).toNextString(), 13, 3);
        label_skills_next[0].setColor(0x83C9E0);

        label_skills_next[0].setPos(label_skills[0].getPosX(),
                label_skills[0].getPosY() + label_skills[0].getHeight() * 0.5f + label_skills_next[0].getHeight()
                        * 0.5f + 10);
        bg.addChild(label_skills_next[0]);

        label_skills[1] = new XLabel(role_skill.get(1).toString(), 15, 3);
        label_skills[1].setPos(190, -23);
        bg.addChild(label_skills[1]);
        label_skills_next[1] = new XLabel(role_skill.get(1).toNextString(), 14, 3);
        label_skills_next[1].setColor(0x83C9E0);
        label_skills_next[1].setPos(label_skills[1].getPosX(), label_skills[1].getPosY()
                + label_skills[1].getHeight() * 0.5f + label_skills_next[1].getHeight() * 0.5f + 2);
        bg.addChild(label_skills_next[1]);

        // Max-skill title shares label 1's x; the car and its name are placed below it.
        String max_skill_pic = ResDefine.DRIVERINFORVIEW.INFOR_MANJI2;
        String max_skill_value = role_skill.get(3).toString();

        title_max_skill = new XSprite(max_skill_pic);
        title_max_skill.setPos(label_skills[1].getPosX(), 20);
        bg.addChild(title_max_skill);

        {
            String car_path = ResDefine.BEYONDVIEW.CHE[driver.getRoleId()];
            String car_name_path = GameConfig.instance().getCarInfo(driver.getRoleId()).getCarNamePic();

            car = new XSprite(car_path);
            car.setScaleY(1);
            car.setScaleX(-1);
            car.setRotation(8);
            car.setPos(title_max_skill.getPosX() - 15, title_max_skill.getPosY() + 70);
            bg.addChild(car);

            carName = new XSprite(car_name_path);
            carName.setScale(0.8f);
            carName.setRotation(15);
            carName.setPos(car.getPosX() + 40, car.getPosY() - 35);

            bg.addChild(carName);
        }
        // Fixed price text; the visibility rule is finished in fresh().
        charge = new XLabel("￥ 10 元", 20);
        charge.setPos(bg.getWidth() / 2 - 140, bg.getHeight() / 2 - 100);

        charge.setVisible((!driver.isMaxLevel() && driver.getRoleId() != 5 && driver.getRoleId() != 7) ? true : false);
        bg.addChild(charge);

        // Parents the badge, skill 3 label, VIP button and both invisible touch areas, so they all
        // move with the strip.
        am_get_from = new XAnimationSprite(ResDefine.DRIVERINFORVIEW.AM_QIANYUETIAOJIAN, ResDefine.DRIVERINFORVIEW.PNG_QIANYUETIAOJIAN);
        am_get_from.setPos(105, bg.getHeight() * 0.5f-am_get_from.getHeight()*0.5f - 45);
        bg.addChild(am_get_from);

        // Track 0 is only the starting state; fresh() picks the real track.
        am_get_from.getAnimationElement().startAnimation(0, true);

        manji = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_MANJI);
        manji.setPos(manji.getWidth() - 15, -4);
        manji.setScale(0.8f);
        manji.setVisible(driver.isMaxLevel());
        am_get_from.addChild(manji);

        label_skills[3] = new XLabel(max_skill_value, 16, 3);
        label_skills[3].setPos(0, 0);
        am_get_from.addChild(label_skills[3]);

        btn_vip = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
        btn_vip.setActionListener(this);
        btn_vip.setScale(0.8f);
        btn_vip.setVisible(((driver.getRoleId() == 5 || driver.getRoleId() == 7) && !driver.isUnlocked()) ? true : false);
        btn_vip.setPos(82, -27);
        buttons.addButton(btn_vip);
        am_get_from.addChild(btn_vip);

        XSprite vipTip = new XSprite(ResDefine.HOMEVIEW.JIDI_VIP2);
        vipTip.setPos(btn_vip.getWidth() / 2 - 13, btn_vip.getHeight() / 2 - 6);
        btn_vip.addChild(vipTip);

        // The pay area and btn_max_level cover the same 230x50 area; fresh() shows the pay area
        // only while locked and the other only while unlocked.
        btn_get_from = XButton.createNoImgButton(0, -28, 230, 50);
        btn_get_from.setActionListener(this);
        btn_get_from.setVisible(!driver.isUnlocked() && driver.getRoleId() != 5 || driver.getRoleId() != 7);
        buttons.addButton(btn_get_from);
        am_get_from.addChild(btn_get_from);

        btn_max_level = XButton.createNoImgButton(0, -28, 230, 50);
        btn_max_level.setActionListener(this);
        btn_max_level.setVisible(driver.isUnlocked() && !driver.isMaxLevel());
        buttons.addButton(btn_max_level);
        am_get_from.addChild(btn_max_level);

        // Appoint button near the bottom-left of the panel; cancel reuses its texture and position
        // with a different caption.
        btn_appoint = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN);
        btn_appoint.setActionListener(this);
        btn_appoint.setPos(-bg.getWidth() * 0.5f - 5 + 150 - btn_appoint.getWidth() * 0.5f, bg.getHeight() * 0.5f - btn_max_level.getHeight()  - 35);
        btn_appoint.setVisible((!driver.isUnlocked() || driver.isMainDriver() || driver.isSecondDriver()) ? false : true);
        buttons.addButton(btn_appoint);
        bg.addChild(btn_appoint);
        XSprite title2 = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_RENMING_BTN);
        title2.setPos(btn_appoint.getWidth() / 2 - 5, btn_appoint.getHeight() / 2 - 1);
        btn_appoint.addChild(title2);
        btn_cancel = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_LAN);
        btn_cancel.setActionListener(this);
        btn_cancel.setPos(btn_appoint.getPosX(), btn_appoint.getPosY());
        btn_cancel.setVisible(false);
        buttons.addButton(btn_cancel);
        bg.addChild(btn_cancel);
        XSprite title3 = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_QUXIAO_BTN);
        title3.setPos(btn_appoint.getWidth() / 2 - 5, btn_appoint.getHeight() / 2 - 1);
        btn_cancel.addChild(title3);
        // Glow is centred on the cancel button and starts fully transparent.
        bg_light = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_GUANG_TEX);
        bg_light.setAlpha(0f);
        bg_light.setPos(btn_cancel.getPosX() + btn_cancel.getWidth() * 0.5f, btn_cancel.getPosY()
                + btn_cancel.getHeight() * 0.5f - bg_light.getHeight() * 0.5f);
        bg.addChild(bg_light);

        btn_main_driver = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
        btn_main_driver.setActionListener(this);
        // Positions are relative to the glow: main driver to its left, copilot at x 10 to its
        // right.
        btn_main_driver.setPos(-btn_main_driver.getWidth(), -btn_appoint.getHeight() * 0.5f - 15);
        btn_main_driver.setVisible(false);
        buttons.addButton(btn_main_driver);
        bg_light.addChild(btn_main_driver);
        XSprite title4 = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_JIASHI_BTN);
        title4.setPos(btn_main_driver.getWidth() / 2 - 5, btn_main_driver.getHeight() / 2 - 1);
        btn_main_driver.addChild(title4);
        btn_copilot = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_HUANG);
        btn_copilot.setActionListener(this);
        btn_copilot.setPos(10, -btn_appoint.getHeight() * 0.5f - 15);
        btn_copilot.setVisible(false);
        buttons.addButton(btn_copilot);
        bg_light.addChild(btn_copilot);
        XSprite title5 = new XSprite(ResDefine.DRIVERINFORVIEW.INFOR_LINGHANG_BTN);
        title5.setPos(btn_copilot.getWidth() / 2 - 5, btn_copilot.getHeight() / 2 - 1);
        btn_copilot.addChild(title5);

        // Must come last, since it reads and updates nearly every widget created above.
        fresh();
    }
}
