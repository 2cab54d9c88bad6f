package app.config.menu.reward;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** What a reward video's page is told: rewarded, closed, failed and shown; the page clears them as it goes. */
public final class RewardCallbacks {
    public static final RewardCallbacks INSTANCE = new RewardCallbacks();

    public Function0<Unit> onRewarded;
    public Function0<Unit> onClosed;
    public Function0<Unit> onFailed;
    public Function0<Unit> onShown;

    private RewardCallbacks() {
    }

    public void setOnRewarded(Function0<Unit> onRewarded) {
        this.onRewarded = onRewarded;
    }

    public void setOnClosed(Function0<Unit> onClosed) {
        this.onClosed = onClosed;
    }

    public void setOnFailed(Function0<Unit> onFailed) {
        this.onFailed = onFailed;
    }

    public void setOnShown(Function0<Unit> onShown) {
        this.onShown = onShown;
    }
}
