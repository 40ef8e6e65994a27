/*
 * Shows a grid of ShangQuan entries loaded from HttpApi.getShangQuanList. startGetData asks the
 * host MainTVActivity to show its progress dialog and fetches on a worker thread. The result or
 * failure goes to mHandler on the main thread, which appends the entries to mList, the list the
 * adapter reads, and then cancels the dialog. The host must be a MainTVActivity because of the
 * casts.
 */
package com.smart.nettv.vod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.smart.adapter.VodShangQuanListAdapter;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.ShangQuan;
import com.smart.entity.ShangQuanList;
import com.smart.nettv.fragment.MsgWhat;
import com.smart.tools.DeviceUtils;
import com.smartlib.fragment.SmartFragment;

import java.util.ArrayList;
import java.util.List;

public class VodShangQuanFragMent extends SmartFragment {

    /**
     * Shared with mAdapter, so adding to it and calling notifyDataSetChanged is enough to refresh
     * the grid.
     */
    private List<ShangQuan> mList = new ArrayList<ShangQuan>();
    private VodShangQuanListAdapter mAdapter;

    private GridView mGridView;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment is detached when the delayed message arrives, nothing is touched,
            // including the host's progress dialog.
            if (getActivity() == null) {
                return;
            }
            if (msg.what == MsgWhat.VOD_INIT.intValue()) {
                ShangQuanList result = (ShangQuanList) msg.obj;
                // A null result or an empty list counts as a load failure; a non-empty list is
                // appended to mList rather than replacing it.
                if (result != null && result.getDataList().size() != 0) {
                    mList.addAll(result.getDataList());
                    if (mList.size() == 0) {
                        Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
                    } else
                        mAdapter.notifyDataSetChanged();
                } else {
                    showLoadFail();
                }
            } else if (msg.what == MsgWhat.VOD_OTHER.intValue()) {
                showLoadFail();
            }
            ((MainTVActivity) getActivity()).CancleProgressDialog();
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.vod_shangquan, null);
            mGridView = (GridView) mRootView.findViewById(R.id.vod_shangquan_gridview);
            mAdapter = new VodShangQuanListAdapter(getActivity(), mList, R.layout.vod_shangquan_list_item);
            mGridView.setAdapter(mAdapter);
            int mItemParams = DeviceUtils.getScreenWidth(getActivity());
            // The column width is half the screen less 30 px, e.g. 1080 px gives (1080 - 30) / 2 =
            // 525 px per column, with fixed 20 px padding and spacing.
            int nWidth_ = (mItemParams - 30) / 2;
            mGridView.setPadding(20, 0, 20, 0);
            mGridView.setColumnWidth(nWidth_);
            mGridView.setHorizontalSpacing(20);
            mGridView.setVerticalSpacing(20);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void startGetData() {
        ((MainTVActivity) getActivity()).ShowProgressDialog();
        new Thread() {

            @Override
            public void run() {
                super.run();
                Message msg = new Message();
                try {
                    // Any exception from the request becomes a VOD_OTHER message with no payload.
                    ShangQuanList result = HttpApi.getShangQuanList();
                    msg.obj = result;
                    msg.what = MsgWhat.VOD_INIT;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = MsgWhat.VOD_OTHER;
                }
                // Posted 500 ms later; mHandler runs it on the main thread.
                mHandler.sendMessageDelayed(msg, 500);
            }
        }.start();
    }
}
