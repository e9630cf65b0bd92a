/*
 * Holds one page of withdraw records with first and last page flags; each record keeps a type
 * label, a creation time as a long and a price string, all stored as given.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class WithdrawRecordInfo {
    private List<ListBean> list;
    /**
     * The is prefix stays in the accessor names, giving isIsFirstPage and isIsLastPage.
     */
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

    /**
     * Field for field the same as WalletMoneyDetailsInfo.ListBean, yet a distinct type, so changes
     * to one do not reach the other.
     */
    public static class ListBean {
        private String ioTypeStr;
        private long createTime;
        private String walletPriceStr;

        public String getIoTypeStr() {
            return ioTypeStr;
        }

        public void setIoTypeStr(String ioTypeStr) {
            this.ioTypeStr = ioTypeStr;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getWalletPriceStr() {
            return walletPriceStr;
        }

        public void setWalletPriceStr(String walletPriceStr) {
            this.walletPriceStr = walletPriceStr;
        }
    }
}
