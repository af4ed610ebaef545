/*
 * Holds one player's ranking data: rank, name and grade, plus arena, game count and win percent
 * that only the setters fill in. Rank starts at -1 and the other numbers at 0 until something sets
 * them.
 */
package com.raldador.tar2.data;

public class UserInfo {

	private int i_rank = -1;
	public String str_name = "";
	
	private int i_grade = 0;
	private int i_game_count = 0;
	private int i_win_percent = 0;
	private int i_arena ;
	private int i_avatar = 0;
	
	public UserInfo() {
	}
	
	/** The player's own entry: rank, team name, total score (kept as the grade) and avatar. */
	public UserInfo(int rank, String name, int totalScore, int avatar) {
		this.i_rank = rank;
		this.str_name = name;
		this.i_grade = totalScore;
		this.i_avatar = avatar;
	}
	
	
	/**
	 * Sets only rank, name and grade; game count, win percent, avatar and arena keep their default
	 * of 0.
	 */
	public static UserInfo create( int rank, String name, int grade ) {
		UserInfo info = new UserInfo();
		info.i_rank = rank;
		info.str_name = name;
		info.i_grade = grade;
		return info;
	}
	
	public int getArena() {
		return i_arena;
	}
	
	public int getGameCount() {
		return i_game_count;
	}
	
	public int getGrade() {
		return i_grade;
	}
	
	public int getRank() {
		return i_rank;
	}
	
	public String getUserName() {
		return str_name;
	}
	
	public int getWinPercent() {
		return i_win_percent;
	}
	
	public void setArena( int arena ) {
		this.i_arena = arena;
	}
	
	public void setGameCount( int count ) {
		this.i_game_count = count;
	}
	
	public void setWinPercent( int percent ) {
		this.i_win_percent = percent;
	}
	
}
