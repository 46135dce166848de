// Stand-in for the Play-services class com.google.android.gms.b.aci (the client state that receives connection callbacks),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class aci {
    /** What it was last told: suspension cause, connection hint, failure with its api and index. */
    public int b = -1;
    public Bundle c;
    public ConnectionResult d;
    public com.google.android.gms.common.api.a e;
    public int f = -1;

    public void a(int cause) {
        b = cause;
    }

    public void a(Bundle hint) {
        c = hint;
    }

    public void a(ConnectionResult result, com.google.android.gms.common.api.a api, int index) {
        d = result;
        e = api;
        f = index;
    }
}
