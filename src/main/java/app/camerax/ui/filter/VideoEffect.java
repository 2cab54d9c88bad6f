package app.camerax.ui.filter;

/** An effect of the video filter editor: its name in the list and the id the edit filter draws by. */
public final class VideoEffect {
    public final String name;
    public final int effectId;

    public VideoEffect(String name, int effectId) {
        this.name = name;
        this.effectId = effectId;
    }

    public String getName() {
        return name;
    }

    public int getEffectId() {
        return effectId;
    }
}
