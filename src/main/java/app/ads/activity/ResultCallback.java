/*
 * A single-method callback that receives a Bootstrap value.
 */
package app.ads.activity;

public interface ResultCallback {
    void onResult(Bootstrap activityLoader);
}
