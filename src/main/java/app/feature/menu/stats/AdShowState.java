package app.feature.menu.stats;

/** Whether the last ad the menu's pages asked for was shown (null: none asked for yet). */
public final class AdShowState {
    public static final AdShowState INSTANCE = new AdShowState();

    public Boolean adShowSuccess;

    private AdShowState() {
    }

    public Boolean getAdShowSuccess() {
        return adShowSuccess;
    }
}
