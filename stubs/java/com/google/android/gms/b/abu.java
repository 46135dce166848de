// Stand-in for the Play-services class com.google.android.gms.b.abu (posted by abt: reports the availability failure),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import com.google.android.gms.common.ConnectionResult;

class abu implements Runnable {
    private final abq a;
    private final ConnectionResult b;

    abu(abt step, abq helper, ConnectionResult result) {
        a = helper;
        b = result;
    }

    @Override
    public void run() {
        a.b(b, null, 0);
    }
}
