/*
 * Callback that receives a parsed page message plus an optional Bundle.
 */
package com.zalletia.base.webview;

import android.os.Bundle;

public interface H5Control {

    void H5ControlAndroidEvent(H5ToAndroidData data, Bundle obj);
}
