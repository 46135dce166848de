// Stand-in for the Play-services class com.google.android.gms.b.abi (a client made of two halves whose results it keeps),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class abi {
    public final Lock m = new ReentrantLock();
    public final com.google.android.gms.common.api.q g;
    /** Told of a suspension by abl and abk, and d of the connection once both halves succeed. */
    public final com.google.android.gms.common.api.s d;
    public final com.google.android.gms.common.api.s e_2;
    public boolean l;
    /** The results of the two halves. */
    public ConnectionResult j;
    public ConnectionResult k;
    private Bundle n;

    public abi(com.google.android.gms.common.api.q client, com.google.android.gms.common.api.s d, com.google.android.gms.common.api.s e) {
        g = client;
        this.d = d;
        e_2 = e;
    }

    static void a(abi client, Bundle hint) {
        client.n = hint;
    }

    /** Reconnects: both results are cleared until the halves answer again. */
    public void a(int cause, boolean flag) {
        j = null;
        k = null;
    }

    public void g() {
        if (j != null && k != null && j.b() && k.b())
            d.a(n);
    }

    /** Runs r on the client's thread. */
    public void a(Runnable r) {
        new Handler(g.a()).post(r);
    }
}
