package com.smart.entity_v1;

import java.util.List;

/**
 * A program guide answer: data is the list of programs of a day.
 */
public class ProgramInfoList extends BaseInfo {

    private List<ProgramInfo> data;

    public List<ProgramInfo> getData() {
        return data;
    }

    public void setData(List<ProgramInfo> data) {
        this.data = data;
    }

    /**
     * One program: enabled 1 is on air now, 2 has a recording to play, other values neither.
     */
    public static class ProgramInfo {
        private int seq;
        private String title;
        private String time;
        private String record;
        private int enabled;

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }
    }
}
