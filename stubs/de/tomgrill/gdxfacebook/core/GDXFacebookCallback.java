// Stand-in for gdx-facebook's GDXFacebookCallback (de.tomgrill.gdxfacebook.core): the outcome of a Facebook call.
package de.tomgrill.gdxfacebook.core;

public interface GDXFacebookCallback<T> {
    void onSuccess(T result);

    void onError(GDXFacebookError error);

    void onFail(Throwable t);

    void onCancel();
}
