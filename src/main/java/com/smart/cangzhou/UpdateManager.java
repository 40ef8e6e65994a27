/*
 * Asks the server for the latest app version and, when it is newer than the installed one, offers
 * either to install an APK already on disk or to download it. The download runs on its own thread
 * and streams to a temporary file, reporting size and progress to a progress dialog through a
 * Handler. When the download finishes, the Handler renames the file and starts the installer after
 * checking its signature. Outcomes that do not start the installer end in notUpdata, which reports
 * 0 (no update or request error) or -1 (declined, cancelled or failed) to the ChooseListener. The
 * static currentVersion and saveFileName are set during the check and are read by getApkName and
 * installApk, so the check must run first.
 */
package com.smart.cangzhou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.widget.Toast;

import com.smart.app.MyApplication;
import com.smart.cvms.HttpApi;
import com.smart.dialog.SmartAlertDialog;
import com.smart.dialog.SmartProgressDialog;
import com.smart.entity_v1.AppUpdateReslut;
import com.smart.tools.CommonUtil;
import com.smart.tools.DateUtil;
import com.smart.tools.FileUtil;
import com.smart.tools.OkHttpClientManager;
import com.smart.tools.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Request;

@SuppressLint("HandlerLeak")
public class UpdateManager {

	private static final int DOWN_UPDATE = 1;

	private static final int DOWN_OVER = 2;

	private static final int DOWN_MAX_SIZE = 3;

	/**
	 * Latest version reported by the server; static, so the APK path depends on the most recent
	 * check.
	 */
	private static int currentVersion = 0;

	private String apkUrl = "";
	private static String savePath = FileUtil.APK_PATH;
	private static String saveFileName = "";

	private Context mContext;

	private int progress = 0;
	private int mMaxSize = 0;

	/**
	 * Volatile so that a cancel set on the UI thread is seen by the download thread after its next
	 * chunk.
	 */
	private volatile boolean interceptFlag = false;

	private Thread downLoadThread;

	private boolean isDownOk = false;

	private SmartAlertDialog noticeDialog;

	private SmartProgressDialog mDownProgress;

	private ChooseListener cListener;

	public UpdateManager(Context context, ChooseListener cListener) {
		this.cListener = cListener;
		this.mContext = context;
	}

	/**
	 * Builds the path from currentVersion; for example, currentVersion 15 gives path +
	 * "/xincangzhou_15.apk", so one file is kept for each server version.
	 */
	public static String getApkName(String path) {
		StringBuilder sb = new StringBuilder(path);
		sb.append("/xincangzhou_");
		sb.append(currentVersion).append(".apk");
		return sb.toString();
	}

