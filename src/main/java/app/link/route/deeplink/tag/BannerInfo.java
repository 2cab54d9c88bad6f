/*
 * Pairs an int type with a non-null data object. The Banner2 constructor always uses type 0. A
 * null data argument makes the two-argument constructor throw before any field is set, though the
 * public fields can still be reassigned afterwards.
 */
package app.link.route.deeplink.tag;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.Banner2;

public final class BannerInfo {

    public int type;
    public Object data;

    public BannerInfo(Banner2 infoBean) {
        this(0, infoBean);
    }

    public BannerInfo(int type, Object data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.type = type;
        this.data = data;
    }

    public final int getType() {
        return this.type;
    }

    public final Object getData() {
        return this.data;
    }

    public String toString() {
        return "BannerInfoBean(type=" + type + ", data=" + data + ")";
    }
}
