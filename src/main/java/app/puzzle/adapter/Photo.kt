package app.puzzle.adapter

/**
 * An album of the device's pictures: one tab of the photo display.
 */
class Photo(val id: Int, val title: String, val path: String)
