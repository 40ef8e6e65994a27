/*
 * Base for the bus fragments: it inflates the subclass layout once, keeps that root view across
 * view recreations, and calls firstInit each time the view is handed out. Subclasses supply the
 * layout id and setup and look up children through the root-scoped findViewById, while the other
 * helpers forward results, finishing and toasts to the host activity.
 */
package com.smart.bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.bus.widget.Toast;

public abstract class BusBaseFragment extends Fragment {

	private ViewGroup mRootView;
	private Bundle bundle;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated on the first call only; later calls hand out the same view objects.
		if (mRootView == null) {
			mRootView = (ViewGroup) inflater.inflate(getContentViewId(), null);
		}
		if (mRootView == null) {
			return super.onCreateView(inflater, container, savedInstanceState);
		} else {
			// A reused root can still be attached to the container it was last shown in, and a
			// view can have only one parent, so it is detached before being returned.
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
			// Runs on every view creation that returns the root, not only the first, so firstInit
			// must tolerate being repeated.
			firstInit();
			return mRootView;
		}
	}

	protected abstract int getContentViewId();

	protected abstract void firstInit();

	/**
	 * T is erased, so the cast is unchecked here and a wrong type fails at the caller; the catch
	 * covers a lookup before the root exists, which returns null.
	 */
	public <T extends View> T findViewById(int resId) {
		T view = null;
		try {
			view = (T) mRootView.findViewById(resId);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return view;
	}

	public void finish() {
		try {
			getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setResult(int resultCode) {
		getActivity().setResult(resultCode);
	}

	public void setResult(int resultCode, Intent data) {
		getActivity().setResult(resultCode, data);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Forwards the result to every child fragment; any exception stops the forwarding for
			// the rest and is swallowed.
			for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
				getChildFragmentManager().getFragments().get(i).onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
		}
	}

	public void showToastShort(String toastMsg) {
		if (!TextUtils.isEmpty(toastMsg)) {
			Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToastShort(int toastResId) {
		Toast.makeText(getContext(), toastResId, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String toastMsg) {
		if (!TextUtils.isEmpty(toastMsg)) {
			Toast.makeText(getContext(), toastMsg, Toast.LENGTH_LONG).show();
		}
	}

	public void showToastLong(int toastResId) {
		Toast.makeText(getContext(), toastResId, Toast.LENGTH_LONG).show();

	}

	public Bundle getBundle() {

		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

}
