// Stand-in for the Play-services class com.google.android.gms.b.aau (the helper that manages clients by index),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import com.google.android.gms.common.ConnectionResult;

public class aau {
    public void b(ConnectionResult result, int index) {
    }
}
