package com.galnetra.analytics;

import java.util.UUID;

/**
 * 当前会话: App 任务每次进入前台时刷新。
 */
class AppSession {
    private static volatile String sId = UUID.randomUUID().toString();
    private static volatile long sStartMillis = System.currentTimeMillis();

    static void refresh() {
        sStartMillis = System.currentTimeMillis();
        sId = UUID.randomUUID().toString();
    }

    static String id() {
        return sId;
    }

    static long startMillis() {
        return sStartMillis;
    }
}
