// Stand-in for the Play-services class com.google.android.gms.common.ConnectionResult (a connection's outcome),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public static final ConnectionResult a = new ConnectionResult(0, null);

    public final int c;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        c = statusCode;
    }

    /** True for success (status code 0). */
    public boolean b() {
        return c == 0;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + c + "}";
    }
}
