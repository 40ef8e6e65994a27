/*
 * Shows one draw-query record that RewardActivity passes under send_object, with a label before
 * each value; the prize line adds otherdraw after a "|" only when it is non-null.
 */
package com.smart.cangzhou;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.smart.entity.Reward_requst;
import com.smartlib.layout.SmartSwipeBackActivity;

public class Reward_InforActivity extends SmartSwipeBackActivity {
	private Reward_requst object;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_infor);
		object = (Reward_requst) getIntent().getExtras().getSerializable("send_object");
		findViewById(R.id.header_btn_one).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.header_title_small)).setText("查询详情");

		// With no record, the text views keep the layout's text; the header button just closes the
		// screen.
		if (object != null) {
			((TextView) findViewById(R.id.reward_code)).setText("发票代码：" + object.getCode());
			((TextView) findViewById(R.id.reward_number)).setText("发票号码：" + object.getNumber());
			((TextView) findViewById(R.id.reward_phone)).setText("手机号码：" + object.getMobile());
			((TextView) findViewById(R.id.reward_activity)).setText("中奖情况：" + object.getTitle()
					+ (object.getOtherdraw() == null ? "" : "|" + object.getOtherdraw()));
		}
	}
}
