/*
 * Lazily created singleton that maps a position id to an ad unit id and forwards text and label
 * rewriting to the TextProcessor of the configured ad source.
 */
package ads.text;

import app.nativead.ui.AdConfigManager;

public class TextUtil {
    public static volatile TextUtil instance;

    public TextUtil() {
    }

    /**
     * The lock is taken only while no instance exists; later calls read the volatile field without
     * synchronizing.
     */
    public static TextUtil getInstance() {
        if (instance == null) {
            synchronized (TextUtil.class) {
                if (instance == null) {
                    instance = new TextUtil();
                }
            }
        }
        return instance;
    }
    /** The unit id the ad networks are asked for at a position: the position id itself. */
    public String getAdUnitId(String positionId) {
        return positionId;
    }

    /**
     * Needs AdConfigManager's ad source to be set, since every call goes through it.
     */
    public String processText(String oldContent) {
        return AdConfigManager.getAdSource().getTextProcessor().processText(oldContent);
    }

    public String processLabel(String content) {
        return AdConfigManager.getAdSource().getTextProcessor().processLabel(content);
    }


}
