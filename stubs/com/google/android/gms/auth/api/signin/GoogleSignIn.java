// Stand-in for Google Play services' GoogleSignIn (com.google.android.gms.auth.api.signin): sign-in is never granted; every result fails.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Status code of a sign-in that the user has to give first. */
    static final int SIGN_IN_REQUIRED = 4;
    /** Status code of a sign-in flow that ended without an account. */
    static final int SIGN_IN_FAILED = 12500;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** Whatever the sign-in activity answered, no account comes back here. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Tasks.forException(new ApiException(SIGN_IN_FAILED, "Google sign-in is not available"));
    }

    /**
     * Always null here, as if no one had ever signed in; the real method returns the last
     * signed-in account when there is one.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
