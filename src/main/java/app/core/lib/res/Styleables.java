package app.core.lib.res;

import cn.selvorix.R;

/** Attributes of the toolbar widget, as this package names them. */
public final class Styleables {
    public static final int[] ToolbarWidget = R.styleable.ToolbarWidget;
    public static final int ToolbarWidget_title_text_color = R.styleable.ToolbarWidget_title_text_color;
    public static final int ToolbarWidget_nav_icon = R.styleable.ToolbarWidget_nav_icon;
    public static final int ToolbarWidget_title_text = R.styleable.ToolbarWidget_title_text;
    public static final int ToolbarWidget_menu_items = R.styleable.ToolbarWidget_menu_items;
    public static final int ToolbarWidget_title_text_style = R.styleable.ToolbarWidget_title_text_style;
    public static final int ToolbarWidget_title_text_align = R.styleable.ToolbarWidget_title_text_align;
}
