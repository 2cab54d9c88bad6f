/*
 * Callback for video ad playback: load, start, completion, resume and pause.
 */
package ad.callback;

public interface VideoAdListener {
    void onVideoLoad();

    void onVideoAdStartPlay();

    void onVideoAdComplete();

    void onVideoAdContinuePlay();

    void onVideoAdPaused();
}
