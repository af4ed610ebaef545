/*
 * Stacks four attribute bars, each with a maximum of 500, on a shared background and forwards
 * array updates to them, so array index i drives bar i.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;

public class CarAttrBox extends XNode {
	
	/**
	 * Maps bar order to attribute id: bar 0 shows attribute 2, bar 1 shows attribute 3, and so on.
	 */
	private int[] location = {2, 3, 0, 1};
	CarAttrBar[] attr_bars = new CarAttrBar[4];
	
	int[] value = new int[4];
	
	public CarAttrBox(int[] values){
		value = values;
		init();
	}

	@Override
	public void init() {
		super.init();
		
		XSprite bg = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SHUXING_BG);
		bg.setPos(0,5);
		addChild(bg);
		
		for (int i = 0; i < attr_bars.length; i++) {
			attr_bars[i] = new CarAttrBar(location[i]);
			if(i == 0){
				attr_bars[0].setPos(- bg.getWidth() * 0.5f + 50, 50 - bg.getHeight() * 0.5f);
			}
			if(i > 0){
				// Each later bar sits 7 pixels left of and 46 pixels below the one above it, which
				// gives a slanted column.
				attr_bars[i].setPos(
						attr_bars[i - 1].getPosX() - 7,
						attr_bars[i - 1].getPosY() + 46);
			}
			attr_bars[i].setMaxValue(500);
			addChild(attr_bars[i]);
		}
		
		// Runs only after every bar has its maximum, because setValue divides by it.
		setValue(value);
		
		setContentSize(bg.getWidth(), bg.getHeight());
		
	}
	
	public void setAttrAdd(int[] currents){
		for (int i = 0; i < currents.length; i++) {
			attr_bars[i].setAttrAdd(currents[i]);
		}
	}
	
	public void setTarValue(int[] valuesUp){
		for (int i = 0; i < valuesUp.length; i++) {
			attr_bars[i].setTarValue(valuesUp[i]);
		}
	}
	
	public void setValue(int[] values){
		for (int i = 0; i < values.length; i++) {
			attr_bars[i].setValue(values[i]);
		}
	}

}
