/*
 * Holds one page of messages as two page-edge flags and a list of ListBean rows, and each row is a
 * flat set of fields with plain getters and setters. No method computes or checks anything. A
 * field keeps its Java default until its setter runs: false for a boolean, null for a String or
 * list. Callers read the flags to see where they stand in paging, then walk the list to build
 * rows, parsing the text fields noted below themselves.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * One page of messages of one kind.
 */
public class AllMessageInfo {
    /**
     * The getter is named isIsFirstPage because the field itself starts with "is"; renaming either
     * one changes the bean property name that tools derive from them.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Null until setList runs. getList hands back this same list object, so a change made through
     * it shows up here.
     */
    private List<ListBean> list;

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One message row. Every field except browse is text, so numbers and times arrive unparsed and
     * each caller converts them.
     */
    public static class ListBean {
        private String id;
        private String headPic;
        private String nickname;
        private String newsTitle;
        private String content;
        /**
         * Numeric text; the callers parse it.
         */
        private String contentType;
        /**
         * Numeric text; the callers parse it.
         */
        private String linkType;
        private String targetId;
        private String sendId;
        private String targetThumb;
        /**
         * Epoch milliseconds as text.
         */
        private String createTime;
        /**
         * Reads as false when it was never set, so a row with no value looks the same as one
         * explicitly set to false.
         */
        private boolean browse;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getSendId() {
            return sendId;
        }

        public void setSendId(String sendId) {
            this.sendId = sendId;
        }

        public String getTargetThumb() {
            return targetThumb;
        }

        public void setTargetThumb(String targetThumb) {
            this.targetThumb = targetThumb;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isBrowse() {
            return browse;
        }

        public void setBrowse(boolean browse) {
            this.browse = browse;
        }
    }
}
