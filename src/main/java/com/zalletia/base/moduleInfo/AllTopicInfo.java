/*
 * Holds one page of topics, each topic with a list of FwDynamicsBean posts. FwDynamicsBean
 * implements MultiItemEntity, so it can feed a multi-type adapter directly. Its getItemType
 * returns the type field, which makes type the only thing that picks a row layout. The "more"
 * footer is the same class with type set to 1, so whoever builds it must set type; entries never
 * set stay 0 and render as posts.
 */
package com.zalletia.base.moduleInfo;

import com.zalletia.base.baseadapter.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of topics, each with a strip of its posts.
 */
public class AllTopicInfo {
    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Null until set, and returned as the same list object rather than a copy.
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
        private String title;
        private String coverPic;
        /**
         * Null until set. Because footer entries are the same class as posts, a caller counting
         * real posts has to skip those with type 1.
         */
        private List<FwDynamicsBean> fwDynamics;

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

        public List<FwDynamicsBean> getFwDynamics() {
            return fwDynamics;
        }

        public void setFwDynamics(List<FwDynamicsBean> fwDynamics) {
            this.fwDynamics = fwDynamics;
        }

        public static class FwDynamicsBean implements MultiItemEntity {
            private String id;
            private String thumb;
            private int likeCount;
            /**
             * An int rather than a boolean; nothing here limits it to 0 or 1.
             */
            private int liked;
            /**
             * 0 a post, 1 the "more" footer the adapter appends.
             */
            private int type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getLiked() {
                return liked;
            }

            public void setLiked(int liked) {
                this.liked = liked;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * The row layout of the multi-type adapter is picked by type.
             */
            @Override
            public int getItemType() {
                return type;
            }
        }
    }
}
