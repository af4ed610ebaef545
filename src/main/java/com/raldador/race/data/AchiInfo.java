package com.raldador.race.data;

import com.raldador.tar2.data.AwardInfo;
import com.raldador.tools.XDReader;

/**
 * One achievement of data/achievement_data.xd: reached when the statistic it counts
 * (UserData.getAchiStatistics: 0 stages with 3 stars, 1 drivers signed, 2 drivers at max level,
 * 3 cars fully upgraded, 4 cars unlocked) gets to its target; its award is claimed once.
 */
public class AchiInfo {

	private int id;
	private String name;
	private String explanation;
	private int statistic;
	private int target;
	private String cup_img;
	private AwardInfo award;
	private boolean achieved = false;

	/**
	 * Reads one record: i id, s name, s explanation, i statistic, i target, s cup image, then
	 * the award (i item_type, i count).
	 */
	public static AchiInfo create(XDReader reader) {
		// Fields are read in record order, with the award last.
		AchiInfo achi = new AchiInfo();
		achi.id = reader.readInt();
		achi.name = reader.readString();
		achi.explanation = reader.readString();
		achi.statistic = reader.readInt();
		achi.target = reader.readInt();
		achi.cup_img = reader.readString();
		achi.award = AwardInfo.achiCreate(reader);
		// Achieved is only worked out here and in fresh, so call fresh again after the statistics
		// change.
		achi.fresh();
		return achi;
	}

	public void fresh() {
		// The achievement is reached when the statistic is at or above the target.
		achieved = UserData.instance().getAchiStatistics(statistic) >= target;
	}

	public boolean isAchieved() {
		return achieved;
	}

	/**
	 * Whether the award was claimed is kept in UserData by id, not in this object.
	 */
	public boolean isGetted() {
		return UserData.instance().isAchiReceived(id);
	}

	public String getCupImg() {
		return cup_img;
	}

	public String getExplanation() {
		return explanation;
	}

	public AwardInfo getAward() {
		return award;
	}
}
