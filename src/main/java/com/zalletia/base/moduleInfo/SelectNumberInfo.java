/*
 * Holds the redpack settings in two nested beans: default text with a list of preset numbers, and
 * a limit made of a number and an amount. Each bean is reached through plain getters and setters.
 * No values are checked or derived, and every field stays null until its setter runs.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class SelectNumberInfo {

    /**
     * redpackDefaultContent : {"defaultTips":"恭喜发财，大吉大利！","defaultNumber":[6,8,66,88,168,188]}
     * redpackLimit : {"redpackNumber":"0","redpackAmount":"50.00"}
     */

    private RedpackDefaultContentBean redpackDefaultContent;
    /**
     * Both nested beans start null and stay so until a setter runs, so a caller must null-check
     * before reading their fields.
     */
    private RedpackLimitBean redpackLimit;

    public RedpackDefaultContentBean getRedpackDefaultContent() {
        return redpackDefaultContent;
    }

    public void setRedpackDefaultContent(RedpackDefaultContentBean redpackDefaultContent) {
        this.redpackDefaultContent = redpackDefaultContent;
    }

    public RedpackLimitBean getRedpackLimit() {
        return redpackLimit;
    }

    public void setRedpackLimit(RedpackLimitBean redpackLimit) {
        this.redpackLimit = redpackLimit;
    }

    public static class RedpackDefaultContentBean {
        /**
         * defaultTips : 恭喜发财，大吉大利！
         * defaultNumber : [6,8,66,88,168,188]
         */

        private String defaultTips;
        /**
         * The setter stores the given list itself without copying it, so later changes made
         * through the getter show up in this bean.
         */
        private List<Integer> defaultNumber;

        public String getDefaultTips() {
            return defaultTips;
        }

        public void setDefaultTips(String defaultTips) {
            this.defaultTips = defaultTips;
        }

        public List<Integer> getDefaultNumber() {
            return defaultNumber;
        }

        public void setDefaultNumber(List<Integer> defaultNumber) {
            this.defaultNumber = defaultNumber;
        }
    }

    /**
     * The field names mirror the keys in the sample JSON above.
     */
    public static class RedpackLimitBean {
        /**
         * redpackNumber : 0
         * redpackAmount : 50.00
         */

        private String redpackNumber;
        /**
         * Number and amount are text, for instance "0" and "50.00" in the sample, so any
         * arithmetic needs the caller to parse them; no format is enforced here.
         */
        private String redpackAmount;

        public String getRedpackNumber() {
            return redpackNumber;
        }

        public void setRedpackNumber(String redpackNumber) {
            this.redpackNumber = redpackNumber;
        }

        public String getRedpackAmount() {
            return redpackAmount;
        }

        public void setRedpackAmount(String redpackAmount) {
            this.redpackAmount = redpackAmount;
        }
    }
}
