// Stand-in for the Play-services class com.google.android.gms.common.api.k (an API client that connects),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.common.api;

public class k {
    private final boolean a;
    public boolean c;

    public k(boolean needsPlayServices) {
        a = needsPlayServices;
    }

    public boolean zzanu() {
        return a;
    }

    public void zza(com.google.android.gms.common.internal.s callback) {
        d();
    }

    public void d() {
        c = true;
    }
}
