package app.config2;

/** A unit of the start-up work; its implementations are singletons that carry no members. */
public interface Job {
}
