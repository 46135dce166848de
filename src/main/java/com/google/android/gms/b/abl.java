/*
 * Counterpart of abk that stores results in the parent's field k instead of j, under the same lock
 * m, and then calls a.g().
 */
package com.google.android.gms.b;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

class abl
    implements acw
{

    final abi a;

    abl(abi parent)
    {
        a = parent;
    }

    @Override
    public void a(int i, boolean flag)
    {
        a.m.lock();
        try
        {
            // Trace starting with l clear: the first suspension sets l and forwards i to a.d, and
            // the next one sees l set, clears it and calls a.a(i, flag). Field l is shared with
            // abk.
            if(a.l)
            {
                a.l = false;
                a.a(i, flag);
            } else
            {
                a.l = true;
                a.d.a(i);
            }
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
            a.k = ConnectionResult.a;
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
            a.k = connectionresult;
            a.g();
        }
        finally
        {
            a.m.unlock();
        }
    }
}
