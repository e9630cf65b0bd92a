/*
 * Holds one signature string, which is null until set and is not checked.
 */
package com.zalletia.base.moduleInfo;

public class SignatureInfo {
    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
