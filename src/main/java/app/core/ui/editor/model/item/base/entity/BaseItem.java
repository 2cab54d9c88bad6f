package app.core.ui.editor.model.item.base.entity;

/** An item of an editor list: its key, its name and how it is offered. */
public class BaseItem {
    public final String key;
    public final String name;
    public final CountingInputStream kind;

    public BaseItem(String key, String name, CountingInputStream kind) {
        this.key = key;
        this.name = name;
        this.kind = kind;
    }

    public final String getKey() {
        return key;
    }
}
