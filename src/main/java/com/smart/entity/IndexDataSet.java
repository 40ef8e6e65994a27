/*
 * Holds a TopPicList, an EmergencyFirst and an EmergencyList together; no field is set at
 * construction, so each stays null until its setter runs.
 */
package com.smart.entity;

public class IndexDataSet {
	private  TopPicList piclist;
	private  EmergencyFirst emerfirst;
	private  EmergencyList emerlist;
	
	public TopPicList getPiclist() {
		return piclist;
	}
	public void setPiclist(TopPicList piclist) {
		this.piclist = piclist;
	}
	public EmergencyFirst getEmerfirst() {
		return emerfirst;
	}
	public void setEmerfirst(EmergencyFirst emerfirst) {
		this.emerfirst = emerfirst;
	}
	public EmergencyList getEmerlist() {
		return emerlist;
	}
	public void setEmerlist(EmergencyList emerlist) {
		this.emerlist = emerlist;
	}
}
