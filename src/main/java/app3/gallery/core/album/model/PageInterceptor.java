package app3.gallery.core.album.model;

/** Asked before the picker page leaves: true keeps it open. */
public interface PageInterceptor {
    Boolean intercept();
}
