package app.photo.core.ads.base;

/**
 * The timer of a step of the AI result page (AdListener.onStepStart/onStepEnd: the save's step 86): it runs from
 * the step's start until the step ends or the page stops its loading (stopLoading, with the page's event tag).
 */
public final class SaveLoadingTimer {
    public final int step;
    public final long startTime = System.currentTimeMillis();
    public long duration = -1L;

    public SaveLoadingTimer(int step) {
        this.step = step;
    }

    public boolean isRunning() {
        return duration < 0L;
    }

    /** Stops the timer (the first stop counts): how long the loading ran. */
    public void stopLoading(String tag) {
        if (isRunning()) {
            duration = System.currentTimeMillis() - startTime;
        }
    }
}
