// Stand-in for Google Play services' GoogleSignInOptions (com.google.android.gms.auth.api.signin): the Play Games sign-in kind.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
