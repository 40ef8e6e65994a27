package com.smart.player;

import android.os.Bundle;
import android.widget.Toast;

import com.smart.entity.Live;
import com.smart.view.RadioPlayView;
import com.smart.view.RadioService;
import com.smartlib.layout.SmartSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播播放: plays the station at position "send_int" of the station list "send_object" in
 * RadioService, which steps through that list from its notification, and shows it in
 * RadioPlayView with the station's day schedules.
 */
public class RadioPlayer extends SmartSwipeBackActivity {
	private RadioPlayView mRadioPlayView;
	private boolean isBound = false;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRadioPlayView = new RadioPlayView(this);
		setContentView(mRadioPlayView);
		List<Live> list = (List<Live>) getIntent().getSerializableExtra("send_object");
		int index = getIntent().getIntExtra("send_int", -1);
		if (list == null || index < 0 || index >= list.size()) {
			Toast.makeText(this, "频道不存在!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		List<String> titles = new ArrayList<String>();
		List<String> urls = new ArrayList<String>();
		int[] ids = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			titles.add(list.get(i).getTitle());
			urls.add(list.get(i).getLiveurl());
			ids[i] = list.get(i).getId();
		}
		mRadioPlayView.setTitle(titles.get(index));
		mRadioPlayView.seturl(urls.get(index));
		mRadioPlayView.setOnBackPressedListener(new RadioPlayView.OnBackPressedListener() {
			@Override
			public void onBack() {
				finish();
			}
		});
		RadioService.startService(this, titles, urls, ids, index);
		mRadioPlayView.bindRadioService(this);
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
