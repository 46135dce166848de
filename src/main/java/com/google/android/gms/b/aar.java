/*
 * Abstract base with two public int fields and four a overloads. It has a no-op SparseArray hook,
 * abstract overloads taking a Status and an h (the h one may throw DeadObjectException), and a
 * boolean a() that returns true unless overridden.
 */
package com.google.android.gms.b;

import android.os.DeadObjectException;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.google.android.gms.common.api.Status;

public abstract class aar
{
    public int a;

    public int b;

    public void a(SparseArray sparsearray)
    {
    }

    public abstract void a(@NonNull Status status);

    public abstract void a(com.google.android.gms.common.api.h client)
        throws DeadObjectException;

    public boolean a()
    {
        return true;
    }
}
