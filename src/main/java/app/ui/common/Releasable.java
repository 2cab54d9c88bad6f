/*
 * Declares the single cleanup hook that HeaderFooterListAdapter calls on its holders.
 */
package app.ui.common;

/**
 * Implemented by view holders that release their resources when detached or recycled.
 */
public interface Releasable {

    void release();
}
