/*
 * Screen where a logged-in user writes a text report, attaches photos from the camera or gallery,
 * and uploads them. Each picture path from onActivityResult is added to mListStr, which the grid
 * adapter displays and which is later passed as the file list in an UploadParam run by
 * HttpUploadFile. The activity is the upload's listener, so progress, success and failure come
 * back through OnProgress, OnSuccess and OnFailed. mUploadFile holds the last added path and
 * decides, with the text, whether there is anything to send. mUpload holds the running task so
 * that Back and ResetLayout can cancel it.
 */
package com.smart.cangzhou;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.adapter.HomePageGridViewAdapter;
import com.smart.app.MyApplication;
import com.smart.cvms.UploadListener;
import com.smart.cvms.httpuploadfile.HttpUploadFile;
import com.smart.cvms.httpuploadfile.UploadParam;
import com.smart.net.ConnectionUtil;
import com.smart.shootoff.ShootOffChooseDialog;
import com.smart.tools.DeviceUtils;
import com.smart.tools.ImageUtil;
import com.smart.user.UserLogin;
import com.smart.view.SmartGridView;
import com.smartlib.layout.SmartSwipeBackActivity;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 爆料界面
 */
public class ShootOffActivity extends SmartSwipeBackActivity implements
		View.OnClickListener, UploadListener {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; only
	 * PIC_CAMERA_RESULT and PIC_SELECT_RESULT have a branch there.
	 */
	public static final int PIC_CAMERA_RESULT = 1;// 拍照结果代码
	public static final int PIC_SELECT_RESULT = 2;// 从相册选择图片结果代码
	public static final int VIDEO_CAMERA_RESULT = 3;// 录像结果代码
	public static final int VIDEO_SELECT_REUSLT = 4;// 选择视频结果代码
	/**
	 * Directory of the image loader's disc cache, resolved once when the activity object is
	 * constructed.
	 */
	private String pic_cache_path = ImageLoader.getInstance().getDiscCache()
			.getDirectory().getAbsolutePath();
	private EditText mUserInput = null;// 用户输入的爆料文本信息
	private ProgressBar mProgressBar = null;// 上传进度显示条
	private HttpUploadFile mUpload = null;// 文件上传控件
	/**
	 * Path of the most recently added picture; an empty string means no picture has been chosen,
	 * which isHaveContent checks.
	 */
	private String mUploadFile = "";// 上传文件的路径

	private SmartGridView mSmartGridView;
	private ShootOffChooseDialog chooseDialog;
	/**
	 * Paths of all attached pictures; the same list is shown by the grid adapter and sent as the
	 * upload's file names.
	 */
	private List<String> mListStr;
	private HomePageGridViewAdapter mGVAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shootoff);
		initView();
	}

	private void initView() {

		findViewById(R.id.header_btn_one).setOnClickListener(this);
		((TextView) findViewById(R.id.header_title_small)).setText("爆料");
		mUserInput = (EditText) findViewById(R.id.user_input);
		mProgressBar = (ProgressBar) findViewById(R.id.upload_progress);
		mSmartGridView = (SmartGridView) findViewById(R.id.baoliao_gridview);

		mListStr = new ArrayList<String>();
		mGVAdapter = new HomePageGridViewAdapter(this, mListStr);
		// One third of the screen width per column gives three thumbnails per row.
		mSmartGridView.setColumnWidth(DeviceUtils.getScreenWidth(this) / 3);
		mSmartGridView.setAdapter(mGVAdapter);
		mSmartGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});


		findViewById(R.id.text_input).setOnClickListener(this);
		findViewById(R.id.upload_input).setOnClickListener(this);
		findViewById(R.id.choose_input).setOnClickListener(this);
		// The dialog reports 1 for camera and 2 for gallery; any other value does nothing.
		chooseDialog = new ShootOffChooseDialog(this, R.style.MyDialogStyleBottom);
		chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {

			@Override
			public void onDialogOnClick(int i) {
				switch (i) {
				case 1:
					// 跳转系统照相机
					OpenCamera(MediaStore.ACTION_IMAGE_CAPTURE, PIC_CAMERA_RESULT);
					break;
				case 2:
					// 跳转相册
					Intent getImageByalbum = new Intent(Intent.ACTION_PICK);
					getImageByalbum.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(getImageByalbum, PIC_SELECT_RESULT);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_input:
			mUserInput.setFocusable(true);
			InputMethodManager inputManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.choose_input:
			if (!chooseDialog.isShowing())
				chooseDialog.show();
			break;
		case R.id.upload_input:
			CompleteBaoliao();
			break;
		case R.id.header_btn_one:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns false only while an upload is part-way, i.e. progress strictly between 0 and 100;
	 * the confirmation dialog then cancels the upload only if the user taps exit. For example,
	 * progress 40 shows the dialog and returns false, while progress 0 or 100 cancels straight
	 * away and returns true.
	 */
	public boolean Back() {
		// 返回键处理
		boolean b = true;
		if (mProgressBar != null) {
			if ((mProgressBar.getProgress() > 0)
					&& (mProgressBar.getProgress() < 100)) {
				new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("正在上传是否退出？")
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								StopUpload();
							}
						}).setNegativeButton("取消", null).show();
				b = false;
			} else {
				StopUpload();
			}
		} else {
			StopUpload();
		}
		return b;
	}

	/**
	 * Works when no upload was started: the reference is simply cleared, so a later submit always
	 * creates a new task.
	 */
	private void StopUpload() {
		// 停止上传
		if (mUpload != null) {
			mUpload.CancelUploadTask();
		}
		mUpload = null;
	}

	/**
	 * Clears the text and the last picture path and cancels the upload; mListStr and the grid keep
	 * their pictures.
	 */
	private void ResetLayout() {
		// 重设页面控件
		mUserInput.setText("");
		mUploadFile = "";
		StopUpload();
	}

	/**
	 * Checks run in order: network first, then login, then content, and the upload starts only
	 * when all three pass. A missing user opens UserLogin with SENDBOOLEAN set to false. The
	 * activity must have been started with an int extra SENDINT, which is sent as text, so 5
	 * becomes "5".
	 */
	private void CompleteBaoliao() {
		// 完成爆料
		if (!ConnectionUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "没有网络，请开启Wifi或者3G", Toast.LENGTH_SHORT).show();
		} else if (MyApplication.getInstance().getCurrentUser() == null) {
			Toast.makeText(this, "登录后才能上传", Toast.LENGTH_SHORT).show();
			Intent page = new Intent(this, UserLogin.class);
			page.putExtra("SENDBOOLEAN", false);
			this.startActivity(page);
		} else {
			if (!isHaveContent()) {
				Toast.makeText(this, "请输入文字或者选择一个文件", Toast.LENGTH_SHORT).show();
			} else {
				UploadParam up = new UploadParam();
				up.setUid(MyApplication.getInstance().getCurrentUser().getUid());
				up.setBlcontent(mUserInput.getText().toString().trim());
				up.setLmid(getIntent().getExtras().getInt("SENDINT") + "");
				up.setFilename(mListStr);
				// A new task is made for each submit and reports back to this activity through the
				// listener methods.
				mUpload = new HttpUploadFile();
				mUpload.setUploadListener(this);
				mUpload.execute(up);
			}
		}
	}

	/**
	 * Content is present when the trimmed text is not empty or a picture path is recorded; text of
	 * only spaces with no picture gives false.
	 */
	private boolean isHaveContent() {
		// 判断是否有内容
		String strText = mUserInput.getText().toString().trim();
		if ((strText.length() == 0) && (mUploadFile.length() == 0)) {
			return false;
		}
		return true;
	}

	/**
	 * The intent carries only the action and no output location, so the result handling must cope
	 * with either a returned URI or a bitmap in the extras.
	 */
	private void OpenCamera(String strType, int nResultCode) {
		// 打开相机、录像
		Intent ICapture = new Intent();
		ICapture.setAction(strType);
		startActivityForResult(ICapture, nResultCode);
	}

	/**
	 * Queries the content URI and reads the DATA column of the first row to get a file path;
	 * managedQuery ties the cursor to the activity's lifecycle.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = managedQuery(contentUri, null, null, null, null);
		cursor.moveToFirst();
		return cursor.getString(cursor
				.getColumnIndex(MediaStore.Images.Media.DATA));
	}


	/**
	 * Decodes mUploadFile and, when the bitmap is taller than half the screen or wider than the
	 * screen, scales it to fit within screen width by half screen height before placing it in a
	 * new ImageView with FIT_CENTER.
	 */
	private void ShowPic() {
		Bitmap bt = BitmapFactory.decodeFile(mUploadFile);
		ImageView im = new ImageView(this);
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		if ((bt.getHeight() > (DeviceUtils.getScreenHeight(this) / 2))
				|| (bt.getWidth() > DeviceUtils.getScreenWidth(this))) {
			bt = ImageUtil.zoomDrawable(this,bt,
					DeviceUtils.getScreenWidth(this) ,
					DeviceUtils.getScreenHeight(this) / 2);
		}
		im.setImageBitmap(bt);
		im.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed camera and gallery results are ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PIC_CAMERA_RESULT:
			// 照相上传
		{
			// The camera may return a URI, or only a bitmap under the "data" extra.
			Uri uri = data.getData();
			if (uri == null) {
				//use bundle to get data
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap photo = (Bitmap) bundle.get("data"); //get bitmap

					// Inserting the bitmap into MediaStore yields a content URI, which
					// getRealPathFromURI then turns into a file path.
					uri = Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), photo, null, null));
					mUploadFile = getRealPathFromURI(uri);
					mListStr.add(getRealPathFromURI(uri));
					// This branch replaces the adapter with a new one while the other branches
					// call notifyDataSetChanged; both end up showing the updated mListStr.
					mGVAdapter = new HomePageGridViewAdapter(this, mListStr);
					mSmartGridView.setColumnWidth(DeviceUtils.getScreenWidth(this) / 3);
					mSmartGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
					mSmartGridView.setAdapter(mGVAdapter);
				} else {
					Toast.makeText(this, "出错啦", Toast.LENGTH_LONG).show();
				}
			} else {
				mUploadFile = getRealPathFromURI(uri);
				mListStr.add(mUploadFile);
				mGVAdapter.notifyDataSetChanged();
			}
			break;
		}
		case PIC_SELECT_RESULT:
			// 从相册选择图片上传
		{
			Uri uri = data.getData();
			// A file URI already carries the path; any other scheme is resolved through the
			// MediaStore lookup.
			if (uri.getScheme().equals("file")) {
				mUploadFile = uri.getEncodedPath();
			} else {
				mUploadFile = getRealPathFromURI(uri);
			}
			mListStr.add(mUploadFile);
			mGVAdapter.notifyDataSetChanged();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 100, overwriting any existing file; returns false if
	 * any exception is thrown.
	 */
	private boolean saveImage(Bitmap photo, String spath) {
		// 保存图片
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(spath, false));
			photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true only when the resolver reports a type equal to "image"; a null type gives
	 * false.
	 */
	private boolean isImage(Uri paramUri) {
		// 判断是否为图片
		ContentResolver resolver = getContentResolver();
		String fileType = resolver.getType(paramUri);
		if ((fileType != null) && (fileType.equals("image"))) {
			return true;
		}
		return false;
	}

	/**
	 * Values are expected in 0 to 100, the range Back tests to decide whether an upload is
	 * running.
	 */
	@Override
	public void OnProgress(Integer paramInteger) {
		// 上传进度更新
		mProgressBar.setProgress(paramInteger);
	}

	@Override
	public void OnSuccess(Object paramObject) {
		// 上传成功
		Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
		// Setting progress back to 0 makes Back treat the screen as idle again.
		mProgressBar.setProgress(0);
		ResetLayout();
	}

	@Override
	public void OnFailed(Object paramObject) {
		mProgressBar.setProgress(0);
		// String.valueOf turns a null error object into the text "null", so the dialog always has
		// a message.
		String strError = String.valueOf(paramObject);
		// 上传发生错误
		new AlertDialog.Builder(this).setTitle("出错了!")
				.setMessage("上传发生错误:" + strError)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
