/*
 * Pairs an integer id with a text; with no setters, values come only from the two-argument
 * constructor.
 */
package com.smart.entity;

public class MainAppPicTxt {
	private Integer id=0;
	private String txt="";
	
	public MainAppPicTxt()
	{
		
	}
	
	public MainAppPicTxt(Integer _id,String _txt)
	{
		id=_id;
		txt=_txt;
	}
	
	public Integer getId() {
		return id;
	}
	
	public String getTxt() {
		return txt;
	}
	
}
