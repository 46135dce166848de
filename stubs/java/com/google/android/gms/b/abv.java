// Stand-in for the Play-services class com.google.android.gms.b.abv (posted by abt: tells a client's callback it can't bind),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import com.google.android.gms.common.ConnectionResult;

class abv implements Runnable {
    private final com.google.android.gms.common.internal.s a;

    abv(abt step, abq helper, com.google.android.gms.common.internal.s callback) {
        a = callback;
    }

    @Override
    public void run() {
        // 1: Play services missing.
        a.a(new ConnectionResult(1, null));
    }
}
