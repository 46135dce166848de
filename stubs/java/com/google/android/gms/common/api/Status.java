// Stand-in for the Play-services class com.google.android.gms.common.api.Status (an API call's result),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.common.api;

public final class Status {
    public final int a;

    public Status(int statusCode) {
        a = statusCode;
    }
}
