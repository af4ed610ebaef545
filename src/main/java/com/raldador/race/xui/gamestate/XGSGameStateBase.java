/*
 * Abstract base for game states. It holds a scene-graph root node, which draw renders, and a list
 * of ComponentBase children that cycle and handleEvent walk. init must run before components are
 * added or events arrive, because it creates both the list and the root. Detaching a component
 * only clears its game-state link. The next cycle or handleEvent pass then drops it from the list.
 * cleanup releases the root, the list, the controller, the parent view and the screen.
 */
package com.raldador.race.xui.gamestate;

import a5game.client.A5GameState;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XMotionDelegate;
import a5game.motion.XNode;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldador.race.ui.core.RaceController;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.Vector;

public abstract class XGSGameStateBase implements A5GameState, XActionListener,
		XMotionDelegate, XAnimationSpriteDelegate {

	protected XNode root = null;
	protected ScreenManager screen = null;
	protected Vector<ComponentBase> components = null;
	protected RaceController controller = null;
	protected GameStateView parent;

	public XGSGameStateBase(GameStateView parent) {
		this.root = null;
		this.parent = parent;
		// The screen is taken from the shared ScreenManager, so all states use the same screen
		// metrics.
		this.screen = ScreenManager.sharedScreenManager();
	}

	public void addChild(XNode child) {
		// While root is null, before init or after cleanup, the child is silently dropped.
		if (child != null && root != null) {
			root.addChild(child);
		}
	}

	public void addChild(XNode child, int z) {
		if (child != null && root != null) {
			root.addChild(child, z);
		}
	}

	public void addChild(XNode child, int z, int tag) {
		if (child != null && root != null) {
			root.addChild(child, z, tag);
		}
	}

	public void addComponent(ComponentBase child) {
		// A component that already has a game state is rejected, so adding the same one twice has
		// no effect.
		if (child == null || child.getXGS()  != null) {
			return;
		}
		// Components are inserted at index 0, so the newest one is offered events first in
		// handleEvent.
		components.add(0, child);
		child.setXGS(this);
		// The component also joins the root node so it is drawn; removeChild(ComponentBase) casts
		// it back to XNode.
		addChild(child);
	}

	@Override
	public void init() {
		components = new Vector<ComponentBase>();
		root = new XNode();
		root.init();
	}

	@Override
	public void cleanup() {
		// Any exception during teardown is swallowed, so a call after the fields are already null
		// returns quietly.
		try {
			root.removeAllChild();
			root = null;
			components.removeAllElements();
			components = null;
			controller = null;
			parent = null;
			screen = null;
		} catch (Exception e) {

		}
	}

	@Override
	public void cycle(float seconds) {
		if (components != null) {
			int size = components.size();
			// After a removal, size is reread and ii steps back so the element shifted into slot
			// ii is not skipped. Example: with [A, B, C] and A detached, index 0 is removed, size
			// becomes 2, ii returns to 0 and B is cycled next.
			for (int ii = 0; ii < size; ++ii) {
				ComponentBase com = components.elementAt(ii);
				if (com.getXGS() == null) {
					components.remove(ii);
					size = components.size();
					--ii;
				} else {
					com.cycle(seconds);
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (root != null) {
			root.visit(canvas, paint);
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Unlike cycle, components is not checked for null here, so this must only run between
		// init and cleanup.
		int size = components.size();
		for (int ii = 0; ii < size; ++ii) {
			ComponentBase com = components.elementAt(ii);
			if (com.getXGS() == null) {
				components.remove(ii);
				size = components.size();
				--ii;
			} else if (com.handleEvent(event)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	public void onBackPressed() {

	}

	public void removeChild(XNode child) {
		if (root != null && child != null) {
			root.removeChild(child);
		}
	}

	public void removeChild(ComponentBase child) {
		if (child != null) {

			// The node is detached from the root and its game-state link is cleared. The list
			// entry is removed lazily on the next pass, after which the component can be added
			// again.
			removeChild((XNode) child);
			child.setXGS(null);
		}
	}

	public RaceController getController() {
		return controller;
	}

	public void setController(RaceController controller) {
		this.controller = controller;
	}

	public GameStateView getGSV()
	{
		return parent;
	}

	/**
	 * By default no message is handled and false is returned.
	 */
	public boolean sendMessage(int what, int arg1, int arg2, Object data) {
		return false;
	}

	@Override
	protected void finalize() throws Throwable {
		// Logs when the garbage collector finalizes a state object.
		Debug.loge("RACE_CYCLE", "对象" + this + "已被销毁");
		super.finalize();
	}

	public void setVisible(boolean visible) {
		if (root != null) {
			root.setVisible(false);
		}
	}
}
