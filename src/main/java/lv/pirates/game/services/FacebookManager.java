/*
 * Connects the game to Facebook through the gdx-facebook library; the constructor installs it with
 * a config naming the session file, the graph API version and the app id. login signs in with read
 * permissions and stores the access token in the player's session. When the session has no
 * Facebook name yet, login chains into fetchProfile, which reads the /me node and copies its
 * fields into the session. An optional GameLifecycle listener, set through setListener, is paused
 * on sign-in error or failure, resumed on cancel and disposed after a profile is stored.
 */
package lv.pirates.game.services;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import de.tomgrill.gdxfacebook.core.GDXFacebook;
import de.tomgrill.gdxfacebook.core.GDXFacebookAccessToken;
import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookConfig;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest;
import de.tomgrill.gdxfacebook.core.GDXFacebookSystem;
import de.tomgrill.gdxfacebook.core.JsonResult;
import de.tomgrill.gdxfacebook.core.SignInMode;
import de.tomgrill.gdxfacebook.core.SignInResult;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.UserAccount;
import lv.pirates.game.lifecycle.GameLifecycle;

public class FacebookManager {
    private GameLifecycle listener;
    private boolean loggedIn = false;
    /**
     * This object is created once in the constructor, and both login and fetchProfile send their
     * requests through it.
     */
    private final GDXFacebook facebook;

    public FacebookManager() {
        GDXFacebookConfig facebookConfig = new GDXFacebookConfig();
        facebookConfig.PREF_FILENAME = ".facebookSessionData";
        facebookConfig.GRAPH_API_VERSION = "v2.8";
        facebookConfig.APP_ID = "YOUR_FACEBOOK_APP_ID";
        facebook = GDXFacebookSystem.install(facebookConfig);
    }

    public void login() {
        Array<String> permissions = new Array<>();
        permissions.add("email");
        permissions.add("public_profile");
        permissions.add("user_friends");

        // Results arrive through the callback, so loggedIn and the session token change only after
        // a successful sign-in, not when this method returns.
        facebook.signIn(SignInMode.READ, permissions, new GDXFacebookCallback<SignInResult>() {
            @Override
            public void onSuccess(SignInResult result) {
                GDXFacebookAccessToken accessToken = result.getAccessToken();
                UserAccount account = PiratesGame.instance.getSession();
                account.setAccessToken(accessToken.getToken());
                loggedIn = true;

                // The profile is fetched only when no Facebook name is stored, which avoids a
                // graph request on every login.
                if (!account.hasFacebookName()) {
                    FacebookManager.this.fetchProfile();
                }
            }

            @Override
            public void onError(GDXFacebookError error) {
                if (listener != null) {
                    listener.pause();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.resume();
                }
            }

            @Override
            public void onFail(Throwable exception) {
                if (listener != null) {
                    listener.pause();
                }
            }
        });
    }

    public void fetchProfile() {
        GDXFacebookGraphRequest graphRequest = new GDXFacebookGraphRequest();
        graphRequest.setNode("/me");
        graphRequest.putField("fields", "id,first_name,last_name,name,email");
        graphRequest.setMethod("GET");
        // The request uses the token the library holds from an earlier sign-in, so login has to
        // succeed first.
        graphRequest.useCurrentAccessToken();

        facebook.newGraphRequest(graphRequest, new GDXFacebookCallback<JsonResult>() {
            @Override
            public void onSuccess(JsonResult result) {
                JsonValue props = result.getJsonValue();
                PiratesGame.instance.getSession().setFacebookId(props.getString("id"));
                PiratesGame.instance.getSession().setFacebookFirstName(props.getString("first_name"));
                PiratesGame.instance.getSession().setFacebookLastName(props.getString("last_name"));
                PiratesGame.instance.getSession().setCountry(props.getString("email"));

                if (listener != null) {
                    listener.dispose();
                }
            }

            // Errors and failures are only printed. The session keeps its earlier values and the
            // listener is not notified.
            @Override
            public void onError(GDXFacebookError error) {
                System.out.println(error.getErrorMessage());
            }

            @Override
            public void onFail(Throwable exception) {
                System.out.println(exception.getMessage());
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * The listener may be null; every callback checks for that before using it.
     */
    public void setListener(GameLifecycle listener) {
        this.listener = listener;
    }
}
