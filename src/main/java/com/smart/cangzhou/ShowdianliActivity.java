/*
 * Screen showing a news list fragment declared in its layout, filtered by a column id from the
 * launching intent. startActivity packs the title as SENDTITLE and the int as SENDLMID; onCreate
 * sets the header title, finds the fragment by id and hands it the id through setColLd. A loading
 * dialog is shown at once in onCreate, and the show and cancel methods reuse that instance.
 */
package com.smart.cangzhou;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.smart.nettv.fragment.ListNewsFragMent_dianli;
import com.smartlib.layout.SmartSwipeBackActivity;

public class ShowdianliActivity extends SmartSwipeBackActivity {

	private FragmentManager fragmentManager1;
	private ListNewsFragMent_dianli dianli_fragment;
	private ProgressDialog selectorDialog;
	/**
	 * Column id read from SENDLMID; -1 is only the starting value before onCreate reads the extra.
	 */
	private int lmid =-1;

	/**
	 * The int argument is stored as SENDLMID and later passed to the fragment.
	 */
	public static void startActivity(Context paramContext, String paramString1, int paramString2) {
		Intent intent = new Intent(paramContext, ShowdianliActivity.class);
		intent.putExtra("SENDTITLE", paramString1);
		intent.putExtra("SENDLMID", paramString2);
		paramContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showdianli);
		findViewById(R.id.showwap_head).setVisibility(View.VISIBLE);
		findViewById(R.id.header_btn_one).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		((TextView) findViewById(R.id.header_title_small)).setText(getIntent().getExtras().getString("SENDTITLE"));

		fragmentManager1 = getSupportFragmentManager();
		lmid = getIntent().getExtras().getInt("SENDLMID");
		// The fragment comes from the layout rather than a transaction, so it already exists after
		// setContentView and can be given the column id straight away.
		dianli_fragment = (ListNewsFragMent_dianli) fragmentManager1.findFragmentById(R.id.dianli_fragment);
		dianli_fragment.setColLd(lmid);

		// The dialog is created here, so ShowProgressDialog reuses it and CancleProgressDialog has
		// an instance to cancel once onCreate has run.
		selectorDialog = ProgressDialog.show(this, null, "正在加载，请稍候...",
				true, true);
	}

	public void ShowProgressDialog() {
		if (selectorDialog == null) {
			selectorDialog = ProgressDialog.show(this, null, "正在加载，请稍候...",
					true, true);
		}
		selectorDialog.show();
	}

	public void CancleProgressDialog() {
		selectorDialog.cancel();
	}
}
