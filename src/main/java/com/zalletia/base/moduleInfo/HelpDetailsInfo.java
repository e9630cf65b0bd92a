package com.zalletia.base.moduleInfo;

import java.io.Serializable;

/**
 * One help article. Passed in an Intent, so Serializable.
 */
public class HelpDetailsInfo implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
