/*
 * Holds a status code, a message and a User, and turns server JSON replies into that shape through
 * static parsers. parse and parseMsg read org.json fields by hand. parse_v2 and parseMsg_v2 first
 * map the reply with Gson onto Register or entity_v1.User. parseUpdateMsg and parseUpdateMsg_v2
 * read only status and text. Every parser starts from a fresh object, so defaults stay in place
 * for whatever the input lacks, and user details are filled only when status equals 1.
 */
package com.smart.entity;

import com.google.gson.Gson;
import com.smart.entity_v1.Register;

import org.json.JSONObject;

public class UserResult extends Base {
	private static final long serialVersionUID = -9120303366371209303L;
	/**
	 * Defaults to 0 and stays so for null input or a missing status; only the value 1 makes parse,
	 * parseMsg and parseMsg_v2 fill the user.
	 */
	private Integer status=0;
    private String msg="";
    /**
     * Created up front and has no setter, so the parsers fill it in place through getUser().
     */
    private User user=new User();
    
    public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public User getUser() {
		return user;
	}
	/**把json字符串转换成实体对象
	 */
	public static UserResult parse(JSONObject obj) {
		UserResult userreg =new UserResult();
		try {
			if (obj!=null) {
				// getInt throws if status is absent or not numeric, and the outer catch then
				// returns the defaults untouched.
				userreg.setStatus(obj.getInt("status"));
				if(obj.has("msg")){
					userreg.setMsg(obj.getString("msg"));
				}
				if (userreg.getStatus()==1) {
					JSONObject jsdata =obj.getJSONObject("user");
					if (jsdata!=null) {
						userreg.getUser().setUid(jsdata.getString("id"));
						// A missing or non-string icon is caught here on its own, so name and
						// truename are still read.
						try {
							userreg.getUser().setHeadPicUrl(jsdata.getString("icon"));
						} catch (Exception e) {}
						// If name or truename is missing, the outer catch ends parsing with the
						// uid, and possibly the icon, already set.
						userreg.getUser().setName(jsdata.getString("name"));
						userreg.getUser().setUsername(jsdata.getString("truename"));
					}
				}
			}
		} catch (Exception e) {}
		return userreg;
	}
	/**把json字符串转换成实体对象
	 */
	public static UserResult parse_v2(JSONObject obj) {
		UserResult userreg =new UserResult();
		Gson gson=new Gson();
		// Gson maps the reply's fields onto Register by name; only status and message are copied,
		// so the user stays empty even when status is 1.
		Register mRegister=gson.fromJson(obj.toString(), Register.class);
		if(mRegister!=null){
			userreg.setStatus(mRegister.getStatus());
			userreg.setMsg(mRegister.getMessage());
			mRegister.getStatus();
		}
		return userreg;
	}
	/**把json字符串转换成实体对象
	 *  */
	public static UserResult parseMsg_v2(JSONObject obj) {
		UserResult userreg =new UserResult();
		Gson gson=new Gson();
		// The reply is mapped onto entity_v1.User, whose data block carries the profile fields
		// copied below.
		com.smart.entity_v1.User mRegister=gson.fromJson(obj.toString(), com.smart.entity_v1.User.class);
		if(mRegister!=null){
			userreg.setStatus(mRegister.getStatus());
			userreg.setMsg(mRegister.getMessage());
			if(mRegister.getStatus()==1){
				userreg.getUser().setEmail(mRegister.getData().getMail());
				userreg.getUser().setHeadPicUrl(mRegister.getData().getUserface());
				userreg.getUser().setLoginType("");
				userreg.getUser().setName(mRegister.getData().getName());
				userreg.getUser().setPassword(mRegister.getData().getPwd());
				userreg.getUser().setReferce(mRegister.getData().getAgent());
				// Appending "" turns the sex value into its string form, so a 1 becomes "1" rather
				// than the label parseMsg produces.
				userreg.getUser().setSex(mRegister.getData().getSex()+"");
				// The server's sid becomes the uid, and nick becomes the username.
				userreg.getUser().setUid(mRegister.getData().getSid());
				userreg.getUser().setUsername(mRegister.getData().getNick());
			}
		}
		return userreg;
	}
	/**把json字符串转换成实体对象
	 */
	public static UserResult parseMsg(JSONObject obj) {
		UserResult userreg =new UserResult();
		try {
			if (obj!=null) {
				userreg.setStatus(obj.getInt("status"));
				if(obj.has("msg")){
					userreg.setMsg(obj.getString("msg"));
				}
				if (userreg.getStatus()==1) {
					JSONObject jsdata =obj.getJSONObject("user");
					if (jsdata!=null) {
						userreg.getUser().setUid(jsdata.getString("id"));
						userreg.getUser().setName(jsdata.getString("name"));
						userreg.getUser().setUsername(jsdata.getString("truename"));
						// Unlike parse, icon has no inner catch here, so a missing icon stops the
						// remaining fields and leaves sex, email and referce unset.
						userreg.getUser().setHeadPicUrl(jsdata.getString("icon"));
						// A sex of 1 maps to the male label, and any other number, such as 0 or 2,
						// maps to the female label.
						userreg.getUser().setSex(jsdata.getInt("sex")==1 ? "男" : "女");
						userreg.getUser().setEmail(jsdata.getString("email"));
						userreg.getUser().setReferce(jsdata.getString("question"));
					}
				}
			}
		} catch (Exception e) {}
		return userreg;
	}
	/**
	 * Reads only status and msg, for replies that carry no user; a missing status throws before
	 * msg is read, leaving both at their defaults.
	 */
	public static UserResult parseUpdateMsg(JSONObject obj) {
		UserResult userreg =new UserResult();
		if (obj!=null) {
			try {
				userreg.setStatus(obj.getInt("status"));
				if(obj.has("msg")){
					userreg.setMsg(obj.getString("msg"));
				}
			} catch (Exception e) {}
		}
		return userreg;
	}
	public static UserResult parseUpdateMsg_v2(JSONObject obj) {
		UserResult userreg =new UserResult();
		if (obj!=null) {
			try {
				userreg.setStatus(obj.getInt("status"));
				// Same as parseUpdateMsg, except the text is read from "message" rather than
				// "msg".
				if(obj.has("message")){
					userreg.setMsg(obj.getString("message"));
				}
			} catch (Exception e) {}
		}
		return userreg;
	}
}
