/*
 * Receives the 7z extraction result for one download. Both outcomes first drop the listener's
 * current item from AdContainer's in-flight table, so the item can be downloaded again, then
 * notify the listener. The listener is used without a null check, so it must be non-null.
 */
package app.effect.panel;

import com.hzy.lib7z.IExtractCallback;

import java.io.File;


public final class ExtractCallbackImpl implements IExtractCallback {

    public final AdHelperKt val$listener;

    public final String val$path;

    public ExtractCallbackImpl(AdHelperKt listener, String path) {
        val$listener = listener;
        val$path = path;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // currentItem can be null, safe handling
        StickerResource currentItem = val$listener.getCurrentItem();
        String cacheKey = (currentItem == null) ? null : currentItem.getId();
        if (cacheKey != null) {
            AdContainer.getSpiralCache().remove(cacheKey.hashCode());
        }

        val$listener.onExtractError();
    }

    @Override
    public void onSucceed() {
        // currentItem can be null, safe handling
        StickerResource currentItem = val$listener.getCurrentItem();
        String cacheKey = (currentItem == null) ? null : currentItem.getId();
        if (cacheKey != null) {
            AdContainer.getSpiralCache().remove(cacheKey.hashCode());
        }

        // On success the listener gets config.json, back and front inside the output folder chosen
        // by AdContainer.extract; whether they exist is not checked here.
        val$listener.onExtracted(
                new File(val$path, "config.json"),
                new File(val$path, "back"),
                new File(val$path, "front")
        );
    }
}
