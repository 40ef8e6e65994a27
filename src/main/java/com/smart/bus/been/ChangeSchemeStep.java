/*
 * Carries one step of a transfer plan as four strings, fromCodeToCode, stationnums, fromgo and
 * fromcome, which are kept exactly as given and printed by toString.
 */
package com.smart.bus.been;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields changes it.
 */
public class ChangeSchemeStep implements Serializable{
	private String fromCodeToCode;
	private String stationnums;
	private String fromgo;
	private String fromcome;


	public ChangeSchemeStep(String fromCodeToCode, String stationnums,
			String fromgo, String fromcome) {
		super();
		this.fromCodeToCode = fromCodeToCode;
		this.stationnums = stationnums;
		this.fromgo = fromgo;
		this.fromcome = fromcome;
	}

	public String getFromCodeToCode() {
		return fromCodeToCode;
	}

	public void setFromCodeToCode(String fromCodeToCode) {
		this.fromCodeToCode = fromCodeToCode;
	}

	public String getStationnums() {
		return stationnums;
	}

	public void setStationnums(String stationnums) {
		this.stationnums = stationnums;
	}

	public String getFromgo() {
		return fromgo;
	}

	public void setFromgo(String fromgo) {
		this.fromgo = fromgo;
	}

	public String getFromcome() {
		return fromcome;
	}

	public void setFromcome(String fromcome) {
		this.fromcome = fromcome;
	}

	/**
	 * Leaves all four fields null until the setters run.
	 */
	public ChangeSchemeStep() {
		super();
	}

	@Override
	public String toString() {
		return "ChangeSchemeStep [fromCodeToCode=" + fromCodeToCode
				+ ", stationnums=" + stationnums + ", fromgo=" + fromgo
				+ ", fromcome=" + fromcome + "]";
	}

}
