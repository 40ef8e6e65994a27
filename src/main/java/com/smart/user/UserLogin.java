/*
 * Signs a user in with a name and password, then fetches the profile and requires a verified phone
 * before completing the login. The login button posts the trimmed name, the MD5 of the password, a
 * time and an apitoken. On status 1 it keeps the returned RegistInfo and requests user info by
 * sid. If the profile's Mob_yz is "1", loginOk runs. Otherwise a BindPhoneDialog collects a code,
 * and a successful bind calls loginOk with the stored profile and RegistInfo. loginOk saves the
 * current user, broadcasts, stores the credentials and closes the screen. The QQ and WEIXIN
 * buttons start third-party authorization through ShareTools.
 */
package com.smart.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.dialog.BindPhoneDialog;
import com.smart.entity.UserResult;
import com.smart.entity_v1.Register;
import com.smart.entity_v1.User;
import com.smart.tools.AnimationBuilde;
import com.smart.tools.DateUtil;
import com.smart.tools.OkHttpClientManager;
import com.smart.tools.SharedPreferencesUtil;
import com.smart.tools.StringUtils;
import com.smart.tools.ToastHelper;
import com.smartlib.layout.SmartSwipeBackActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umshare.share.ShareTools;

import java.util.Map;

import okhttp3.Request;

public class UserLogin extends SmartSwipeBackActivity implements View.OnClickListener {

	private EditText mName = null;
	private EditText mPwd = null;
	private Button mRegistBtn = null;
	private Button mLoginBtn = null;
	private ImageView rememberUser;

	private ImageView header_back;
	private ImageView header_loading;
	private TextView header_title;

	private final static String ISSAVE = "issave";
	private final static String USERNAME = "username";
	private final static String PASSWORD = "password";
	/**
	 * Starts from the stored ISSAVE preference and is flipped by the remember checkbox.
	 */
	private boolean isSavePassword = false;
	private String DATE = "saveUserNamePwd";
	private SharedPreferences sp = null;
	private ProgressDialog selectorDialog = null;
    private boolean isTurnOn;
    private BindPhoneDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		// Defaults to false when the intent carries no SENDBOOLEAN extra.
		isTurnOn = this.getIntent().getBooleanExtra("SENDBOOLEAN", false);
		sp = getSharedPreferences(DATE, MODE_PRIVATE);
		isSavePassword = sp.getBoolean(ISSAVE, false);