	/**
	 * Created without a Looper, so it runs on the thread that constructs UpdateManager; the
	 * download thread reaches the dialogs only through these messages.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_OVER:
				isDownOk = true;
				// The download is written to savePath + ".temp" and renamed only here, so an
				// interrupted download never appears under the final name that the update check
				// looks for.
				FileUtil.renameFile(savePath+".temp", saveFileName);
				installApk();
				break;
			case DOWN_UPDATE:
				mDownProgress.setProgress(progress);
				break;
			case DOWN_MAX_SIZE:
				mDownProgress.setMaxSize(mMaxSize);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The request is signed with md5(time + api token + "getappversion"). For example, installed
	 * 10 and server 11 with no file on disk and a non-empty file URL opens the download prompt.
	 * Installed 11 and server 11 reports 0.
	 */
	public void checkUpdateInfo() {
		String time = DateUtil.getTempDate();
		String apitoken = StringUtils.md5(time + MyApplication.getInstance().getApitoken() + "getappversion");
		String url = "http://wap.tvnews.example/api/app/getappversion?time=" + time + "&apitoken=" + apitoken;
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AppUpdateReslut>() {
			@Override
			public void onError(Request request, Exception e) {
				notUpdata(0);
			}

			@Override
			public void onResponse(AppUpdateReslut response) {
				boolean bHasUpdata = false;
				if (response != null) {
					if (response.getStatus() == 1) {
						int nCurrentVersion = CommonUtil.getAppVersion();
						currentVersion = response.getData().getVersioncode();
						saveFileName = getApkName(savePath);
						if (nCurrentVersion < currentVersion) {
							// An APK already saved for this version skips the download and goes
							// straight to the install prompt.
							if(FileUtil.fileIsExists(getApkName(savePath))){
								bHasUpdata = true;
								showInstall();
							}else if (response.getData().getFile().length() > 0) {
								bHasUpdata = true;
								apkUrl = response.getData().getFile();
								showNoticeDialog(response.getData().getDes());
							}
						}
					}
				}
				if (!bHasUpdata) {
					notUpdata(0);
				}
			}
		});
	}

	/**
	 * Confirming starts the installer and does not call the listener; only Cancel reports -1.
	 */
	private void showInstall() {
		noticeDialog = new SmartAlertDialog(mContext,
				R.layout.alertdialog_layout,
				new SmartAlertDialog.OnCallBackListener() {

					@Override
					public void onOk() {
						installApk();
					}

					@Override
					public void onCancel() {
						noticeDialog.dismiss();
						notUpdata(-1);
					}
				});
		noticeDialog.show();
		noticeDialog.setTitle(R.string.update_title);
		noticeDialog.setMessage(R.string.upadtaed_msg);
		noticeDialog.setOKText("立即安装");
		noticeDialog.setCancelText("稍后安装");
		noticeDialog.setCanceledOnTouchOutside(false);
	}

	private void showNoticeDialog(String strMsg) {
		noticeDialog = new SmartAlertDialog(mContext,
				R.layout.alertdialog_layout,
				new SmartAlertDialog.OnCallBackListener() {

					@Override
					public void onOk() {
						noticeDialog.dismiss();
						showDownloadDialog();
					}

					@Override
					public void onCancel() {
						noticeDialog.dismiss();
						notUpdata(-1);
					}
				});
		noticeDialog.show();
		// An empty description from the server falls back to the default update message resource.
		if (strMsg.length() == 0) {
			noticeDialog.setMessage(R.string.update_msg);
		} else {
			noticeDialog.setMessage(strMsg);
		}
		noticeDialog.setTitle(R.string.update_title);
		noticeDialog.setOnKeyListener(new DialogOnKeyListener());
		noticeDialog.setCanceledOnTouchOutside(false);
	}

	protected void showDownloadDialog() {
		mDownProgress = new SmartProgressDialog(mContext,
				R.layout.progressdialog_layout,
				new SmartAlertDialog.OnCallBackListener() {
					@Override
					public void onOk() {

					}

					@Override
					public void onCancel() {
						// Setting the flag stops the download loop after its current chunk;
						// DOWN_OVER is never sent, so no rename or install follows.
						interceptFlag = true;
						mDownProgress.dismiss();
						notUpdata(-1);
					}
				});
		mDownProgress.setOnKeyListener(new DialogOnKeyListener());
		mDownProgress.show();
		downloadApk();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		public void run() {
            HttpURLConnection conn = null;
            InputStream ins = null;
            FileOutputStream outStream = null;
            try {
                URL url = new URL(apkUrl);

                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // getContentLength returns -1 when the server sends no length, and that value is
                // passed to the progress dialog as its maximum.
                mMaxSize = conn.getContentLength();
                mHandler.sendEmptyMessage(DOWN_MAX_SIZE);

                ins = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String apkFile = savePath+".temp";
                File ApkFile = new File(apkFile);
                outStream = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                int numread;
                // Reads in 1 KB chunks and publishes the running byte total as progress after each
                // read. A read of zero or less means the stream has ended; that schedules
                // DOWN_OVER half a second later and leaves the loop.
                do {
                    numread = ins.read(buf);
                    count += numread;
                    if (numread <= 0) {
                        mHandler.sendEmptyMessageDelayed(DOWN_OVER, 500);
                        break;
                    }
                    progress = count;
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    outStream.write(buf, 0, numread);
                } while (!interceptFlag);
                outStream.close();
                ins.close();
            } catch (Exception e) {
                // UI work has to run on the main thread, not on the download thread
                mHandler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(mContext, "更新失败", Toast.LENGTH_SHORT).show();
                        mDownProgress.dismiss();
                        notUpdata(-1);
                    }
                });
                e.printStackTrace();
            } finally {
                try {
                    if (outStream != null) outStream.close();
                } catch (IOException ignored) {
                }
                try {
                    if (ins != null) ins.close();
                } catch (IOException ignored) {
                }
                if (conn != null) conn.disconnect();
            }
		}
	};

	/**
	 * Clears any earlier cancel before starting, so a new download is not stopped by a previous
	 * Back press.
	 */
	private void downloadApk() {
		interceptFlag = false;
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	protected void installApk() {
		File apkfile = new File(saveFileName);
		if (apkfile.exists()) {
			// An APK that fails the signature check is deleted, so the next check downloads it
			// again rather than offering it for install.
			if (!isSignedLikeInstalledApp(apkfile)) {
				apkfile.delete();
				Toast.makeText(mContext, "更新失败", Toast.LENGTH_SHORT).show();
				notUpdata(-1);
				return;
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= 24) {
				Uri apkUri = FileProvider.getUriForFile(mContext,
						mContext.getApplicationContext().getPackageName()
								+ ".file.provider", apkfile);
				i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				i.setDataAndType(apkUri,
						"application/vnd.android.package-archive");
			} else {
				i.setDataAndType(
						Uri.parse("file://" + apkfile.toString()),
						"application/vnd.android.package-archive");
			}
			mContext.startActivity(i);
		}
	}

	/**
	 * Makes the same decision as checkUpdateInfo, using the UpdateResult that HttpApi returns,
	 * whose message and APK URL fill the notice dialog.
	 */
	private class MyCheckUpdateInfo extends
			AsyncTask<String, Integer, UpdateResult> {

		@Override
		protected UpdateResult doInBackground(final String... params) {
			return HttpApi.checkUpdateInfo();
		}

		@Override
		protected void onPostExecute(UpdateResult result) {
			boolean bHasUpdata = false;
			if (result != null) {
				if (result.getStatus() == 1) {
					int nCurrentVersion = CommonUtil.getAppVersion();
					currentVersion = result.getVersion();
					saveFileName = getApkName(savePath);
					if (nCurrentVersion < currentVersion) {
						if (FileUtil.fileIsExists(getApkName(savePath))) {
							bHasUpdata = true;
							showInstall();
						} else if (result.getApkurl().length() > 0) {
							bHasUpdata = true;
							apkUrl = result.getApkurl();
							showNoticeDialog(result.getMsg());
						}
					}
				}
			}
			if (!bHasUpdata) {
				notUpdata(0);
			}
		}
	}

	/**
	 * Returns true only when the archive parses, declares this app's package name and has the same
	 * set of signatures as the installed app, compared regardless of order. Any exception counts
	 * as a mismatch.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		try {
			PackageManager pm = mContext.getPackageManager();
			String packageName = mContext.getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !packageName.equals(archive.packageName)) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	private void notUpdata(int index) {
		if (cListener != null) {
			cListener.ChooseCallBack(index);
		}
	}

	public class DialogOnKeyListener implements DialogInterface.OnKeyListener {
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// Acts only on the first key-down of Back, so a held key does not report -1 more than
			// once.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				interceptFlag = true;
				notUpdata(-1);
			}
			// Returning false leaves the Back key to the dialog's own handling.
			return false;
		}
	}

	public interface ChooseListener {
		public void ChooseCallBack(int index);
	}
}
