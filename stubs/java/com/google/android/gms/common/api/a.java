// Stand-in for the Play-services class com.google.android.gms.common.api.a (an API a client connects to),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.common.api;

public class a {
}
