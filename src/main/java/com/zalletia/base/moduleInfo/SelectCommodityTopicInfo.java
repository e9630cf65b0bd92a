/*
 * Holds one page of commodity topics as a list of ListBean items plus first and last page flags.
 * Each item carries an id, a cover picture, a title, bottomPriceStr text and the iSelect flag,
 * which is read through isiSelect and written through setiSelect.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested ListBean implements Serializable, so single items can be serialized but this
 * page wrapper cannot.
 */
public class SelectCommodityTopicInfo {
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

    public static class ListBean implements Serializable {
        private String id;
        private String coverPic;
        private String title;
        private String bottomPriceStr;
        /**
         * Defaults to false and changes only through setiSelect, since no other member reads or
         * writes it.
         */
        private boolean iSelect;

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

        public boolean isiSelect() {
            return iSelect;
        }

        public void setiSelect(boolean iSelect) {
            this.iSelect = iSelect;
        }
    }
}
