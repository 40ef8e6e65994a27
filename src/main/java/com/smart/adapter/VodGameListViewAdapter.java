/*
 * Shows each Game with icon, name, join time, formatted size and description, plus one action
 * button whose label and background follow a status code from 0 to 4. convert derives the status
 * from the device: an installed package forces 4, an apk file already at the game path forces 3,
 * and otherwise the stored status is shown. Clicks go to the GameListCallBack given by the owner,
 * which does the download, install or launch. open and end only change the row's widgets and the
 * game's status.
 */
package com.smart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.smart.cangzhou.R;
import com.smart.entity.Game;
import com.smart.tools.DeviceUtils;
import com.smart.tools.FileUtil;
import com.smart.tools.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class VodGameListViewAdapter extends SmartBaseAdapter<Game> {

	private String BASEURL = "http://cms.station.example/upload_files/download/";

	// 游戏下载状态
	private String[] strs = { "下载", "暂停", "继续", "安装", "打开" };
	/**
	 * Indexed by the same status code as strs: 0 download, 1 pause, 2 continue, 3 install, 4 open.
	 * Statuses 0 and 1 share a background, as do 3 and 4.
	 */
	private int[] bgIds = { R.drawable.game_down, R.drawable.game_down,
			R.drawable.game_pause, R.drawable.game_open, R.drawable.game_open };
	private Context mContext;

	/**
	 * Receives the button actions; the adapter itself starts no download, install or launch.
	 */
	private GameListCallBack mListener;

	/**
	 * Implemented by the owner of the list to act on a button press for one game.
	 */
	public interface GameListCallBack {
		public void startToInstallApk(Game game, String apkPath);

		public void startToDownLoad(Game downGame);

		public void startToOpenGame(String game_packagename);
	}

	public VodGameListViewAdapter(Context context, List<Game> mDatas,
			int itemLayoutId, GameListCallBack mListener) {
		super(context, mDatas, itemLayoutId);
		this.mContext = context;
		this.mListener = mListener;
	}

	/**
	 * Puts the row into the installed state by hiding both progress bars, showing the open label
	 * and background, and recording status 4 so a click launches the game. The size view argument
	 * is not touched.
	 */
	public void open(Game game, Button game_down,
			View game_size_and_downnumber,
			ProgressBar game_down_progress, ProgressBar game_down_pause_progress) {
		game_down_progress.setVisibility(View.INVISIBLE);
		game_down_pause_progress.setVisibility(View.INVISIBLE);

		game_down.setBackgroundResource(bgIds[4]);
		game_down.setText(strs[4]);

		game.setStatu(4);

	}

	/**
	 * Same as open, but for an apk that is downloaded and not yet installed: status 3, so a click
	 * asks the listener to install from the apk path.
	 */
	public void end(Game game, Button game_down, View game_size_and_downnumber,
			ProgressBar game_down_progress, ProgressBar game_down_pause_progress) {
		game_down_progress.setVisibility(View.INVISIBLE);
		game_down_pause_progress.setVisibility(View.INVISIBLE);

		game_down.setBackgroundResource(bgIds[3]);
		game_down.setText(strs[3]);

		game.setStatu(3);

	}

	@Override
	public void convert(SmartViewHolder helper, final Game item) {

		// Dots in the package name become underscores, so com.a.b is looked for as
		// GAME_PATH/com_a_b.
		final String apkpath = FileUtil.GAME_PATH + "/"
				+ item.getGamepackagename().replace(".", "_");

		// 加载图片
		ImageUtil.loadImage(item.getGameicon(), (ImageView) helper.getView(R.id.common_load_image), null, helper.getView(R.id.common_load_progressbar), R.drawable.vod_default);

		helper.setText(R.id.game_name, item.getGamename());
		helper.setText(R.id.game_posttime, item.getGamejointime());

		Button game_down = (Button) helper.getView(R.id.game_down);
		View game_size_and_downnumber = helper.getView(R.id.game_size_and_downnumber);
		ProgressBar game_down_progress = (ProgressBar) helper.getView(R.id.game_down_progress);
		ProgressBar game_down_pause_progress = (ProgressBar) helper.getView(R.id.game_down_pause_progress);
		
		helper.setText(R.id.game_size, FileUtil.FormetFileSize(item.getGamesize()));
		
		helper.setText(R.id.game_des, item.getGamedes());

		// The install check runs first, so a game that is installed and also still present as an
		// apk shows open.
		if (DeviceUtils.checkPackage(item.getGamepackagename(), mContext)) {// 游戏已安装到手机
			item.setStatu(4);
			open(item, game_down, game_size_and_downnumber, game_down_progress, game_down_pause_progress);
		} else if (FileUtil.fileIsExists(apkpath))// 游戏已下好
		{
			item.setStatu(3);
			end(item, game_down, game_size_and_downnumber, game_down_progress, game_down_pause_progress);
		} else {// 游戏没有下好
			// The stored status indexes both arrays, so it must stay within 0 to 4.
			game_down.setText(strs[item.getStatu()]);
			game_down.setBackgroundResource(bgIds[item.getStatu()]);
			game_down_pause_progress.setVisibility(View.INVISIBLE);
			game_down_progress.setVisibility(View.INVISIBLE);
		}

		game_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Statuses 1 and 2 (pause and continue) have no action here; only 0, 3 and 4 reach
				// the listener.
				if (item.getStatu() == 0)// 未下载
				{
					mListener.startToDownLoad(item);
				} else if (item.getStatu() == 4)// 游戏已安装
				{
					mListener.startToOpenGame(item.getGamepackagename());

				} else if (item.getStatu() == 3)// 游戏已下载
				{
					mListener.startToInstallApk(item, apkpath);
				}
			}
		});

	}

}
