package app.core.page;

/** What a page hands the panel of one of its menu entries (kept by the menu under the entry's id). */
public interface Page {
}
