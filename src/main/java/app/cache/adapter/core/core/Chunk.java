package app.cache.adapter.core.core;

/** One item kind of the binding layer. */
public interface Chunk {
}
