/*
 * Declares an empty abstract base type whose subclasses inherit no members.
 */
package ads.base;

public abstract class LoaderBase {
}
