package app3.ads.sdk;

/** Stand-in for the one-tap sign-in SDK's answer callback base (app3.ads, served by no registry). */
public abstract class AdCallback implements AdResultListener {
}
