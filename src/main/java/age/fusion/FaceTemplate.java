/*
 * Holds one selectable template entry with its kind, position index and label, all set by the
 * constructor, plus a mutable selected flag; iconRes and isNew are public fields assigned after
 * construction.
 */
package age.fusion;

public class FaceTemplate {
    public int index;
    public String label; //模板标签
    public boolean selected; //模板被选中效果
    public int kind;

    /**
     * The kind comes first in the argument order. The constructor leaves iconRes at 0 and isNew at
     * false.
     */
    public FaceTemplate(int kind, int index, String label, boolean selected) {
        this.index = index;
        this.label = label;
        this.selected = selected;
        this.kind = kind;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    // the picture and the "new" mark that the position list (TapPositionAdapter) shows
    public int iconRes;
    public boolean isNew;

    public int getIconRes() {
        return iconRes;
    }

    public boolean isNew() {
        return isNew;
    }

    public int getKind() {
        return kind;
    }
}
