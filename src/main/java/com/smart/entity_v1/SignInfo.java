/*
 * Reply whose data block carries a single integer value for a sign action.
 */
package com.smart.entity_v1;

public class SignInfo extends BaseInfo {
    private Sign data;

    public Sign getData() {
        return data;
    }

    public void setData(Sign data) {
        this.data = data;
    }

    public static class Sign {
        /**
         * Stays 0 when the reply gives no value.
         */
        int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
