/*
 * Keeps two separate FilterParams, current and preview, so preview values can change without
 * touching the current ones. Each starts as its own fully default instance, built with mask 1023
 * so all ten parts default. The setters reject null, so both stay non-null.
 */
package app.core.state;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsHolder {
    public FilterParams current = new FilterParams(false, null, null, null, null, null, null, null, null, null, 1023, null);
    public FilterParams preview = new FilterParams(false, null, null, null, null, null, null, null, null, null, 1023, null);

    public final FilterParams getPreview() {
        return this.preview;
    }

    public final void setPreview(FilterParams filterParams) {
        Intrinsics.checkNotNullParameter(filterParams, "<set-?>");
        this.preview = filterParams;
    }

    public final FilterParams getCurrent() {
        return this.current;
    }

    public final void setCurrent(FilterParams filterParams) {
        Intrinsics.checkNotNullParameter(filterParams, "<set-?>");
        this.current = filterParams;
    }
}
