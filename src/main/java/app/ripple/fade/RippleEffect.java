/*
 * Models a ripple's lifecycle as a State machine, storing when the enter, fade-out and hard-stop
 * phases began and keeping progress in a ValueTracker. start() resets the tracker and enters
 * STATE_ENTER, then invalidates the view so it redraws. fadeOut() and hardStop() stop the tracker
 * and back-date their phase start through enterOffset(). setTarget() can send a fading ripple back
 * to entering through fadeOutOffset().
 */
package app.ripple.fade;

import android.graphics.Color;
import android.graphics.Paint;

public abstract class RippleEffect implements ActiveEffect {
    public final Curve enterCurve, fadeOutCurve;
    public final float enterDuration;
    public final float fadeOutDuration;
    public final RippleView view;
    public Paint paint;
    public long enterStartTime = 0L;
    public long fadeStartTime = 0L;
    public long hardStopTime = 0L;
    public State state = State.STATE_INACTIVE;
    public final ValueTracker tracker;
    public int alpha;
    public int maxAlpha;

    public RippleEffect(RippleView view, Paint paint, float enterDuration, float fadeOutDuration) {
        this.view = view;
        this.paint = paint;
        this.enterDuration = enterDuration;
        this.fadeOutDuration = fadeOutDuration;
        this.enterCurve = Easings.DEFAULT;
        this.fadeOutCurve = enterCurve;
        Curve hover_entry = Easings.HOVER_ENTRY;
        tracker = new ValueTracker();
    }

    @Override
    public boolean isActive() {
        return state != State.STATE_INACTIVE;
    }

    // Shifts the time back so that a new phase continues from the fade-out's current progress.
    public final long fadeOutOffset(long time, float factor) {
        // If the fade-out has finished, time comes back unchanged. Otherwise the elapsed fraction
        // goes through interpolate() and is scaled by factor. For example, 100 ms into a 200 ms
        // fade passes 0.5.
        return (fadeStartTime + fadeOutDuration) <= time ? time
                : time - (long) (Easings.interpolate(fadeOutCurve, enterCurve, ((float) (time - fadeStartTime)) / fadeOutDuration) * ((float) factor));
    }

    public void start(long time, float initialProgress, float targetProgress) {
        State inactive = State.STATE_INACTIVE;
        // Stopping the tracker before setting value and target makes progress restart from
        // initialProgress and not from the previous run.
        tracker.stop();
        tracker.setValue(initialProgress);
        tracker.setTarget(targetProgress);
        enterStartTime = time;
        state = State.STATE_ENTER;
        view.invalidate();
    }

    public int getAlpha() {
        return alpha;
    }

    public void setTarget(long time, float target) {
        // Only a change above 0.1 revives a fading ripple. Retargeting from 1.0 to 0.95 differs by
        // 0.05, so the ripple keeps fading and only the target moves.
        if (state == State.STATE_FADE_OUT && Math.abs(tracker.getTarget() - target) > 0.1) {
            state = State.STATE_ENTER;
            // The enter start is back-dated so entering resumes from how far the fade had got.
            enterStartTime = fadeOutOffset(time, enterDuration);
        }
        tracker.setTarget(target);
    }

    public void resetPaintColor() {
        paint.setColor(Color.WHITE);
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    // Shifts the time back so that a new phase continues from the enter animation's current progress.
    public final long enterOffset(long time, float factor) {
        // Mirrors fadeOutOffset with the enter phase's start time and duration.
        return (enterStartTime + enterDuration) <= time ? time
                : time - (long) (Easings.interpolate(enterCurve, fadeOutCurve, ((float) (time - enterStartTime)) / enterDuration) * ((float) factor));
    }

    public int getMaxAlpha() {
        return maxAlpha;
    }

    public void hardStop(long time) {
        if (tracker.isRunning())
            tracker.stop();
        state = State.STATE_HARD_STOP;
        // The offset is scaled by the fixed 64 and not by a duration field.
        hardStopTime = enterOffset(time, 64F);
    }

    public void fadeOut(long time) {
        if (tracker.isRunning())
            tracker.stop();
        state = State.STATE_FADE_OUT;
        // Back-dating the fade start by the enter progress makes the fade continue from the point
        // the enter had reached.
        fadeStartTime = enterOffset(time, fadeOutDuration);
    }

    public boolean isExiting() {
        return state == State.STATE_FADE_OUT || state == State.STATE_HARD_STOP;
    }

    public void setMaxAlpha(int maxPaintAlpha) {
        maxAlpha = maxPaintAlpha;
    }

    public boolean isEntering() {
        return state == State.STATE_ENTER;
    }

    public enum State {
        STATE_INACTIVE,
        STATE_ENTER,
        STATE_ACTIVE,
        STATE_FADE_OUT,
        STATE_HARD_STOP
    }
}
