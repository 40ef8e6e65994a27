/*
 * Shows and edits the signed-in user's profile: nickname, sex, password, email, an optional
 * referrer and the head image. On create, a background thread fetches the profile and posts it to
 * mHandler, which refreshes the shared current user in MyApplication and sets isOk, unlocking row
 * and head-image clicks. Each edit goes through a dialog to an UpdateUserMsgTask, whose success
 * code sends mHandler the matching MSG_WHAT value so it can update the visible row and the current
 * user. A head-image change runs pick or capture, then crop, then upload, then a profile update,
 * all through one shared temp file.
 */
package com.smart.cangzhou;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.adapter.PersionalListAdapter;
import com.smart.app.MyApplication;
import com.smart.cvms.HttpApi;
import com.smart.cvms.UploadListener;
import com.smart.cvms.httpuploadfile.HttpUploadFile;
import com.smart.cvms.httpuploadfile.UploadParam;
import com.smart.dialog.ChooseDialog;
import com.smart.dialog.inputDialog;
import com.smart.dialog.updatePassword_dialog;
import com.smart.entity.User;
import com.smart.entity.UserResult;
import com.smart.entity_v1.UploadImg;
import com.smart.nettv.fragment.MsgWhat;
import com.smart.tools.ImageUtil;
import com.smart.tools.StringUtils;
import com.smart.user.UserLogin;
import com.smartlib.layout.SmartSwipeBackActivity;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资料
 */
public class PersionalActivity extends SmartSwipeBackActivity implements View.OnClickListener {

