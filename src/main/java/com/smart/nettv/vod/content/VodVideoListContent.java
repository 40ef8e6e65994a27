package com.smart.nettv.vod.content;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.cangzhou.R;
import com.smart.nettv.fragment.VodVideoListFragment;
import com.smartlib.layout.SmartSwipeBackActivity;

/**
 * One programme column's videos (its id in SENDINT): a title bar over the column's video grid.
 */
public class VodVideoListContent extends SmartSwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vod_video_list_content);
		((TextView) findViewById(R.id.header_title_small)).setText("点播");
		findViewById(R.id.header_btn_one).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.vod_video_list_content, VodVideoListFragment.createFragment(
							getIntent().getIntExtra("SENDINT", 0)))
					.commit();
		}
	}
}
