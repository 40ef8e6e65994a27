package com.smart.entity;

/**
 * A program of a live channel's guide: state 0 has a recording, 1 is on air, 2 is still to come, 3 has no recording.
 */
public class LiveProgram extends Base {

	private static final long serialVersionUID = 7519427707420936063L;

	private int id = 0;
	private String name = "";
	private String time = "";
	private String url = "";
	private int state = 0;
	private boolean playing = false;
	private boolean enable = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
