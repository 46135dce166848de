// Stand-in for the Play-services class com.google.android.gms.b.ado (an entry that keeps the API calls given to it),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

import java.util.ArrayList;
import java.util.List;

public class ado {
    public final List<aay> b = new ArrayList<>();

    public void a(aay call) {
        b.add(call);
    }
}
