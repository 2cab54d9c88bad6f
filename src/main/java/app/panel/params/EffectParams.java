package app.panel.params;

/** One entry of an editor menu or panel: its id, kind, and the texts and icons it shows. */
public class EffectParams {
    public int id;
    public int type;
    public int iconRes;
    public int selectedIconRes;
    public int titleRes;
    public int nameRes;
    public String title;
    public String name;
    public int groupId;

    public EffectParams() {
    }

    public EffectParams(int id) {
        this.id = id;
        this.type = id;
    }
}
