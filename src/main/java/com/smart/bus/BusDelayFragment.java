package com.smart.bus;

/**
 * A bus page that sets itself up late: delayInit runs once, as soon as the page's view exists and
 * the page is shown (for a pager page, when its tab is chosen).
 */
public abstract class BusDelayFragment extends BusBaseFragment {

	private boolean isViewCreated = false;
	private boolean isInit = false;

	@Override
	protected void firstInit() {
		isViewCreated = true;
		tryDelayInit();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		tryDelayInit();
	}

	private void tryDelayInit() {
		if (isViewCreated && !isInit && getUserVisibleHint()) {
			isInit = true;
			delayInit();
		}
	}

	protected abstract void delayInit();
}
