// Stand-in for the Play-services class com.google.android.gms.common.h (the Play-services availability check),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class h {
    /** 0 when the Play-services package is installed, 1 (service missing) otherwise. */
    public int a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
