/*
 * Empty base class with only a public no-argument constructor.
 */
package app.filter.effect.core;

public class Builder {
    public Builder() {
    }
}
