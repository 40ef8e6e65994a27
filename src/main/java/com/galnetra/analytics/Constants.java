package com.galnetra.analytics;

public class Constants {

    /**
     * The log server's calls, on the host configured through SHWAnalyticsConfig (read when first
     * used, after init). Each ends with the query separator: callers append the parameters.
     */
    public static class Network {
        private static final String BASE = "http://" + SHWAnalytics.logServer();

        /** GET: issues the AES key for this device */
        public static final String URL_KEY = BASE + "/ubd/key?";
        /** POST: takes one encrypted submission of events */
        public static final String URL_SUBMIT = BASE + "/ubd/submit?";
    }
}
