/*
 * Serializable holder for a parsed page message: two integer type codes and an H5Info payload.
 */
package com.zalletia.base.webview;

import com.zalletia.base.moduleInfo.H5Info;

import java.io.Serializable;

public class H5ToAndroidData implements Serializable {
    public int operatingType;
    public int h5Type;
    public H5Info data;

}
