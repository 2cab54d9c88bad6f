/*
 * Event callback adding a loading signal and a named event with a remote URL.
 */
package app.sticker.cutout.module.resource.callback;

public interface Builder extends app.panel.listener.BaseEventCallback {
    void onLoading();

    void onEvent(String name, String remoteUrl);
}
