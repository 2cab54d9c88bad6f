/*
 * Supplies the lazy initializer for RecommendPlayListActivity's adapter: the shared INSTANCE
 * creates a new RecommendPlayListAdapter on each invoke, and the activity's Lazy calls it only
 * once.
 */
package com.bramerel.edit.free.template;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.module.template.ui.adapter.RecommendPlayListAdapter;

public final class SessionStateFactory extends Lambda<RecommendPlayListAdapter>
        implements Function0<RecommendPlayListAdapter> {
    public static final SessionStateFactory INSTANCE = new SessionStateFactory();

    @Override
    public final RecommendPlayListAdapter invoke() {
        return new RecommendPlayListAdapter();
    }

    public SessionStateFactory() {
        // Arity 0 matches Function0.
        super(0);
    }
}
