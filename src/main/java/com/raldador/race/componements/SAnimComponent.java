package com.raldador.race.componements;

import com.raldador.jpct.action2d.Action2dBase;
import com.raldador.race.effects.Animator3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;

/**
 * Base of the race HUD pieces drawn on the jPCT frame buffer: a screen position, visibility,
 * alpha (0 to 255) and scale, one running 2D action (runAction) and one position animation
 * (startAnimation). update advances both; subclasses draw.
 */
public abstract class SAnimComponent {

	protected int x;
	protected int y;
	public boolean visible = true;
	protected int alpha = 255;
	protected float scale = 1.0f;

	private Action2dBase action = null;
	private Animator3D animator = null;
	private boolean hide_after_animation = false;

	public SAnimComponent(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public abstract void draw(FrameBuffer fb);

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getPosX() {
		return x;
	}

	public int getPosY() {
		return y;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/** Replaces the running action. */
	public void runAction(Action2dBase action) {
		// The action is bound to this component before it replaces the old action.
		action.bindTarget(this);
		this.action = action;
	}

	/**
	 * A new position animation in place of the old one; once the caller's move ends, the
	 * component is hidden if hideAtEnd is set.
	 */
	public Animator3D startAnimation(boolean hideAtEnd) {
		// Any animation still running is dropped along with its hide flag.
		animator = new Animator3D();
		hide_after_animation = hideAtEnd;
		return animator;
	}

	/** Advances the action and the animation; true while either still runs. */
	public boolean update(float dt) {
		if (action != null) {
			Action2dBase a = action;
			a.update(dt);
			// A callback in the action may have started another one; that one stays.
			if (action == a && a.isFinish()) {
				action = null;
			}
		}
		if (animator != null && animator.isMoving()) {
			animator.update(dt);
			SimpleVector p = animator.getPos();
			// The position is truncated to whole pixels.
			setPos((int) p.x, (int) p.y);
			if (!animator.isMoving()) {
				// Hiding waits until the animation has actually ended.
				animator = null;
				if (hide_after_animation) {
					setVisible(false);
				}
			}
		}
		// The return value reports whether anything is still running after this step.
		return action != null || animator != null && animator.isMoving();
	}

}
