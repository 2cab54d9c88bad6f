package app.core.main.feature.data.model.bean.item;

/**
 * One template of the editor's operation template panel (template/panel AdContainer and
 * template/adapter AdEventCallback): its id, its picture, its badge (type 1 new, 2 hot), how many
 * unlocks it asks (count > 0: the pay tip shows) and whether it is locked.
 */
public class AppContext {
    public String id;
    public String imageUrl;
    public int type;
    public int count;
    public boolean locked;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public boolean isLocked() {
        return locked;
    }
}
