package com.galnetra.analytics;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * 一条统计事件; Events 负责创建以及转为 JSON。
 */
public class Event {
    private static final AtomicLong sNextId = new AtomicLong(System.currentTimeMillis());

    final long id;
    /** 事件键: 自定义事件为调用方给出的键, 内置事件以下划线开头 */
    final String key;
    /** 事件种类: session, page, profile, custom, crash, location, h5, device, error */
    final String type;
    final long timestamp;
    final String session;
    /** 各种类事件自己的内容 */
    final JSONObject data;
    final boolean noSizeCheck;

    private long mEstimatedSize = -1;

    Event(String type, String key, JSONObject data, boolean noSizeCheck) {
        this.id = sNextId.incrementAndGet();
        this.type = type;
        this.key = key;
        this.timestamp = System.currentTimeMillis();
        this.session = AppSession.id();
        this.data = data != null ? data : new JSONObject();
        this.noSizeCheck = noSizeCheck;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    /**
     * true when the event may exceed the size limit of the normal pool.
     */
    public boolean isNoSizeCheck() {
        return noSizeCheck;
    }

    /**
     * The length of the event's JSON text, worked out once.
     */
    public long estimatedMemorySize() {
        if (mEstimatedSize < 0) {
            mEstimatedSize = Events.toJson(this).toString().length();
        }
        return mEstimatedSize;
    }
}
