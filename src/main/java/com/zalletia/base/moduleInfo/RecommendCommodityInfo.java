/*
 * Holds one page of commodities as first and last page flags and a list of ListBean items. Each
 * item has an id, a title, a cover picture, bottomPriceStr as text, a sale amount and its own list
 * of CommentListBean entries with nickname, head picture and intro. The nesting runs page, item,
 * comment, and every level is a plain getter and setter bean with no validation.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class RecommendCommodityInfo {

    private boolean isFirstPage;
    private boolean isLastPage;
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
        private String title;
        private String coverPic;
        /**
         * Price is text, so comparing it as a String puts "10.00" before "9.00", and numeric
         * ordering needs parsing first.
         */
        private String bottomPriceStr;
        private int saleAmount;
        /**
         * Null until set, so a reader must handle both a null and an empty commentList before
         * iterating.
         */
        private List<CommentListBean> commentList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public String getBottomPriceStr() {
            return bottomPriceStr;
        }

        public void setBottomPriceStr(String bottomPriceStr) {
            this.bottomPriceStr = bottomPriceStr;
        }

        public int getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(int saleAmount) {
            this.saleAmount = saleAmount;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public static class CommentListBean {

            /**
             * Each comment carries only display text and has no id of its own.
             */
            private String nickname;
            private String headPic;
            private String intro;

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

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }
    }
}
