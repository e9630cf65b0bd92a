/*
 * Holds one page of coupon money records: paging flags and rows with a time, an income or spending
 * label, and a signed amount as text.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * One page of coupon money records.
 */
public class CouponRecordInfo {
    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * Null until set; the getter returns the stored list itself.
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
        /**
         * A long that needs no parsing, unlike the text createTime fields of other rows in this
         * package; it reads 0 when never set.
         */
        private long createTime;
        /**
         * A display label kept apart from the sign in couponPriceStr; nothing keeps the two in
         * step.
         */
        private String ioTypeStr;
        /**
         * Starts with "+" for income.
         */
        private String couponPriceStr;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getIoTypeStr() {
            return ioTypeStr;
        }

        public void setIoTypeStr(String ioTypeStr) {
            this.ioTypeStr = ioTypeStr;
        }

        public String getCouponPriceStr() {
            return couponPriceStr;
        }

        public void setCouponPriceStr(String couponPriceStr) {
            this.couponPriceStr = couponPriceStr;
        }
    }
}
