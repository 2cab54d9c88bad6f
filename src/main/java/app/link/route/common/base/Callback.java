package app.link.route.common.base;

/** A callback that hands on results to a receiver of type T; its extensions name the results they report. */
public interface Callback<T> {
}
