package app.download.ui.contract;

import app.base.callback.Callback;
import app.download.ui.editor.module.ad.Builder;

public interface ThumbnailSource extends Callback {
    void onStart();

    Builder getThumbnail();

    void bindAd(Builder item);

}
