/*
 * Builds the two HTTP calls the reporter makes, a POST of encrypted data and a GET for the
 * encryption key, behind one ServerApi interface created through ofSubmit and ofKey. Each execute
 * runs synchronously on the shared OkHttp client and returns the Response for any HTTP status, or
 * null when a precondition fails or the call throws IOException; the caller must close a returned
 * Response.
 */
package com.galnetra.analytics.report.net;

import android.content.Context;
import android.net.Uri;

import com.galnetra.analytics.Constants;
import com.galnetra.analytics.util.AESUtils;
import com.galnetra.analytics.util.HashUtils;
import com.galnetra.analytics.util.Logs;
import com.galnetra.analytics.util.ManifestMetaData;
import com.galnetra.analytics.util.UniqueId;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class ServerApis {
    private static final String TAG = "ServerApis";

    public interface ServerApi {
        Response execute(Context context);
    }

    public static ServerApi ofKey() {
        return new KeyFetchApi();
    }

    public static ServerApi ofSubmit(String data, String encryptKey) {
        return new SubmitApi(data, encryptKey);
    }

    static final class SubmitApi implements ServerApi {
        private final String data;
        private final String encryptKey;

        public SubmitApi(String data, String encryptKey) {
            this.data = data;
            this.encryptKey = encryptKey;
        }

        @Override
        public Response execute(Context context) {
            String encryptedStr;
            final String uid = UniqueId.get(context);
            Response response = null;
            if (null == uid || uid.length() <= 0) {
                Logs.e(TAG, "SubmitApi: unable to obtain uniqueId for this device");
                return response;
            }

            try {
                encryptedStr = AESUtils.encrypt(encryptKey, data);
            } catch (AESUtils.SymmetricEncrpytionException e) {
                Logs.e(TAG, "SubmitApi: failed to encrypt data", e);
                return response;
            }
            if (null == encryptedStr || encryptedStr.length() <= 0) {
                Logs.e(TAG, "SubmitApi: encryption result is empty string");
                return response;
            }

            final String pkg = context.getPackageName();
            // The ciphertext is the text/plain UTF-8 body, while the id and package name travel
            // only in the URL.
            final RequestBody requestBody = RequestBody.create(mediaType, encryptedStr);
            final Request request = new Request.Builder()
                    .post(requestBody)
                    .url(submitUrl(uid, pkg))
                    .build();
            final Call okCall = OkhttpUtils.getInstance().getClient().newCall(request);
            try {
                // execute blocks the calling thread until the response arrives or throws; an
                // IOException is logged and yields null.
                response = okCall.execute();
            } catch (IOException e) {
                Logs.e(TAG, "SubmitApi: submit content failed", e);
            }
            return response;
        }

        /**
         * Parameters are appended straight after URL_SUBMIT, so that constant must already end
         * where a parameter can follow, such as after '?'; Uri.encode escapes values, e.g. uid "a
         * b" becomes "a%20b".
         */
        private static String submitUrl(String uid, String pkg) {
            return Constants.Network.URL_SUBMIT
                    + "type=1"
                    + "&uid=" + Uri.encode(uid)
                    + "&pkg=" + Uri.encode(pkg);
        }

        private static final MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
    }


    static final class KeyFetchApi implements ServerApi {
        @Override
        public Response execute(Context context) {
            final String appKey = ManifestMetaData.get(context, "SHWANALYTICS_APPKEY");
            Response response = null;
            if (null == appKey || appKey.length() <= 0) {
                return response;
            }

            final String pkg = context.getPackageName();
            String appKeyx;
            try {
                appKeyx = HashUtils.hash(pkg + appKey);
            } catch (NoSuchAlgorithmException e) {
                Logs.e(TAG, "KeyFetchApi: failed to make hash for appKey", e);
                return response;
            }
            final String uid = UniqueId.get(context);
            if (null == uid || uid.length() <= 0) {
                Logs.e(TAG, "KeyFetchApi: unable to obtain uniqueId for this device");
                return response;
            }

            final Request request = new Request.Builder()
                    .get()
                    .url(keyUrl(appKeyx, pkg, uid))
                    .build();
            final Call okCall = OkhttpUtils.getInstance().getClient().newCall(request);
            try {
                response = okCall.execute();
            } catch (IOException e) {
                Logs.e(TAG, "KeyFetchApi: query key failed", e);
            }
            return response;
        }

        /**
         * As in submitUrl, URL_KEY must already end where the first parameter can follow.
         */
        private static String keyUrl(String appKeyx, String pkg, String uniqueId) {
            return Constants.Network.URL_KEY
                    + "appkeyx=" + Uri.encode(appKeyx)
                    + "&pkg=" + Uri.encode(pkg)
                    + "&uid=" + Uri.encode(uniqueId);
        }
    }
}
