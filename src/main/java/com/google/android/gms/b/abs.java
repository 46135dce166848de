/*
 * Per-api callback that holds its abq helper through a weak reference, so once the helper has been
 * collected a result is a no-op. abt reads the index c to find clients whose index is 0.
 */
package com.google.android.gms.b;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import java.lang.ref.WeakReference;

class abs
    implements com.google.android.gms.common.internal.s
{

    private final WeakReference a;
    private final com.google.android.gms.common.api.a b;
    final int c;

    public abs(abq helper, com.google.android.gms.common.api.a api, int i)
    {
        a = new WeakReference<>(helper);
        b = api;
        c = i;
    }

    @Override
    public void a(@NonNull ConnectionResult connectionresult)
    {
        abq helper = (abq)a.get();
        if(helper != null)
        {
            // Compares the current looper with the one from helper.a.g.a() and hands the outcome
            // and the message to e.a before any state is touched.
            com.google.android.gms.common.internal.e.a(Looper.myLooper() == helper.a.g.a(), "onReportServiceBinding must be called on the GoogleApiClient handler thread");
            helper.b.lock();
            try
            {
                // Runs only while the helper lock b is held and abq.a(helper, 0) is true. A result
                // whose b() is false goes to helper.b with this api and index; then helper.e()
                // runs if helper.d() is true.
                if(abq.a(helper, 0))
                {
                    if(!connectionresult.b())
                        helper.b(connectionresult, b, c);
                    if(helper.d())
                        helper.e();
                }
            }
            finally
            {
                helper.b.unlock();
            }
        }
    }
}
