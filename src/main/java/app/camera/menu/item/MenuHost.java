package app.camera.menu.item;

/** The camera menu bar a menu binds to: it marks the menu's current choice. */
public interface MenuHost {
    void select(int index);

    void canSelect(int index);
}
