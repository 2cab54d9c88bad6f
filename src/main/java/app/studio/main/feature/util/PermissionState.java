package app.studio.main.feature.util;

/** Whether the user has granted the app a storage folder (SD card access) it may write into. */
public final class PermissionState {
    public static final PermissionState INSTANCE = new PermissionState();
    public boolean checked;

    public static PermissionState getInstance() {
        return INSTANCE;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
