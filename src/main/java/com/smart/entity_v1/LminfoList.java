/*
 * Reply whose data block holds a ColData of banners and news items.
 */
package com.smart.entity_v1;

public class LminfoList extends BaseInfo {
    private ColData data;

    public ColData getData() {
        return data;
    }

    public void setData(ColData data) {
        this.data = data;
    }
}
