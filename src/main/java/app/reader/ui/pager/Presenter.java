package app.reader.ui.pager;

import app.effect.panel.StickerResource;
import app.photo.blend.mode.BlendConfig;
import app.spiral.ui.SpiralEffectFragment;

/** The mode behind the spiral effect panel (app.spiral.ui.SpiralEffectFragment): the spiral it lays and how it blends. */
public interface Presenter {
    void onShow();

    void close();

    void apply();

    /** "Original" picked: the spiral is taken off. */
    void clearSpiral();

    void selectSpiral(StickerResource spiral);

    String getSelectedSpiralId();

    BlendConfig getBlendConfig();

    void updateBlendConfig(BlendConfig config);

    /** A locked paid spiral was tapped in the panel's list. */
    void onPayMaterialClick(String adType, SpiralEffectFragment panel);
}
