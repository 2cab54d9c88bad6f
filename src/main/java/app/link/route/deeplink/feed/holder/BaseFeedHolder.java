/*
 * Serves as the common row holder for feed items of type T, carrying a public position field and
 * empty bind and release hooks that subclasses may override.
 */
package app.link.route.deeplink.feed.holder;

import android.view.View;

import androidx.annotation.NonNull;

import app.paging.BaseListAdapter;
import app.ui.common.Releasable;

public class BaseFeedHolder<T> extends BaseListAdapter.BaseViewHolder implements Releasable {

    public int position;

    public BaseFeedHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Does nothing here; subclasses call it from their own bind methods.
     */
    public void bind(T item) {

    }

    @Override
    public void release() {

    }
}
