package com.zalletia.base.moduleInfo;

import java.util.List;

/**
 * The history call's answer: the words the user searched, newest first.
 */
public class SearchKeywordInfo {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
