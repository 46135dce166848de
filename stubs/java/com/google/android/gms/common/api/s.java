// Stand-in for the Play-services class com.google.android.gms.common.api.s (connection callbacks),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface s {
    void a(int cause);

    void a(Bundle hint);
}
