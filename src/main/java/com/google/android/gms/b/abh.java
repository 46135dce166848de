/*
 * Relays its int, Bundle and ConnectionResult callbacks to an aci set through a(aci). It adds the
 * api a and index b to the ConnectionResult callback, so the receiver can tell which registration
 * it came from.
 */
package com.google.android.gms.b;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public class abh
    implements com.google.android.gms.common.api.s, com.google.android.gms.common.api.t
{

    public final com.google.android.gms.common.api.a a;
    private final int b;
    private aci c;

    public abh(com.google.android.gms.common.api.a api, int i)
    {
        a = api;
        b = i;
    }

    private void a()
    {
        // Every callback runs this first, handing c and a message to e.a; the message says a(aci)
        // must be called before the client connects.
        com.google.android.gms.common.internal.e.a(c, "Callbacks must be attached to a GoogleApiClient instance before connecting the client.");
    }

    @Override
    public void a(int i)
    {
        a();
        c.a(i);
    }

    @Override
    public void a(@Nullable Bundle bundle)
    {
        a();
        c.a(bundle);
    }

    public void a(aci aci)
    {
        c = aci;
    }

    @Override
    public void a(@NonNull ConnectionResult connectionresult)
    {
        a();
        c.a(connectionresult, a, b);
    }
}
