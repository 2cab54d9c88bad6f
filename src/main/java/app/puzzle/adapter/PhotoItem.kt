package app.puzzle.adapter

/**
 * A picture of an album (groupId: the album's tab), chosen or not.
 */
class PhotoItem(val path: String, val groupId: Int) {
    var isSelected: Boolean = false
    var selectIndex: Int = 0
}
