package app.config.menu.drawer.loader.page;

/** The drawer web page's controller (AdHelperKt holds one); no member of it is called. */
public class PageController {
}
