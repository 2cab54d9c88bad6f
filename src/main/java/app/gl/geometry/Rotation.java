/*
 * Quarter-turn steps; toMatrix reads the ordinal as the number of turns.
 */
package app.gl.geometry;

public enum Rotation {
    none, angle90, angle180, angle270
}
