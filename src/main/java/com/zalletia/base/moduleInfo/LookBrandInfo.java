/*
 * Holds one brand's id, name, logo reference and intro text; every field is a string, stored as
 * given and null until set.
 */
package com.zalletia.base.moduleInfo;

public class LookBrandInfo {

    private String id;
    private String brandName;
    /**
     * Only the reference string is stored; no image is loaded here.
     */
    private String logoPic;
    private String intro;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
