package ad.loader.api;

/** One entry of an {@link AdSource}: what the source offers for its ad class. */
public interface SourceEntry {
}
