package com.zalletia.base.moduleInfo;

/**
 * One logistics company of the return form's option picker.
 */
public class LogisticsCompyInfo {

    private String companyCode;
    private String companyName;

    /**
     * The text the picker shows for this company (its name).
     */
    public String getPickerViewText() {
        return companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
