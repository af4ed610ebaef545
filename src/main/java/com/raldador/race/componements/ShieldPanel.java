package com.raldador.race.componements;

import com.raldador.tar2.data.ResDefine;

/**
 * The offer of a shield when a missile comes: a glow around the shield button (whose place,
 * 555, 216, the HUD sets), under the shield count that the HUD adds.
 */
public class ShieldPanel extends SAnimPanel {
	private static final int BUTTON_X = 555;
	private static final int BUTTON_Y = 216;
	private static final float GLOW_SCALE = 1.4f;

	public ShieldPanel() {
		super(0, 0);
		SAnimSprite glow = new SAnimSprite("game_hudun_n_btn.png", ResDefine.GAMEVIEW.TAR2_GAME_UI_PNG);
		glow.setScale(GLOW_SCALE);
		// The glow is drawn at half alpha.
		glow.setAlpha(128);
		// The glow is moved back by half its growth so that it stays centred on the button: a
		// picture 100 wide at 1.4 is 140 wide and shifts 20 left.
		glow.setPos(BUTTON_X - (int) (glow.getSrcWidth() * (GLOW_SCALE - 1) / 2),
				BUTTON_Y - (int) (glow.getSrcHeight() * (GLOW_SCALE - 1) / 2));
		addChild(glow);
	}
}
