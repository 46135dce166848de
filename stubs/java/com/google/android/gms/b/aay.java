// Stand-in for the Play-services class com.google.android.gms.b.aay (a pending API call),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import com.google.android.gms.common.api.Status;

public class aay {
    /** Its result once it has one. */
    public Status d;

    public void b(com.google.android.gms.common.api.h client) {
    }

    public void c(Status status) {
        d = status;
    }

    public boolean h() {
        return d != null;
    }
}
