package com.bramerel.edit.free.common;

/** The statistics event name of a template list (its template type: 1 the mine page, 2 the history). */
public final class AppContext {
    private AppContext() {
    }

    public static String getEventType(int templateType) {
        return "template_list_" + templateType;
    }
}
