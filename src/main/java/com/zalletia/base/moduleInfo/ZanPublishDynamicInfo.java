/*
 * Holds one page of DynamicListInfo entries and a last-page flag, with no first-page flag or
 * total.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class ZanPublishDynamicInfo {
    private List<DynamicListInfo> list;
    /**
     * False until set, so an unset page reads as having more to load.
     */
    private boolean isLastPage;

    public List<DynamicListInfo> getList() {
        return list;
    }

    public void setList(List<DynamicListInfo> list) {
        this.list = list;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }
}
