/*
 * Sends analytics events for one list page, all under the "fun_list_page" event name with a fixed
 * action label ("home", "use", "gear", "back" or "photo_back") per method. Each call also passes
 * the chosen item's id and a style category that StyleConfig looks up from pageStyle at that
 * moment. Callers should set pageStyle before tracking, because each event reads the current field
 * value. The five methods differ only in their action label.
 */
package app.core.main.feature.magic.age.trick.params;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import app.stats.events.StatEventsKt;
import app.ads.loader.StyleConfig;
import app.trick.model.TrickItem;

public final class Builder {
    @NonNull
    public String pageStyle = "";

    public final void setPageStyle(@NonNull String pageStyle) {
        // Fails fast on null so the field keeps its non-null contract.
        Intrinsics.checkNotNullParameter(pageStyle, "<set-?>");
        this.pageStyle = pageStyle;
    }

    public final void trackHome(@Nullable TrickItem bidResult) {
        // Arguments are positional: the action label goes third, the item id ninth (null when no
        // item was passed) and the style category eleventh. All other slots are null, and the
        // trailing number and null are the same in every method here, so any edit must keep this
        // exact order.
        StatEventsKt.sendFullEvent("fun_list_page", (String) null, "home", (String) null, (String) null, (String) null, (String) null, (String) null, bidResult == null ? null : bidResult.getId(), (String) null, StyleConfig.INSTANCE.getStyleCategory(this.pageStyle), (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 129786, (Object) null);
    }

    public final void trackUse(@Nullable TrickItem bidResult) {
        StatEventsKt.sendFullEvent("fun_list_page", (String) null, "use", (String) null, (String) null, (String) null, (String) null, (String) null, bidResult == null ? null : bidResult.getId(), (String) null, StyleConfig.INSTANCE.getStyleCategory(this.pageStyle), (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 129786, (Object) null);
    }

    public final void trackGear(@Nullable TrickItem bidResult) {
        StatEventsKt.sendFullEvent("fun_list_page", (String) null, "gear", (String) null, (String) null, (String) null, (String) null, (String) null, bidResult == null ? null : bidResult.getId(), (String) null, StyleConfig.INSTANCE.getStyleCategory(this.pageStyle), (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 129786, (Object) null);
    }

    public final void trackBack(@Nullable TrickItem bidResult) {
        StatEventsKt.sendFullEvent("fun_list_page", (String) null, "back", (String) null, (String) null, (String) null, (String) null, (String) null, bidResult == null ? null : bidResult.getId(), (String) null, StyleConfig.INSTANCE.getStyleCategory(this.pageStyle), (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 129786, (Object) null);
    }

    public final void trackPhotoBack(@Nullable TrickItem bidResult) {
        StatEventsKt.sendFullEvent("fun_list_page", (String) null, "photo_back", (String) null, (String) null, (String) null, (String) null, (String) null, bidResult == null ? null : bidResult.getId(), (String) null, StyleConfig.INSTANCE.getStyleCategory(this.pageStyle), (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 129786, (Object) null);
    }
}
