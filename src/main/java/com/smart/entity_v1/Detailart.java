/*
 * Carries an article-detail reply: the data block holds a single NewsInfo under content.
 */
package com.smart.entity_v1;

import java.io.Serializable;

public class Detailart extends BaseInfo {
    private DetailartData data;

    public DetailartData getData() {
        return data;
    }

    public void setData(DetailartData data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so it can be built on its own and stored alongside the reply.
     */
    public static class DetailartData implements Serializable {
        NewsInfoList.NewsInfo content;

        public NewsInfoList.NewsInfo getContent() {
            return content;
        }

        public void setContent(NewsInfoList.NewsInfo content) {
            this.content = content;
        }
    }
}
