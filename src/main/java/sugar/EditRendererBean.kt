package sugar

/** A template collection a caller hands to the detail page: its id, title and the templates' size. */
class EditRendererBean(val id: Long, val title: String, val width: Int, val height: Int)
