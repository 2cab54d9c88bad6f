package selvorix;

import android.content.Context;
import android.content.SharedPreferences;

import app.privacy.agreement.gate.PrivacyGate;

/** What the splash has already done across launches: consent, intro, option page, video. */
public final class LaunchState {
    public static final LaunchState INSTANCE = new LaunchState();
    static final String PREFS = "launch_state";
    static final String KEY_INTRO_SHOWN = "intro_shown";

    private boolean consentResolved;

    private LaunchState() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True until the user has agreed to the privacy terms. */
    public boolean isPrivacyPending(Context context) {
        return !prefs(context).getBoolean("privacy_agreed", false);
    }

    /** The intro animation plays once, on the first launch. */
    public boolean shouldShowIntroAnim(Context context) {
        return !prefs(context).getBoolean(KEY_INTRO_SHOWN, false);
    }

    /** The splash video plays once, after the option page has been seen. */
    public boolean shouldPlayVideo(Context context) {
        return !prefs(context).getBoolean("video_shown", false);
    }

    /** The option page shows until its start button has been pressed once. */
    public boolean shouldShowOptions(Context context) {
        return !prefs(context).getBoolean("options_shown", false);
    }

    public void markLaunched(Context context) {
        SharedPreferences p = prefs(context);
        p.edit().putInt("launch_count", p.getInt("launch_count", 0) + 1).apply();
    }

    public void markOptionsShown(Context context) {
        prefs(context).edit().putBoolean("options_shown", true).apply();
    }

    public void markPrivacyAgreed(Context context) {
        prefs(context).edit().putBoolean("privacy_agreed", true).apply();
        consentResolved = true;
        PrivacyGate.agree();
    }

    public void markVideoShown(Context context) {
        prefs(context).edit().putBoolean("video_shown", true).apply();
    }

    public void setConsentResolved(boolean resolved) {
        consentResolved = resolved;
    }

    public boolean isConsentResolved() {
        return consentResolved;
    }
}
