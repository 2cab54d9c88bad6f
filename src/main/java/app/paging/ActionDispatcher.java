/*
 * Declares an empty interface with no methods in the paging package.
 */
package app.paging;

public interface ActionDispatcher {
}
