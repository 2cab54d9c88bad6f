package app.effect.panel;

/**
 * A material of a magic-trick group as the trick guide (app.ads.loader.GuideDialog2) reads it: its kind (the
 * template's gender, which orders the group), id, name and type (its group's name).
 */
public final class AdEventDispatcher {
    private final int kind;
    private final String id;
    private final String name;
    private final String type;

    public AdEventDispatcher(StickerResource resource) {
        this.kind = resource.getGender();
        this.id = resource.getId();
        this.name = resource.getName();
        this.type = resource.getGroupName();
    }

    public int getKind() {
        return kind;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
