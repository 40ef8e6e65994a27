/*
 * Serialises toasts so that only the head of a FIFO queue is on screen. add enqueues and calls
 * showNextToast, which posts ADD_TOAST for the head if it is not showing, and otherwise checks
 * again after duration + 1000 ms. displayToast adds the view and schedules REMOVE_TOAST after
 * duration + 500 ms. removeToast dequeues the head, removes its view and schedules the next check
 * 500 ms later. As a Handler created without a Looper argument, it runs on the thread that first
 * calls getInstance, which must have a Looper.
 */
package com.smart.bus.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ToastManager extends Handler {

	private final Queue<Toast> mQueue = new LinkedBlockingQueue<Toast>();
	private static ToastManager mInstance;
	
	private ToastManager() {
	}

	protected static synchronized ToastManager getInstance() {
		if (mInstance == null) {
			mInstance = new ToastManager();
		} else {
			return mInstance;
		}

		return mInstance;
	}

	protected void add(Toast toast) {
		mQueue.add(toast);
		showNextToast();
	}

	private void showNextToast() {
		if (!mQueue.isEmpty()) {
			Toast toast = mQueue.peek();

			if (!toast.isShowing()) {
				Message message = obtainMessage(Messages.ADD_TOAST);
				message.obj = toast;
				sendMessage(message);
			} else {
				// The head is still visible, so the check is repeated later; by then REMOVE_TOAST
				// has usually taken it down.
				sendMessageDelayed(toast, Messages.DISPLAY_TOAST, getDuration(toast));
			}
		}
	}

	private void sendMessageDelayed(Toast toast, int messageId, long delay) {
		Message message = obtainMessage(messageId);
		message.obj = toast;
		sendMessageDelayed(message, delay);
	}

	private long getDuration(Toast toast) {
		// For a 1000 ms toast, the check is repeated after 2000 ms.
		return 1000L + toast.getDuration();
	}

	@Override
	public void handleMessage(Message message) {
		Toast toast = (Toast) message.obj;
		switch (message.what) {
		case Messages.ADD_TOAST:
			displayToast(toast);

			break;
		case Messages.DISPLAY_TOAST:
			showNextToast();
			break;
		case Messages.REMOVE_TOAST:
			removeToast(toast);
			break;
		default:
			super.handleMessage(message);
		}
	}

	/**
	 * In handleMessage, ADD_TOAST displays a toast, DISPLAY_TOAST shows the next one, and
	 * REMOVE_TOAST removes one.
	 */
	private static final class Messages {
		private static final int DISPLAY_TOAST = 4477780;
		private static final int ADD_TOAST = 4281172;
		private static final int REMOVE_TOAST = 5395284;
	}

	private void displayToast(Toast toast) {
		if (!toast.isShowing()) {
			WindowManager windowManager = toast.getWindowManager();
			View toastView = toast.getView();
			WindowManager.LayoutParams params = toast.getWindowParams();
					
			if (windowManager != null) {
				windowManager.addView(toastView, params);
			}

			// A 1000 ms toast added at t = 0 is removed at 1500 ms, and the next toast is checked
			// at 2000 ms.
			sendMessageDelayed(toast, Messages.REMOVE_TOAST,
					toast.getDuration() + 500);
		}
	}

	protected void removeToast(Toast toast) {
		final WindowManager windowManager = toast.getWindowManager();
		final View toastView = toast.getView();
		if (windowManager != null) {
			// poll drops the queue head, which is this toast because only the head is ever posted
			// for display.
			mQueue.poll();
			windowManager.removeView(toastView);
			sendMessageDelayed(toast, Messages.DISPLAY_TOAST, 500L);
		}
	}

	/**
	 * Pending messages are cleared first so that no scheduled add or remove runs after the queue
	 * is emptied. Any toast still on screen is then taken down.
	 */
	protected void cancelAllToasts() {
		removeMessages(Messages.ADD_TOAST);
		removeMessages(Messages.DISPLAY_TOAST);
		removeMessages(Messages.REMOVE_TOAST);

		for (Toast toast : mQueue) {
			if (toast.isShowing()) {
				toast.getWindowManager().removeView(toast.getView());
			}
		}

		mQueue.clear();
	}
}
