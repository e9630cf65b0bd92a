/*
 * Represents one page of log rows shaped like ReciveMoneyInfo but with no nickname in its rows.
 * Each ListBean holds a logType, a sourceId, a head picture, a receiveTime as a long and
 * receivePriceStr as text.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class RewardMoneyInfo {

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

    /**
     * A type of its own, apart from ReciveMoneyInfo.ListBean, even though most fields overlap, and
     * the two share no supertype, so code that handles both must treat them separately.
     */
    public static class ListBean {

        /**
         * Stored as given, and this class defines no allowed values for it.
         */
        private int logType;
        private String sourceId;
        private String headPic;
        private long receiveTime;
        private String receivePriceStr;

        public int getLogType() {
            return logType;
        }

        public void setLogType(int logType) {
            this.logType = logType;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }

        public String getReceivePriceStr() {
            return receivePriceStr;
        }

        public void setReceivePriceStr(String receivePriceStr) {
            this.receivePriceStr = receivePriceStr;
        }
    }
}
