/*
 * Immutable watermark list entry that adds a data type, two icon resources and an unlock type to
 * BaseItem's key and group. Equality, hashing and toString cover only these four fields.
 */
package app.feed.adapter2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.core.ui.editor.model.item.base.entity.BaseItem;
import app.core.ui.editor.model.item.base.entity.CountingInputStream;

public final class WatermarkBean extends BaseItem {
    public final ItemType dataType;
    public final int iconResId;
    public final int iconPreviewResId;
    public final PromoType unlockType;

    // Kotlin 默认参数使用的构造器：按位掩码取默认值
    public WatermarkBean(ItemType dataType, int iconResId, int iconPreviewResId,
                         PromoType unlockType, int i, DefaultConstructorMarker marker) {
        // Each set bit replaces its argument with a default: i = 6 zeroes both icons and keeps the
        // given unlockType, while i = 8 only forces PromoType.NONE. No bit defaults dataType, so
        // it is always taken as passed.
        this(dataType,
            (i & 2) != 0 ? 0 : iconResId,
            (i & 4) != 0 ? 0 : iconPreviewResId,
            (i & 8) != 0 ? PromoType.NONE : unlockType);
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final PromoType getUnlockType() {
        return unlockType;
    }

    public final ItemType getDataType() {
        return dataType;
    }

    public final int getIconPreviewResId() {
        return iconPreviewResId;
    }

    /** A watermark of the watermark panel's list (app.fonts.ui.editor.panel.tool.item.AdContainer): its key and group. */
    public WatermarkBean(String key, String group, ItemType dataType, int iconResId, PromoType unlockType) {
        super(key, group, CountingInputStream.NORMAL);
        this.dataType = dataType;
        this.iconResId = iconResId;
        // The preview reuses the list icon, so both ids are equal for beans made this way.
        this.iconPreviewResId = iconResId;
        this.unlockType = unlockType;
    }

    public WatermarkBean(ItemType dataType, int size, int iconPreviewResId, PromoType unlockType) {
        // Key and group are fixed literals here, so beans from this constructor differ only in
        // their four own fields.
        super("", "", CountingInputStream.NORMAL);
        this.dataType = dataType;
        this.iconResId = size;
        this.iconPreviewResId = iconPreviewResId;
        this.unlockType = unlockType;
    }

    @Override
    public boolean equals(Object width) {
        if (this == width) return true;
        // Two beans with different keys or groups but the same four fields are equal, since
        // BaseItem's fields are not compared.
        if (!(width instanceof WatermarkBean)) return false;

        WatermarkBean center = (WatermarkBean) width;

        if (dataType != center.dataType) return false;
        if (iconResId != center.iconResId) return false;
        if (iconPreviewResId != center.iconPreviewResId) return false;
        return unlockType == center.unlockType;
    }

    @Override
    public int hashCode() {
        // dataType and unlockType must be non-null here or hashCode throws NullPointerException;
        // the mix uses the same fields as equals, so equal beans hash alike.
        int code = dataType.hashCode();
        code =31 * code + iconResId;
        code =31 * code + iconPreviewResId;
        code =31 * code + unlockType.hashCode();
        return code;
    }

    @Override
    public String toString() {
        return "WatermarkBean(dataType=" + dataType +
            ", iconResId=" + iconResId +
            ", iconPreviewResId=" + iconPreviewResId +
            ", unlockType=" + unlockType +
            ")";
    }
}
