package app.ads.nativefeed;

import app.gallery.ui.picker.select.AdEventCallback;

/** The picker's ad hook that the pages hand to the photo picker; this version calls none of its members. */
public final class AdBanner implements AdEventCallback {
}
