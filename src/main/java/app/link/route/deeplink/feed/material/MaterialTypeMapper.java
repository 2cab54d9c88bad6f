/*
 * Maps a material's numeric type, and for one type its subtype, to a fixed type name. Unmatched
 * types yield an empty string.
 */
package app.link.route.deeplink.feed.material;

import app.model.material.MaterialBean;

public final class MaterialTypeMapper {

    public static final MaterialTypeMapper INSTANCE = new MaterialTypeMapper();

    public final String toTypeName(MaterialBean materialBean) {
        long type = materialBean.getType();
        if (type == 800000) {
            return "cutout";
        } else if (type == 900000) {
            // Subtype 9007 alone selects "status_text"; all other subtypes of this type map to
            // "sticker".
            return materialBean.getSubType() == 9007 ? "status_text" : "sticker";
        } else if (type == 1000000) {
            return "status_bg";
        } else if (type == 1100000) {
            return "faceswap";
        } else {
            return "";
        }
    }
}
