/*
 * Models a body on the road as a box: offset is its lateral centre and distance its position along
 * the track. The bounds extend half the width to each side, a quarter of the length ahead and
 * three quarters behind. Each setter recomputes the bounds, so they are only meaningful once
 * setOffset and setDistance have run; the offset starts at Float.MAX_VALUE. isHit compares two
 * boxes and reports which side was struck.
 */
package com.raldador.race.data;

import a5game.common.XPoint;

public class ItemBody {

	
	//车子中心点在路面的偏移
	private float m_offset = Float.MAX_VALUE;
	private float m_front;	
	private float m_back;
	private float m_left;
	private float m_right;
	private float m_distance = 0;
	private float m_car_width = 1.5f;
	private float m_car_length = 2;
	
	//车身对角线角度
	public float diagonal_angle;

	/**
	 * Normalised (width, 3/4 length) vector whose X separates side hits from front or back hits in
	 * isHit; it stays zero until setCarLength, or setCarWidth with a different width, is called.
	 */
	XPoint vector = new XPoint();
	
	public ItemBody() {
	}
	
	/**
	 * With the default 1.5 by 2 size at offset 0 and distance 10, left is -0.75, right 0.75, front
	 * 10.5 and back 8.5.
	 */
	private void updateBound() {
		m_left = m_offset - m_car_width / 2;	
		m_right = m_offset + m_car_width / 2;	
		m_front = m_distance + m_car_length/4;
		m_back = m_distance -  m_car_length*3/4;
	}
	
	public float getCarLength() {
		return m_car_length;
	}
	public float getCarWidth() {
		return m_car_width;
	}
	
	/**
	 * Gap along the track between the centres minus half of both lengths, negative when the bodies
	 * overlap; lengths 2 and 2 at distances 10 and 13 give 3 - 2 = 1.
	 */
	public float getDistance(ItemBody other) {
		float delta = other.m_distance - m_distance;
		float min_distance = (m_car_length + other.m_car_length) * 0.5f;
		return Math.abs(delta) - min_distance;
	}
	public float getLeft() {
		return m_left;
	}
	public float getOffset() {
		return m_offset;
	}
	public float getRight() {
		return m_right;
	}
	/**
	 * Returns 0 when the boxes are apart on any side, but touching edges still count as a hit.
	 * Otherwise the normalised centre-to-centre direction is compared with vector's X. For
	 * example, at 1.5 by 2, vector X is about 0.707; another body at offset +1 and distance +0.5
	 * normalises to X about 0.894, which is larger, so the result is RIGHT.
	 */
	public int isHit(ItemBody other) {
		int hit = 0;
		float hit_range = 0.0f;
		float f1 = m_back - other.m_front;
		float f2 = other.m_back - m_front;
		float l1 = m_left - other.m_right;
		float l2 = other.m_left - m_right;
		
		if (f1 > hit_range || f2 > hit_range || l1 > hit_range || l2 > hit_range)
			return 0;
		
		float offset = other.m_offset - m_offset;
		float distance = other.m_distance - m_distance;
		XPoint point = new XPoint(Math.abs(offset), Math.abs(distance));
		point.normalize();
		
		if (point.getX() > vector.getX())
			hit = offset > 0 ? RIGHT : LEFT;
		else 
			hit = distance > 0 ? FRONT : BACK;
		
		return hit;
	}
	
	/**
	 * True when the lateral ranges overlap or touch, whatever the distance.
	 */
	public boolean isInSameRoad(ItemBody other) {
		return !((other.m_left > m_right) || (other.m_right < m_left));
	}
	
	/**
	 * Always recomputes, unlike setCarWidth, which skips an unchanged width.
	 */
	public void setCarLength(float carLength) {
		m_car_length = carLength;
		updateBound();	
		vector.setX(m_car_width);
		vector.setY(m_car_length*3/4);
		// Length and angle are taken before normalising, so they describe the raw (width, 3/4
		// length) vector.
		diagonal_length = vector.getLength();
		diagonal_angle = vector.getAngle();
		vector.normalize();
	}
	
	public void setCarWidth(float carWidth){
		if (Float.compare(carWidth, m_car_width) != 0) {
			m_car_width = carWidth;
			updateBound();
			vector.setX(m_car_width);
			vector.setY(m_car_length*3/4);
			diagonal_length = vector.getLength();
			diagonal_angle = vector.getAngle();
			vector.normalize();
		}
	}
	public void setDistance(float distance) {
		m_distance = distance;
		updateBound();
	}
	
	public void setOffset(float offset) {
		// Float.compare skips equal values, treating NaN as equal to NaN and -0.0 as different
		// from 0.0.
		if (Float.compare(m_offset, offset) != 0) {
			m_offset = offset;
			updateBound();
		}
	}
	
	 
	public float diagonal_length = 0;
	
     
	public float hit_delta = 0;
	
	
	/**
	 * Side codes returned by isHit; 0 means no hit.
	 */
	public static final int FRONT = 1;
	public static final int BACK = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;

}
