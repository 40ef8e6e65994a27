/*
 * Supplies the tab list for a VOD screen from two fixed arrays instead of a network call, and
 * turns each Col into the fragment for its tab. Id 1 gives a recommended-program list, id 2 gives
 * a full column list, and any other id gives a news list for that column.
 */
package com.smart.nettv.vod;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.smart.entity.Col;
import com.smart.nettv.fragment.ListColFragMent;
import com.smart.nettv.fragment.ListNewsFragMent;
import com.smart.nettv.fragment.ListRecommendProgramFragMent;

import java.util.ArrayList;
import java.util.List;

public class VodColFragMent extends VodCommonFragment<Fragment, Col> {
	private List<Col> mListCol;
    private String [] colName = {"推荐节目", "全部栏目", "音频点播"};
    /**
     * Must stay the same length and order as colName, because getDateFromNet pairs the two arrays
     * by index.
     */
    private int [] colId = {1,2,50};
	@Override
	protected Fragment handleData(Col f, RadioButton rb) {
		 rb.setText(f.getName());  
	     Fragment mFragment = null;  
	     if(f.getId() == 1){//推荐栏目
	    	 mFragment = new ListRecommendProgramFragMent();
	 	}else{
	 		if(f.getId() == 2){//标识全部栏目
	 			mFragment = new ListColFragMent();
	 		}else{
	 			ListNewsFragMent mFragMent = ListNewsFragMent.getFragment(f.getId());
	 			mFragMent.SetInitPara(f.getId(), 3);
	 			mFragment = mFragMent;
	 		}
	 	}
	     return mFragment;
	}
	@Override
	protected List<Col> getDateFromNet() {
		mListCol = new ArrayList<Col>();
		for(int i = 0; i < colName.length; i++){
			mListCol.add(new Col(colId[i], colName[i],""));
		}
		return mListCol;
	}
}
