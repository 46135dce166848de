// Stand-in for the Play-services class com.google.android.gms.common.api.t (a connection-failed listener),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface t {
    void a(ConnectionResult result);
}
