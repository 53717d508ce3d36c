/*
 * Reports each push message delivered to onMessageReceived as an analytics event through the
 * game's registered services, then prints a line to standard output.
 */
package lv.pirates.game.android;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import lv.pirates.game.PiratesGame;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PiratesGame.getServices().sendEvent("PushNotification", "MessageReceived", "");
        System.out.println("####### Message received");
    }
}
