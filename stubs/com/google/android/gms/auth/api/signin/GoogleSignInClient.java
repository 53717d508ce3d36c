// Stand-in for Google Play services' GoogleSignInClient (com.google.android.gms.auth.api.signin): its sign-in is never granted.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    /** Action of the intent that would open the sign-in screen; no activity here answers it. */
    static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION);
    }

    /** No account is kept, so the silent sign-in always fails. */
    public Task<GoogleSignInAccount> silentSignIn() {
        return Tasks.forException(new ApiException(GoogleSignIn.SIGN_IN_REQUIRED, "Sign in required"));
    }
}
