package com.smart.nettv.vod;

import android.widget.RadioButton;

import com.smart.cvms.HttpApi;
import com.smart.entity.Col;
import com.smart.nettv.fragment.ListImageFragMent;

import java.util.List;

/**
 * The picture columns as tabs, each a list of picture sets.
 */
public class VodImageFragMent extends VodCommonFragment<ListImageFragMent, Col> {

    @Override
    protected ListImageFragMent handleData(Col col, RadioButton rb) {
        rb.setText(col.getName());
        ListImageFragMent mListImageFragMent = new ListImageFragMent();
        mListImageFragMent.SetInitPara(col.getId());
        return mListImageFragMent;
    }

    @Override
    protected List<Col> getDateFromNet() {
        return HttpApi.getImageColList().getDataList();
    }
}
