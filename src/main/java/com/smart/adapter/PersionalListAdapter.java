/*
 * Profile rows. Each label's index in the list picks which field of the current user is shown as
 * its value. Values are written only when the user has an email or a sex set.
 */
package com.smart.adapter;

import android.content.Context;

import com.smart.app.MyApplication;
import com.smart.cangzhou.R;
import com.smart.entity.User;
import com.smart.tools.StringUtils;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class PersionalListAdapter extends SmartBaseAdapter<String> {
	private List<String> mDatas;

	public PersionalListAdapter(Context context, List<String> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.mDatas = mDatas;
	}

	@Override
	public void convert(SmartViewHolder helper, String item) {
		// Uses the first equal label, so duplicate labels share that index. An unmatched label
		// gives -1, which falls to default and shows an empty value.
		int position = getPosition(item);
		helper.setText(R.id.persional_list_name, item);
		// If both the email and sex fields are empty, the value view is not written at all.
		if (!StringUtils.isEmpty(MyApplication.getInstance().getCurrentUser().getEmail())
				|| !StringUtils.isEmpty(MyApplication.getInstance().getCurrentUser().getSex())) {
			User localUser = MyApplication.getInstance().getCurrentUser();
			String s = "";
			switch (position) {
			case 0:
				s = StringUtils.hidePhoneNumber(localUser.getName());
				break;
			case 1:
				if (StringUtils.isEmpty(localUser.getUsername())) {
					s = "无";
				} else {
					s = localUser.getUsername();
				}
				break;
			case 2:
				s = localUser.getSex();
				break;
			case 3:
				// This row always shows a fixed mask, never a real value.
				s = "****";
				break;
			case 4:
				s = localUser.getEmail();
				break;
			case 5:
				s = "";
				break;
			default:
				break;
			}
			// The tag "value" plus the index identifies this row's value view.
			helper.getView(R.id.persional_list_value).setTag("value" + position);
			helper.setText(R.id.persional_list_value, s);
		}
	}

	private int getPosition(String item) {
		for (int i = 0; i < mDatas.size(); i++) {
			if (item.equals(mDatas.get(i))) {
				return i;
			}
		}
		return -1;
	}
}