		// ShareTools must be ready before the QQ and WEIXIN buttons are wired and before
		// onActivityResult forwards SSO results.
		mShareTools = new ShareTools(UserLogin.this);
		mShareTools.AddToSDK();
		InitView();
	}

	private void InitView() {
		mName = (EditText) findViewById(R.id.login_username);
		mPwd = (EditText) findViewById(R.id.login_password);
		rememberUser = (ImageView) findViewById(R.id.remember_check);
		rememberUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles only the in-memory flag and the checkbox image.
				if (isSavePassword) {
					rememberUser.setBackgroundResource(R.drawable.btn_unchecked);
					isSavePassword = false;
				} else {
					rememberUser.setBackgroundResource(R.drawable.btn_checked);
					isSavePassword = true;
				}
			}
		});
		mRegistBtn = (Button) findViewById(R.id.login_register);
		mRegistBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(UserLogin.this, UserRegister.class);
				startActivity(mIntent);
			}
		});
		mLoginBtn = (Button) findViewById(R.id.login_login);
		mLoginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If a user is already current, only a toast is shown and no request is sent.
				if (MyApplication.getInstance().getCurrentUser() != null) {
					Toast.makeText(UserLogin.this, "已登录", Toast.LENGTH_SHORT).show();
				} else {
					// Both the name check and the password check must pass; otherwise no request
					// starts.
					if (StringUtils.isUsernameOk(mName.getText().toString()) && StringUtils.isPaswordOk(mPwd.getText().toString())) {

						ShowProgressDialog();
						// header_loading is assigned later in InitView, which finishes before any
						// click can run.
						header_loading.setVisibility(View.VISIBLE);
						AnimationBuilde.startRotate(header_loading, true, 0);
						startToLogin();
					}
				}
			}
		});

		header_title = (TextView) findViewById(R.id.header_title_small);
		header_title.setText(R.string.user_login_title);
		header_loading = (ImageView) findViewById(R.id.header_btn_two);
		header_loading.setBackgroundResource(R.drawable.header_loading_bg);
		header_loading.setVisibility(View.GONE);

		header_back = (ImageView) findViewById(R.id.header_btn_one);
		header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_weixin).setOnClickListener(this);

	}

	private void startToLogin() {
		// Each request is signed as md5(time + app token + action name); for example, time T and
		// token K give md5("TKlogin").
		String time = DateUtil.getTempDate();
		String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "login");
		// The name is trimmed, but the password is hashed exactly as typed.
		OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[] { new OkHttpClientManager.Param("name", mName.getText().toString().trim()),
				new OkHttpClientManager.Param("pwd", StringUtils.md5(mPwd.getText().toString())), new OkHttpClientManager.Param("apitoken", apitoken),
				new OkHttpClientManager.Param("time", time) };

		OkHttpClientManager.postAsyn("http://wap.newsapp.example/api/user/login", param, new OkHttpClientManager.ResultCallback<Register>() {

			@Override
			public void onError(Request request, Exception e) {
				ToastHelper.showToastShort("登录失败，请重试");
				header_loading.clearAnimation();
				header_loading.setVisibility(View.GONE);
				CancleProgressDialog();
			}

			@Override
			public void onResponse(Register response) {
				// Status 1 means success. mData is kept because the phone bind later needs its
				// sid, and the spinner keeps running until the user-info request finishes.
				if (response != null && response.getStatus() == 1) {
					mData = response.getData();
					GetUserinfor(response.getData());
				} else {
					ToastHelper.showToastShort(response != null ? response.getMessage() + "" : "登录失败，请重试");
					header_loading.clearAnimation();
					header_loading.setVisibility(View.GONE);
					CancleProgressDialog();
				}

			}

		});
	}
	
	private void GetUserinfor(final Register.RegistInfo data){
		String time = DateUtil.getTempDate();
		String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "userinfo");
		// Same signing scheme with the action "userinfo"; the sid, time and token travel in the
		// query string.
		OkHttpClientManager.getAsyn("http://wap.newsapp.example/api/user/userinfo" + "?sid=" + data.getSid()+"&time="+time+"&apitoken="+apitoken, new OkHttpClientManager.ResultCallback<User>() {

			@Override
			public void onError(Request request, Exception e) {
				ToastHelper.showToastShort("登录失败，请重试");
				header_loading.clearAnimation();
				header_loading.setVisibility(View.GONE);
				CancleProgressDialog();

			}

			@Override
			public void onResponse(User response) {
				if (response != null && response.getStatus() == 1) {
					// Kept so loginOk can use this profile after a later phone bind.
					curUser = response;
					// Only the exact value "1" counts as verified; null or any other value leads
					// to binding.
					if(response.getData().getMob_yz() != null && response.getData().getMob_yz().equals("1")){
						loginOk(response,data);
					}else{
						ToastHelper.showToastShort("请绑定手机");
						BindPhone(response.getData().getSid());
					}
				} else {
					ToastHelper.showToastShort(response != null ? response.getMessage() + "" : "登录失败，请重试");
				}
				// Runs for every response, including the bind case, since the bind dialog is
				// separate from the progress dialog.
				header_loading.clearAnimation();
				header_loading.setVisibility(View.GONE);
				CancleProgressDialog();

			}
		});
		
		
	};

    /**
     * Creates a new dialog on each call and replaces mDialog; cancelling does nothing here.
     */
    protected void BindPhone(final String sid) {
		mDialog = new BindPhoneDialog(this, new BindPhoneDialog.BindCallBackListener() {
			
			@Override
			public void onOk(String target, String vccode) {
				executeBind(target,vccode);
				
				
			}
			
			@Override
			public void onCancel() {
				
			}
		});
		mDialog.show();
		
	}

	private void executeBind(final String target, String vccode) {
		String time = DateUtil.getTempDate();
		String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "coderegister");
		// Signed with the action "coderegister" and sent with type "0"; the sid comes from the
		// login response stored in mData.
		OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[] {
				new OkHttpClientManager.Param("target", target),
				new OkHttpClientManager.Param("vccode", vccode),
				new OkHttpClientManager.Param("sid", mData.getSid()),
				new OkHttpClientManager.Param("type", "0"),
				new OkHttpClientManager.Param("apitoken", apitoken), 
				new OkHttpClientManager.Param("time", time) };

		OkHttpClientManager.postAsyn("http://wap.newsapp.example/api/user/coderegister", param, new OkHttpClientManager.ResultCallback<UserResult>() {

			@Override
			public void onError(Request request, Exception e) {
				ToastHelper.showToastShort("绑定失败，请重试");
			}

			@Override
			public void onResponse(UserResult response) {
				if (response != null) {
					if (response.getStatus().intValue() == 1) {
						ToastHelper.showToastShort("绑定成功");
						// The dialog is dismissed only on success, so after a failure it stays
						// open for another try.
						loginOk(curUser, mData);
						mDialog.dismiss();
					} else {
						ToastHelper.showToastShort("绑定失败:" + response.getMsg());
					}
				} else {
					ToastHelper.showToastShort("绑定失败，请重试");
				}
			}

		});
		
	}

	/**
	 * 登陆成功
	 */
	public void loginOk(User response,Register.RegistInfo data) {
		// Copies the remote profile into the app's User entity. The uid comes from the login sid,
		// the username from the nick, and the password from the trimmed field text.
		ToastHelper.showToastShort("登录成功");
		com.smart.entity.User mUser = new com.smart.entity.User();
		mUser.setEmail(response.getData().getMail());
		mUser.setHeadPicUrl(response.getData().getUserface());
		mUser.setLoginType("");
		mUser.setName(response.getData().getName());
		mUser.setPassword(mPwd.getText().toString().trim());
		mUser.setReferce(response.getData().getAgent());
		mUser.setSex(response.getData().getSex() + "");
		mUser.setUid(data.getSid());
		mUser.setUsername(response.getData().getNick());
		MyApplication.getInstance().setCurrentUser(mUser);
		// Announces the login with the "login_action" broadcast before saving the credentials.
		sendBroadcast(new Intent("login_action"));
		// Saves the untrimmed field text for both the name and the password.
		saveUser();
		
		// The screen closes 500 ms later instead of at once.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		}, 500);
	}

	public void ShowProgressDialog() {
		// The dialog is created once, indeterminate and cancelable, and reused on later calls.
		if (selectorDialog == null) {
			selectorDialog = ProgressDialog.show(UserLogin.this, null, "正在登陆，请稍候...", true, true);
		}
		selectorDialog.show();
	}

	public void CancleProgressDialog() {
		// Assumes ShowProgressDialog has already run, as it does before every login request.
		selectorDialog.cancel();
	}

	/**
	 * Logs in through HttpApi off the UI thread. A null result means the request threw; status 0
	 * shows the server message, and any other status shows no toast.
	 */
	private class LoginTask extends AsyncTask<UserParam, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(UserParam... params) {
			UserResult result = null;
			try {
				UserParam userParam = params[0];
				result = HttpApi.login(userParam.getName(), userParam.getPwd());
			} catch (Exception e) {
				// The exception is swallowed and result stays null, which onPostExecute reports as
				// a network failure.
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(UserResult result) {
			header_loading.clearAnimation();
			header_loading.setVisibility(View.GONE);
			if (result == null) {
				Toast.makeText(UserLogin.this, "登录失败,网络操作异常", Toast.LENGTH_SHORT).show();
			} else if (result.getStatus().intValue() == 0) {
				Toast.makeText(UserLogin.this, "登录失败:" + result.getMsg(), Toast.LENGTH_SHORT).show();
			}
			CancleProgressDialog();
		}

	}

	private void saveUser() {
		SharedPreferencesUtil.getInstance().saveUser(mName.getText().toString(), mPwd.getText().toString());

	}

	private ShareTools mShareTools;
	private User mCurUser;
	private Register.RegistInfo mData;
	private User curUser;

	private void startOtherLogin(final SHARE_MEDIA platform) {

		mShareTools.login(platform, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA arg0) {
				Toast.makeText(UserLogin.this, "授权开始", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
				Toast.makeText(UserLogin.this, "授权失败", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// Authorization counts as successful only with a non-empty uid; a fresh User is
				// created before the profile is fetched.
				String uid = value.getString("uid");
				if (uid != null && !"".equals(uid)) {
					mCurUser = new User();
					getUserIfo(platform);
				} else {
					Toast.makeText(UserLogin.this, "授权失败", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onCancel(SHARE_MEDIA arg0) {
				Toast.makeText(UserLogin.this, "授权取消", Toast.LENGTH_SHORT).show();

			}
		});

	}

	private void getUserIfo(final SHARE_MEDIA platform) {

		mShareTools.getUserInfo(platform, new SocializeListeners.UMDataListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				// A missing map, a missing user object or any status other than 200 is reported as
				// a failed login.
				if ((info == null) || (mCurUser == null) || (status != 200)) {
					Toast.makeText(UserLogin.this, "登陆失败", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Maps the button id to its platform; other ids are ignored.
		switch (v.getId()) {
		case R.id.login_qq:
			startOtherLogin(SHARE_MEDIA.QQ);
			break;
		case R.id.login_weixin:
			startOtherLogin(SHARE_MEDIA.WEIXIN);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler is picked by resultCode; when none is returned, the result is not
		// forwarded.
		UMSsoHandler ssoHandler = mShareTools.getSsoHandler_(resultCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
