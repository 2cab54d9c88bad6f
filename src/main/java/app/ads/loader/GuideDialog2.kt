/*
 * Builds the list of guide items that have ad entries attached. It prepares the ad container with
 * the given key, then reads its dispatcher groups for the magic-material resource type. It keeps
 * only the input items whose id maps to a group that yields at least one child. Each kept item
 * gets that group converted into child items, ordered kind 0 first, then any other kind, then kind
 * 1.
 */
package app.ads.loader

import app.ads.core.module.loader.FunctionGuideDialog
import app.effect.panel.AdContainer
import app.effect.panel.AdEventDispatcher
import app.effect.panel.ResourceType
import app.trick.model.TrickItem

class GuideDialog2 : FunctionGuideDialog {
    
    override fun process(title: String?, key: String?, data: List<TrickItem>): List<TrickItem> {
        // A null key or an empty group map gives an empty list, never null.
        if (key == null) {
            return emptyList()
        }
        AdContainer.prepareKey(key)
        val groups = AdContainer.getGroups(ResourceType.MATERIAL_MAGIC)
        if (groups.isEmpty()) {
            return emptyList()
        }
        var result: MutableList<TrickItem>? = null
        for (item in data) {
            var added = false
            // An item is skipped if its id is absent from the map, maps to null, or maps to an
            // empty group.
            if (groups.keys.contains(item.id)) {
                val primaryList = ArrayList<TrickItem>()
                val secondaryList = ArrayList<TrickItem>()
                val otherList = ArrayList<TrickItem>()
                val source = groups[item.id]
                if (source != null) {
                    // Kind 0 goes first, unknown kinds next, kind 1 last
                    for (dispatcher in source) {
                        when (dispatcher.kind) {
                            0 -> {
                                primaryList.add(dispatcher.toTrickItem())
                            }

                            1 -> {
                                otherList.add(dispatcher.toTrickItem())
                            }

                            else -> {
                                secondaryList.add(dispatcher.toTrickItem())
                            }
                        }
                    }
                }
                // Appending in this order makes dispatcher kinds [1, 0, 2] give children ordered
                // 0, 2, 1.
                if (secondaryList.isNotEmpty()) {
                    primaryList.addAll(secondaryList)
                }
                if (otherList.isNotEmpty()) {
                    primaryList.addAll(otherList)
                }
                if (primaryList.isNotEmpty()) {
                    // The input item is changed in place, so the caller's instance carries the new
                    // children.
                    item.setChildren(primaryList)
                    added = true
                }
            }
            if (added) {
                // The list is created only on the first match, so with no matches the shared empty
                // list is returned.
                if (result == null) {
                    result = ArrayList()
                }
                result.add(item)
            }
        }
        return result ?: emptyList()
    }
    
    /**
     * Only id, name and type carry over; every other TrickItem field is null.
     */
    fun AdEventDispatcher.toTrickItem() = TrickItem(this.id, this.name, null, this.type, null, null, null, null)
}
