package com.galnetra.analytics;

/**
 * 统计SDK的配置
 */
public class SHWAnalyticsConfig {

    /**
     * All the timing fields are in milliseconds. A value that is not positive is replaced by the
     * default in its getter.
     */
    private long reportDelayForeground = 5000L; // 前台上报延迟
    private long reportIntervalForeground = 15000L; // 前台上传间隔
    /**
     * 60*15*1000 = 900000 ms, i.e. 15 minutes.
     */
    private long reportIntervalBackground = 60*15*1000L; // 后台上传间隔
    private long bufferNumEventsLimit = 15L;
    private long bufferSizeLimit = 15000L;
    private long storageSizeLimit = 3000L;
    /**
     * 60*5*1000 = 300000 ms, i.e. 5 minutes.
     */
    private long fileTimeInterval = 60*5*1000L;

    private String logServer;
    private boolean printLog = false;

    // 是否自动捕获Crash错误信息
    private boolean captureCrash = true;
    // 是否自动检测是否进入会话
    private boolean detectSessionEvents = true;
    // 是否自动检测跳转页面事件
    private boolean detectPageEvents = true;

    /**
     * Private, so instances come only from Builder. logServer starts at the default host.
     */
    private SHWAnalyticsConfig() {
        logServer = "dot.analytics.example";
    }

    /**
     * 获取前台上报延迟时间
     * @return 毫秒
     */
    public long getReportDelayForeground() {
        // Zero or negative falls back. For example, uploadDelayForeground(0) or
        // uploadDelayForeground(-1) both yield 5000.
        return 0 < this.reportDelayForeground ? this.reportDelayForeground : 5000L;
    }

    /**
     * 获取前台上传间隔时间
     * @return 毫秒
     */
    public long getUploadIntervalForeground() {
        return 0 < this.reportIntervalForeground ? this.reportIntervalForeground : 15000L;
    }

    /**
     * 获取后台上传间隔时间
     * @return 毫秒数
     */
    public long getUploadIntervalBackground() {
        return 0 < this.reportIntervalBackground ? this.reportIntervalBackground : 60*15*1000L;
    }

    /**
     * The same rule applies here: 0 or a negative count gives 15.
     */
    public long getMemoryEventNumThreshold() {
        return 0 < bufferNumEventsLimit ? bufferNumEventsLimit : 15L;
    }

    public long getStorageSizeThreshold() {
        return 0 < storageSizeLimit ? storageSizeLimit : 3000L;
    }

    public long getMemorySizeThreshold() {
        return 0 < bufferSizeLimit ? bufferSizeLimit : 15000L;
    }

    public String getLogServer() {
        // Null or whitespace-only falls back to the default. A non-blank value is returned
        // untrimmed, so " host " keeps its spaces.
        return logServer == null || "".equals(logServer.trim()) ? "dot.analytics.example" : logServer;
    }

    /**
     * The boolean options have no fallback and return exactly what was set.
     */
    public boolean isPrintLog() {
        return printLog;
    }

    /**
     * 应用的Crash是否需要捕获
     * @return true（开启）/false
     */
    public boolean shouldCaptureCrash() {
        return captureCrash;
    }

    /**
     * 应用的前后台会话是否需要检测
     * @return true（开启）/false
     */
    public boolean isDetectSessionEvents() {
        return detectSessionEvents;
    }

    /**
     * 应用内页面跳转是否需要检测
     * @return true（开启）/false
     */
    public boolean isDetectPageEvents() {
        return detectPageEvents;
    }

    /**
     * A Builder fills a single config instance, and build() returns that same instance. After
     * build(), every setter that calls checkBuilt() throws IllegalStateException.
     */
    public static class Builder {

        private boolean built = false;
        private SHWAnalyticsConfig config;

        public Builder() {
            config = new SHWAnalyticsConfig();
        }

        /**
         * 设置前台上报延迟时间，不大于0时使用默认值
         * @param interval 前台延迟，单位毫秒（ms）
         * @return this builder
         */
        public Builder uploadDelayForeground(long interval) {
            checkBuilt();
            config.reportDelayForeground = interval;
            return this;
        }

        /**
         * 设置前台上传间隔，不大于0时使用默认值
         * @param interval 前台间隔，单位毫秒（ms）
         * @return this builder
         */
        public Builder uploadIntervalForeground(long interval) {
            checkBuilt();
            config.reportIntervalForeground = interval;
            return this;
        }

        /**
         * 设置后台上传间隔，不大于0时使用默认值
         * @param interval 间隔，单位毫秒（ms）
         * @return this builder
         */
        public Builder uploadIntervalBackground(long interval) {
            checkBuilt();
            config.reportIntervalBackground = interval;
            return this;
        }

        /**
         * 设置内存中Event缓冲的数目阈值
         * @param thres 数目
         * @return this builder
         */
        public Builder memoryEventNumThreshold(long thres) {
            checkBuilt();
            config.bufferNumEventsLimit = thres;
            return this;
        }

        /**
         * 设置内存中阈值
         * @param thres 阈值
         * @return this builder
         */
        public Builder memorySizeThreshold(long thres) {
            checkBuilt();
            config.bufferSizeLimit = thres;
            return this;
        }

        /**
         * 设置磁盘存储阈值
         * @param thres 阈值
         * @return this builder
         */
        public Builder storageSizeThreshold(long thres) {
            checkBuilt();
            config.storageSizeLimit = thres;
            return this;
        }

        /**
         * 设置log-server的host，例如{@code dot.analytics.example}（不带protocol：http或https）
         * @param host 服务器的host名称
         * @return this builder
         */
        public Builder logServer(String host) {
            // A null or blank host is ignored, and the current value (the default unless set
            // earlier) is kept.
            if (host != null && !"".equals(host.trim())) {
                config.logServer = host;
            }

            return this;
        }

        /**
         * 是否需要打印log
         * @param print true（打印）/false（默认）
         * @return this builder
         */
        public Builder printLog(boolean print) {
            checkBuilt();
            config.printLog = print;
            return this;
        }

        /**
         * 会话事件是否需要打开
         * @param detect true（开启，默认）/false
         * @return this builder
         */
        public Builder detectSessionEvents(boolean detect) {
            checkBuilt();
            config.detectSessionEvents = detect;
            return this;
        }

        /**
         * 应用内页面跳转事件是否需要打开
         * @param detect true（开启，默认）/false
         * @return this builder
         */
        public Builder detectPageEvents(boolean detect) {
            checkBuilt();
            config.detectPageEvents = detect;
            return this;
        }

        public SHWAnalyticsConfig build() {
            checkBuilt();
            // A second build() call on the same Builder throws.
            this.built = true;
            return config;
        }

        private void checkBuilt() {
            if (this.built) {
                throw new IllegalStateException("SHWAnalyticsConfig object has already been built from this Builder object");
            }
        }
    }
}
