/*
 * Describes one recommended account: id, nickname, head picture, fan and dynamic counts, and a
 * list of DynamicsBean previews, each with an id, a thumb, a like count and a liked flag. Getters
 * and setters pass values straight through, and setDynamics keeps the caller's list reference.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class RecommendAttentionInfo {

    private String id;
    private String nickname;
    private String headPic;
    private int fanCount;
    /**
     * Stored apart from dynamics, so it need not equal dynamics.size(), and nothing here keeps the
     * two in step.
     */
    private int dynamicCount;
    private List<DynamicsBean> dynamics;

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

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public List<DynamicsBean> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<DynamicsBean> dynamics) {
        this.dynamics = dynamics;
    }

    public static class DynamicsBean {

        private String id;
        private String thumb;
        private int likeCount;
        /** Set on this device when the dynamic is liked from the recommendation row. */
        private boolean liked;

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
            // Stores any int, negatives included, and never touches liked, because likeCount and
            // liked are independent and changing one leaves the other as it was.
            this.likeCount = likeCount;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }
    }
}