	private ImageView mBack;
	private ListView mListView;
	/**
	 * Row labels for the adapter; starts as a copy of mListStr at indexes 0 to 4 and gains a sixth
	 * row, 推荐人, at index 5 only when the loaded profile has no referrer.
	 */
	private List<String> mListData = new ArrayList<String>();
	private static final List<String> mListStr = Arrays.asList("用户名", "昵称",
			"性别", "密码", "邮箱");
	private PersionalListAdapter mAdapter;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
	private ImageView mHeadImageView;
	/**
	 * The one temp image shared by gallery copy, camera capture, crop and upload; checkStorage
	 * assigns it before any of those steps run.
	 */
	private File mFileTemp ;
	/**
	 * Holds the value being submitted; mHandler copies it into the current user only after the
	 * server reports success, so a failed edit leaves the shown profile unchanged.
	 */
	private User mUserTemp = new User();
	private static final int MSG_WHAT_USERNAME = 1;
	private static final int MSG_WHAT_SEX = 2;
	private static final int MSG_WHAT_PASSWORD = 3;
	private static final int MSG_WHAT_EMAIL = 4;
	/**
	 * Also used by mHandler as a list index: 5 is the position of the appended referrer row.
	 */
	private static final int MSG_WHAT_REFERCE = 5;
	private static final int MSG_WAHT_HEADIAMGE = 6;
	/**
	 * Set only after a successful profile load; until then, row and head-image taps do nothing.
	 */
	private boolean isOk = false;
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
	private List<String> mUploadFile ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persional);
		initView();
		getData();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.persional_back);
		mBack.setOnClickListener(this);
		mHeadImageView = (ImageView) findViewById(R.id.persion_user_head_image);
		mHeadImageView.setOnClickListener(this);
		loadHeadImage();
		mListView = (ListView) findViewById(R.id.persional_listview);
		for (int i = 0; i < mListStr.size(); i++) {
			mListData.add(mListStr.get(i));
		}
		mAdapter = new PersionalListAdapter(getApplicationContext(), mListData,
				R.layout.persional_list_item);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View convertView,
					int position, long id) {
				// Positions follow mListData; position 1 (昵称) edits the nickname, and position 0
				// (用户名) has no action.
				if(isOk){
					switch (position) {
					case 1:
						showInputUserNameDialog();
						break;

					case 2:
						showChooseSexDialog();
						break;

					case 3:
						showUpdatePasswordDialog();
						break;
					case 4:
						showInputEmailDialog();
						break;
					// Position 5 exists only when the referrer row was appended.
					case 5:
						showReferceDialog();
						break;
					case 0:
						break;
					}
				}
				
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.persional_back:
			this.finish();
			break;
		case R.id.persion_user_head_image:
			if(isOk){
				showChooseHeadImageDialog();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	private void getData() {
		// Runs the blocking fetch off the UI thread and hands the result to mHandler with a 500 ms
		// delay; a null result is reported as a network failure.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				UserResult data = HttpApi.getUserMessage(MyApplication
						.getInstance().getCurrentUser().getUid());
				msg.obj = data;
				msg.what = MsgWhat.VOD_INIT;
				mHandler.sendMessageDelayed(msg, 500);
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == MsgWhat.VOD_INIT) {
				if (msg.obj == null) {
					showToast("获取信息失败,网络异常");
				} else {
					UserResult result = (UserResult) msg.obj;
					if (result.getStatus() == 0) {
						showToast("获取信息失败:" + result.getMsg());
					} else {
						// The fetched user replaces the current user, so the locally held password
						// and uid are copied onto it first, or they would be lost.
						result.getUser().setPassword(MyApplication.getInstance().getCurrentUser().getPassword());
						result.getUser().setUid(MyApplication
								.getInstance().getCurrentUser().getUid());
						MyApplication.getInstance().setCurrentUser(
								result.getUser());
						isOk = true;
						// Adds the referrer row only when none is set, so it always lands at index
						// 5, the index that MSG_WHAT_REFERCE later removes.
						if(StringUtils.isEmpty(MyApplication.getInstance().getCurrentUser().getReferce())){
							mListData.add("推荐人");
						}
						mAdapter.notifyDataSetChanged();

					}
				}
			} else if (msg.what == MSG_WHAT_SEX) {
				// 修改性别
				((TextView) mListView.findViewWithTag("value2")).setText(mUserTemp.getSex());
				// Reached only after UpdateUserMsgTask got a non-zero status; the new code is
				// written to the row tagged value2 and to the shared current user.
				MyApplication.getInstance().getCurrentUser().setSex(mUserTemp.getSex());
			} else if (msg.what == MSG_WHAT_EMAIL) {
				// 修改邮箱
				((TextView) mListView.findViewWithTag("value4")).setText(mUserTemp.getEmail());
				MyApplication.getInstance().getCurrentUser().setEmail(mUserTemp.getEmail());
				
			}else if(msg.what == MSG_WHAT_USERNAME){
				//修改昵称
				PersionalActivity.this.sendBroadcast(new Intent("username_action"));
				((TextView) mListView.findViewWithTag("value1")).setText(mUserTemp.getUsername());
				MyApplication.getInstance().getCurrentUser().setUsername(mUserTemp.getUsername());
			}else if(msg.what == MSG_WHAT_REFERCE){
				//修改推荐人
				mListData.remove(MSG_WHAT_REFERCE );
				// The remove above uses MSG_WHAT_REFERCE (5) as an index: once a referrer is
				// saved, the 推荐人 row disappears, and showReferceDialog would not open again
				// anyway.
				mAdapter.notifyDataSetChanged();
				
			}else if(msg.what  == MSG_WAHT_HEADIAMGE){
				// Broadcasts headimage_action and reloads from the current user's headPicUrl,
				// which startToUpload sets before this message arrives.
				PersionalActivity.this.sendBroadcast(new Intent("headimage_action"));
				loadHeadImage();
			}else if(msg.what == MSG_WHAT_PASSWORD){
				// After a password change the session ends: cancel_action is broadcast, the login
				// screen opens, and this screen closes.
				PersionalActivity.this.sendBroadcast(new Intent("cancel_action"));
				PersionalActivity.this.startActivity(new Intent(PersionalActivity.this,UserLogin.class));
				PersionalActivity.this.finish();
			}
		}

	};

	private void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 加载头像
	 */
	private void loadHeadImage(){
		ImageUtil.loadHeadImage(MyApplication.getInstance()
				.getCurrentUser().getHeadPicUrl(), mHeadImageView,
				mOptions, 200,200);
	}
	/**
	 * 选择头像
	 */
	private void showChooseHeadImageDialog() {
		String[] items = { "更换头像", "拍照", "从相册中选择" };
		// onFirst (拍照) starts the camera and onTwo (从相册中选择) opens the gallery; the first item is
		// the dialog title.
		ChooseDialog mDialog = new ChooseDialog(PersionalActivity.this, items,
				new ChooseDialog.OnCallBackListener() {

					@Override
					public void onTwo() {
						openGallery();
					}

					@Override
					public void onFirst() {
						takePicture();
					}
				});
		mDialog.show();
	}

	/**
	 * 选择性别
	 */
	private void showChooseSexDialog() {
		// onFirst maps 男 to code 1 and onTwo maps 女 to code 0.
		String[] items = { "修改性别", "男", "女" };
		ChooseDialog mDialog = new ChooseDialog(PersionalActivity.this, items,
				new ChooseDialog.OnCallBackListener() {

					@Override
					public void onTwo() {
						updateSex(0);
					}

					@Override
					public void onFirst() {
						updateSex(1);
					}
				});
		mDialog.show();
	}

	private void updateSex(int sex) {
		// Submits only when the stored code is "1" or "0" and differs from the choice, e.g. stored
		// "1" with choice 0 sends; choosing the current value, or any other stored value, sends
		// nothing.
		if((MyApplication.getInstance().getCurrentUser().getSex().equals("1") && sex != 1 )
				|| (MyApplication.getInstance().getCurrentUser().getSex().equals("0") && sex != 0)){
			mUserTemp.setSex(sex + "");
			UpdateUserMsgTask mTask = new UpdateUserMsgTask(MSG_WHAT_SEX);
			// The server gets the numeric code, and mUserTemp keeps the same code, the form the
			// profile fetch stores and the check above compares.
			mTask.execute(new String[][] { { "4" }, { sex + "" } });
		}
	}

	private void showUpdatePasswordDialog() {
		updatePassword_dialog mDialog = new updatePassword_dialog(
				PersionalActivity.this,
				new updatePassword_dialog.OnUpdatePasswordCallBackListener() {

					@Override
					public void onOk(String password, String repassword) {
						updatePassword(password, repassword);
					}

					@Override
					public void onCancel() {
					}
				});
		mDialog.show();
	}

	private void updatePassword(String password, String repassword) {
		UpdateUserMsgTask mTask = new UpdateUserMsgTask(MSG_WHAT_PASSWORD);
		// The password and its repeat go together as the value array; this method does no matching
		// check.
		mTask.execute(new String[][] { { "101" }, { password, repassword } });
	}

	private void showInputUserNameDialog() {
		// Title, the current value to prefill, the input hint and the message for empty input, in
		// that order.
		String[] items = { "修改昵称", MyApplication.getInstance().getCurrentUser().getUsername(),
				"请输入昵称(最多10个字)", "昵称不能为空" };
		inputDialog mDialog = new inputDialog(PersionalActivity.this, items,
				new inputDialog.OnInputDialogCallBackListener() {

					@Override
					public void onOk(String username) {
						updateUserName(username);
					}

					@Override
					public void onCancel() {
					}
				});
		mDialog.show();
	}

	private void updateUserName(String username) {
		// Stored before the request so mHandler can show it once the server accepts it.
		mUserTemp.setUsername(username);
		UpdateUserMsgTask mTask = new UpdateUserMsgTask(MSG_WHAT_USERNAME);
		mTask.execute(new String[][] { { "1" }, { username } });
	}

	private void showInputEmailDialog() {
		String[] items = { "修改邮箱", MyApplication.getInstance().getCurrentUser().getEmail(),
				"请输入邮箱", "邮箱不能为空" };
		inputDialog mDialog = new inputDialog(PersionalActivity.this, items,
				new inputDialog.OnInputDialogCallBackListener() {

					@Override
					public void onOk(String email) {
						updateEmail(email);
					}

					@Override
					public void onCancel() {
					}
				});
		mDialog.show();
	}

	private void updateEmail(String email) {
		mUserTemp.setEmail(email);
		UpdateUserMsgTask mTask = new UpdateUserMsgTask(MSG_WHAT_EMAIL);
		mTask.execute(new String[][] { { "2" }, { email } });

	}

	private void showReferceDialog() {
		// A referrer can only be added, never changed: the dialog opens only while none is set.
		if(StringUtils.isEmpty(MyApplication.getInstance().getCurrentUser().getReferce())){
			String[] items = { "添加推荐人", "", "请输入推荐人或电话号码", "电话号码不能为空" };
			inputDialog mDialog = new inputDialog(PersionalActivity.this, items,
					new inputDialog.OnInputDialogCallBackListener() {

						@Override
						public void onOk(String referce) {
							updateReferce(referce);
						}

						@Override
						public void onCancel() {
						}
					});
			mDialog.show();
		}
	
	}

	private void updateReferce(String referce) {
		mUserTemp.setReferce(referce);
		UpdateUserMsgTask mTask = new UpdateUserMsgTask(MSG_WHAT_REFERCE);
		mTask.execute(new String[][] { { "102" }, { referce } });
	}

	private String checkStorage() {
		// The file goes in ImageLoader's disk-cache directory when external storage is mounted,
		// otherwise in the app's internal files directory; the state is returned so takePicture
		// can refuse to capture without it.
		String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			mFileTemp = new File(ImageLoader.getInstance()
					.getDiscCache().getDirectory().getAbsolutePath(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
		return storageState;
	}

	/**
	 * 打开相册
	 */
	private void openGallery() {
		// mFileTemp must be set now, because onActivityResult copies the picked image into it.
		checkStorage();
		Intent mIntent = new Intent(Intent.ACTION_PICK);
		mIntent.setType("image/*");
		startActivityForResult(mIntent, REQUEST_CODE_GALLERY);
	}

	/**
	 * 拍照
	 */
	private void takePicture() {
		String storageState = checkStorage();
		Intent mIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// The camera is launched only with mounted storage, since mFileTemp is then shared
			// through FileProvider under the authority packageName + ".file.provider".
			if (Environment.MEDIA_MOUNTED.equals(storageState)) {
				Uri mImageCaptureUri = FileProvider.getUriForFile(this, getPackageName() + ".file.provider", mFileTemp);
				// Lets the camera app write the capture into mFileTemp; no bitmap is read back
				// from the result intent.
				mIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				mIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
				mIntent.putExtra("return-data", true);
				startActivityForResult(mIntent, REQUEST_CODE_TAKE_PICTURE);
			} else {
				showToast("SD卡不存在");
			}
		} catch (ActivityNotFoundException mException) {
			mException.printStackTrace();
		}
	}

	/**
	 * 裁剪图片
	 */
	private void startCropImage() {

		// Crops mFileTemp in place; aspectX and aspectY of 2 and 2 give a square, and
		// onActivityResult reads the result path from the same image-path extra.
		Intent mIntent = new Intent(this, CropImage.class);
		mIntent.putExtra("image-path", mFileTemp.getPath());
		mIntent.putExtra("scale", true);

		mIntent.putExtra("aspectX", 2);
		mIntent.putExtra("aspectY", 2);
		startActivityForResult(mIntent, REQUEST_CODE_CROP_IMAGE);
	}

	private void startToUpload() {
		HttpUploadFile uploadFile = new HttpUploadFile();
		// Sends mFileTemp to the upload base URL plus /ApiUps/userface, tagged as icon and keyed
		// by the current uid.
		uploadFile.setUrl(MyApplication.getInstance().getUpload_url()+"/ApiUps/userface");
		UploadParam params = new UploadParam();
		params.setBlcontent("icon");//上传图片时icon
		mUploadFile = new ArrayList<String>();
		mUploadFile.add(mFileTemp.getPath());
		params.setFilename(mUploadFile);
		params.setUid(MyApplication.getInstance().getCurrentUser().getUid());
		uploadFile.execute(params);
		uploadFile.setUploadListener( new UploadListener() {
			
			@Override
			public void OnSuccess(Object result) {
				try {
					JSONObject json = StringUtils.toJSONObject(result.toString());
					Gson gson = new Gson();
					UploadImg mUploadImg = gson.fromJson(json.toString(), UploadImg.class);
					// Status 1 means stored: the returned img becomes headPicUrl, and
					// startTofinish saves the returned imgshow to the profile.
					if(mUploadImg != null && mUploadImg.getStatus() == 1){
						MyApplication.getInstance().getCurrentUser().setHeadPicUrl(mUploadImg.getData().getImg());
						startTofinish(mUploadImg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent whenever the response parses, whatever its status, so the head image
				// reloads at once; a successful profile update then sends the same message again.
				mHandler.sendEmptyMessage(MSG_WAHT_HEADIAMGE);
			}
			
			@Override
			public void OnProgress(Integer progress) {
				
			}
			
			@Override
			public void OnFailed(Object result) {
				// The failure payload is appended to the toast text as-is.
				showToast("修改失败"+result);
			}
		});
		
	}
	
	private void startTofinish(UploadImg obj){
		if(obj != null){
			// Uses code "5" with imgshow as the value; on success its handler message repeats the
			// reload and broadcast.
			UpdateUserMsgTask mTask = new UpdateUserMsgTask(MSG_WAHT_HEADIAMGE);
			mTask.execute(new String[][] { { "5" }, { obj.getData().getImgshow() } });
		}
	}
	
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		// Copies in 1 KB chunks until read returns -1; neither stream is closed here, so callers
		// must close both.
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed pickers, camera and crop all return here without changing anything.
		if (resultCode != RESULT_OK)
			return;
		// If the activity was recreated while the picker or camera was open, mFileTemp is null;
		// checkStorage rebuilds the same path from the fixed file name.
		if (mFileTemp == null) {
			checkStorage();
		}
		switch (requestCode) {
		case REQUEST_CODE_GALLERY:
			try {
				// Picked images come back as content URIs, so their bytes are copied into
				// mFileTemp for the crop screen; nested finally blocks close both streams even if
				// the copy fails.
				InputStream mInputStream = getContentResolver()
						.openInputStream(data.getData());
				try {
					FileOutputStream mFileOutputStream = new FileOutputStream(
							mFileTemp);
					try {
						copyStream(mInputStream, mFileOutputStream);
					} finally {
						mFileOutputStream.close();
					}
				} finally {
					mInputStream.close();
				}
				startCropImage();
			} catch (Exception e) {
				e.printStackTrace();
				showToast("修改失败");
			}
			break;
		case REQUEST_CODE_TAKE_PICTURE:
			// The camera has already written the capture into mFileTemp through EXTRA_OUTPUT.
			startCropImage();
			break;
		case REQUEST_CODE_CROP_IMAGE:
			// A missing path ends handling early, and super.onActivityResult is skipped.
			String path = data.getStringExtra("image-path");
			if (path == null) {
				return;
			}
			startToUpload();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 提交用户信息修改，成功后以 what 通知 mHandler
	 */
	private class UpdateUserMsgTask extends AsyncTask<String[], Integer, UserResult>{
		
		/**
		 * MSG_WHAT code for the field being updated; sent to mHandler only on success.
		 */
		public int what;
		public UpdateUserMsgTask(int what){
			this.what = what;
		}

		@Override
		protected UserResult doInBackground(String[]... params) {
			// Any exception leaves data null, which onPostExecute reports as a network failure.
			UserResult data = null;
			try {
				data = HttpApi.updateUserMsg(params[0], params[1], MyApplication.getInstance().getCurrentUser().getUid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}
		@Override
		protected void onPostExecute(UserResult result) {
			// Null means no response, and status 0 means the server refused and gave a message;
			// any other status counts as success.
			if(result == null){
				showToast("修改失败,网络操作异常");
			}else{
				if(result.getStatus() == 0){
					showToast("修改失败:"+result.getMsg());
				}else{
					// The handler message goes out before the toast; for a password change, that
					// message also opens the login screen and closes this one.
					mHandler.sendEmptyMessage(what);
					if(what == MSG_WHAT_PASSWORD){
						showToast("修改成功, 请重新登录");
					}else{
						showToast("修改成功");
					}
				}
			}
		}
	}
}
