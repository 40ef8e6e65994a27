/*
 * Supplies VodCommonFragment with the news columns under one parent id. getDateFromNet fetches the
 * column list, and handleData turns each column into a labelled tab and a ListNewsFragMent bound
 * to that column and parent.
 */
package com.smart.nettv.vod;

import android.widget.RadioButton;

import com.smart.cvms.HttpApi;
import com.smart.entity.Col;
import com.smart.nettv.fragment.ListNewsFragMent;

import java.util.List;

public class VodNewsFragMent extends VodCommonFragment<ListNewsFragMent, Col> {

    /**
     * Stays -1 unless createFragment or SetInitPara sets it.
     */
    private int parentId = -1;// 父类ID

    public static VodNewsFragMent createFragment(int paramId) {
        VodNewsFragMent mVodNewsFragMent = new VodNewsFragMent();
        mVodNewsFragMent.SetInitPara(paramId);
        return mVodNewsFragMent;
    }

    public void SetInitPara(int ParentId) {
        parentId = ParentId;
    }

    @Override
    protected ListNewsFragMent handleData(Col col,RadioButton rb) {
        rb.setText(col.getName());
        ListNewsFragMent mListVodNewsFragMent = new ListNewsFragMent();
        mListVodNewsFragMent.SetInitPara(col.getId(), parentId);
        return mListVodNewsFragMent;
    }

    @Override
    protected List<Col> getDateFromNet() {
        return HttpApi.getNewsColList(this.parentId).getDataList();
    }
}
