/*
 * Describes an available release: its version as text, where to fetch it, and its notes as
 * separate lines.
 */
package com.zalletia.base.moduleInfo;

import java.util.List;

public class CheckVersionInfo {
    /**
     * A plain integer as text, compared with the versionCode.
     */
    private String version;
    private String url;
    /**
     * Null until set. Holds one string per note line and is returned as the same list.
     */
    private List<String> notes;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getNotes() {
        return notes;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }
}
