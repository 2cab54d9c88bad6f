/*
 * Global switch choosing BlurEffect's pipeline and TextureBase's texture format.
 */
package app.gfx.util;

public class RenderFlags {

    public static boolean enabled = true;
}
