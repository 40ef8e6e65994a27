/*
 * Central table of server endpoint addresses: most constants append a script name to URL_API_HOST,
 * which is itself built from HOST, so editing HOST repoints those endpoints together, while a few
 * constants name other hosts in full. Constants ending in '=' expect the caller to append an id,
 * url or similar value. Instances also carry an object id, key and one of the URL_OBJ_TYPE codes
 * through plain getters and setters. Three private static helpers pull an id or key out of a path
 * and turn a bare address into an http URL.
 */
package com.smart.cvms;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLs implements Serializable
{
	/**
	 * Only the instance fields objId, objKey and objType are serialized; the static URL constants
	 * are not part of the stream.
	 */
	private static final long serialVersionUID = 9071432655272594342L;
	
	public static final String HTTP = "http://";
	
	public static final String HTTPS = "https://";
	 
	public final static String HOST = "192.168.2.108:86";
	 
	/**
	 * Base for most endpoints below; SPLASH_IMAGE_URL, for instance, becomes this prefix followed
	 * by startimg.php.
	 */
	private final static String URL_API_HOST = "http://"+HOST+"/do/myapi/";
	/**
	 * Holds the same /do/myapi/ segment as the prefix, but without scheme or host.
	 */
	private final static String URL_API_PATH = "/do/myapi/";	
	/**
	 * Spells out the host and port literally instead of using HOST, so it has to be changed by
	 * hand whenever HOST changes.
	 */
	public final static String URL_API_PIC_PATH="http://192.168.2.108:86/upload_files/";
	
	/**
	 * Separator that parseObjId cuts on, keeping only the first path segment after the type
	 * marker.
	 */
	private final static String URL_SPLITTER = "/";
	
	//启动图获取
	public static final String SPLASH_IMAGE_URL=URL_API_HOST+"startimg.php";
	
	//版本检测
	public static final String UPDATE_CHECK_URL=URL_API_HOST+"update.php";
	
	public static final String TOP_PIC_URL=URL_API_HOST+"index_top.php";
	//直播列表
	
	 public static final String LIVE_LIST_URL=URL_API_HOST+"livelist_new.php";
	 //电台直播列表
	 public static final String BROAD_LIST_URL=URL_API_HOST+"radiolist_new.php";
	 //应急广播一级页面获取数据
	 public static final String EMERGENCY_FIRST_URL=URL_API_HOST+"index_contingency.php";
	 //应急广播宫格列表获取数据
	 public static final String EMERGENCY_GRID_URL=URL_API_HOST+"index_contingencyb.php";
	 
	//用户中心
	public static final String USER_MESSAGE=URL_API_HOST+"member.php";
	//用户中心更新信息
	public static final String USER_UPDATE_MESSAGE=URL_API_HOST+"memberinfo.php";
	//头像更新
	public static final String USER_HEAD_IAMGE=URL_API_HOST+"icon.php";
	   
    //登录
    public static final String USER_LOGIN_URL =URL_API_HOST+"login.php";
    
  //退出登录
    public static final String USER_LOGIN_OUT =URL_API_HOST+"logout.php";
    
    //注册   
    public static final String USER_REG_URL=URL_API_HOST+"reg.php";
    //消息提醒数量
    public static final String URL_USER_MSG_COUNT=URL_API_HOST+"pmlistcount.php";
    //消息提醒列表
    public static final String URL_USER_MSG=URL_API_HOST+"pmlist.php";
    //消息提醒查看
    public static final String URL_USER_MSG_READ=URL_API_HOST+"pmread.php";
    /**
     * Points at the wap pages rather than the API path; the message id is appended directly after
     * id=.
     */
    public static final String URL_USER_MSG_WAP="http://"+HOST+"/wap/showplaypm.php?id=";
    //排期直播
    public static final String URL_LIVE_LIST=URL_API_HOST+"playbill_new.php";
    
    public static final String URL_LIVE_LIST_NEW=URL_API_HOST+"radio_playbill.php";
    //排期视秀）直播
    
    public static final String URL_LIVE_XUNI_LIST=URL_API_HOST+"playbill_new.php";
    //观看记录
    public static final String URL_PLAY_RECORD=URL_API_HOST+"liveplay.php?id=";
    //通用wap
    public static final String VOD_BINAMIN_URL="http://"+HOST+"/wap/getwapurl.php?url=";
    //新闻点播列表
    public static final String VOD_COL_URL=URL_API_HOST+"xwlist.php";
    public static final String VOD_COL_COL_URL=URL_API_HOST+"vodlm.php";
    //商圈
    public static final String  VOD_SHANGQUAN="http://cms.tvstation.example/do/myapi/jumpurl.php?lmid=71";	
    //左边栏目
    public static final String VOD_COL_COLS_URL= URL_API_HOST+"vodlms.php";
    
    
    
    
    
    //推荐
    public static final String VOD_RECOMMENED_URL=URL_API_HOST+"recommend.php";
    
    //头部轮播图
    public static final String VOD_HOMEPAGE_DATA=URL_API_HOST+"index.php";
    //点播新闻列表
    public static final String VOD_NEWS_URL=URL_API_HOST+"xwlist.php";
    //点播新闻栏目
    public static final String VOD_NEWS_COL_URL=URL_API_HOST+"xwlm.php";
    //点播图片栏目
    public static final String VOD_IMAGE_COL_URL=URL_API_HOST+"imglm.php";
    
    public static final String VOD_GAMELIST_URL=URL_API_HOST+"downloadlist.php";
    //点播图片列表
    public static final String VOD_IMAGE_URL=URL_API_HOST+"imglist.php";
    //点播专题
    public static final String VOD_SUBJECT_URL=URL_API_HOST+"ztlist.php";
    //专题详情
    public static final String VOD_SUBJECT_DETAIL_URL=URL_API_HOST+"ztlistshow.php";
    //点播能信
    public static final String VOD_INTERACTION_LIVE_URL=URL_API_HOST+"dxhd_shows.php";
    //点播能信列表
    public static final String VOD_INTERACTION_LIVE_LIST_URL=URL_API_HOST+"vodlist.php?lmid=57";
    //点播图片详情
    public static final String VOD_IMAGE_DETAIL_URL=URL_API_HOST+"imgcentnew.php";
    //投票
    public static final String VOD_SUBJECT_VOTE_URL=URL_API_HOST+"vote.php";
    public static final String URL_VOTE_LIST=URL_API_HOST+"waptplist.php";
    //投票看、节目看、活动看
    public static final String  URL_SHOW_VOTE="http://"+HOST+"/wap/showplayatc.php?flag=1&aid=";
    //点播列表终端播放程序
    public static final String URL_PLAYER="http://"+HOST+"/wap/showplay.php?flag=1&aid=";
    //自由看
    public static final String URL_PLAYER_KAN="http://"+HOST+"/wap/showcontent.php?aid=";
    //点播详情
    public static final String VOD_VIDEO_URL=URL_API_HOST+"vodhow.php";
    //点电力
    public static final String VOD_DIANLI_TOP=URL_API_HOST+"power_top.php";
    //报料列表
    public static final String URL_BAOLIAO_LIST=URL_API_HOST+"baoliao.php";
    //投票详情
    public static final String URL_SHOW_VOTE_CONTENT="http://"+HOST+"/wap/showcontentatc.php?aid=";
    //点播评论列表
    public static final String VOD_BAOLIAO_COMMENT_URL=URL_API_HOST+"blconmmentlist.php";
    //通知   gonggao.php
    public static final String VOD_NOTICE=HTTP+"cms.tvstation.example/do/myapi/gonggao.php";
    //发送评论
    public static final String VOD_BAOLIAO_COMMENT_SEND_URL=URL_API_HOST+"blconmment.php";
    //文件上传
    public static final String BAOLIAO_UPLOAD_URL=URL_API_HOST+"upload.php";
    
    //商城的
    public static final String  URL_ADDIN="http://mall.tvstation.example:83/InvoiceApi/addInvoice";
    //抽奖
    public static final String URL_SEARCH="http://mall.tvstation.example:83/InvoiceApi/mobileIsDraw?aid=";
    //验证
    public static final String URL_VERIFY="http://mall.tvstation.example:83/InvoiceApi/verify";
    //活动列表
    public static final String URL_REWARDLIST="http://mall.tvstation.example:83/InvoiceApi/activitylist";
    /**
     * Uses a fixed CMS host with a preset lmid query parameter, so it does not follow HOST.
     */
    public static final String VOD_SHANGCHAO="http://cms.tvstation.example/do/myapi/jumpurl.php?lmid=86";
    
    
    
    //上下线
    public static final String URL_SEND_ON= URL_API_HOST+"opendevice.php";
    
  //离线
    public static final String URL_SEND_EXIT = URL_API_HOST+"exitdevice.php";
    
    
    
    
    
    /**
     * Type codes stored in objType: OTHER is 0x00 and the rest run from 0x01 to 0x07, each one
     * distinct.
     */
    public static final int URL_OBJ_TYPE_NEWS = 0x01;
	public static final int URL_OBJ_TYPE_SOFTWARE = 0x02;
	public static final int URL_OBJ_TYPE_QUESTION = 0x03;
	public static final int URL_OBJ_TYPE_ZONE = 0x04;
	public static final int URL_OBJ_TYPE_BLOG = 0x05;
	public static final int URL_OBJ_TYPE_OTHER = 0x00;
	public static final int URL_OBJ_TYPE_TWEET = 0x06;
	public static final int URL_OBJ_TYPE_QUESTION_TAG = 0x07;
	
	private int objId;
	/**
	 * Starts as an empty string, so getObjKey returns a non-null value unless setObjKey has been
	 * given null.
	 */
	private String objKey = "";
	private int objType;
	
	public int getObjId() {
		return objId;
	}

	public void setObjId(int objId) {
		this.objId = objId;
	}

	public String getObjKey() {
		return objKey;
	}

	public void setObjKey(String objKey) {
		this.objKey = objKey;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}
	
	
	
	
	
	
	
	//没用啊
	private final static String parseObjId(String path, String url_type) {
		// Takes everything after the first occurrence of url_type, then the part before the next
		// '/': path "/news/123/x" with url_type "news/" gives p = 1 + 5 = 6, str "123/x", and the
		// result "123". If url_type is absent, indexOf returns -1 and the cut starts at
		// url_type.length() - 1.
		int p = path.indexOf(url_type) + url_type.length();
		String str = path.substring(p);
		return (str.contains(URL_SPLITTER)) ? str.split(URL_SPLITTER)[0] : str;
	}
	
	private final static String parseObjKey(String path, String url_type) {
		String s = URLDecoder.decode(path); // 出现/翻译成字面真的/之后才能处理后面的
		// The key is read from the decoded string, so the offset is measured after escapes such as
		// %2B have been turned back into characters.
		int p = s.indexOf(url_type) + url_type.length();
		String str = s.substring(p);
		// Splitting uses the regex "\\?" because a bare ? is a regex quantifier; for example,
		// decoded "/tag/c++?page=2" with url_type "tag/" leaves "c++?page=2" and returns "c++".
		return (str.contains("?")) ? str.split("\\?")[0] : str;
	}

	private final static String formatURL(String path) {
		return !(path.startsWith(HTTP) || path.startsWith(HTTPS)) ? HTTP + URLEncoder.encode(path) : path;
	}
}
