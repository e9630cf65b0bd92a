/*
 * Holds one page of user entries with first and last page flags; each entry is a plain record of
 * identity fields, two counts and an int attentionRel, all set and read as given.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class UserResultInfo {
    /**
     * Null until set; callers should treat it as possibly absent rather than empty.
     */
    private List<ListBean> list;
    private boolean firstPage;
    /**
     * Set from outside, not computed from the list; an empty list with lastPage false stays as
     * given.
     */
    private boolean lastPage;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public static class ListBean {
        private String id;
        private String headPic;
        private String nickname;
        private int fansCount;
        /**
         * The dynamic count is a String while fansCount beside it is an int; compare them only
         * after parsing.
         */
        private String dynamicCount;
        /**
         * An int whose values this class does not interpret; it reads 0 until set.
         */
        private int attentionRel;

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

        public int getAttentionRel() {
            return attentionRel;
        }

        public void setAttentionRel(int attentionRel) {
            this.attentionRel = attentionRel;
        }
    }
}
