/*
 * Callback contract for reporting screen state: an optional subtitle, loading, advancing, error
 * and plain messages, and completion.
 */
package app.core.main.feature.magic.age.trick.screen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.base.ui.host.BaseCallback;

public interface AppContext extends BaseCallback {
    void onSubtitle(@Nullable String title);

    void onLoading();

    void onNext();

    void onError(@NonNull String message);

    void onMessage(@NonNull String message);

    void onDone();
}
