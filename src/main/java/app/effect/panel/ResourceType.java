/*
 * Kinds of resource list; LambdaBase builds rows only for EFFECTS, MASK and SPIRAL.
 */
package app.effect.panel;

 public enum ResourceType {
    SPIRAL,
    EFFECTS,
    MASK,
    MATERIAL,
    MUTIL_MATERIAL,
    FUSION_YOUNGER,
    FUSION_OLD,
    AGE_SET,
    MATERIAL_MAGIC,
    MUSIC_PICTURE
}
