package app.link.route.deeplink.feed.holder;

import android.view.View;

import androidx.annotation.NonNull;

import app.link.route.base.BaseListAdapter;
import app.model.core.common.ui.adapter.callback.AdEventCallback;

public class BaseFeedHolder<T> extends BaseListAdapter.BaseViewHolder implements AdEventCallback {

    public int position;

    public BaseFeedHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(T item) {

    }

    @Override
    public void release() {

    }
}
