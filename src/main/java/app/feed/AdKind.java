/*
 * Plain enumeration of three constants with no fields or behaviour of its own.
 */
package app.feed;

public enum AdKind {
    NONE, FEED, AD
}
