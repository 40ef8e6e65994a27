/*
 * Polls a server every 30 seconds for new emergency notices and shows each one as a system
 * notification that opens a player screen. Creating the service gets the notification manager and
 * starts one background thread. Destroying it clears a volatile flag that the thread's loop tests,
 * so the thread stops only after its current sleep and poll finish. The last notice id seen is
 * kept in shared preferences under "msgID", so polling resumes from it after a restart. The same
 * id serves as both the notification id and the PendingIntent request code.
 */
package com.smart.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.smart.app.MyApplication;
import com.smart.bus.R;
import com.smart.cvms.HttpApi;
import com.smart.entity.EmergencyFirst;
import com.smart.player.NewsSinglePlayer;
import com.smart.tools.SharedPreferencesUtil;

public class NoticService extends Service
{
	private MyThread mThread = null;
	private NotificationManager manager = null;
	/**
	 * Read by the polling thread and written by onDestroy on the main thread, hence volatile so
	 * the thread sees the change.
	 */
	private volatile boolean flag = true;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}

	@Override
	public void onCreate()
	{
		if ( manager == null ) {
			manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
		mThread = new MyThread();
		mThread.start();
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		flag = false;
		super.onDestroy();
	}

	private void notification(String content,Integer id) {
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		// DEFAULT_ALL turns on the default sound, vibration and lights for every notice.
		builder.setDefaults(Notification.DEFAULT_ALL);
		
		builder.setContentText(content);
		builder.setContentTitle("通知信息");
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setWhen(System.currentTimeMillis());
		builder.setTicker(content);
		builder.setAutoCancel(true);
		
		Intent intent = new Intent(getApplicationContext(),NewsSinglePlayer.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		// The extras carry the notice id and title to the opened screen.
		intent.putExtra("SENDINT", id);
		intent.putExtra("SENDTITLE", content);
		
		// The notice id is the request code, so each notification keeps its own PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), id, intent,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(pi);
		
		Notification notification = builder.build();
		manager.notify(id, notification);
	}
	private class MyThread extends Thread
	{
		@Override
		public void run() {
			while( flag) {
				try
				{
					// Sleeping first means the first poll happens 30 seconds after the service is
					// created.
					sleep(30000);
					Integer nmsgid = 0;
					// Starts from id 0 when nothing is stored; a stored value is cast to Integer,
					// matching how the new id is saved below.
					Object obj = SharedPreferencesUtil.getData(MyApplication.getInstance(), "msgID", nmsgid);
					if ( obj != null ) {
						nmsgid = (Integer)obj;
					}
					EmergencyFirst emerfirst = HttpApi.getEmergencyFirstForNoti(nmsgid);
					Integer nNewId = emerfirst.getId();
					// An id above zero marks a newer notice; it is saved before notifying so the
					// next poll asks past it.
					if ( nNewId > 0 ) {
						SharedPreferencesUtil.saveData(MyApplication.getInstance(), "msgID", nNewId);
						notification(emerfirst.getTitle(),nNewId);
					}
				}
				catch (Exception e)
				{
					// Any failure, such as a network error or a missing result, is printed and the
					// loop waits for the next round.
					e.printStackTrace();
				}
			}
		}
	}
}
