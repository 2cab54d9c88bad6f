/*
 * Operations a screen controller exposes: lifecycle hooks from init to destroy, back, home, next
 * and gear actions, nullable item selection, and text updates.
 */
package app.core.main.feature.magic.age.trick.screen;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.trick.model.TrickItem;

public interface ScreenCallbacks {
    void init(@Nullable Bundle savedInstanceState);

    void onPageShow();

    void onPageHide();

    void onPageDestroy();

    void onPageBack();

    void onHome();

    void selectItem(@Nullable TrickItem style);

    void onNext();

    void updateText(@Nullable String text);

    void onGear();
}
