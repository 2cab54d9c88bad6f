/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.webview.core.builder;

public abstract class Builder {
}
