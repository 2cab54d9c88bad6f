package app.permission.core;

public class PermissionItem {

    public int requestCode;

    public String[] permissions;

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

}
