package app.fonts.ui.editor.panel.tool.item

import app.feed.adapter2.ItemType
import app.feed.adapter2.PromoType
import app.feed.adapter2.WatermarkBean
import app.util.privilege.PrivilegeChecker
import cn.selvorix.R

/**
 * The watermarks the watermark panel lists (sugar.WatermarkListView), grouped by kind in ItemType's order,
 * and the texts of the name watermarks, each in the font of its place in R.array.e.
 */
class AdContainer {
    companion object {
        /** The groups, each named by its kind, in ItemType's order (the list's tabs). */
        @JvmStatic
        fun getWatermarkMap(): Map<String, List<WatermarkBean>> {
            val map = LinkedHashMap<String, List<WatermarkBean>>()
            map[ItemType.OFFICIAL.name] = listOf(bean("1", ItemType.OFFICIAL, R.drawable.av2))
            map[ItemType.NAME.name] = listOf(bean("yourname1", ItemType.NAME, 0), bean("yourname2", ItemType.NAME, 0))
            map[ItemType.SOCIAL.name] = listOf(bean("social1", ItemType.SOCIAL, R.drawable.av2))
            map[ItemType.CUSTOM_IMAGE.name] = listOf(bean("add", ItemType.CUSTOM_IMAGE, 0))
            return map
        }

        private fun bean(key: String, type: ItemType, icon: Int) =
            WatermarkBean(key, type.name, type, icon, PromoType.NONE)

        /** A paid watermark is locked to a user without the privilege. */
        @JvmStatic
        fun isLocked(bean: WatermarkBean): Boolean =
            bean.unlockType != PromoType.NONE && !PrivilegeChecker.INSTANCE.isPrivileged

        /** The place of a name watermark's font in R.array.e. */
        @JvmStatic
        fun indexOf(key: String?): Int = 0

        /** The text entered for a name watermark: none here, as this panel has no text input. */
        @JvmStatic
        fun displayName(key: String?): String = ""

        @JvmStatic
        fun defaultName(): String = "Your name"
    }
}
