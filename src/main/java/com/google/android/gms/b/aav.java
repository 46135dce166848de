/*
 * Binds an index a to the client b. The constructor registers this object on b, and a() later
 * removes it and then calls b.c(). Each ConnectionResult it receives is logged, then passed with
 * the index to the helper d through d.b.
 */
package com.google.android.gms.b;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;

class aav
    implements com.google.android.gms.common.api.t
{

    final aau d;
    public final int a;
    public final com.google.android.gms.common.api.q b;
    public final com.google.android.gms.common.api.t c;

    public aav(aau helper, int i, com.google.android.gms.common.api.q apiClient, com.google.android.gms.common.api.t listener)
    {
        d = helper;
        a = i;
        b = apiClient;
        c = listener;
        // Registering here means this object gets callbacks from construction on; a() is the
        // matching removal.
        apiClient.a(this);
    }

    public void a()
    {
        b.b(this);
        b.c();
    }

    @Override
    public void a(@NonNull ConnectionResult connectionresult)
    {
        String s = String.valueOf(connectionresult);
        // The capacity adds 27 for the length of the fixed "beginFailureResolution for " prefix.
        Log.d("AutoManageHelper", (new StringBuilder(String.valueOf(s).length() + 27)).append("beginFailureResolution for ").append(s).toString());
        d.b(connectionresult, a);
    }

    public void a(String s, FileDescriptor filedescriptor, PrintWriter printwriter, String args[])
    {
        // For prefix "  " and index 3 this writes "  GoogleApiClient #3:", then b dumps itself
        // with the prefix indented by two more spaces.
        printwriter.append(s).append("GoogleApiClient #").print(a);
        printwriter.println(":");
        b.a(String.valueOf(s).concat("  "), filedescriptor, printwriter, args);
    }
}
