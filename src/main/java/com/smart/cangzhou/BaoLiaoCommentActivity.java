/*
 * Shows a swipe-back screen with a small header whose back button finishes it, and fills its frame
 * with the comment fragment for the BaoLiao passed in the launching intent.
 */
package com.smart.cangzhou;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.entity.BaoLiao;
import com.smart.nettv.fragment.BaoLiaoCommentFragment;
import com.smartlib.layout.SmartSwipeBackActivity;

public class BaoLiaoCommentActivity extends SmartSwipeBackActivity {
	private ImageView header_back;
	private TextView header_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoliao_comment);
		header_back  = (ImageView) findViewById(R.id.header_btn_one);
		header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		header_title  = (TextView) findViewById(R.id.header_title_small);
		header_title.setText("爆料评论");
		// The intent must carry extras holding a serializable BaoLiao under "SENDOBJECT"; with no
		// extras getExtras() returns null and this line throws.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(
				R.id.baoliao_comment_frame,
				BaoLiaoCommentFragment.createFragment(this,
						(BaoLiao) getIntent().getExtras().getSerializable(
								"SENDOBJECT"))).commit();;
	}

}
