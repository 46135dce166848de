/*
 * Tests the manufacturer string from the build constants, and logs it through Logger before each
 * check.
 */
package com.beldevia.mui.util;

import android.os.Build;

public final class DeviceUtils {
    private static final String TAG = DeviceUtils.class.getSimpleName();

    public static boolean isUnsupportedModel() {
        return false;
    }
    public static boolean isSamsung(){
        String manufacturer = Build.MANUFACTURER;
        Logger.debug(TAG, "manufactures = " + manufacturer);
        // This is an exact, case-sensitive match, and calling equals on the literal makes a null
        // manufacturer yield false.
        return "samsung".equals(manufacturer);
    }
    public static boolean isXiaomi(){
        String manufacturer = Build.MANUFACTURER;
        Logger.debug(TAG, "manufacturer = " + manufacturer);
        // This is a prefix match, so any manufacturer beginning with "Xiaomi" passes; the null
        // check comes first.
        return manufacturer != null && manufacturer.startsWith("Xiaomi");
    }
}
