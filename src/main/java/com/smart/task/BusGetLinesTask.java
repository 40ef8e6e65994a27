/*
 * Downloads the full list of bus lines once and replaces the local line table with it. start sends
 * one GET request unless a download is already running. A valid response (status 1 with results)
 * is written to the database on a background AsyncTask, and the downloaded-all-lines mark is set
 * only when every row was inserted. The isStarted flag is cleared on every ending (request error,
 * rejected response or finished write), so start can be called again afterwards.
 */
package com.smart.task;

import android.content.Context;
import android.os.AsyncTask;

import com.smart.bus.BusUtil;
import com.smart.bus.been.Line;
import com.smart.bus.been.ResultList;
import com.smart.bus.dao.BusLineDao;
import com.smart.bus.http.BusHttpManager;
import com.smart.bus.http.BusResultCallBack;

import java.util.List;

public class BusGetLinesTask {
    private Context context;
    private Object tag;

    private boolean isStarted = false;

    public BusGetLinesTask(Context context, Object tag) {
        this.context = context;
    }

    /**
     * A second call while a download is running does nothing and reports nothing.
     */
    public void start() {
        if (!isStarted) {
            isStarted = true;
            BusHttpManager.getInstance().get("http://203.0.113.10:9999/busapi/index.php/lines", tag, new BusResultCallBack<ResultList<Line>>() {
                @Override
                public void onError(Exception e) {
                    isStarted = false;
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(ResultList<Line> result) {
                    if (result != null && result.getStatus() == 1 && result.getResults() != null) {
                        saveDataToDataBase(result.getResults());
                    } else {
                        isStarted = false;
                    }
                }
            });
        }
    }

    private void saveDataToDataBase(final List<Line> lists) {
        final BusLineDao dao = new BusLineDao(context);
        new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                boolean result = true;
                // The table is emptied first, and emptied again on any failed insert, so it ends
                // up holding either the full list or nothing.
                dao.delete();
                for (int i = 0; i < lists.size(); i++) {
                    StringBuilder value = new StringBuilder();
                    // Each row is the line code, followed by the display name in parentheses when
                    // that name is neither null nor the text "null": code 12 with name East gives
                    // "12(East)", and with no name just "12".
                    value.append(lists.get(i).getLineCode())
                            .append((lists.get(i).getDisplayName() != null && !lists.get(i).getDisplayName().equals("null")) ? "(" + lists.get(i).getDisplayName() + ")" : "");
                    if (!dao.insert(value.toString())) {
                        result = false;
                        dao.delete();
                        break;
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    BusUtil.saveDownloadAllLine(context);
                }
                // Runs on the main thread after the write, whatever its result.
                isStarted = false;
            }
        }.execute();
    }
}
