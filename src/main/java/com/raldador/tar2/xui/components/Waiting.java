package com.raldador.tar2.xui.components;

import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.tar2.data.ResDefine;

/**
 * A waiting bar centred on its position: the bar fills from the left in the total time, then
 * starts again, until it is removed. Its owner advances it with cycle(dt).
 */
public class Waiting extends XNode {

	private XSprite bar = null;
	private float total_time = 1;
	private float time = 0;

	public Waiting() {
		init();
	}

	@Override
	public void init() {
		super.init();
		bar = new XSprite(ResDefine.COMM.WAITING_BAR_TEX);
		addChild(bar);
		setContentSize(bar.getWidth(), bar.getHeight());
		fill(0);
	}

	/** Seconds the bar takes to fill. */
	public void setTotalTime(int seconds) {
		// A zero or negative time falls back to 1 second; cycle divides by it.
		total_time = seconds > 0 ? seconds : 1;
	}

	public void cycle(float dt) {
		time += dt;
		if (time >= total_time) {
			// Drops whole periods, so a long dt wraps correctly. With total 2 and time 5.5, 4 is
			// taken off and 1.5 is left.
			time -= total_time * (int) (time / total_time);
		}
		fill(time / total_time);
	}

	private void fill(float part) {
		int w = bar.getWidth();
		int h = bar.getHeight();
		// The clip is in the bar's centred space. With w 100 and part 0.5 it spans -50..0. h - h/2
		// keeps an odd height fully covered.
		bar.setClipRect(new Rect(-w / 2, -h / 2, -w / 2 + (int) (w * part), h - h / 2));
	}
}
