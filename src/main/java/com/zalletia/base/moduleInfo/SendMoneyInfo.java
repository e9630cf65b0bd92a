/*
 * One page of records plus first-page and last-page flags. Each record holds creator details, two
 * progress counts, a price string and an optional commodity, brand, attachment list and spread
 * figures. Each ListBean nests four small bean types that are reached only through its getters.
 * Nothing here computes or validates: counts, prices and times are stored as given, and every
 * reference field starts null. Callers must therefore check the commodity, brand, adjuncts and
 * spreadResult for null before reading through them.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * Neither this page holder nor its entries implement Serializable, so Java serialization of either
 * throws NotSerializableException.
 */
public class SendMoneyInfo {
    private List<ListBean> list;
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
     * An entry mixes numeric and preformatted values. acquirePeople and targetNumber are ints,
     * while the total price is already a string, so no price arithmetic is possible here without
     * parsing.
     */
    public static class ListBean {
        private String id;
        private String headPic;
        private String cue;
        /**
         * createTime is a long and reads 0 until set; this class fixes no unit for it.
         */
        private long createTime;
        /**
         * acquirePeople and targetNumber are separate counts with no relation enforced, so
         * acquirePeople can exceed targetNumber. Any integer ratio built from them must guard
         * against targetNumber being 0; for example 3 / 0 throws ArithmeticException.
         */
        private int acquirePeople;
        private int targetNumber;
        private String totalPriceStr;
        /**
         * dmType is an int code with no constants defined here, and it reads 0 until set.
         */
        private int dmType;
        private CommodityBean commodity;
        private BrandBean brand;
        private String sortUrl;
        /**
         * The adjuncts list starts null rather than empty, so an entry with no attachments may
         * hold null here.
         */
        private List<AdjunctsBeans> adjuncts;
        private SpreadResultBean spreadResult;
        private boolean again;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getCue() {
            return cue;
        }

        public void setCue(String cue) {
            this.cue = cue;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getAcquirePeople() {
            return acquirePeople;
        }

        public void setAcquirePeople(int acquirePeople) {
            this.acquirePeople = acquirePeople;
        }

        public int getTargetNumber() {
            return targetNumber;
        }

        public void setTargetNumber(int targetNumber) {
            this.targetNumber = targetNumber;
        }

        public String getTotalPriceStr() {
            return totalPriceStr;
        }

        public void setTotalPriceStr(String totalPriceStr) {
            this.totalPriceStr = totalPriceStr;
        }

        public int getDmType() {
            return dmType;
        }

        public void setDmType(int dmType) {
            this.dmType = dmType;
        }

        public CommodityBean getCommodity() {
            return commodity;
        }

        public void setCommodity(CommodityBean commodity) {
            this.commodity = commodity;
        }

        public BrandBean getBrand() {
            return brand;
        }

        public void setBrand(BrandBean brand) {
            this.brand = brand;
        }

        public String getSortUrl() {
            return sortUrl;
        }

        public void setSortUrl(String sortUrl) {
            this.sortUrl = sortUrl;
        }

        public List<AdjunctsBeans> getAdjuncts() {
            return adjuncts;
        }

        public void setAdjuncts(List<AdjunctsBeans> adjuncts) {
            this.adjuncts = adjuncts;
        }

        public SpreadResultBean getSpreadResult() {
            return spreadResult;
        }

        public void setSpreadResult(SpreadResultBean spreadResult) {
            this.spreadResult = spreadResult;
        }

        public boolean isAgain() {
            return again;
        }

        public void setAgain(boolean again) {
            this.again = again;
        }

        /**
         * Commodity snapshot inside an entry. Its price is the preformatted bottomPriceStr, and
         * totalInventory is an int that reads 0 when unset, so 0 cannot distinguish empty stock
         * from a missing value.
         */
        public static class CommodityBean {
            private String id;
            private String coverPic;
            private String title;
            private String bottomPriceStr;
            private int totalInventory;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCoverPic() {
                return coverPic;
            }

            public void setCoverPic(String coverPic) {
                this.coverPic = coverPic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBottomPriceStr() {
                return bottomPriceStr;
            }

            public void setBottomPriceStr(String bottomPriceStr) {
                this.bottomPriceStr = bottomPriceStr;
            }

            public int getTotalInventory() {
                return totalInventory;
            }

            public void setTotalInventory(int totalInventory) {
                this.totalInventory = totalInventory;
            }
        }

        /**
         * Brand details as three strings. The class keeps no brand id and has no link to the
         * commodity's id.
         */
        public static class BrandBean {
            private String logoPic;
            private String brandName;
            private String intro;

            public String getLogoPic() {
                return logoPic;
            }

            public void setLogoPic(String logoPic) {
                this.logoPic = logoPic;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }

        /**
         * Each attachment pairs a URL with a separate, optional meta object. Its coverUrl can only
         * be reached after checking getAdjunctMetaBeanY for null.
         */
        public static class AdjunctsBeans {
            private String adjunctUrl;
            private AdjunctMetaBeanY adjunctMetaBeanY;

            public String getAdjunctUrl() {
                return adjunctUrl;
            }

            public void setAdjunctUrl(String adjunctUrl) {
                this.adjunctUrl = adjunctUrl;
            }

            public AdjunctMetaBeanY getAdjunctMetaBeanY() {
                return adjunctMetaBeanY;
            }

            public void setAdjunctMetaBeanY(AdjunctMetaBeanY adjunctMetaBeanY) {
                this.adjunctMetaBeanY = adjunctMetaBeanY;
            }

            /**
             * Holds only a cover URL for its attachment, and it is null until set.
             */
            public static class AdjunctMetaBeanY {
                private String coverUrl;

                public String getCoverUrl() {
                    return coverUrl;
                }

                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }
            }
        }

        /**
         * Browse, share and spread figures are kept as strings, not numbers, so summing or
         * comparing them needs parsing first. For example, "10" sorts before "9" when compared as
         * text.
         */
        public static class SpreadResultBean {
            private String browse;
            private String share;
            private String spread;

            public String getBrowse() {
                return browse;
            }

            public void setBrowse(String browse) {
                this.browse = browse;
            }

            public String getShare() {
                return share;
            }

            public void setShare(String share) {
                this.share = share;
            }

            public String getSpread() {
                return spread;
            }

            public void setSpread(String spread) {
                this.spread = spread;
            }
        }
    }
}
