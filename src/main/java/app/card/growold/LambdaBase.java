package app.card.growold;

/** One option card of a face function's preview strip: the value it sends, its icon and label. */
public class LambdaBase {
    public String tapPosition = "";
    public int iconRes;
    public String label = "";

    public final String getTapPosition() {
        return this.tapPosition;
    }

    public final void setTapPosition(String tapPosition) {
        this.tapPosition = tapPosition;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
