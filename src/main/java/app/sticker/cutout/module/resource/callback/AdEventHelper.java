/*
 * Static load and show entry points, each receiving an AdManager.
 */
package app.sticker.cutout.module.resource.callback;

public final class AdEventHelper {

    public static void load(AdManager adManager) {
    }

    public static void show(AdManager adManager) {
    }
}
