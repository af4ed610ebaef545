/*
 * Draws a minimap: a background image chosen by the level's map id, plus one marker per car in the
 * game's car list, with the player car drawn from a different sprite region than the others. init,
 * called from the constructor, reads the map id and looks up both marker regions, so the game view
 * must already have its level set. Each draw projects a car's world x and z through that map's
 * offset and scale, adds the panel position and multiplies by the screen ratio.
 */
package com.raldador.tar2.componemer;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.SAnimPanel;
import com.raldador.race.componements.SAnimSprite;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.data.CarType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class LittleMapPanel extends SAnimPanel {
	// per-map offset and scale for projecting car positions onto the minimap
	float[] startPosX =new float[] {0, 19f, 37f, 61.3f, 79f, 21f};
	float[] startPosZ =new float[] {0, 59f, 117f, 106f, 18f, 39f};
	/**
	 * All three arrays are indexed by mapID, so the level's map id must lie in 0 to 5.
	 */
	float[] mapData = new float[] {1, 0.13f, 0.11f, 0.1f, 0.11f, 0.13f};
	
	SAnimSprite playerP = null;
	BlitData point = null;
	BlitData point1 = null;
	Texture point_tex = null;
	JPCTGameView3D game = null;
	
	/**
	 * Ratio of original to current screen size, set in init; marker positions and sizes are
	 * multiplied by it.
	 */
	float radio_w = 1f;
	float radio_h = 1f;
	
	float radio_w1 = 1f;
	float radio_h1 = 1f;
	
	private int mapID = 0;
	
	public LittleMapPanel(JPCTGameView3D game1) {
		super(0, 0);
		point_tex = TextureManager.getInstance().getTexture(ResDefine.GAMEVIEW.TAR2_GAME_MAP_PNG);
		game = game1;
		init();
	}
	
	public void refreshPoint(CarModelGame car) {
	}
	
	@Override
	public void draw(FrameBuffer buffer) {
		super.draw(buffer);
		for (CarModelGame c : game.getCarList()) {
			if (c.type != CarType.Player) {
				int sourceX = point.srcX;
				int sourceY = point.srcY;
				// World z is subtracted so that larger z moves the marker up the map. Example on
				// map 1: a car at x = 100, z = 200 maps to 19 + 13 = 32 and 59 - 26 = 33, before
				// the panel's x and y are added.
				int ox = (int) (startPosX[mapID] + c.getPos().x * mapData[mapID]) + x;
				int oy = (int) (startPosZ[mapID] - c.getPos().z * mapData[mapID]) + y;
				int sourceWidth = point.sourceWidth;
				int sourceHeight = point.sourceHeight;
				ox = (int) (ox * radio_w);
				oy = (int) (oy * radio_h);
				sourceWidth = (int) (sourceWidth * radio_w);
				sourceHeight = (int) (sourceHeight * radio_h);
				
				// The source region keeps its size but is stretched to the scaled size, drawn 10
				// left and 11 up from the projected point with additive transparency.
				buffer.blit(point_tex, sourceX, sourceY, ox-10, oy-11, 
						point.sourceWidth, point.sourceHeight, sourceWidth, sourceHeight,
						255, transparency_add_mode);
			}else{
				int sourceX = point1.srcX;
				int sourceY = point1.srcY;
				int ox = (int) (startPosX[mapID] + c.getPos().x * mapData[mapID]) + x;
				int oy = (int) (startPosZ[mapID] - c.getPos().z * mapData[mapID]) +y;
				int sourceWidth = point1.sourceWidth;
				int sourceHeight = point1.sourceHeight;
				ox = (int) (ox * radio_w);
				oy = (int) (oy * radio_h);
				sourceWidth = (int) (sourceWidth * radio_w);
				sourceHeight = (int) (sourceHeight * radio_h);

				buffer.blit(point_tex, sourceX, sourceY, ox-10, oy-11, 
						point1.sourceWidth, point1.sourceHeight, sourceWidth, sourceHeight,
						255, transparency_add_mode);
			}
		}
	}
	
	public void init() {
		// Read first because both the background name and the projection arrays depend on it; map
		// 2 loads game_map2_bg.png.
		mapID = game.level.map_id;
		
		SAnimSprite mapBGSprite = new SAnimSprite("game_map" + mapID + "_bg.png", ResDefine.GAMEVIEW.TAR2_GAME_MAP_PNG);
		mapBGSprite.setPos(0, 0);
		addChild(mapBGSprite);
		point = BlitDataCache.get("game_car_bg.png");
		
		ScreenManager s = ScreenManager.sharedScreenManager();
		radio_w = s.getOrgWidth() / s.getWidth();
		radio_h = s.getOrgHeight() / s.getHeight();
		
		point1 = BlitDataCache.get("game_car1_bg.png");

	}
}
