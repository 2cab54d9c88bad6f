/*
 * Receives events from result views: taps on a non-null item, taps on the free button, and title
 * changes.
 */
package app.core.main.feature.magic.age.trick.ui;

import androidx.annotation.NonNull;

import app.trick.model.TrickItem;

public interface ResultListener {
    void onTitleChanged(@NonNull String title);

    void onItemClick(@NonNull TrickItem data);

    void onFreeClick();
}
