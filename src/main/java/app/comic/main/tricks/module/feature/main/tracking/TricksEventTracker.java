package app.comic.main.tricks.module.feature.main.tracking;

import app.stats.events.StatEventsKt;
import app.trick.model.TrickItem;

/** The tricks list page's statistics: the user's actions on the page of one trick type ("fun_list_page"). */
public final class TricksEventTracker {
    private String type = "";

    public void setType(String type) {
        this.type = type == null ? "" : type;
    }

    public void onTransformationClicked(String source) {
        send("transformation", source);
    }

    public void onBackClicked(String source) {
        send("back", source);
    }

    public void onPaused(String source) {
        send("home", source);
    }

    public void onBackPressedHandled(String source) {
        send("system_back", source);
    }

    // The tricks list page (app.photo.lab...select.AdHelperKt) reports the same actions with the
    // trick shown at the time; its id is the source.
    public void init(String type) {
        setType(type);
    }

    public void onSelected(TrickItem bean) {
        send("select", idOf(bean));
    }

    public void onTransform(TrickItem bean) {
        onTransformationClicked(idOf(bean));
    }

    public void onBack(TrickItem bean) {
        onBackClicked(idOf(bean));
    }

    public void onBackConfirm(TrickItem bean) {
        onBackPressedHandled(idOf(bean));
    }

    public void onConfirm(TrickItem bean) {
        onPaused(idOf(bean));
    }

    private static String idOf(TrickItem bean) {
        return bean == null || bean.getId() == null ? "" : bean.getId();
    }

    // values in the order of the stats keys: page, type, action, source
    private void send(String action, String source) {
        StatEventsKt.sendClickEvent("fun_list_page", null, type, action, source);
    }
}
