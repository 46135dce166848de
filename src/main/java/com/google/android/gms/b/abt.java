/*
 * Worker-thread step that gets a map from clients to abs callbacks. It either builds one
 * ConnectionResult from the value of a.d.a(a.c) and passes it, wrapped in abu, to a.a.a, or
 * handles each client: abv objects go to a.a.a, and the other clients get their callback through
 * zza.
 */
package com.google.android.gms.b;

import android.support.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.Iterator;
import java.util.Map;

class abt extends aca
{

    final abq a;
    private final Map c;

    public abt(abq parent, Map map)
    {
        super(parent);
        a = parent;
        c = map;
    }

    @Override
    @WorkerThread
    public void a()
    {
        boolean checkAvailability = true;
        int availability = 0;
        Iterator iterator = c.keySet().iterator();
        boolean allMatch = true;
        boolean anyMatch = false;
        boolean zeroStateFound;
        // Scan the clients; stop early at the first matching one whose callback state is 0
        while(true)
        {
            if(!iterator.hasNext())
            {
                checkAvailability = anyMatch;
                zeroStateFound = false;
                break;
            }
            com.google.android.gms.common.api.k client = (com.google.android.gms.common.api.k)iterator.next();
            if(client.zzanu())
            {
                // The map values must be abs instances for this cast to succeed.
                if(((abs)c.get(client)).c == 0)
                {
                    zeroStateFound = true;
                    break;
                }
                anyMatch = true;
            } else
            {
                allMatch = false;
            }
        }

        // Reached with checkAvailability true when the scan stopped at a zzanu client with index
        // 0, or when at least one zzanu client exists. An empty map skips the query, leaves
        // availability at 0 and falls through to a loop with no work.
        if(checkAvailability)
            availability = a.d.a(a.c);
        // Once zeroStateFound is true, allMatch no longer matters. Example: X is zzanu with index
        // 1 and Y is not; the scan ends with anyMatch true and allMatch false, so even a nonzero
        // availability takes the else branch.
        if(availability != 0 && (zeroStateFound || allMatch))
        {
            ConnectionResult result = new ConnectionResult(availability, null);
            a.a.a(new abu(this, a, result));
        } else
        {
            if(a.m)
                a.k.d();
            for(Iterator iterator1 = c.keySet().iterator(); iterator1.hasNext();)
            {
                com.google.android.gms.common.api.k client = (com.google.android.gms.common.api.k)iterator1.next();
                com.google.android.gms.common.internal.s callback = (com.google.android.gms.common.internal.s)c.get(client);
                // In that example X gets an abv with its callback, and Y gets its callback through
                // zza.
                if(client.zzanu() && availability != 0)
                {
                    a.a.a(new abv(this, a, callback));
                    continue;
                }
                client.zza(callback);
            }

        }
    }
}
