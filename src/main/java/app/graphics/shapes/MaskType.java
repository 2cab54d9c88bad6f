/*
 * Plain enum of mask modes carrying no data or behavior beyond its constants.
 */
package app.graphics.shapes;

public enum MaskType {
    Cover,
    Shear,
    None;

    MaskType() {
    }
}
