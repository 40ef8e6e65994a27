/*
 * Lists games fetched from HttpApi, and for each row the adapter can open the installed app,
 * install a local package or download one. startGetData shows the activity's progress dialog, and
 * getData loads the list on a worker thread and posts GET_LIST_OK to mHandler after 500 ms. A
 * download sets apkUrl and saveFileName, opens a cancellable progress dialog and runs
 * mdownApkRunnable on its own thread, which writes to saveFileName plus ".temp" and reports size,
 * progress, completion or error to mHandler. On DOWN_OVER the handler renames the temp file and
 * launches the system installer, and onActivityResult then closes the dialog and refreshes the
 * list.
 */
package com.smart.nettv.vod;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.smart.adapter.VodGameListViewAdapter;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.dialog.SmartAlertDialog;
import com.smart.dialog.SmartProgressDialog;
import com.smart.entity.Game;
import com.smart.entity.GameList;
import com.smart.nettv.fragment.CommenXListFragment;
import com.smart.tools.DeviceUtils;
import com.smart.tools.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class VodGameFragment extends CommenXListFragment<Game> {

	/**
	 * Message codes handled by mHandler; GET_LIST_OK comes from getData and the others from the
	 * download thread.
	 */
	private static final int GET_LIST_OK = 0;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_MAX_SIZE = 3;
	private static final int DOWN_ERROR = 4;
	// 游戏app请求网址
	private String BASEURL = "http://cms.example/upload_files/download/";
	/**
	 * Request code passed to startActivityForResult when the installer is launched.
	 */
	private int REQEST_CODE = 1; // 请求安装应用

	private SmartProgressDialog mDownProgress;
	/**
	 * Bytes written so far; the download thread sets it and the handler reads it on DOWN_UPDATE.
	 */
	private int progress;
	private Thread downLoadThread;// 线程
	/**
	 * Volatile so that a cancel on the main thread is seen by the download loop, which checks it
	 * after each chunk.
	 */
	private volatile boolean interceptFlag = false;// 停止下载标志
	private String apkUrl = "";
	// 保存下载文件
	private static String saveFileName = "";
	/**
	 * Set only on DOWN_OVER; onCancel keeps the file when it is true.
	 */
	private boolean isDownOk = false;
	/**
	 * Taken from the response's content length, which getContentLength gives as -1 when the length
	 * is unknown.
	 */
	private int mMaxSize = 0;

	// 下载线程体
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream ins = null;
			FileOutputStream outStream = null;
			try {
				URL url = new URL(apkUrl);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();

				// 获取内容大小
				mMaxSize = conn.getContentLength();
				// The size is reported before any data is read, so the dialog's range is set
				// before the first DOWN_UPDATE is queued.
				mHandler.sendEmptyMessage(DOWN_MAX_SIZE);
				ins = conn.getInputStream();
				// Creates the game directory that startToDownLoad puts saveFileName inside.
				File file = new File(FileUtil.GAME_PATH);
				if (!file.exists()) {
					// 创建目录
					file.mkdirs();
				}
				String apkFile = saveFileName + ".temp";
				File ApkFile = new File(apkFile);
				outStream = new FileOutputStream(ApkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = ins.read(buf);
					// Only a normal end of stream sends DOWN_OVER; a cancel leaves through the
					// while check instead, so no rename or install follows.
					if (numread <= 0) {
						// 下载完成，延时后通知安装
						mHandler.sendEmptyMessageDelayed(DOWN_OVER, 500);
						break;
					}
					// Progress is cumulative, so three full reads give 3072 bytes, which the
					// dialog measures against mMaxSize.
					count += numread;
					progress = count;// 更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					outStream.write(buf, 0, numread);
				} while (!interceptFlag);// 点击取消就停止下载.
			} catch (Exception e) {
				mHandler.sendEmptyMessage(DOWN_ERROR);
				e.printStackTrace();
			} finally {
				// Streams and the connection are closed on every path, including cancel and error.
				try {
					if (outStream != null)
						outStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (ins != null)
						ins.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (conn != null)
					conn.disconnect();
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message paramMessage) {
			try {
				switch (paramMessage.what) {
				case DOWN_MAX_SIZE:
					mDownProgress.setMaxSize(mMaxSize);
					break;
				// 正在下载。
				case DOWN_UPDATE:
					mDownProgress.setProgress(progress);
					break;
				// 下载完成。
				case DOWN_OVER:
					isDownOk = true;
					// The temp file is renamed before install, so the final name appears only
					// after the read has reached the end of the stream.
					FileUtil.renameFile(saveFileName + ".temp", saveFileName);
					installApk(saveFileName);
					break;
				case DOWN_ERROR:
					Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT)
							.show();
					mDownProgress.dismiss();
					break;
				case GET_LIST_OK:
					((MainTVActivity) getActivity()).CancleProgressDialog();
					GameList gameList = (GameList) paramMessage.obj;
					List<Game> gamelist = gameList.getDataList();
					if (gamelist == null || gamelist.size() == 0) {
						showLoadFail();
						return;
					}
					// Results are appended to mList, the same list the adapter was given in
					// onCreateView.
					mList.addAll(gamelist);
					mAdapter.notifyDataSetChanged();
					break;
				}
			} catch (Exception e) {
				// Any exception here, including one from a null list result, shows the failure
				// view.
				showLoadFail();
				e.printStackTrace();
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Callbacks route each row action: open an installed game, install an existing file, or
		// start a download.
		mAdapter = new VodGameListViewAdapter(getActivity(), mList,
				R.layout.game_list_item, new VodGameListViewAdapter.GameListCallBack() {

					@Override
					public void startToOpenGame(String gamePackName) {
						DeviceUtils.startApkActivity(getActivity(),
								gamePackName);
					}

					@Override
					public void startToInstallApk(Game item, String apkPath) {
						saveFileName = item.getGamepackagename();
						installApk(apkPath);
					}

					@Override
					public void startToDownLoad(Game item) {
						apkUrl = item.getGamedownurl();
						// Dots in the package name become underscores, so a package a.b.c is saved
						// as GAME_PATH/a_b_c.
						saveFileName = FileUtil.GAME_PATH + "/"
								+ item.getGamepackagename().replace(".", "_");
						// Both flags are reset, so a previous cancel or completion neither stops
						// nor keeps this download.
						interceptFlag = false;
						isDownOk = false;
						showDownloadDialog(item.getGamename());
					}

				});

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.smart.nettv.fragment.CommenXListFragment#OnListItemClick(java.lang
	 * .Object)
	 */
	@Override
	protected void OnListItemClick(Game t) {
	}

	private void showDownloadDialog(String name) {
		mDownProgress = new SmartProgressDialog(getActivity(),
				R.layout.progressdialog_layout, new SmartAlertDialog.OnCallBackListener() {
					@Override
					public void onOk() {
					}

					@Override
					public void onCancel() {
						// 点击取消后，停止并删除已下载文件
						interceptFlag = true;
						// The download loop stops after its current chunk; the temp file is
						// deleted only when the download has not completed.
						mDownProgress.dismiss();
						if (!isDownOk) {
							File file = new File(saveFileName + ".temp");
							if (file.exists())
								file.delete();
						}
					}
				});
		mDownProgress.show();
		mDownProgress.setCancelText("取消下载");
		// The thread starts after the dialog exists, so its messages find mDownProgress already
		// set.
		downloadApk();
	}

	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final GameList localGameList = HttpApi.getGameList();
				Message localMessage = new Message();
				localMessage.what = GET_LIST_OK;
				localMessage.obj = localGameList;
				// The result is posted after 500 ms, whatever getGameList returned.
				mHandler.sendMessageDelayed(localMessage, 500);
			}
		}).start();

	}

	protected void installApk(String path) {
		File apkfile = new File(path);
		// When the file is missing, nothing is launched.
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// A file: URI with the package-archive MIME type makes the system offer its installer.
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			startActivityForResult(i, REQEST_CODE);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request code; the adapter refresh redraws the rows after the installer
		// returns.
		if (mDownProgress != null) {
			mDownProgress.dismiss();
		}
		mAdapter.notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.smartlib.fragment.SmartFragment#startGetData()
	 */
	@Override
	protected void startGetData() {
		// Paging and pull-to-refresh are turned off, so the list loads once per startGetData.
		setPullLoadEnable(false);
		setPullRefresh(false);
		((MainTVActivity) getActivity()).ShowProgressDialog();
		getData();
	}

}
