/*
 * Carries four strings, a station name, fromlinecode, tolinecode and flag, which are set through
 * the setters and shown by toString. The fields are declared after the accessors, which makes no
 * difference to how they behave.
 */
package com.smart.bus.been;

import java.io.Serializable;

/**
 * Only the default constructor exists, so every field starts null.
 */
public class Changeschemecontent implements Serializable{
	
	@Override
	public String toString() {
		return "Changeschemecontent [statName=" + statName + ", fromlinecode="
				+ fromlinecode + ", tolinecode=" + tolinecode + ", flag="
				+ flag + "]";
	}
	public String getStatName() {
		return statName;
	}
	public void setStatName(String statName) {
		this.statName = statName;
	}
	public String getFromlinecode() {
		return fromlinecode;
	}
	public void setFromlinecode(String fromlinecode) {
		this.fromlinecode = fromlinecode;
	}
	public String getTolinecode() {
		return tolinecode;
	}
	public void setTolinecode(String tolinecode) {
		this.tolinecode = tolinecode;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	private String statName;
    private String fromlinecode;
    private String tolinecode;
    private String flag;

}
