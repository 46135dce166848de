// Stand-in for the Play-services class com.google.android.gms.common.api.h (a client an API call runs on),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.common.api;

public interface h {
}
