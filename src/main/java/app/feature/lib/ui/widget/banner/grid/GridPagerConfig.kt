package app.feature.lib.ui.widget.banner.grid

/** The unload page's grid pager of promotions: four columns, two rows a page. */
object GridPagerConfig {
    @JvmStatic
    val spanCount: Int = 4

    @JvmStatic
    val pageSize: Int = 2 * spanCount
}
