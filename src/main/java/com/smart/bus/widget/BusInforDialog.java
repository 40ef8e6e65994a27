package com.smart.bus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.smart.bus.R;
import com.smart.bus.been.BusStation;

/**
 * The stop dialog of the line details page: the stop's name and the buses at it, arriving and
 * just gone.
 */
public class BusInforDialog extends Dialog implements View.OnClickListener {

	private BusStation station;

	public BusInforDialog(Activity activity, BusStation station) {
		super(activity);
		this.station = station;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.busdialog_layout);
		((TextView) findViewById(R.id.busdialog_title)).setText(station.getStatName() + "\n进站:" + station.getBusNum()
				+ "  待进站:" + station.getBusRunNum() + "  已离站:" + station.getBusAwayNum());
		findViewById(R.id.busdialog_ontBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
