/*
 * Serializable record of one share target: display name, package, launcher name, list position,
 * selected and checked flags, and an icon resource. Some accessors are aliases: getLabel returns
 * appName, and both getActivityName and getClassName return launcherName.
 */
package sticker.share;

import java.io.Serializable;

public class PickShareAppInfo implements Serializable {
    public String appName;
    public String packageName;
    public boolean systemApp;
    public String launcherName;
    public int index;
    public boolean selected;
    public boolean checked;

    @Override
    public String toString() {
        // Prints the names, the package and the system flag only; index, the two boolean flags and
        // iconRes are left out.
        return "PickShareAppInfo{"  +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", isSystemApp=" + systemApp +
                ", launcherName='" + launcherName + '\'' +
                '}';
    }

    public int getIndex() {
        return index;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLauncherName() {
        return launcherName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLauncherName(String launcherName) {
        this.launcherName = launcherName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Defaults to 0. Setting any nonzero id makes isHeader and isMoreItem both return true, since
     * the two share one test.
     */
    public int iconRes;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    // entries the app adds itself carry their own icon instead of an installed activity's
    public boolean isHeader() {
        return iconRes != 0;
    }

    public boolean isMoreItem() {
        return iconRes != 0;
    }

    public String getLabel() {
        return appName;
    }

    public String getActivityName() {
        return launcherName;
    }

    public String getClassName() {
        return launcherName;
    }
}
