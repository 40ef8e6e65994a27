/*
 * Shows saved route history from an array of strings, one row per entry, plus a trailing row that
 * shows only a clear-history control. Each entry is split at its first '&' into a start part and
 * an end part. Only the text before the first space of each part is shown, and long names are
 * trimmed after the character 市.
 */
package com.smart.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.bus.R;

public class HistroyAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private String[] strings;
	private OnClickDelete onDelete;

	public HistroyAdapter(Context context, String[] strings) {
		this.context = context;
		this.strings = strings;

	}

	@Override
	public int getCount() {
		// One extra position beyond the array is the clear-history row.
		return strings.length + 1;
	}

	@Override
	public Object getItem(int position) {

		return strings[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.histroyt_chage_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tvStart = (TextView) convertView.findViewById(R.id.start_station);
			viewHolder.tvend = (TextView) convertView.findViewById(R.id.end_station);
			viewHolder.detele_btn = (ImageView) convertView.findViewById(R.id.detele_btn);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// Positions inside the array show a route; the extra last position hides it and shows the
		// clear control.
		if (position < strings.length) {
			convertView.findViewById(R.id.clear_histroy).setVisibility(View.GONE);
			convertView.findViewById(R.id.line_item).setVisibility(View.VISIBLE);
			String string = strings[position];
			// For "A B&C D" the start part is "A B" and the end part is "C D", displayed as "A"
			// and "C".
			String startstation = string.substring(0, string.indexOf("&"));
			String endstation = string.substring(string.indexOf("&") + 1, string.length());
			String startDetailsAddress = startstation.substring(0, startstation.indexOf(" "));
			String endDetailsAddress = endstation.substring(0, endstation.indexOf(" "));
			// A name over 8 characters that has 市 after its first character shows only the text
			// after the first 市.
			if (startDetailsAddress.length() > 8 && startDetailsAddress.indexOf("市")>0) {
				viewHolder.tvStart.setText(startDetailsAddress.substring(startDetailsAddress.indexOf("市") + 1, startDetailsAddress.length()));
			} else {
				viewHolder.tvStart.setText(startDetailsAddress);
			}
			if (endDetailsAddress.length() > 8 && endDetailsAddress.indexOf("市")>0) {
				viewHolder.tvend.setText(endDetailsAddress.substring(endDetailsAddress.indexOf("市") + 1, endDetailsAddress.length()));
			} else {
				viewHolder.tvend.setText(endDetailsAddress);
			}
		} else {
			convertView.findViewById(R.id.clear_histroy).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.line_item).setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvStart;
		TextView tvend;
		ImageView detele_btn;
	}

	public interface OnClickDelete {
		public void onClick(int position);
	}

	@Override
	public void onClick(View v) {
		if (onDelete != null) {
			onDelete.onClick((Integer) v.getTag());
		}
	}

}
