// Stand-in for gdx-facebook's SignInMode (de.tomgrill.gdxfacebook.core): the kind of permissions a sign-in asks for.
package de.tomgrill.gdxfacebook.core;

public enum SignInMode {
    READ
}
