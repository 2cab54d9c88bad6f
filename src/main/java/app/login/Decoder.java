/*
 * Abstract base type with no members, so subclasses supply all behavior.
 */
package app.login;

public abstract class Decoder {
}
