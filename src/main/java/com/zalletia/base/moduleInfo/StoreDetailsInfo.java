/*
 * A store's details: id, name, picture, a collected flag, brand id, approval status, collect count
 * and a list of kinds, each with its own id and name. The collected flag and collectCount are
 * independent, so toggling collected does not change the count. A caller that updates one must
 * update the other itself.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class StoreDetailsInfo {
    private String id;
    private String shopName;
    private String shopPic;
    private boolean collected;
    private String brandId;
    /**
     * approveStatus is an int code with no constants defined here, and it reads 0 until set.
     */
    private int approveStatus;
    private int collectCount;
    private List<KindsBean> kinds;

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

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public List<KindsBean> getKinds() {
        return kinds;
    }

    public void setKinds(List<KindsBean> kinds) {
        this.kinds = kinds;
    }

    /**
     * Each kind is only an id and a name. Nothing here orders the kinds or removes duplicates.
     */
    public static class KindsBean {
        private String id;
        private String kindName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKindName() {
            return kindName;
        }

        public void setKindName(String kindName) {
            this.kindName = kindName;
        }
    }
}
