/*
 * Shows a list of Col entries fetched with HttpApi.getColColSList on a worker thread, and opens a
 * video list for the tapped column. The first load disables load-more, shows the host activity's
 * progress dialog and appends the result. A pull refresh replaces the rows instead. Each outcome
 * reaches mHandler as a message, and handling every message ends with onLoad.
 */
package com.smart.nettv.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.smart.adapter.VodColListAdapter;
import com.smart.app.MyApplication;
import com.smart.cangzhou.MainTVActivity;
import com.smart.cangzhou.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.Col;
import com.smart.entity.ColList;
import com.smart.nettv.vod.content.VodVideoListContent;
import com.smart.tools.HLog;

@SuppressLint("HandlerLeak")
public class ListColFragMent extends CommenXListFragment<Col> {
    private Integer colId;

    public void SetInitPara(Integer colID) {
        this.colId = colID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before super.onCreateView, which needs mAdapter to be assigned.
        mAdapter = new VodColListAdapter(getActivity(), mList, R.layout.vod_col_list_item);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    private void ShowProgressDlg() {
        ((MainTVActivity) getActivity()).ShowProgressDialog();
    }

    private void CancleProgressDlg() {
        ((MainTVActivity) getActivity()).CancleProgressDialog();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The initial load always closes the dialog. A null or empty result shows the
                // failure view; otherwise the rows are appended.
                if (msg.what == MsgWhat.VOD_INIT.intValue()) {
                    CancleProgressDlg();
                    ColList initdata = (ColList) msg.obj;
                    if (initdata == null || initdata.getDataList().size() == 0) {
                        showLoadFail();
                        onLoad();
                        return;
                    }
                    if (initdata.size() > 0) {
                        mList.addAll(initdata.getDataList());
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (msg.what == MsgWhat.VOD_REFRESH.intValue()) {
                    ColList data = (ColList) msg.obj;
                    if (data == null) {
                        onLoad();
                        return;
                    }
                    if (data.size() > 0) {
                        mList.clear();
                        mList.addAll(data.getDataList());
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (msg.what == MsgWhat.VOD_OTHER.intValue()) {
                    // arg1 is 1 only for the initial load, so the dialog is closed only when
                    // startGetData opened it.
                    if (msg.arg1 == 1) {
                        CancleProgressDlg();
                    }
                    if (mList.size() == 0) {
                        showLoadFail();
                    }
                    Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                HLog.e(MyApplication.getInstance().getTag(), e.getMessage());
                Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
            }
            // Runs after every message, including after a caught exception; the early returns
            // above call it themselves.
            onLoad();
        }
    };

    @Override
    protected void startRefresh() {
        super.startRefresh();
        getData(false);
    }

    @Override
    protected void OnListItemClick(Col t) {
        Intent intent = new Intent(getActivity(), VodVideoListContent.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SENDINT", t.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void startGetData() {
        // Only refresh is kept, since no load-more step is overridden here.
        setPullLoadEnable(false);
        ShowProgressDlg();
        getData(true);

    }

    private void getData(final boolean isInit) {
        new Thread() {
            public void run() {
                Message msg = new Message();
                // Set before the request so an error message still tells whether it came from the
                // initial load.
                msg.arg1 = isInit ? 1 : 0;
                try {
                    ColList datalist = HttpApi.getColColSList();
                    msg.what = isInit ? MsgWhat.VOD_INIT : MsgWhat.VOD_REFRESH;
                    msg.obj = datalist;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = MsgWhat.VOD_OTHER;
                    msg.obj = e;
                }
                // Hands the result or the error from the worker thread to mHandler, which updates
                // the views.
                mHandler.sendMessage(msg);
            }
        }.start();
    }
}
