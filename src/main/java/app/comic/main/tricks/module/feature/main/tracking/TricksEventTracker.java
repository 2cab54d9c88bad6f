package app.comic.main.tricks.module.feature.main.tracking;

import app.stats.events.StatEventsKt;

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

    // values in the order of the stats keys: page, type, action, source
    private void send(String action, String source) {
        StatEventsKt.sendClickEvent("fun_list_page", null, type, action, source);
    }
}
