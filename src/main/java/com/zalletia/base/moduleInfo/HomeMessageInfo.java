/*
 * Carries the notice and cart badge counts plus a list of pending task awards, each with an id, a
 * task title and an amount.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * Unread and cart counts, and task awards waiting to be opened.
 */
public class HomeMessageInfo {
    /**
     * Both counts default to 0 when the matching setter is never called.
     */
    private int noticeCount;
    private int cartCount;
    /**
     * Null until setAwards is called; the getter hands back the stored list itself, so changes
     * made to it are seen here.
     */
    private List<AwardsBean> awards;

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public List<AwardsBean> getAwards() {
        return awards;
    }

    public void setAwards(List<AwardsBean> awards) {
        this.awards = awards;
    }

    public static class AwardsBean {
        private String id;
        private String taskTitile;
        /**
         * Stored as a double; any rounding or formatting for display is left to the caller.
         */
        private double awardPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTaskTitile() {
            return taskTitile;
        }

        public void setTaskTitile(String taskTitile) {
            this.taskTitile = taskTitile;
        }

        public double getAwardPrice() {
            return awardPrice;
        }

        public void setAwardPrice(double awardPrice) {
            this.awardPrice = awardPrice;
        }
    }
}
