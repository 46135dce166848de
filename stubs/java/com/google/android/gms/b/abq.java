// Stand-in for the Play-services class com.google.android.gms.b.abq (the helper that connects a client's APIs),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class abq {
    public final abi a;
    public final Lock b = new ReentrantLock();
    public final Context c;
    public final com.google.android.gms.common.h d = new com.google.android.gms.common.h();
    /** The sign-in client, connected first when m is set. */
    public com.google.android.gms.common.api.k k;
    public boolean m;
    /** Step (0 while waiting for bindings), bindings still awaited. */
    public int i;
    public int h;

    public abq(abi client, Context context) {
        a = client;
        c = context;
    }

    static boolean a(abq helper, int step) {
        return helper.i == step;
    }

    public void b(ConnectionResult result, com.google.android.gms.common.api.a api, int index) {
    }

    /** Counts one binding in; true once none is awaited. */
    public boolean d() {
        return --h <= 0;
    }

    public void e() {
        i = 1;
    }
}
