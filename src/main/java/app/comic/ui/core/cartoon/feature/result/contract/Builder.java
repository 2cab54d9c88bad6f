package app.comic.ui.core.cartoon.feature.result.contract;

import android.os.Bundle;

import app.common.base.ui.host.AppContext;
import app.trick.model.TrickItem;

/** The tricks result page's presenter: what the page (contract.AppContext) tells it. */
public interface Builder extends AppContext {
    /** The page's arguments: the photo (image_path), the trick kind and its items. */
    void init(Bundle args);

    void onViewReady();

    /** An item of the result view was picked. */
    void onResult(TrickItem item);

    /** The result view's free offer was tapped. */
    void onLoadFailed();

    /** The result view reports a chosen value (the age selector's age). */
    void updateProgress(String text);

    /** The user agreed to the upload. */
    void onConfirm();

    /** The free offer's video is over (closed, or it failed to come). */
    void onAdFinished();

    void onPageShown();

    void onBackPress();

    void onClose();
}
