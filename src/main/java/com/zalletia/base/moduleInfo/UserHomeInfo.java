/*
 * Holds a user's profile fields and a set of counters for social links and order stages, each with
 * a getter and setter that store values as given. Nothing derives one value from another: no total
 * of the order counters is kept, and a counter that was never set reads as 0, the same as a real
 * zero.
 */
package com.zalletia.base.moduleInfo;

public class UserHomeInfo {
    private String headPic;
    private String nickname;
    /**
     * A free String; this class fixes no set of values for it.
     */
    private String sex;
    /**
     * An unset age reads as 0, indistinguishable from a set 0.
     */
    private int age;
    /**
     * Province and city are separate strings; nothing checks that the city belongs to the
     * province.
     */
    private String province;
    private String city;
    /**
     * The social counters are independent ints; nothing stops a negative value from being stored.
     */
    private int attentionCount;
    private int fanCount;
    private int shopCollectCount;
    /**
     * Each order stage has its own count. Summing them for an overall figure is up to the caller,
     * and an int sum wraps past Integer.MAX_VALUE.
     */
    private int orderPayCount;
    private int orderDeliverCount;
    private int orderReceiveCount;
    private int orderCompleteCount;
    private int orderAfterSaleCount;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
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

    public int getShopCollectCount() {
        return shopCollectCount;
    }

    public void setShopCollectCount(int shopCollectCount) {
        this.shopCollectCount = shopCollectCount;
    }

    public int getOrderPayCount() {
        return orderPayCount;
    }

    public void setOrderPayCount(int orderPayCount) {
        this.orderPayCount = orderPayCount;
    }

    public int getOrderDeliverCount() {
        return orderDeliverCount;
    }

    public void setOrderDeliverCount(int orderDeliverCount) {
        this.orderDeliverCount = orderDeliverCount;
    }

    public int getOrderReceiveCount() {
        return orderReceiveCount;
    }

    public void setOrderReceiveCount(int orderReceiveCount) {
        this.orderReceiveCount = orderReceiveCount;
    }

    public int getOrderCompleteCount() {
        return orderCompleteCount;
    }

    public void setOrderCompleteCount(int orderCompleteCount) {
        this.orderCompleteCount = orderCompleteCount;
    }

    public int getOrderAfterSaleCount() {
        return orderAfterSaleCount;
    }

    public void setOrderAfterSaleCount(int orderAfterSaleCount) {
        this.orderAfterSaleCount = orderAfterSaleCount;
    }
}
