/*
 * Hosts four child fragments in a pager and switches between them from the tabs of a bottom bar.
 * onCreateView builds the pager and bar only once, keeping the inflated root in mRootView so later
 * calls return the same view; initBottom gives each bar child its index as view id, so a click's
 * id is the page index passed to changeFragment. Results delivered to this fragment are forwarded
 * to every child fragment.
 */
package com.smart.bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.bus.adapter.BusViewPagerFragmentAdapter;
import com.smart.bus.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class BusMapMainFragment extends Fragment implements View.OnClickListener {

	private ViewGroup mRootView;
	private LinearLayout bottomView;
	 private  NoScrollViewPager mViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
		// Repeated view creation reuses the cached root with its adapter and listeners instead of
		// rebuilding them.
		if (mRootView == null) {
			mRootView = (ViewGroup) inflater.inflate(R.layout.fragent_map_main_layout, null);
			bottomView = (LinearLayout) mRootView.findViewById(R.id.bus_main_bottom_layout);
			  mViewPager = (NoScrollViewPager) mRootView.findViewById(R.id.bus_main_viewpager);
			 // The order of this list defines page indexes 0 to 3 and must match the order of the
			 // bottom bar's children, since a tab's index selects the page.
			 List<Fragment>  mListFragments=new ArrayList<Fragment>();
			 mListFragments.add(new BusNearbyFragment());
			 mListFragments.add(new BusLineFragment());
			 mListFragments.add(new BusChangeFragment());
			 mListFragments.add(new BusCollectionFragment());
			 mViewPager.setAdapter(new BusViewPagerFragmentAdapter(getChildFragmentManager(), mListFragments));
			 // A limit of 4 exceeds the three neighbours any page can have, so all four pages stay
			 // alive once created.
			 mViewPager.setOffscreenPageLimit(4);
			initBottom();

		}
		return mRootView;

	}

   
	private void initBottom() {
		for (int i = 0; i < bottomView.getChildCount(); i++) {
			View v = bottomView.getChildAt(i);
			// Overwriting the id with the child index lets onClick map a tab to a page; e.g. the
			// third child gets id 2 and opens BusChangeFragment.
			v.setId(i);
			v.setOnClickListener(this);
			if (i == 0) {
				v.setSelected(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		changeFragment(v.getId());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
	}

	private void changeFragment(int index){
		// Tapping the current tab does nothing; otherwise the new tab is selected first, then the
		// old one, read from the pager's still-unchanged current item, is cleared.
		if(index!=mViewPager.getCurrentItem()){
			bottomView.getChildAt(index).setSelected(true);
			bottomView.getChildAt(mViewPager.getCurrentItem()).setSelected(false);
			 mViewPager.setCurrentItem(index);
		}
		
	}

	//将结果手动传递给子fragment
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Every fragment held by the child manager receives the same request code, so each child
		 // has to check the code itself.
		 for (int i = 0; i <getChildFragmentManager().getFragments().size(); i++) {
			getChildFragmentManager().getFragments().get(i).onActivityResult(requestCode, resultCode, data);
		}
		 super.onActivityResult(requestCode, resultCode, data);
	}
	

}
