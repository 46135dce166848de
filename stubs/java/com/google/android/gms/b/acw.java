// Stand-in for the Play-services class com.google.android.gms.b.acw (callbacks of one half of a two-part client),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface acw {
    void a(int cause, boolean flag);

    void a(Bundle hint);

    void a(ConnectionResult result);
}
