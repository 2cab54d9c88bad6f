package app.trick.model.config;

/** Which page of fusion templates to load: its start and its length. */
public final class FusionParams {
    private final int index;
    private final int size;

    public FusionParams(int index, int size) {
        this.index = index;
        this.size = size;
    }

    public final int getIndex() {
        return index;
    }

    public final int getSize() {
        return size;
    }
}
