package app.editor.ui.panel.menu.host;

import app.effect.panel.StickerResource;
import app.spiral.ui2.OnToggleListener;

/** The mode behind the mask panel (app.spiral.ui2.ActivityOwner): the mask it lays, its mode (-1 none) and the gallery pick. */
public interface AdContainer {
    void onShow();

    void close();

    void onMore();

    int getMode();

    void setMode(int mode);

    String getSpiralId();

    void selectSpiral(StickerResource spiral, Object extra);

    void openMaskGallery();

    /** Told when the mode shows or hides the panel's options. */
    void setOnToggle(OnToggleListener listener);
}
