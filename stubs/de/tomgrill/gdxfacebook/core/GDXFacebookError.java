// Stand-in for gdx-facebook's GDXFacebookError (de.tomgrill.gdxfacebook.core): why a Facebook call did not succeed.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookError {
    private final String errorMessage;

    public GDXFacebookError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
