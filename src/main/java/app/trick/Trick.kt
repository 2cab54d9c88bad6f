package app.trick

import app.magic.effects.Builder
import app.trick.model.TrickItem

/**
 * One kind of trick (cartoon face, gender, age, fusion) as the tricks list page loads it: what it
 * was opened with (type, menu id, gender, topic), its title and tips, how many columns its list
 * shows, its items and the item picked at the start.
 */
abstract class Trick : Builder() {
    var type: String = ""
    var menuId: String = ""
        set(value) {
            field = value
            setKey(value)
        }
    var gender: String = ""
    var topicId: String = ""

    val extra: String get() = getTips()

    val cachedChildren: List<TrickItem> get() = getItems()

    /** How many items a row of the list shows. */
    open fun getColumnCount(): Int = 1

    override fun getSize(): Int = getColumnCount()

    fun size(): Int = getSize()

    override fun getPageTitle(): String = getTitle()

    /** The item picked at the start: the one the menu id names, else the first. */
    open suspend fun getDefaultItem(): TrickItem? =
        getItems().firstOrNull { it.getId() == getQuery() } ?: getItems().firstOrNull()

    override suspend fun loadSelected(): TrickItem? = getDefaultItem()

    fun getQuery(): String = menuId

    fun getModelKey(): String = type

    suspend fun loadChildren(): List<TrickItem>? = loadItems()

    suspend fun getDefault(): TrickItem? = loadSelected()
}
