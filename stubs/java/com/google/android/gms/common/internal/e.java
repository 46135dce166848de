// Stand-in for the Play-services class com.google.android.gms.common.internal.e (preconditions),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.common.internal;

public final class e {
    public static Object a(Object reference, Object message) {
        if (reference == null)
            throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static void a(boolean state, Object message) {
        if (!state)
            throw new IllegalStateException(String.valueOf(message));
    }
}
