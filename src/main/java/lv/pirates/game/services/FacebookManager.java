package lv.pirates.game.services;

import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.n;

import de.tomgrill.gdxfacebook.b.d;
import de.tomgrill.gdxfacebook.b.e;
import de.tomgrill.gdxfacebook.b.g;
import de.tomgrill.gdxfacebook.b.h;
import de.tomgrill.gdxfacebook.b.i;
import de.tomgrill.gdxfacebook.b.j;
import de.tomgrill.gdxfacebook.b.l;
import de.tomgrill.gdxfacebook.b.m;
import de.tomgrill.gdxfacebook.b.q;
import de.tomgrill.gdxfacebook.b.r;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.UserAccount;
import lv.pirates.game.lifecycle.GameLifecycle;

public class FacebookManager {
    private GameLifecycle listener;
    private boolean loggedIn = false;
    private final d facebook;

    public FacebookManager() {
        h facebookConfig = new h();
        facebookConfig.a = ".facebookSessionData";
        facebookConfig.c = "v2.8";
        facebookConfig.b = "YOUR_FACEBOOK_APP_ID";
        facebook = l.a(facebookConfig);
    }

    public void login() {
        a_2<String> permissions = new a_2<>();
        permissions.a("email");
        permissions.a("public_profile");
        permissions.a("user_friends");

        // Read permissions only. Cancellation resumes the listener, while an error or exception
        // pauses it. Every callback tolerates a null listener.
        facebook.a(q.READ, permissions, new g<r>() {
            @Override
            public void a(r result) {
                e accessToken = result.a();
                UserAccount account = PiratesGame.instance.getSession();
                // The token is stored and loggedIn is set before any profile request, so a failed
                // profile fetch still leaves the session logged in.
                account.setAccessToken(accessToken.a());
                loggedIn = true;

                // The profile is fetched only on the first login without a stored name. Later
                // logins skip the extra request.
                if (!account.hasFacebookName()) {
                    FacebookManager.this.fetchProfile();
                }
            }

            @Override
            public void a(i error) {
                if (listener != null) {
                    listener.pause();
                }
            }

            @Override
            public void a() {
                if (listener != null) {
                    listener.resume();
                }
            }

            @Override
            public void a(Throwable exception) {
                if (listener != null) {
                    listener.pause();
                }
            }
        });
    }

    public void fetchProfile() {
        j graphRequest = new j();
        graphRequest.c("/me");
        // The field list names exactly the keys read back in the success callback, so the two must
        // change together.
        graphRequest.b("fields", "id,first_name,last_name,name,email");
        graphRequest.d("GET");
        graphRequest.k();

        facebook.a(graphRequest, new g<m>() {
            @Override
            public void a(m result) {
                n props = result.a();
                PiratesGame.instance.getSession().setFacebookId(props.c("id"));
                PiratesGame.instance.getSession().setFacebookFirstName(props.c("first_name"));
                PiratesGame.instance.getSession().setFacebookLastName(props.c("last_name"));
                PiratesGame.instance.getSession().setCountry(props.c("email"));

                // The listener is told only after all profile values have been stored in the
                // session.
                if (listener != null) {
                    listener.dispose();
                }
            }

            // Failures are only printed. The session keeps whatever profile data it had before.
            @Override
            public void a(i error) {
                System.out.println(error.a());
            }

            @Override
            public void a(Throwable exception) {
                System.out.println(exception.getMessage());
            }

            @Override
            public void a() {
            }
        });

    }

    public void setListener(GameLifecycle listener) {
        this.listener = listener;
    }
}
