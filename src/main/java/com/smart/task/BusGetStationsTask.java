/*
 * Downloads all bus stations and stores them locally, reporting the outcome to an optional
 * BusTaskCallBack. Callers chain new BusGetStationsTask(context, tag).callBack(cb).start(), and
 * start sends one GET request. A valid response (status 1 with results) is written on an AsyncTask
 * that clears the station table and inserts one row per distinct station name. It then marks all
 * stations as downloaded when every insert succeeds. When a callback is set, each call of start
 * ends in exactly one onTaskSuccess or onTaskError, and isStarted is cleared on each ending so the
 * task can run again.
 */
package com.smart.task;

import android.content.Context;
import android.os.AsyncTask;

import com.smart.bus.BusUtil;
import com.smart.bus.been.BusStation;
import com.smart.bus.been.ResultList;
import com.smart.bus.dao.BusStationsDao;
import com.smart.bus.http.BusHttpManager;
import com.smart.bus.http.BusResultCallBack;

import java.util.HashMap;
import java.util.List;

public class BusGetStationsTask {
    private Context context;
    private Object tag;
    /**
     * Read when each result arrives, not when start is called, so a callback set after start still
     * receives the outcome.
     */
    private BusTaskCallBack callBack;

    private boolean isStarted = false;

    public BusGetStationsTask(Context context, Object tag) {
        this.context = context;
        this.tag = tag;
    }

    public BusGetStationsTask callBack(BusTaskCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public BusGetStationsTask start() {
        // A call while a download runs sends no request and only reports a "Task is Running"
        // error.
        if (isStarted) {
            if (callBack != null) {
                callBack.onTaskError(new Exception("Task is Running"));
            }
        } else {
            isStarted = true;
            BusHttpManager.getInstance().get("http://203.0.113.10:9999/busapi/index.php/stations", tag, new BusResultCallBack<ResultList<BusStation>>() {
                @Override
                public void onError(Exception e) {
                    isStarted = false;
                    if (callBack != null) {
                        callBack.onTaskError(e);
                    }
                }

                @Override
                public void onSuccess(ResultList<BusStation> result) {
                    if (result != null && result.getStatus() == 1 && result.getResults() != null) {
                        saveDataToDataBase(result.getResults());
                    } else {
                        // A rejected response clears the flag and is reported as an error.
                        isStarted = false;
                        if (callBack != null) {
                            callBack.onTaskError(new Exception("Server Response Exception"));
                        }
                    }
                }
            });
        }
        return this;
    }

    private void saveDataToDataBase(final List<BusStation> lists) {
        final BusStationsDao dao = new BusStationsDao(context);
        new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                boolean result = true;
                dao.delete();
                // Keys are station names already inserted, so only the first station with a given
                // name is stored and later ones with that name are skipped. A null name is also a
                // valid key, so at most one unnamed station is kept.
                HashMap<String, String> checked = new HashMap<String, String>();
                for (int i = 0; i < lists.size(); i++) {
                    BusStation bs = lists.get(i);
                    if (!checked.containsKey(bs.getStatName())) {
                        if (!dao.insert(lists.get(i))) {
                            result = false;
                            // A failed insert empties the table again, so it holds either all
                            // distinct stations or none.
                            dao.delete();
                            break;
                        } else {
                            checked.put(bs.getStatName(), "1");
                        }
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    BusUtil.saveDownloadAllStation(context);
                    if (callBack != null) {
                        callBack.onTaskSuccess();
                    }
                } else {
                    if (callBack != null) {
                        callBack.onTaskError(new Exception("DataBase Insert Exception"));
                    }
                }
                // Cleared after the callback runs, so a callback that calls start again at once is
                // refused as still running.
                isStarted = false;
            }
        }.execute();
    }
}
