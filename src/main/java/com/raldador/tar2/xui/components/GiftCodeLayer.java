/*
 * Shows a modal gift-code popup: a dimmed full-screen backdrop, a panel with a tappable input box,
 * and confirm and cancel buttons. Tapping the box opens an Android dialog on the UI thread that
 * writes the trimmed entry into code and shows it on the label. Confirm checks that the code is 7
 * to 20 characters long and passes it to LibGiftCodeSdk. The result comes back through
 * XGSCoverHandler, which plays a one-line StoryLayer, and closing that story removes this layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raldador.race.pay.LibGiftCodeSdk;
import com.raldador.race.service.Utils;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.LinkedList;

public class GiftCodeLayer extends ComponentBase implements XActionListener {
	/** 按钮组 */
	XButtonGroup buttons = new XButtonGroup();

	/** 输入礼包码按钮 */
	XButton btn_input = null;

	/** 取消按钮 */
	XButton btn_cancel = null;

	/** 确定按钮 */
	XButton btn_enter = null;

	/** 礼包码显示标签 */
	XLabel label_user_name = null;

	/** 输入框View */
	RelativeLayout rootView = null;

	/** 文本输入框 */
	public EditText editText;

	/** 礼包码 **/
	String code = "";

	/** 点击确定按钮 */
	boolean sure_btn_pressed = false;

	/** 父XGS传进来的监听器 */
	XActionListener listener = null;

	/**
	 * The listener is stored before init() runs and is used only by cleanupEdit.
	 */
	public GiftCodeLayer(XActionListener listener) {
		this.listener = listener;
		init();
	}

	public void init() {
		super.init();
		// 半透明黑色背景
		XColorRect black_bg = new XColorRect(0, 0, (int) ScreenManager
				.sharedScreenManager().getWidth(), (int) ScreenManager
				.sharedScreenManager().getHeight(),
				-16777216);
		this.addChild(black_bg);
		black_bg.setAlpha(0.7f); // 设置alph通道使其有一定的透明度
		// 低端机
		if (Debug.LOW_DEVICES) {
			// On low-end devices the dim overlay stays in the tree but is hidden.
			black_bg.setVisible(false);
		}
		// 背景sprite
		XSprite bg = new XSprite(ResDefine.COVERVIEW.FENGMIAN_TANKUANG0_BG);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(),
				ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);

		// 标题
		XSprite title_sp = new XSprite(
				ResDefine.COVERVIEW.LINGQULIBAO_TEXT);
		// Places the title near the panel's top edge: up half the panel height, then down by the
		// title's own height less 15.
		title_sp.setPos(0, -bg.getHeight() * 0.5f + title_sp.getHeight() - 15);
		bg.addChild(title_sp);

		XLabel label_tip = new XLabel("请输入礼包码",
				28, 3);
		label_tip.setPos(0, -50);
		bg.addChild(label_tip);

		// 输入激活码
		XSprite duihuama_bg_sp = new XSprite(
				ResDefine.INPUTNAMEVIEW.SHURU_BG);
		// With the anchor at 0,0 the position is the box's corner, so x = -width/2 centres the box
		// on the panel.
		duihuama_bg_sp.setAnchorPoint(0, 0);
		duihuama_bg_sp.setPos(-duihuama_bg_sp.getWidth() * 0.5f, -15);
		bg.addChild(duihuama_bg_sp);

		// 输入激活码按钮
		btn_input = XButton.createNoImgButton((int) duihuama_bg_sp.getPosX(),
				(int) duihuama_bg_sp.getPosY(), duihuama_bg_sp.getWidth(),
				duihuama_bg_sp.getHeight());
		// An image-less button with the same position and size as the input box makes the whole
		// box tappable.
		btn_input.setActionListener(this);
		bg.addChild(btn_input);
		buttons.addButton(btn_input);

		// 输入激活码文本
		label_user_name = new XLabel("请输入礼包码", 23);
		label_user_name.setAnchorPoint(0, 1);
		label_user_name.setPos(-duihuama_bg_sp.getWidth()
				+ label_user_name.getWidth() + 175, duihuama_bg_sp.getHeight()
				- label_user_name.getHeight() - 10);
		// Placeholder colour; the dialog's confirm handler replaces it with -1 once a code is
		// entered.
		label_user_name.setColor(-7829368);
		duihuama_bg_sp.addChild(label_user_name);

		// 按钮-确定
		btn_enter = XButton
				.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING2JI_QUEDING_BTN);
		btn_enter.setPos(bg.getWidth() * 0.5f - btn_enter.getWidth() - 90,
				bg.getHeight() * 0.5f - btn_enter.getHeight() - 27);
		btn_enter.setActionListener(this);
		buttons.addButton(btn_enter);
		bg.addChild(btn_enter);

		// 按钮-取消
		btn_cancel = XButton
				.createImgsButton(ResDefine.GAMEPAUSEVIEW.ZANTING2JI_QUXIAO_BTN);
		// Lines the cancel button up with the confirm button's y offset, 2 units lower, inset 90
		// from the left edge.
		btn_cancel.setPos(-bg.getWidth() * 0.5f + 90, btn_enter.getPosY() + 2);
		btn_cancel.setActionListener(this);
		buttons.addButton(btn_cancel);
		bg.addChild(btn_cancel);

	}

	public void actionPerformed(XActionEvent event) {

		if (event.getSource() == btn_cancel) {
			// Cancel closes the layer at once and never notifies listener.
			removeFromParent();
		} else if (event.getSource() == btn_enter) {
			XTool.getHandler().post(new Runnable() {
				public void run() {
					// An empty code shows a toast and does not reach the SDK.
					if (code.length() <= 0) {
						Toast.makeText(Utils.getActivity(), "您还没有输入礼包码！",
								Toast.LENGTH_SHORT).show();
					} else {
						// Accepted lengths are 7 to 20 inclusive: a 6-character code gets the
						// format toast, while 7 or 20 characters are sent.
						if (code.length() >= 7 && code.length() <= 20) {
							// 将礼包码交给SDK处理，结果回调到XGSCoverHandler
							LibGiftCodeSdk.getInstance().setCode(code);
							// A new view handler is set on each confirm, so the result is
							// delivered to this layer's story().
							LibGiftCodeSdk.getInstance().setViewHandler(
									new XGSCoverHandler());

							Handler handler = LibGiftCodeSdk.getInstance()
									.getLibGiftCodeHandler();
							// Sends message what 0 to the SDK's handler; the outcome comes back
							// through the view handler set above.
							Message msg = handler.obtainMessage(0, this);
							handler.sendMessage(msg);
						} else {
							Toast.makeText(Utils.getActivity(), "礼包码格式错误！",
									Toast.LENGTH_SHORT).show();
						}
					}

				}
			});

		} else if (event.getSource() == btn_input) {
			showInputDialog();
		}

	}

	/**
	 * A non-null editText means a dialog is already open, so repeated taps on the box don't stack
	 * dialogs.
	 */
	private void showInputDialog() {
		if (editText == null) {

			/* 在UI线程弹出礼包码输入对话框 */
			Runnable uiRunnable = new Runnable() {
				public void run() {
					// The EditText and dialog are built inside a Runnable passed to runOnUiThread,
					// because Android views must be created on the UI thread; a previously
					// confirmed code is prefilled.
					editText = new EditText(XTool.getActivity());
					if (code.length() > 0) {
						editText.setText(code);
					}

					new AlertDialog.Builder(XTool.getActivity())
							.setTitle("输入礼包码：")
							.setView(editText)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
												// code keeps the trimmed text, but the label below
												// shows the raw text, including any spaces.
												code = editText.getText()
														.toString().trim();
												String name = editText
														.getText().toString();
												label_user_name.setString(name);
												label_user_name
														.setVisible(true);
												label_user_name
														.setColor(-1);
												// Clearing editText in both buttons reopens the
												// guard in showInputDialog; setCancelable(false)
												// makes sure one of them runs.
												editText = null;
											}// onClick
										})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											editText = null;
										}// on click
									}).setCancelable(false).show();// show
					// The hint and watcher are attached after show(), while editText still refers
					// to this dialog's field.
					editText.setHint("请输入礼包码");
					editText.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

							// Caps input at 20 characters: pasting 25 keeps the first 20. The
							// setText call fires the watcher again, but the length is then 20, so
							// it stops.
							if (editText.getText().length() > 20)
								editText.setText(editText.getText()
										.subSequence(0, 20));
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});

				};
			};
			XTool.getActivity().runOnUiThread(uiRunnable);
		}
	}

	/**
	 * 客户端收服务器结果，显示剧情对话
	 */
	private void story(String conversion) {
		// The story list holds a single line spoken by one fixed role.
		final LinkedList<StoryInfo> storys = new LinkedList<StoryInfo>();
		StoryInfo story1 = new StoryInfo();
		story1.id = 0;
		story1.role_id = 0;
		story1.role_name = "安妮";
		// A null or empty server message becomes an empty line instead of failing.
		if(conversion != null && conversion.length() >0)
			story1.str_conversation = conversion;
		else
			story1.str_conversation = "";
		story1.role_station = 1;
		story1.color_id = 0;
		storys.add(story1);

		// 播放剧情
		StoryLayer storyLayer = new StoryLayer(storys, new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent e) {
				// When the story finishes, it also closes this gift-code layer.
				removeFromParent();
			}
		});
		getXGS().addComponent(storyLayer);
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that creates it, here
	 * the one running the posted confirm Runnable; only what 0 is handled.
	 */
	private class XGSCoverHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// msg.obj must be a String or null; any other type throws ClassCastException.
				story((String) msg.obj);
				break;

			default:
				break;
			}
		}
	}

	public void cleanupEdit() {
		// With a listener and the confirm flag set, it notifies the listener once with a null
		// event and drops it; otherwise it just removes the layer.
		if (listener != null && sure_btn_pressed == true) {
			listener.actionPerformed(null);
			listener = null;
		} else
			removeFromParent();
	}

	/**
	 * Runs super.cycle and then buttons.cycle on each frame.
	 */
	public void cycle(float dt) {
		super.cycle(dt);
		if (buttons != null)
			buttons.cycle();
	}

	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event))
			return true;
		if (buttons != null && buttons.handleEvent(event))
			return true;

		// Returns true whether or not a button took the event, so touches never reach components
		// beneath this modal layer.
		return true;
	}
}
