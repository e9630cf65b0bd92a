/*
 * Three-level address tree. AllAddressInfo is a province with its name and city list. RegionsBean
 * is a city with a name, area code, whole name and county list. RegionsBeans is a county with a
 * name and area code. Only the two lower levels carry an area code, and only the city level has a
 * whole name.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * One province of the address tree: regions holds its cities, each city its counties.
 */
public class AllAddressInfo {
    private String name;
    /**
     * Null until set; getRegions returns the stored list itself, not a copy.
     */
    private List<RegionsBean> regions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RegionsBean> getRegions() {
        return regions;
    }

    public void setRegions(List<RegionsBean> regions) {
        this.regions = regions;
    }

    /**
     * Text the address picker shows for this entry: the name.
     */
    public String getPickerViewText() {
        return name;
    }

    public static class RegionsBean {
        private String name;
        private String areaCode;
        /**
         * Present only at the city level; RegionsBeans has no wholeName.
         */
        private String wholeName;
        private List<RegionsBeans> regions;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getWholeName() {
            return wholeName;
        }

        public void setWholeName(String wholeName) {
            this.wholeName = wholeName;
        }

        public List<RegionsBeans> getRegions() {
            return regions;
        }

        public void setRegions(List<RegionsBeans> regions) {
            this.regions = regions;
        }

        /**
         * Text the address picker shows for this entry: the name.
         */
        public String getPickerViewText() {
            return name;
        }

        /**
         * Leaf of the tree: it has no regions list, so nesting stops at this level.
         */
        public static class RegionsBeans {
            private String name;
            private String areaCode;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            /**
             * Text the address picker shows for this entry: the name.
             */
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
