/* Stand-in for the Baidu location SDK's LocationClientOption; only the report interval is used. */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setAddrType(String type) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void disableCache(boolean disable) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setOpenGps(boolean open) {
    }
}
