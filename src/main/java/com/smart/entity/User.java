package com.smart.entity;

/**
 * The signed-in user: uid is the id (or session id) the server knows the user by.
 */
public class User extends Base {

	private static final long serialVersionUID = -1975394539357624385L;

	private String uid = "";
	private String name = "";
	private String username = "";
	private String password = "";
	private String headPicUrl = "";
	private String sex = "";
	private String email = "";
	private String referce = "";
	private String loginType = "";

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getReferce() {
		return referce;
	}

	public void setReferce(String referce) {
		this.referce = referce;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
}
