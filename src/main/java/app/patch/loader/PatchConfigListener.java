package app.patch.loader;

import app.analytics3.AppUtils;

/** Tells the patch loader that the cloud file holding the patch's url and md5 has changed. */
public final class PatchConfigListener implements AppUtils.CloudFileListener {
    @Override
    public void onCloudFileUpdated(String name) {
        PatchLoadHandler.getInstance().handler.sendEmptyMessage(5);
    }
}
