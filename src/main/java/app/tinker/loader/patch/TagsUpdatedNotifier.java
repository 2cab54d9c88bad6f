package app.tinker.loader.patch;

import app.analytics3.AppUtils;
import app.patch.loader.PatchLoadHandler;

/** On any cloud config update, has the patch loader check again for a patch. */
public final class TagsUpdatedNotifier implements AppUtils.CloudFileListener {
    public final PatchLoadHandler handler;

    public TagsUpdatedNotifier(PatchLoadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCloudFileUpdated(String name) {
        handler.handler.sendEmptyMessage(3);
    }
}
