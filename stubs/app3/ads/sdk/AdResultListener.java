package app3.ads.sdk;

/** Stand-in for the one-tap sign-in SDK's answer listener (app3.ads, served by no registry). */
public interface AdResultListener {
    void onSuccess(Object result);

    void onError(AdError error);

    void onCancel();
}
