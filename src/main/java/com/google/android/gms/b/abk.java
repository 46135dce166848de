/*
 * Listener tied to a parent abi that stores its results in the parent's field j. Every callback
 * holds the parent's lock m while it updates shared state and then calls a.g().
 */
package com.google.android.gms.b;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

class abk
    implements acw
{

    final abi a;

    abk(abi parent)
    {
        a = parent;
    }

    @Override
    public void a(int i, boolean flag)
    {
        a.m.lock();
        try
        {
            // The flag l pairs suspensions. When l is clear and k is set with k.b() true, the call
            // sets l and forwards i to a.e_2. A second call, or a null k, or k.b() false, clears l
            // and reports to the parent.
            if(a.l || a.k == null || !a.k.b())
            {
                a.l = false;
                a.a(i, flag);
                return;
            }
            a.l = true;
            a.e_2.a(i);
        }
        finally
        {
            a.m.unlock();
        }
    }

    @Override
    public void a(@Nullable Bundle bundle)
    {
        a.m.lock();
        try
        {
            // The static helper receives the bundle before j is set and g() runs.
            abi.a(a, bundle);
            a.j = ConnectionResult.a;
            a.g();
        }
        finally
        {
            a.m.unlock();
        }
    }

    @Override
    public void a(@NonNull ConnectionResult connectionresult)
    {
        a.m.lock();
        try
        {
            a.j = connectionresult;
            a.g();
        }
        finally
        {
            a.m.unlock();
        }
    }
}
