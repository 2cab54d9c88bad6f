/*
 * Contract for starting playback and for seeking with a position and duration.
 */
package app.schedule.callback;

public interface PlaybackControl {
    void play();

    void seek(int positionMs, int durationMs);
}
