/*
 * Models comments as a tree two levels deep: the page holds top-level ListBean entries, and each
 * entry holds its own RepliesBean list. Every class here only stores what its setters receive, so
 * unset object fields stay null, ints 0 and booleans false. The page goes through Java
 * serialization, so every list it holds must be a serializable List such as ArrayList, or writing
 * it throws NotSerializableException. No serialVersionUID is declared, so the JVM derives one from
 * the class shape, and adding or renaming a field changes it.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a post's comments. Passed in a Bundle, so it and its beans are Serializable.
 */
public class DynamicCommentInfo implements Serializable {
    /**
     * False by default, so a page whose flag was never set reads as having more pages after it.
     */
    private boolean isLastPage;
    /**
     * Kept apart from list and never checked against it, so it need not equal list.size().
     */
    private int total;
    /**
     * Null until setList is called; getList returns this same reference, so changes to the
     * returned list change the page.
     */
    private List<ListBean> list;

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A top-level comment with its replies nested under it; it must stay Serializable, since any
     * member that is not would make writing the whole page fail.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String creatorId;
        private String creatorNickname;
        private String creatorHeadPic;
        private String replierId;
        private String replierNickname;
        /**
         * Empty for a comment on the post itself.
         */
        private String replyId;
        private String replyContent;
        /**
         * Epoch milliseconds as text.
         */
        private String createTime;
        /**
         * Not derived from replies, so it need not match replies.size().
         */
        private int replyAmount;
        /**
         * Null when unset, like the page list, so iterate it only after a null check.
         */
        private List<RepliesBean> replies;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public String getCreatorNickname() {
            return creatorNickname;
        }

        public void setCreatorNickname(String creatorNickname) {
            this.creatorNickname = creatorNickname;
        }

        public String getCreatorHeadPic() {
            return creatorHeadPic;
        }

        public void setCreatorHeadPic(String creatorHeadPic) {
            this.creatorHeadPic = creatorHeadPic;
        }

        public String getReplierId() {
            return replierId;
        }

        public void setReplierId(String replierId) {
            this.replierId = replierId;
        }

        public String getReplierNickname() {
            return replierNickname;
        }

        public void setReplierNickname(String replierNickname) {
            this.replierNickname = replierNickname;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        /**
         * The time comes back as text; turning it into a number with Long.parseLong throws
         * NumberFormatException when the value is null or empty.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getReplyAmount() {
            return replyAmount;
        }

        public void setReplyAmount(int replyAmount) {
            this.replyAmount = replyAmount;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        /**
         * A reply inside a comment; it has no replies list of its own, so the tree stops at this
         * second level.
         */
        public static class RepliesBean implements Serializable {
            private String id;
            private String creatorNickname;
            private String creatorHeadPic;
            private String replierNickname;
            private String replyId;
            private String replyContent;
            /**
             * Epoch milliseconds as text.
             */
            private String createTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreatorNickname() {
                return creatorNickname;
            }

            public void setCreatorNickname(String creatorNickname) {
                this.creatorNickname = creatorNickname;
            }

            public String getCreatorHeadPic() {
                return creatorHeadPic;
            }

            public void setCreatorHeadPic(String creatorHeadPic) {
                this.creatorHeadPic = creatorHeadPic;
            }

            public String getReplierNickname() {
                return replierNickname;
            }

            public void setReplierNickname(String replierNickname) {
                this.replierNickname = replierNickname;
            }

            public String getReplyId() {
                return replyId;
            }

            public void setReplyId(String replyId) {
                this.replyId = replyId;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
