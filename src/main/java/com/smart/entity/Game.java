/*
 * Data holder for one downloadable game: its catalogue fields, a download progress value and a
 * status code taken from the five constants below. Both constructors start the status at
 * GAME_UNEXIST, and it changes only through setStatu; nothing here ties it to progress, so callers
 * keep the two consistent. Unlike the other entities it does not extend Base, so it is not
 * Serializable.
 */
package com.smart.entity;

public class Game {
	public static final int GAME_EXIST = 4; // 已经安装
	public static final int GAME_DOWN_OK = 3; // 下载完成

	public static final int GAME_DOWN_PAUSE = 2;// 暂停
	public static final int GAME_DOWNING = 1;// 正在下载
	public static final int GAME_UNEXIST = 0;// 新游戏

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getGamepackagename() {
		return gamepackagename;
	}

	public void setGamepackagename(String gamepackagename) {
		this.gamepackagename = gamepackagename;
	}

	private int gameid;
	private String gamename;
	private int gamestar;
	private long gamesize;
	private long gamedownnumber;
	private String gamejointime;
	private String gameicon;
	private String gamedownurl;
	private String gamedes;
	private String gamepackagename;
	private int statu = 0;
	/**
	 * Defaults to 0; its scale is whatever the caller writes through setProgress.
	 */
	private int progress;

	/**
	 * gameid and gamesize start at -1 rather than 0, gamestar and gamedownnumber stay 0, and the
	 * description gets a placeholder text instead of being empty.
	 */
	public Game() {
		this.gameid = -1;
		this.gamename = "";
		this.gamesize = -1;
		this.gamejointime = "";
		this.gameicon = "";
		this.gamedownurl = "";
		this.gamedes = "暂无简介";
		this.gamepackagename = "";
		statu = GAME_UNEXIST;
	}

	/**
	 * gamesize arrives as an int and is widened to the long field, so this constructor cannot
	 * carry a size above 2147483647.
	 */
	public Game(int gameid, String gamename, int gamestar, int gamesize,
			long gamedownnumber, String gamejointime, String gameicon,
			String gamedownurl, String gamedes, String gamepackagename) {
		this.gameid = gameid;
		this.gamename = gamename;
		this.gamestar = gamestar;
		this.gamesize = gamesize;
		this.gamedownnumber = gamedownnumber;
		this.gamejointime = gamejointime;
		this.gameicon = gameicon;
		this.gamedownurl = gamedownurl;
		this.gamedes = gamedes;
		this.gamepackagename = gamepackagename;
		statu = GAME_UNEXIST;
	}

	public int getStatu() {
		return statu;
	}

	public void setStatu(int statu) {
		this.statu = statu;
	}

	public int getGameid() {
		return gameid;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public int getGamestar() {
		return gamestar;
	}

	public void setGamestar(int gamestar) {
		this.gamestar = gamestar;
	}

	public long getGamesize() {
		return gamesize;
	}

	public void setGamesize(long gamesize) {
		this.gamesize = gamesize;
	}

	public long getGamedownnumber() {
		return gamedownnumber;
	}

	public void setGamedownnumber(long gamedownnumber) {
		this.gamedownnumber = gamedownnumber;
	}

	public String getGamejointime() {
		return gamejointime;
	}

	public void setGamejointime(String gamejointime) {
		this.gamejointime = gamejointime;
	}

	public String getGameicon() {
		return gameicon;
	}

	public void setGameicon(String gameicon) {
		this.gameicon = gameicon;
	}

	public String getGamedownurl() {
		return gamedownurl;
	}

	public void setGamedownurl(String gamedownurl) {
		this.gamedownurl = gamedownurl;
	}

	public String getGamedes() {
		return gamedes;
	}

	public void setGamedes(String gamedes) {
		this.gamedes = gamedes;
	}

}
