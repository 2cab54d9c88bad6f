package app.vip.ui.fragment.equity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** After the page's ad has closed: the page goes on as without the ad (its pending action). */
public final class PendingActionAfterAd implements Function0<Unit> {
    private final AdHelperKt fragment;

    public PendingActionAfterAd(AdHelperKt fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        Function0<Unit> pendingCallback = fragment.getPendingCallback();
        if (pendingCallback != null) {
            pendingCallback.invoke();
        }
        return Unit.INSTANCE;
    }
}
