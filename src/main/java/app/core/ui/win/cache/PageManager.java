/*
 * Keeps process-wide static lists of Builder pages, pending pages, previous pages and AppContext
 * helpers, plus one current helper. The setters replace a list's contents by clearing it and then
 * adding all items, so each list object stays the same for the life of the class. The getters
 * return those live lists rather than copies, so callers see and can change shared state. Only
 * addPage, getPages and clearPages are synchronized; the other methods take no lock.
 */
package app.core.ui.win.cache;

import java.util.ArrayList;
import java.util.List;

import app.core.ui.win.model.AppContext;
import app.core.ui.win.model.Builder;

public final class PageManager {
    public static final ArrayList<Builder> pages = new ArrayList<>();
    public static final ArrayList<Builder> pendingPages = new ArrayList<>();
    public static final ArrayList<Builder> previousPages = new ArrayList<>();
    public static final ArrayList<AppContext> helpers = new ArrayList<>();

    public static AppContext currentHelper;

    /**
     * A null argument is ignored and the old contents stay; otherwise the contents are replaced
     * wholesale.
     */
    public static void setPreviousPages(ArrayList<Builder> builders) {
        if (builders != null) {
            clearPreviousPages();
            previousPages.addAll(builders);
        }
    }

    public static ArrayList<Builder> getPendingPages() {
        return pendingPages;
    }

    public static void clearPreviousPages() {
        if (previousPages.size() > 0)
            previousPages.clear();
    }

    public static int getPageCount() {
        return pages.size();
    }

    public static ArrayList<AppContext> getHelpers() {
        return helpers;
    }

    public static void setCurrentHelper(AppContext appContext) {
        currentHelper = appContext;
    }

    public static ArrayList<Builder> getPreviousPages() {
        return previousPages;
    }

    /**
     * Returns an empty string when no page has been added.
     */
    public static String getFirstPageTitle() {
        return pages.size() > 0 ? pages.get(0).getTitle() : "";
    }

    public static synchronized void addPage(Builder builder) {
        pages.add(builder);
    }

    public static void clearHelpers() {
        if (helpers.size() > 0)
            helpers.clear();
    }

    /**
     * The lock is held only while the reference is returned, so later iteration by the caller
     * happens outside it.
     */
    public static synchronized ArrayList<Builder> getPages() {
        return pages;
    }

    /**
     * pendingBuilders must be non-null: the list is cleared first, then addAll(null) would throw
     * NullPointerException, leaving it empty.
     */
    public static void setPendingPages(ArrayList<Builder> pendingBuilders) {
        clearPendingPages();
        pendingPages.addAll(pendingBuilders);
    }

    public static synchronized void clearPages() {
        if (pages.size() > 0)
            pages.clear();
    }

    public static AppContext getCurrentHelper() {
        return currentHelper;
    }

    /**
     * Null is ignored, as in setPreviousPages.
     */
    public static void setHelpers(List<AppContext> appContexts) {
        if (appContexts != null) {
            clearHelpers();
            helpers.addAll(appContexts);
        }
    }

    public static void clearPendingPages() {
        if (pendingPages.size() > 0)
            pendingPages.clear();
    }
}
