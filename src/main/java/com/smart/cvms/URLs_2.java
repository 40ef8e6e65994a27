/*
 * Second endpoint table, for a controller/action style API: nearly every constant is URL_API_HOST,
 * built from HOST, followed by a path such as user/login, so changing HOST moves them together.
 * The key and mine entries name other hosts in full, and the shake-hands entry uses HOST with a
 * /mobile/ path instead of /api/. Constants ending in '=' expect the caller to append a uid, url
 * or sid. Unlike URLs, the class holds no instance state and no parsing helpers.
 */
package com.smart.cvms;

import java.io.Serializable;

public class URLs_2 implements Serializable {

	/**
	 * The class declares no instance fields, so a serialized instance carries no data of its own.
	 */
	private static final long serialVersionUID = 1L;

	public static final String HTTP = "http://";

	public static final String HTTPS = "https://";

	public final static String HOST = "wap.tvstation.example";

	/**
	 * Base for the API constants; USER_LOGIN_URL, for instance, is this prefix followed by
	 * user/login.
	 */
	private final static String URL_API_HOST = "http://" + HOST + "/api/";
	/**
	 * Holds the same /api/ segment as the prefix, but without scheme or host.
	 */
	private final static String URL_API_PATH = "/api/";

	private final static String URL_SPLITTER = "/";

	// 启动图获取
	public static final String SPLASH_IMAGE_URL = URL_API_HOST + "app/getstartimgs";

	// 版本检测
	public static final String UPDATE_CHECK_URL = URL_API_HOST + "app/getappversion";

	// 获取apiToken
	public static final String URL_API_APITOKEN = URL_API_HOST + "index/apitoken";

	// 直播列表
	public static final String LIVE_LIST_URL = URL_API_HOST + "content/getlivelist";

	// 获取验证码
	public static final String URL_GET_IDCODE = URL_API_HOST + "user/getchecknum";

	// 更新推荐人信息
	public static final String USER_UPDATE_TJR = URL_API_HOST + "user/user_lnvitation";

	// 用户中心
	public static final String USER_MESSAGE = URL_API_HOST + "user/userinfo";

	// 用户中心更新信息
	public static final String USER_UPDATE_MESSAGE = URL_API_HOST + "user/updateuinfo";

	// 登录
	public static final String USER_LOGIN_URL = URL_API_HOST + "user/login";

	// 注册
	public static final String USER_REG_URL = URL_API_HOST + "user/register";

	// 实名注册
	public static final String USER_REG_URL_NEW = URL_API_HOST + "user/real_nameregister";

	// 排期直播
	public static final String URL_LIVE_LIST = URL_API_HOST + "content/getplaybill";

	// 观看记录
	public static final String URL_PLAY_RECORD = URL_API_HOST + "content/getplay_live";

	// 绑定账号
	public static final String URL_USER_BIND = URL_API_HOST + "user/coderegister";

	// 点播新闻列表
	public static final String VOD_NEWS_URL = URL_API_HOST + "content/getlminfolist";
	// 点播新闻列表（更多）
	public static final String VOD_NEWS_URL_MORE = URL_API_HOST + "content/getlminfomore";

	// 点播新闻栏目
	public static final String VOD_NEWS_COL_URL = URL_API_HOST + "content/getsublmlist";

	// 点播终端列表
	public static final String VOD_DIANLI_TOP = URL_API_HOST + "content/get_projector";

	// 点播详情
	public static final String VOD_VIDEO_URL = URL_API_HOST + "content/getdetailart";

	// 点播图说详情
	public static final String VOD_IMAGE_DETAIL_URL = URL_API_HOST + "content/getdetailphoto";

	// 头部轮播图
	public static final String VOD_HOMEPAGE_DATA = URL_API_HOST + "index/get_fu_sublmlist";

	// 点播推荐列表
	public static final String VOD_RECOMMENED_URL = URL_API_HOST + "content/get_tjinfo";

	// 搜索结果list
	public static final String URL_SEARCH_LIST = URL_API_HOST + "content/searchinfolist";
	// 搜索结果list(更多)
	public static final String URL_SEARCH_LIST_MORE = URL_API_HOST + "content/searchinfomore";
	// 上线
	public static final String URL_SEND_ON = URL_API_HOST + "app/opendevice";

	// 获取中网key
	public static final String URL_ZW_KEY = "http://wz.tvstation.example/index/getkey";
	// 登录中网
	public static final String URL_ZW_LOGIN = URL_API_HOST + "member/login?uid=";
	// 登出中网
	public static final String URL_ZW_LOGOUT = URL_API_HOST + "member/logout?uid=";
	// 中网mine
	public static final String URL_ZW_MINE = "http://wzwap.tvstation.example/Member/mine.html";

	/**
	 * Callers append the target address after url=, and nothing in this constant encodes it.
	 */
	public static final String VOD_BINAMIN_URL = URL_API_HOST + "app/getwapurl?url=";

	// 修改密码
	public static final String USER_UPDATE_PWD = URL_API_HOST + "user/updatepwd";
	// 离线
	public static final String URL_SEND_EXIT = URL_API_HOST + "app/exitdevice";
	/**
	 * Built from HOST but under /mobile/ rather than /api/, with the sid value appended by the
	 * caller.
	 */
	public static final String URL_SHAKE_HANDS = HTTP+HOST+"/mobile/Shake/showplay?sid=";
}
