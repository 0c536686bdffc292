/*
 * Holds a list of marquee entries, each with an id, a trigger time and its text, all kept as
 * strings. The list is stored and returned by reference with no copy, and MarqueeEntity is a
 * static nested class, so entries can be built without an outer MarqueeListEntity.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 跑马灯列表
 */
public class MarqueeListEntity {

    /**
     * 跑马灯列表
     */
    private List<MarqueeEntity> marqueeList;

    public List<MarqueeEntity> getMarqueeList() {
        return marqueeList;
    }

    public void setMarqueeList(List<MarqueeEntity> marqueeList) {
        this.marqueeList = marqueeList;
    }

    /**
     * Static, so an entry keeps no link to the enclosing list object; marqueeDt stays as text and
     * is not parsed here.
     */
    public static class MarqueeEntity {
        /**
         * 跑马灯唯一 id
         */
        private String marqueeId;
        /**
         * 跑马灯触发时间
         */
        private String marqueeDt;
        /**
         * 跑马灯内容
         */
        private String content;

        public String getMarqueeId() {
            return marqueeId;
        }

        public void setMarqueeId(String marqueeId) {
            this.marqueeId = marqueeId;
        }

        public String getMarqueeDt() {
            return marqueeDt;
        }

        public void setMarqueeDt(String marqueeDt) {
            this.marqueeDt = marqueeDt;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
