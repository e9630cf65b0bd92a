/*
 * Holds one page of saved addresses with first-page and last-page flags, where each entry carries
 * the contact, phone, region names, a district code, a street address and a priority flag. The
 * page wrapper is not Serializable but each ListBean is, so a single address can be passed on by
 * itself through Java serialization.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;
import java.util.List;

public class LookAddressListInfo {

    private boolean isFirstPage;
    /**
     * Both flags are false when unset; the accessors are named isIsFirstPage and isIsLastPage
     * because the fields already start with is.
     */
    private boolean isLastPage;
    /**
     * Null until set; the stored list is returned as is, not copied.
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

    public static class ListBean implements Serializable {

        private String id;
        private String linkman;
        private String phone;
        private String province;
        private String city;
        private String district;
        /**
         * Kept as a string next to the district name; the class does not check that the two agree.
         */
        private String districtCode;
        private String address;
        /**
         * Plain boolean, false by default; nothing here limits how many entries in one list have
         * it set.
         */
        private boolean priority;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isPriority() {
            return priority;
        }

        public void setPriority(boolean priority) {
            this.priority = priority;
        }
    }
}
