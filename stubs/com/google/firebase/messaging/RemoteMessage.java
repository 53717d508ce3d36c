// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging): a push message, carried as a Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
