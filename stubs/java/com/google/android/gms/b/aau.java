// Stand-in for the Play-services class com.google.android.gms.b.aau (the helper that manages clients by index),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import com.google.android.gms.common.ConnectionResult;

public class aau {
    /** The last failure and the index of the client it came from. */
    public ConnectionResult a;
    public int c = -1;

    public void b(ConnectionResult result, int index) {
        a = result;
        c = index;
    }
}
