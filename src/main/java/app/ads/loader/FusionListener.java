package app.ads.loader;

/** Told whether the function page made its picture; the builder's page hands the answer to its callback. */
public class FusionListener {

    public void onResult(boolean result) {
    }
}
