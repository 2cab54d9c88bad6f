package app.core.ui.feed.data.manager;

import android.content.Context;

import selvorix.DeepLinkRouter;

/** Opens a template card of the feed: its detail page, through the app's template_detail route. */
public final class TempCardManager {
    private TempCardManager() {
    }

    public static String detailLink(String templateId, String title) {
        return "xapplink://cn.selvorix/template_detail?extra_id=" + templateId + "&selected=" + templateId
                + "&extra_title=" + android.net.Uri.encode(title == null ? "" : title);
    }

    public static boolean openTemplate(Context context, String templateId, String title) {
        return DeepLinkRouter.open(detailLink(templateId, title), context, "home_page");
    }
}
