/*
 * A single-argument callback passed to HttpApi.get alongside ParseAndStoreConsumer; it only checks
 * that the JSONObject is non-null and does nothing else with it.
 */
package app.download.ui.holder.edit.frame.data;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BannerImageTarget extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public static final BannerImageTarget INSTANCE = new BannerImageTarget();

    public BannerImageTarget() {
        super(1);
    }

    @Override
    public Unit invoke(JSONObject json) {
        handle(json);
        return Unit.INSTANCE;
    }

    public final void handle(JSONObject it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
