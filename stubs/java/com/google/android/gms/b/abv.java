// Stand-in for the Play-services class com.google.android.gms.b.abv (posted by abt: tells a client's callback it can't bind),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import com.google.android.gms.common.ConnectionResult;

class abv implements Runnable {
    private final abq b;
    private final com.google.android.gms.common.internal.s a;

    abv(abt step, abq helper, com.google.android.gms.common.internal.s callback) {
        b = helper;
        a = callback;
    }

    @Override
    public void run() {
        // The reason is the helper's availability check: Play services missing or unusable.
        a.a(new ConnectionResult(b.d.a(b.c), null));
    }
}
