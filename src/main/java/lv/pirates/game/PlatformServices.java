/*
 * Combines ad display, configuration, game services and event tracking with page, URI, video,
 * rating, sharing, result and version calls into the single object that PiratesGame.setServices()
 * stores.
 */
package lv.pirates.game;

import lv.pirates.game.battle.score.ScoreResult;

public interface PlatformServices extends AdServices, ConfigSource, GameServices, EventTracker {
    void openPage(String pageId, String pageUrl);

    void submitResult(ScoreResult result);

    void openUri(String articleUri);

    void openYoutubeVideo(String youTubeVideoId);

    void requestAppRating();

    void shareToFacebook();

    Integer getVersionCode();
}
