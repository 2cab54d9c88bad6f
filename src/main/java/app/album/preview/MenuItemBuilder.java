/*
 * A singleton with two thin wrappers that send analytics events through StatEventsKt. Each call
 * passes only a name, a value and, for the routed form, a category, and leaves every other
 * parameter at its default.
 */
package app.album.preview;

import app.stats.events.StatEventsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemBuilder {
    public static final MenuItemBuilder INSTANCE = new MenuItemBuilder();

    /**
     * Only name is checked for null; s may be null. The mask 2044 sets bits 2 through 10.
     */
    public final void reportName(String name, String s) {
        Intrinsics.checkNotNullParameter(name, "name");
        // the mask marks every parameter after the first two as defaulted
        StatEventsKt.trackEvent(name, s, null, null, null, null, null, null, null, null, null, 2044, null);
    }

    /**
     * The mask 131064 sets bits 3 through 16, which are the fourteen parameters after category.
     */
    public final void reportRouted(String name, String s, String category) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(category, "category");
        // the mask marks every parameter after the first three as defaulted
        StatEventsKt.trackCategoryEvent(name, s, category, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
    }
}
