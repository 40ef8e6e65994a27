package com.smart.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.smartlib.layout.SmartSwipeBackActivity;

import io.vov.vitamio.fm.RadioPlayView;
import io.vov.vitamio.fm.RadioService;

/**
 * 广播播放 of the live list (ListTVAndBCFragMent): plays the one station it is given
 * (SENDTITLE, SENDURL) in the fm RadioService and shows it in the fm RadioPlayView.
 */
public class FMActivity extends SmartSwipeBackActivity {
	private RadioPlayView mRadioPlayView;
	private boolean isBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRadioPlayView = new RadioPlayView(this);
		setContentView(mRadioPlayView);
		String title = getIntent().getStringExtra("SENDTITLE");
		String url = getIntent().getStringExtra("SENDURL");
		mRadioPlayView.setTitle(title);
		mRadioPlayView.setOnBackPressedListener(new RadioPlayView.OnBackPressedListener() {
			@Override
			public void onBack() {
				finish();
			}
		});
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(getApplicationContext(), "暂没直播!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		RadioService.startService(this, title, url);
		mRadioPlayView.bindRadioService();
		isBound = true;
	}

	@Override
	protected void onDestroy() {
		if (isBound) {
			mRadioPlayView.unbindService();
		}
		super.onDestroy();
	}
}
