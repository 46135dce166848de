/*
 * Concrete aar that forwards its overloads to the aay field c, so c must be set before the Status,
 * h or boolean overload runs.
 */
package com.google.android.gms.b;

import android.os.DeadObjectException;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.google.android.gms.common.api.Status;

public final class aas extends aar
{

    public aay c;

    @Override
    public void a(SparseArray sparsearray)
    {
        // Looks up the entry keyed by the inherited field a; when that key is missing, the call
        // does nothing.
        ado entry = (ado)sparsearray.get(a);
        if(entry != null)
            entry.a(c);
    }

    @Override
    public void a(@NonNull Status status)
    {
        c.c(status);
    }

    @Override
    public void a(com.google.android.gms.common.api.h client)
        throws DeadObjectException
    {
        c.b(client);
    }

    @Override
    public boolean a()
    {
        return c.h();
    }
}
