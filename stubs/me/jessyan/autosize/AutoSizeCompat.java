// Stand-in for AndroidAutoSize (not served by the registry): screen-width adaptation is not done here, so the density stays as the system sets it.
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeCompat {

    /** Leaves the resources' display metrics as they are (no design width is configured). */
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
