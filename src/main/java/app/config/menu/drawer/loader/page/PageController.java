package app.config.menu.drawer.loader.page;

/** The drawer web page's controller (AdHelperKt holds one); the first commit calls no member of it. */
public class PageController {
}
