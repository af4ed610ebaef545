/*
 * Shows a modal popup in one of two modes: a queue of achievement cups (type 0) or a single award
 * (type 1). The static factories set type, data and listener before calling init, because init
 * picks the branch from type. Each panel is built as children of bg, which scales and fades in
 * from zero. Its button takes no touches until that fade ends. Pressing the button shows the next
 * queued cup, or slides the award panel out. When the dialog is done it calls the listener with a
 * null event.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import android.graphics.Color;
import android.graphics.Rect;

import com.raldador.race.data.AchiInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.service.SoundManager;
import com.raldador.tar2.data.AwardInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.LinkedList;

public class GetDialog extends XNode implements XActionListener {

    /**
     * Holds the caller's own list rather than a copy, so nextCup's removeFirst drains the list the
     * caller passed in.
     */
    LinkedList<AchiInfo> cup_list = new LinkedList<>();
    AchiInfo cup = null;
    AwardInfo award = null;
    XButton btn_get = null;
    XSprite bg = null;
    XActionListener listener = null;
    /**
     * 0 selects the cup flow and 1 the award flow; both init and actionPerformed switch on it.
     */
    private int type = 0;
    /**
     * Despite the name this holds the full background height, so each use multiplies by 0.5 to
     * reach the top or bottom edge from bg's center.
     */
    private float bg_y = 0;

    //获得成就的构造函数
    public static GetDialog createGoldCup(LinkedList<AchiInfo> cup_list, XActionListener listener) {
        // Fields are assigned before init because init reads type and nextCup reads cup_list.
        GetDialog dialog = new GetDialog();
        dialog.type = 0;
        dialog.cup_list = cup_list;
        dialog.listener = listener;
        dialog.init();
        return dialog;
    }

    //获得奖励的构造函数
    public static GetDialog createAward(AwardInfo award, XActionListener listener) {
        GetDialog dialog = new GetDialog();
        dialog.type = 1;
        dialog.award = award;
        dialog.listener = listener;
        dialog.init();
        return dialog;
    }

    public static GetDialog createDaily(AwardInfo info, XActionListener listener) {
        // Daily rewards reuse the award layout and flow unchanged.
        return createAward(info, listener);
    }

    /**
     * Builds the award panel and picks both the artwork and the text row from award.getItemType().
     * -1 gives coins, 0 to 2 index a game item, 10 and above index a role, and any other value
     * falls to the car branch.
     */
    private void initAward() {
        bg = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_BG);
        bg.setPos(ScreenManager.sharedScreenManager().getCenterX(),
                  ScreenManager.sharedScreenManager().getCenterY());
        addChild(bg);
        //背景高度保存
        bg_y = bg.getHeight();
        //动画初始状态
        bg.setScaleY(0);
        // The panel starts flat and transparent; the scale and fade below bring it to full size
        // and full opacity.
        bg.setAlpha(0);
        //上部图片
        XSprite sprite1 = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GONGXI);
        //光效
        XSprite jin = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GUANG);
        jin.setPos(0, -30);
        bg.addChild(jin);
        // 光效持续旋转
        jin.runMotion(new XRepeatForever(new XRotateBy(0.15f, 10)));
        // Pins the title near the top edge. With a background 400 high and a title 50 high, y =
        // -200 + 20 + 3 = -177.
        sprite1.setPos(0, -bg_y * 0.5f + sprite1.getHeight() * 0.4f + 3);
        bg.addChild(sprite1);
        XSprite win = new XSprite(award.img_path);
        win.setPos(jin.getPosX() - 10, jin.getPosY());
        // Role artwork is anchored at its bottom center and shifted right 20 and up half its
        // height. It is clipped to 155 pixels above that anchor, so a tall figure is cut off
        // instead of overflowing the panel.
        if (award.getItemType() >= 10) {
            win.setAnchorPoint(0.5f, 0);
            win.setPos(win.getPosX() + 20,
                    win.getPosY() - win.getHeight() * 0.5f);
            win.setClipRect(new Rect((int) (-win.getWidth() * 0.5f),
                    0, (int) (win.getWidth() * 0.5f), 155));
        } else if (award.getItemType() < -1) {
            win.setPos(jin.getPosX(), jin.getPosY() + 5);
        }
        bg.addChild(win);
        //物品图像和文字描述
        XNode view = new XNode();
        view.init();
        // Coins have no item picture, so the row holds only the count label.
        if (award.getItemType() == -1) {//金币
            XLabelAtlas label = new XLabelAtlas(48,
                    "img/loading/loading_shuzi.png", ":" + award.getCount(), 11);
            label.setAlpha(0);
            label.setPos(0, label.getHeight() * 0.5f + 25);
            view.addChild(label);
            view.setContentSize(label.getWidth(), label.getHeight());
            view.setPos(jin.getPosX(), jin.getPosY() + 57);
            bg.addChild(view);
        } else if (award.getItemType() >= 0 && award.getItemType() <= 2) {//游戏道具
            // Types 0 to 2 index straight into the item-name table.
            String name = ResDefine.GameBuyItem.ITEM_NAME[award.getItemType()];
            XSprite item = new XSprite(name);
            item.setPos(-15, -item.getHeight() * 0.5f + 36);
            view.addChild(item);
            XLabelAtlas label = new XLabelAtlas(48,
                    "img/loading/loading_shuzi.png", ":" + award.getCount(), 11);
            label.setScale(0.9f);
            label.setAlpha(0);
            label.setPos(item.getWidth() / 2 + label.getWidth() * 0.5f, -label.getHeight() * 0.5f + 35);
            view.addChild(label);
            int width = label.getWidth();
            view.setContentSize(item.getWidth() + width, label.getHeight());
            view.setPos(jin.getPosX(), jin.getPosY() + 65);
            bg.addChild(view);
        } else if (award.getItemType() >= 10) {//角色
            // Role index is the type minus 10, so type 12 shows role 2.
            XSprite item = new XSprite(RoleManager.instance().getRole(award.getItemType() - 10).getNamePic());
            item.setPos(-15, -item.getHeight() * 0.5f + 36);
            view.addChild(item);
            XLabelAtlas label = new XLabelAtlas(48,
                    "img/loading/loading_shuzi.png", ":" + award.getCount(), 11);
            label.setAlpha(0);
            label.setPos(item.getWidth() / 2 + label.getWidth() * 0.5f, -label.getHeight() * 0.5f + 36);
            view.addChild(label);
            int width = label.getWidth();
            view.setContentSize(item.getWidth() + width, label.getHeight());
            view.setPos(jin.getPosX(), jin.getPosY() + 65);
            bg.addChild(view);
        } else {//车
            // Car index is -type - 2, so type -2 gives car 0 and -5 gives car 3.
            XSprite item = new XSprite(GameConfig.instance().getCarInfo(-award.getItemType() - 2).getCarNamePic());
            item.setScale(0.8f);
            item.setPos(-15, -item.getHeight() * 0.5f + 36);
            view.addChild(item);
            XLabelAtlas label = new XLabelAtlas(48,
                    "img/loading/loading_shuzi.png", ":" + award.getCount(), 11);
            label.setAlpha(0);
            label.setPos(item.getWidth() / 2 + label.getWidth() * 0.5f, -label.getHeight() * 0.5f + 37);
            view.addChild(label);
            int width = label.getWidth();
            view.setContentSize(item.getWidth() + width, label.getHeight());
            view.setPos(jin.getPosX(), jin.getPosY() + 65);
            bg.addChild(view);
        }
        //领取按钮
        btn_get = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_ANNIU_DAHUANG);
        // Puts the button near the bottom edge. With a background 400 high and a button 60 high, y
        // = 200 - 87 + 7 = 120.
        btn_get.setPos(-btn_get.getWidth() * 0.5f, bg_y * 0.5f - btn_get.getHeight() * 1.45f + 7);
        btn_get.setActionListener(this);
        bg.addChild(btn_get);
        XSprite xs = new XSprite(ResDefine.VIPVIEW.GIFT_LINGQU_BTN);
        xs.setPos(btn_get.getWidth() / 2, btn_get.getHeight() / 2 - 3);
        btn_get.addChild(xs);
        // A zero touch range blocks taps while the panel is still animating in.
        btn_get.setTouchRangeScale(0);

        XScaleTo scale = new XScaleTo(0.2f, 1, 1);
        XMotion fade = new XFadeTo(0.2f, 1);
        // Only the fade carries the delegate, so the button becomes tappable when the fade
        // finishes. Both motions last 0.2 seconds.
        fade.setDelegate(new XMotionDelegate() {
            @Override
            public void onMotionFinish(XMotion motion, XMotionNode node) {
                btn_get.setTouchRangeScale(1);
                btn_get.setUpTouchRage();
            }
        });
        bg.runMotion(scale);
        bg.runMotion(fade);

        // Coins and game items (-1 to 2) play the common sound; roles and cars play the special
        // one.
        if (award.getItemType() >= -1 && award.getItemType() <= 2) {
            SoundManager.instance().playSound("tar2_sound/Game_commongain.ogg");
        } else {
            SoundManager.instance().playSound("tar2_sound/Game_specialgain.ogg");
        }
    }

    /**
     * Builds the panel for the current cup. It has the same frame, glow, title and intro animation
     * as the award panel, plus the cup image, its explanation and a coin-count line. cup must
     * already be set by nextCup.
     */
    private void initCup() {
        bg = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_BG);
        bg.setPos(ScreenManager.sharedScreenManager().getCenterX(),
                  ScreenManager.sharedScreenManager().getCenterY());
        addChild(bg);
        //背景高度保存
        bg_y = bg.getHeight();
        //动画初始状态
        bg.setAlpha(0);
        bg.setScaleY(0);
        //上部图片
        XSprite sprite1 = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GONGXI);
        //光效
        XSprite jin = new XSprite(ResDefine.GOLDCUPVIEW.HUODE_GUANG);
        jin.setPos(0, -30);
        bg.addChild(jin);
        // 光效持续旋转
        jin.runMotion(new XRepeatForever(new XRotateBy(0.15f, 10)));
        sprite1.setPos(0, -bg_y * 0.5f + sprite1.getHeight() * 0.4f);
        bg.addChild(sprite1);
        XSprite win = new XSprite(cup.getCupImg());
        win.setPos(0, jin.getPosY());
        bg.addChild(win);
        //物品描述
        XLabel lb_cup = new XLabel(cup.getExplanation(), 20, 3);
        lb_cup.setAlpha(0);
        lb_cup.setPos(0, win.getPosY() + 65);
        bg.addChild(lb_cup);
        XLabel lb_count = new XLabel("金币 x " + cup.getAward().getCount(), 25, 3);
        lb_count.setAlpha(0);
        lb_count.setPos(0, lb_cup.getPosY() + 30);
        bg.addChild(lb_count);
        //领取按钮
        btn_get = XButton.createImgsButton(ResDefine.GOLDCUPVIEW.HUODE_LINGQU_BTN);
        // The -4 offset is a fixed pixel nudge for this button image, where the award layout uses
        // +7.
        btn_get.setPos(-btn_get.getWidth() * 0.5f, bg_y * 0.5f - btn_get.getHeight() * 1.45f - 4);
        btn_get.setActionListener(this);
        bg.addChild(btn_get);

        btn_get.setTouchRangeScale(0);

        XScaleTo scale = new XScaleTo(0.2f, 1, 1);
        XMotion fade = new XFadeTo(0.2f, 1);
        fade.setDelegate(new XMotionDelegate() {
            @Override
            public void onMotionFinish(XMotion motion, XMotionNode node) {
                btn_get.setTouchRangeScale(1);
                btn_get.setUpTouchRage();
            }
        });
        bg.runMotion(scale);
        bg.runMotion(fade);
        SoundManager.instance().playSound("tar2_sound/Game_specialgain.ogg");
    }

    @Override
    public void actionPerformed(XActionEvent e) {
        // Only the dialog's own button is handled; events from any other source are ignored.
        if (e.getSource() == btn_get) {
            switch (type) {
                case 0://成就
                    nextCup();
                    break;
                case 1://奖励
                    // Disables the button at once so repeated taps cannot start the exit animation
                    // twice.
                    btn_get.setTouchRangeScale(0);
                    XMotion moveby = new XMoveBy(0.3f, 0, -40);
                    //渐隐
                    XMotion fade = new XFadeTo(0.3f, 0);
                    // The listener is told only after the 0.3-second move of 40 upward ends, so
                    // the caller's follow-up waits for the exit animation.
                    moveby.setDelegate(new XMotionDelegate() {
                        @Override
                        public void onMotionFinish(XMotion motion, XMotionNode node) {
                            if (listener != null) {
                                listener.actionPerformed(null);
                            }
                        }
                    });
                    bg.runMotion(moveby);
                    bg.runMotion(fade);
                    break;
            }
        }
    }

    /**
     * Forwards the frame tick to the button, which has to be ticked by hand because it is driven
     * directly here.
     */
    public void cycle(float t) {
        if (btn_get != null) {
            btn_get.cycle();
        }
    }

    /**
     * Always returns true, so every motion event stops at this dialog and nothing underneath it
     * receives touches while it is shown.
     */
    public boolean handleEvent(XMotionEvent event) {
        //屏蔽MotionEvent
        if (btn_get != null) {
            if (btn_get.handleEvent(event)) {
            }
        }
        return true;
    }

    @Override
    public void init() {
        super.init();
        // A screen-sized black layer at 30% alpha dims the scene behind the popup. On low-end
        // devices it is hidden but still added.
        XColorRect rect = new XColorRect(0, 0,
                (int) ScreenManager.sharedScreenManager().getWidth(),
                (int) ScreenManager.sharedScreenManager().getHeight(), Color.BLACK);
        addChild(rect);
        rect.setAlpha(0.3f);
        if (Debug.LOW_DEVICES) {
            rect.setVisible(false);
        }
        switch (type) {
            case 0:
                //检查列表，有就init，没有就结束
                nextCup();
                break;
            case 1:
                //初始化奖励页面
                initAward();
                break;
        }
    }

    /**
     * Pops the head of cup_list and rebuilds the panel for it. Once the list is empty it disables
     * the button, notifies the listener and detaches the dialog, so the listener fires once after
     * the last cup.
     */
    public void nextCup() {
        if (cup_list != null && !cup_list.isEmpty()) {
            cup = cup_list.peekFirst();
            cup_list.removeFirst();
            // When a panel already exists, its button is cleaned up and its background detached
            // first, so only one cup panel is on screen at a time.
            if (bg != null) {
                btn_get.setTouchRangeScale(0);
                btn_get.cleanup();
                bg.removeFromParent();
                initCup();
            } else {
                initCup();
            }
        } else {
            if (btn_get != null) {
                btn_get.setTouchRangeScale(0);
            }
            if (listener != null) {
                listener.actionPerformed(null);
            }
            removeFromParent();
        }
    }
}
