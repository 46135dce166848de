// Stand-in for the Play-services class com.google.android.gms.b.aci (the client state that receives connection callbacks),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class aci {
    public void a(int cause) {
    }

    public void a(Bundle hint) {
    }

    public void a(ConnectionResult result, com.google.android.gms.common.api.a api, int index) {
    }
}
