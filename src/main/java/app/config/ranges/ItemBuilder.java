package app.config.ranges;

/** The rank a value falls in (RankCache.rankFor): made into an Item once it is known whether it is shown. */
public final class ItemBuilder {
    public final int size;
    public final int floor;
    public final int rank;

    public ItemBuilder(int size, int floor, int rank) {
        this.size = size;
        this.floor = floor;
        this.rank = rank;
    }

    public Item create(boolean selected, double value, String key) {
        return new Item(size, floor, rank, selected, value, key);
    }
}
