/*
 * Builds a tabbed page from a list of title strings. Each title labels a RadioButton and gets its
 * own ListLiveFragMent, created with type 0 or type 1. The title list is given at construction,
 * and getDateFromNet returns it as it is, without any network call.
 */
package com.smart.nettv.fragment;

import android.widget.RadioButton;

import com.smart.nettv.vod.VodCommonFragment;

import java.util.ArrayList;
import java.util.List;

public class Live_RadioFragMent extends VodCommonFragment<ListLiveFragMent, String> {


	/**
	 * With the no-argument constructor this stays an empty list, so no tabs are built.
	 */
	private List<String> mlist = new ArrayList<String>();

	public Live_RadioFragMent() {
		super();
	}

	public Live_RadioFragMent(List<String> paramId) {
		super();
		this.mlist = paramId;
	}

	public static Live_RadioFragMent createFragment(List<String> paramId) {
		return new Live_RadioFragMent(paramId);
	}
	/***
	 * 电视用类型0，其它用类型1
	 */
	@Override
	protected ListLiveFragMent handleData(String f, RadioButton rb) {
		// The title text decides the type, so it must match exactly.
		ListLiveFragMent fragMent ;
		rb.setText(f);
		if (f.equals("电视")) {
			fragMent = new ListLiveFragMent(0);
		} else {
			fragMent = new ListLiveFragMent(1);
		}
		return fragMent;
	}

	/**
	 * Returns the list passed to the constructor, without any request.
	 */
	@Override
	protected List<String> getDateFromNet() {
		return mlist;
	}

}
