/*
 * Plain data record for one permission group: its request code, the permission names, whether it
 * is required, and resource ids for text, icons, style, layout and colours.
 */
package app.permission.core;

public class PermissionItem {

    public int requestCode;

    public String[] permissions;

    /**
     * When true, a never-ask-again result on this item reports onDenied only through the rationale
     * dialog's cancel path, or through requestAll's match on the first permission.
     */
    public boolean required;

    public int iconResId;
    public int titleResId;
    public int labelResId;
    public int messageResId;
    public int rationaleResId;
    public int settingsResId;

    public int styleResId;
    public int layoutResId;

    public int colorResId;

    // the permission page's row: title and subtitle, their colours, the row's colours, the icon before and after the grant
    public int titleRes;
    public int subtitleRes;
    public int titleColor;
    public int subtitleColor;
    public int whiteColor;
    public int highlightColor;
    public int groupColor;
    public int commonColor;
    public int iconRes;
    public int selectedIconRes;

}
