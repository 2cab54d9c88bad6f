package app.lib.base.common.entry;

import app.gallery.ui.picker.select.AdEventCallback;

/** The cutout entry's owner of the picker's ad events; the picker calls none of its members. */
public final class ActivityOwner implements AdEventCallback {
}
