package app.panel.model;

/** What an adjust panel adjusts: its type (41001 brightness ... 41008 shadows) and its name. */
public class AdjustInfo {
    public final int type;
    public final int nameRes;

    public AdjustInfo(int type, int nameRes) {
        this.type = type;
        this.nameRes = nameRes;
    }
}
