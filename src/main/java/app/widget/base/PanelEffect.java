package app.widget.base;

/** The effect a sticker panel ends with (StickerPanelListener.onFinish); the photo edit page reads none of it. */
public class PanelEffect {
}
