package sugar;

/** The page that hosts a store view (EditStoreView): each of its category lists keeps it as its listener. */
public interface ImageLayer {
}
