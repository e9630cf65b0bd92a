/*
 * Serializable holder of a single id string, which is null until setId is called.
 */
package com.zalletia.base.moduleInfo;

import java.io.Serializable;

public class SendDMInfo implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
