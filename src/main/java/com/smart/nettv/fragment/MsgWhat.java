/*
 * Integer codes placed in Message.what by the loading threads and matched in handlers such as
 * RewardFragment's. VOD_AUTO_REFRESH and COMMENT_SEND_ERROR share 0x6a, so a handler can't tell
 * them apart by value.
 */
package com.smart.nettv.fragment;

public class MsgWhat {

	public final static Integer VOD_INIT = 0x65;           //初始化数据
	public final static Integer VOD_REFRESH = 0x66;        //下拉刷新
	public final static Integer VOD_LOADMORE = 0x67;       //加载更多
	public final static Integer VOD_OTHER = -0x01;         //其它异常
	
	public final static Integer VOD_TIME = 0x68;           //获取时间数据
	public final static Integer VOD_TIME_OK = 0x69;           //获取数据数据成功
	
	public final static Integer VOD_AUTO_REFRESH = 0x6a;    
	public final static Integer VOD_SEND_READ = 0x6e;    	 
	
	
	public final static Integer COMMENT_SEND_ERROR = 0x6a;  //评论出现错误
	public final static Integer COMMENT_SEND_OK = 0x6b;     //评论发送成功
	
	
}
