/*
 * Uploads queued analytics files and one-off JSON strings to the submit endpoint, encrypted with a
 * cached server key and held to a persisted rate limit. process gates on network, quota and the
 * shared ReportState, then passes prioritized and possibly normal files to doReportFiles; gchannel
 * sends one string through doGChannel. Both paths call doReportSingle per request and read the
 * reply's code field to delete, refresh the key through updateKey, back off or stop. Key and quota
 * state live in KeyControl and RateControl.
 */
package com.galnetra.analytics.report.net;

import android.content.Context;
import android.text.TextUtils;

import com.galnetra.analytics.SinkProtocols;
import com.galnetra.analytics.report.ReportNotifies;
import com.galnetra.analytics.report.ReportState;
import com.galnetra.analytics.util.Logs;
import com.galnetra.analytics.util.Networks;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportProcessor {
    private static final String TAG = "SHWReport";
    private final Context mContext;
    private final KeyControl mKeyControl;
    private final RateControl mRateControl;
    /**
     * Set by readyDoReportFiles when the prioritized batch ends on 102 or 301, read by process to
     * skip normal files, and cleared at the start of each process call.
     */
    private boolean mBatchStopped;

    public ReportProcessor(Context context) {
        mContext = context;
        mRateControl = new RateControl(context);
        mKeyControl = new KeyControl(context);
    }

    /**
     * The network check runs first so that no quota is used while offline. The rate check uses one
     * unit even when the UPLOADING check then returns early. Prioritized files always go first;
     * normal files are sent only when onlyHandlePriority is false and the prioritized batch was not
     * stopped (102/301).
     */
    public void process(boolean onlyHandlePriority) {
        if (!Networks.has(mContext)) {
            Logs.d(TAG, "no network available, skip reporting this time");
            return;
        }
        if (!mRateControl.checkAndDecrease()) {
            Logs.w(TAG, "rateLimit has been ran out");
            return;
        }
        if (ReportState.getInstance().getState() == ReportState.State.UPLOADING) {
            Logs.w(TAG, "now is uploading");
            return;
        }
        ReportState.getInstance().setState(ReportState.State.UPLOADING);
        Map<SinkProtocols.Level, SinkProtocols.ISinkProtocol> sinkProtocols = SinkProtocols.get();
        mBatchStopped = false;
        readyDoReportFiles(sinkProtocols.get(SinkProtocols.Level.PRIORITIZED));
        if (!onlyHandlePriority && !mBatchStopped) {
            readyDoReportFiles(sinkProtocols.get(SinkProtocols.Level.NORMAL));
        }
        ReportState.getInstance().setState(ReportState.State.UPLOAD_FINISHED);
    }

    private void readyDoReportFiles(SinkProtocols.ISinkProtocol sinkProtocol){
        // A null or empty collection sends nothing and leaves mBatchStopped unchanged.
        java.util.Collection<File> files = sinkProtocol.getCompletedFiles();
        if (files != null && files.size() > 0) {
            if (!doReportFiles(files)) {
                mBatchStopped = true;
            }
        }
    }

    /**
     * Unlike process, this path neither spends quota through checkAndDecrease nor checks
     * ReportState; offline it returns false without any request.
     */
    public boolean gchannel(String jsonStr) {
        if (!Networks.has(mContext)) {
            Logs.d(TAG, "no network available, skip reporting this time");
            return false;
        }else{
            return doGChannel(jsonStr,true);
        }
    }
    /**
     * Returns true only when the first attempt gets code 1; no key, a null reply, an IO or JSON
     * error, 102, any other code, or 101/202 even with a successful retry give false. canRetry
     * limits the key-refresh retry to one nested call.
     */
    private boolean doGChannel(String jsonStr, boolean canRetry) {
        boolean ok = false;
        final String aesKey = getCachedKey();
        if (!TextUtils.isEmpty(aesKey)) {
            JSONObject responseBody;
            try {
                responseBody = doReportSingle(jsonStr, aesKey);
                if (null == responseBody) {
                    return false;
                }
                // A missing code field throws into the JSONException handler, so the result is
                // false.
                int bizCode = responseBody.getInt("code");
                // The rate-limit fields are optional and are stored on code 1 and on the rate-limited
                // code 102. Otherwise rateLimitReset stays -1.
                long rateLimitReset = -1;
                try {
                    int rateLimitRemain = responseBody.getInt("ubd-ratelimit-remain");
                    long deltaReset = responseBody.getLong("ubd-ratelimit-reset");
                    if (bizCode == 1 || bizCode == 102) {
                        rateLimitReset = mRateControl.set(deltaReset, rateLimitRemain);
                    }
                } catch (JSONException e) {
                    Logs.w(TAG, "unable to parse RL_REMAIN or RL_RESET from response");
                }
                switch (bizCode) {
                    case 1:
                        Logs.d(TAG, "gcchannel reporting succeeded");
                        ok = true;
                        break;
                    case 102:
                        // rateLimitReset is positive only when set ran for this reply, so the hint
                        // gets the absolute reset time it returned.
                        if (rateLimitReset > 0) {
                            ReportNotifies.suggestNextSchedule(mContext, rateLimitReset);
                        }
                        break;
                    case 101:
                    case 202:
                        // The retry is skipped when the key fetch yields nothing or the same key,
                        // because the payload would go out under the key just rejected.
                        if (canRetry) {
                            String newKey = forceUpdateKey();
                            if (!TextUtils.isEmpty(newKey)) {
                                if (!aesKey.equals(newKey)) {
                                    // single retry with the refreshed key; the result is not propagated
                                    doGChannel(jsonStr, false);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                Logs.e(TAG, "IOException in green channel reporting", e);
            } catch (JSONException e) {
                Logs.e(TAG, "JSONException in parsing server response body in green channel", e);
            }
        }
        return ok;
    }


    /**
     * Returns false only on 102 or 301 so process skips the normal batch; no key, the end of the
     * files, ten consecutive failures or an empty refreshed key all return true. continuousError
     * resets only on success, e.g. three failures, one success and ten more failures stop the loop
     * before the fifteenth file.
     */
    private boolean doReportFiles(final java.util.Collection<File> files) {
        String aesKey = getCachedKey();
        if (!TextUtils.isEmpty(aesKey)) {
            String content;
            int continuousError = 0;
            for (java.util.Iterator<File> iter = files.iterator(); iter.hasNext(); ) {
                if (continuousError >= 10) {
                    break;
                }
                File file = iter.next();
                // Entries that are no longer regular files are skipped without counting as errors.
                if (!file.isFile()) {
                    continue;
                }
                JSONObject responseBody;
                try {
                    // A read failure throws IOException, which notifies, counts an error and
                    // leaves the file for a later pass.
                    content = FileUtils.readFileToString(file, Charsets.UTF_8);
                    responseBody = doReportSingle(content, aesKey);
                    if (null == responseBody) {
                        ++continuousError;
                        continue;
                    }
                    int bizCode = responseBody.getInt("code");
                    long rateLimitReset = -1;
                    try {
                        int rateLimitRemain = responseBody.getInt("ubd-ratelimit-remain");
                        long deltaReset = responseBody.getLong("ubd-ratelimit-reset");
                        if (bizCode == 1 || bizCode == 102) {
                            rateLimitReset = mRateControl.set(deltaReset, rateLimitRemain);
                        }
                    } catch (JSONException e) {
                        Logs.w(TAG, "unable to parse RL_REMAIN or RL_RESET from response");
                    }
                    Logs.d(TAG, "returned submit bizCode = " + bizCode);
                    switch (bizCode) {
                        // Only success deletes the file; iter.remove() also drops it from the
                        // caller's collection, which must therefore support Iterator.remove.
                        case 1:
                            FileUtils.deleteQuietly(file);
                            iter.remove();
                            continuousError = 0;
                            break;
                        case 102:
                            if (rateLimitReset > 0) {
                                ReportNotifies.suggestNextSchedule(mContext, rateLimitReset);
                            }
                            return false;
                        // A key rejection counts an error and fetches a new key for the following
                        // files; the rejected file is not resent in this pass and stays on disk.
                        // With no new key the batch returns true, so process still moves on to
                        // normal files.
                        case 101:
                        case 103:
                        case 202:
                            ++continuousError;
                            aesKey = forceUpdateKey();
                            if (TextUtils.isEmpty(aesKey)) {
                                return true;
                            }
                            break;
                        case 201:
                            ReportNotifies.notifyInvalidJson(mContext, file);
                            ++continuousError;
                            break;
                        // 301 ends the pass without touching the file and, like 102, stops the
                        // normal batch.
                        case 301:
                            return false;
                        default:
                            ++continuousError;
                            break;
                    }
                } catch (java.io.IOException e) {
                    Logs.e(TAG, "IOException when reporting " + file.getPath(), e);
                    ReportNotifies.notifyIOException(mContext, file);
                    ++continuousError;
                } catch (JSONException e) {
                    ++continuousError;
                    Logs.e(TAG, "unable to parse CODE from response", e);
                }
            }
        }
        return true;
    }

    /**
     * Parses the body only for HTTP 200 or 503, so a 503 body's code field still drives the
     * callers' switches; a null reply, any other status or a missing body gives null, counted as a
     * failure. The finally closes every non-null reply after the body is read.
     */
    private JSONObject doReportSingle(String content, String aesKey)
            throws IOException, JSONException {
        final Response response = ServerApis.ofSubmit(content, aesKey).execute(mContext);
        try {
            if (null == response) {
                Logs.e(TAG, "Submission response: null response from server, timeout?");
                return null;
            } else if (response.code() != 200 && response.code() != 503) {
                Logs.w(TAG, "Submission response: HTTP code is " + response.code());
                return null;
            } else if (null == response.body()) {
                Logs.e(TAG, "Submission response: empty body");
                return null;
            } else {
                return new JSONObject(response.body().string());
            }
        } finally {
            if (null != response) {
                response.close();
            }
        }
    }

    /**
     * Fetches only when nothing is stored; the updateKey status is ignored, so the result can
     * still be null or empty and callers then send nothing.
     */
    String getCachedKey() {
        String key = mKeyControl.get();
        if (null == key || key.length() <= 0) {
            updateKey();
            key = mKeyControl.get();
        }
        return key;
    }

    /**
     * Returns the stored key only when the key endpoint answers code 1; any other code, the 301
     * made for HTTP 503 or a failed request gives null, even if updateKey already stored a new
     * key. Code 1 with an empty key field returns the previously stored key.
     */
    private String forceUpdateKey() {
        String keyValue = null;
        final Integer statusCode = updateKey();
        if (null != statusCode) {
            switch (statusCode) {
                case 1:
                    keyValue = mKeyControl.get();
                    break;
                default:
                    break;
            }
        }
        return keyValue;
    }

    /**
     * Returns the reply's code field, 301 for HTTP 503 without reading the body, or null when the
     * request, body or JSON fails.
     */
    private Integer updateKey() {
        Response response = ServerApis.ofKey().execute(mContext);
        if (null == response) {
            Logs.e(TAG, "Key response: is null");
            return null;
        }
        if (response.code() == 503) {
            response.close();
            return 301;
        }
        if (null == response.body()) {
            Logs.e(TAG, "Key response: response doesn't have body");
            return null;
        } else {
            try {
                JSONObject jsonObj = new JSONObject(response.body().string());
                int bizCode = jsonObj.getInt("code");
                String encryptionKey = null;
                // getJSONObject and getString throw when data or key is absent, so such a reply
                // returns null and skips both the quota update and the key store.
                JSONObject jsonData = jsonObj.getJSONObject("data");
                if (null != jsonData) {
                    encryptionKey = jsonData.getString("key");
                }
                try {
                    // Unlike submit replies, key replies update the quota whatever their code.
                    int rateLimitRemain = jsonObj.getInt("ubd-ratelimit-remain");
                    long deltaReset = jsonObj.getLong("ubd-ratelimit-reset");
                    mRateControl.set(deltaReset, rateLimitRemain);
                } catch (JSONException e) {
                    Logs.w(TAG, "unable to parse RL_REMAIN or RL_RESET from response");
                }
                // An empty key leaves the stored one in place, while bizCode is still returned.
                if (encryptionKey != null && encryptionKey.length() > 0) {
                    mKeyControl.set(encryptionKey);
                }
                return bizCode;
            } catch (java.io.IOException e) {
                Logs.e(TAG, "Key response: read from response body failed", e);
            } catch (JSONException e) {
                Logs.e(TAG, "Key response: read json failed", e);
            } finally {
                response.close();
            }
        }
        return null;
    }
}
