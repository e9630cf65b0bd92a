/*
 * One page of sponsor entries plus first-page and last-page flags. Each entry is an id, nickname,
 * head picture, a preformatted total string and an int attentionRel code. Values are only stored:
 * the list is null and the flags are false until set.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class SponsorInfo {
    private List<ListBean> list;
    private boolean isFirstPage;
    private boolean isLastPage;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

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

    public static class ListBean {
        private String id;
        private String nickname;
        private String headPic;
        /**
         * sumTotalStr is a string, so totals cannot be added or compared as numbers without
         * parsing.
         */
        private String sumTotalStr;
        /**
         * attentionRel is an int code with no constants defined here, and it reads 0 until set.
         */
        private int attentionRel;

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

        public String getSumTotalStr() {
            return sumTotalStr;
        }

        public void setSumTotalStr(String sumTotalStr) {
            this.sumTotalStr = sumTotalStr;
        }

        public int getAttentionRel() {
            return attentionRel;
        }

        public void setAttentionRel(int attentionRel) {
            this.attentionRel = attentionRel;
        }
    }
}
