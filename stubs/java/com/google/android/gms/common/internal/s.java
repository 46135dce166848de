// Stand-in for the Play-services class com.google.android.gms.common.internal.s (a service-binding report callback),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

public interface s {
    void a(ConnectionResult result);
}
