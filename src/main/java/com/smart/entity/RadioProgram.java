package com.smart.entity;

/**
 * A program of a radio channel's guide: state 0 has a recording, 1 is on air, 2 is still to come, 3 has no recording.
 */
public class RadioProgram extends Base {

	private static final long serialVersionUID = -3311916420787207519L;

	private int id = 0;
	private String name = "";
	private String start_time = "";
	private String ios = "";
	private int state = 0;
	private boolean playing = false;
	private boolean enabled = false;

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

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getIos() {
		return ios;
	}

	public void setIos(String ios) {
		this.ios = ios;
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

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
