/*
 * Sends analytics: categorized events, a user identity with a player snapshot, and screen views;
 * the PiratesGame fallback stub only prints each call.
 */
package lv.pirates.game;

import lv.pirates.game.battle.PlayerSnapshot;

public interface EventTracker {
    void sendEvent(String category, String action, String label);

    void identifyUser(String id, PlayerSnapshot snapshot);

    void sendScreenView(String screenName);
}
