package app.editor.widget.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/** One tab of a panel's tab layout: its id, title and its chosen and plain icons. */
public class TabItem implements CustomTabEntity {
    public int id;
    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public TabItem(int id, String title, int selectedIcon, int unselectedIcon) {
        this.id = id;
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
