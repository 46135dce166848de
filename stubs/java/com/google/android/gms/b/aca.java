// Stand-in for the Play-services class com.google.android.gms.b.aca (a step of abq run off the client's thread),
// written from the callers in com/google/android/gms/b.
package com.google.android.gms.b;

public abstract class aca implements Runnable {
    final abq b;

    aca(abq parent) {
        b = parent;
    }

    public abstract void a();

    @Override
    public void run() {
        a();
    }
}
