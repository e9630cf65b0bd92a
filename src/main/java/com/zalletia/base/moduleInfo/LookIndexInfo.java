/*
 * Holds a user's profile page data: the user record, the shop record, a relation code and three
 * counts. The two nested beans are plain holders filled through setters; nothing here computes
 * counts or links the user to the shop. StoreUserBean here is a separate type from
 * MineIndexInfo.StoreUserBean even though both declare the same fields, so one cannot be assigned
 * to the other without copying field by field.
 */
package com.zalletia.base.moduleInfo;

public class LookIndexInfo {

    /**
     * Null until set; check it before reading nested fields.
     */
    private StoreUserBean storeUser;
    /**
     * May be null independently of storeUser.
     */
    private StoreShopBean storeShop;
    /**
     * Stored as an int code; the class neither limits nor interprets its values.
     */
    private int attentionRel;
    /**
     * All three counts default to 0 when their setters are never called.
     */
    private int coummodityCount;
    private int dynamicCount;
    private int dynamicLikeCount;

    public StoreUserBean getStoreUser() {
        return storeUser;
    }

    public void setStoreUser(StoreUserBean storeUser) {
        this.storeUser = storeUser;
    }

    public StoreShopBean getStoreShop() {
        return storeShop;
    }

    public void setStoreShop(StoreShopBean storeShop) {
        this.storeShop = storeShop;
    }

    public int getAttentionRel() {
        return attentionRel;
    }

    public void setAttentionRel(int attentionRel) {
        this.attentionRel = attentionRel;
    }

    public int getCoummodityCount() {
        return coummodityCount;
    }

    public void setCoummodityCount(int coummodityCount) {
        this.coummodityCount = coummodityCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public int getDynamicLikeCount() {
        return dynamicLikeCount;
    }

    public void setDynamicLikeCount(int dynamicLikeCount) {
        this.dynamicLikeCount = dynamicLikeCount;
    }

    /**
     * Person fields of the profile: sex and age are strings, not numbers, so compare them as text
     * or parse them first.
     */
    public static class StoreUserBean {

        private String id;
        private String nickname;
        private String headPic;
        private String sex;
        private String age;
        /**
         * Province and city are separate strings; the class does not join them.
         */
        private String province;
        private String city;
        private String intro;
        /**
         * Counters are ints, 0 when unset; nothing relates them to dynamicCount or
         * dynamicLikeCount on the outer class.
         */
        private int attentionCount;
        private int fanCount;
        private int likeCount;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(int attentionCount) {
            this.attentionCount = attentionCount;
        }

        public int getFanCount() {
            return fanCount;
        }

        public void setFanCount(int fanCount) {
            this.fanCount = fanCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
    }

    /**
     * Shop fields of the profile: an id, a name, a picture reference and two int values.
     */
    public static class StoreShopBean {

        /**
         * Independent of storeUser's id; nothing checks that the two records belong together.
         */
        private String id;
        private String shopName;
        private String shopPic;
        private int collectCount;
        /**
         * Stored as a raw int code with no range check; 0 when unset.
         */
        private int approveStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopPic() {
            return shopPic;
        }

        public void setShopPic(String shopPic) {
            this.shopPic = shopPic;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getApproveStatus() {
            return approveStatus;
        }

        public void setApproveStatus(int approveStatus) {
            this.approveStatus = approveStatus;
        }
    }
}
