package app.model.parcel;

/** The animations a reader page opens and closes with (0: the system's). */
public class ThemeStyle {
    public int enterAnim;
    public int exitAnim;

    public static ThemeStyle getDefault() {
        return new ThemeStyle();
    }

    public void setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
    }

    public void setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
    }
}
