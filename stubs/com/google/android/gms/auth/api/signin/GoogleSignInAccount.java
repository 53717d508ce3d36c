// Stand-in for Google Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin): a signed-in account, which the stand-in sign-in never grants.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }
}
