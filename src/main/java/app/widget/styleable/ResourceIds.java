/*
 * Gives the position of each styleable attribute within two attribute-id arrays, ListItem and
 * SwitchButton. Each index constant selects one element of its matching array. Changing the order
 * of an array therefore means renumbering the constants that point into it.
 */
package app.widget.styleable;

/** Styleable attribute indices and attribute arrays for ListItem and SwitchButton. */
public final class ResourceIds {

    public static final int ListItem_li_arrow_visible = 1;
    public static final int ListItem_li_checked = 2;
    public static final int ListItem_li_clickable = 3;
    public static final int ListItem_li_divider_align_with_text_area = 4;
    public static final int ListItem_li_divider_color = 5;
    public static final int ListItem_li_divider_margin_end = 6;
    public static final int ListItem_li_divider_margin_start = 7;
    public static final int ListItem_li_divider_thickness = 8;
    public static final int ListItem_li_icon = 9;
    public static final int ListItem_li_icon_visible = 10;
    /**
     * Declaration order does not follow index order here. li_title is 14 (the last element),
     * li_layout is 11, li_summary is 12 and li_arrow is 0.
     */
    public static final int ListItem_li_title = 14;
    public static final int ListItem_li_summary = 12;
    public static final int ListItem_li_summary_visible = 13;
    public static final int ListItem_li_arrow = 0;
    public static final int ListItem_li_layout = 11;
    /**
     * Fifteen ids at positions 0 through 14, and each position is claimed by exactly one ListItem
     * constant above. Adding an attribute needs both a new element and a new index.
     */
    public static final int[] ListItem = {
            2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461,
            2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469
    };

    /**
     * SwitchButton indices run 0 through 20 in the same order they are declared.
     */
    public static final int SwitchButton_kswAnimationDuration = 0;
    public static final int SwitchButton_kswAutoAdjustTextPosition = 1;
    public static final int SwitchButton_kswBackColor = 2;
    public static final int SwitchButton_kswBackDrawable = 3;
    public static final int SwitchButton_kswBackMeasureRatio = 4;
    public static final int SwitchButton_kswBackRadius = 5;
    public static final int SwitchButton_kswFadeBack = 6;
    public static final int SwitchButton_kswTextMarginH = 7;
    public static final int SwitchButton_kswTextOff = 8;
    public static final int SwitchButton_kswTextOn = 9;
    public static final int SwitchButton_kswThumbColor = 10;
    public static final int SwitchButton_kswThumbDrawable = 11;
    public static final int SwitchButton_kswThumbHeight = 12;
    public static final int SwitchButton_kswThumbMargin = 13;
    public static final int SwitchButton_kswThumbMarginBottom = 14;
    public static final int SwitchButton_kswThumbMarginLeft = 15;
    public static final int SwitchButton_kswThumbMarginRight = 16;
    public static final int SwitchButton_kswThumbMarginTop = 17;
    public static final int SwitchButton_kswThumbRadius = 18;
    public static final int SwitchButton_kswThumbWidth = 19;
    public static final int SwitchButton_kswTintColor = 20;
    /**
     * Twenty-one ids matching indices 0 to 20. For example, SwitchButton_kswTintColor (20) selects
     * the last element and kswAnimationDuration (0) the first.
     */
    public static final int[] SwitchButton = {
            2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361,
            2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369,
            2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375
    };

}
