// Stand-in for an image loader's display options (minified com.a.b.a.u), written from its caller
// com/lin/samlauncher/ApplyBackgroundListener: only the static u.a(), which gives default options.
package com.a.b.a;

public final class u {
    public static u a() {
        return new u();
    }
}
