// Stand-in for an unidentified library's static initialiser that AndroidLauncher's constructor calls; the library is not known, so the call does nothing.
package com.b.a.a;

public final class a_2 {
    private a_2() {
    }

    public static void a() {
    }
}
