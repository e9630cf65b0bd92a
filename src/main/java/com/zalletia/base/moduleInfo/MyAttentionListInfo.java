/*
 * Holds one page of entries: first and last page flags, plus a list of entries. Each entry carries
 * an id, a nickname, an avatar string, a fan count, a count kept as text, and one thumbnail with
 * an int category. Accessors only store and return fields, with no validation or derived values,
 * so a new instance has both flags false and a null list.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class MyAttentionListInfo {

    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * The getter hands back the stored reference, not a copy. Nothing here initialises it, so
     * callers must handle null before iterating.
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

    public static class ListBean {

        private String id;
        private String nickname;
        private String headPic;
        private int fansCount;
        /**
         * Held as a String while fansCount is an int, so arithmetic or numeric sorting on it needs
         * parsing first. A non-numeric value would make Integer.parseInt throw
         * NumberFormatException.
         */
        private String dynamicCount;
        private String fwDynamicThumb;
        private int fwDynamicCategory;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public String getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(String dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public String getFwDynamicThumb() {
            return fwDynamicThumb;
        }

        public void setFwDynamicThumb(String fwDynamicThumb) {
            this.fwDynamicThumb = fwDynamicThumb;
        }

        public int getFwDynamicCategory() {
            return fwDynamicCategory;
        }

        public void setFwDynamicCategory(int fwDynamicCategory) {
            this.fwDynamicCategory = fwDynamicCategory;
        }
    }
}
