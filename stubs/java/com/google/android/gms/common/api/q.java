// Stand-in for the Play-services class com.google.android.gms.common.api.q (a GoogleApiClient),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.common.api;

import android.os.Looper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class q {
    private final Looper d;
    public final List<t> e = new ArrayList<>();
    public boolean f;

    public q(Looper looper) {
        d = looper;
    }

    public Looper a() {
        return d;
    }

    public void a(t listener) {
        e.add(listener);
    }

    public void b(t listener) {
        e.remove(listener);
    }

    /** Disconnects. */
    public void c() {
        // In this stub, disconnecting only sets the flag that the dump prints, unlike
        // GoogleApiClient, which closes its service connection.
        f = true;
    }

    public void a(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("disconnected=").print(f);
        writer.append(" listeners=").println(e.size());
    }
}
