package com.core.lib.mvp.base;

import android.content.Context;

/** A presenter's view: the screen it reports to. */
public interface BaseCallback {
    Context getContext();
}
