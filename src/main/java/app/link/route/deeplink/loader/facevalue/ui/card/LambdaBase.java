/*
 * Holds six mutable text fields, all starting as empty strings, which the card classes read
 * through getParams(). The setters reject null through checkNotNullParameter. The fields are also
 * public, so code can write to them directly and skip that check.
 */
package app.link.route.deeplink.loader.facevalue.ui.card;

import app.link.route.deeplink.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaBase {
    /**
     * Direct writes to these public fields skip the setters' null checks, so a getter can still
     * return null.
     */
    public String title = "";
    public String subtitle = "";
    public String imageUrl = "";
    public String label = "";
    public String hint = "";
    public String content = "";

    public final String getContent() {
        return content;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    /**
     * The setter throws on null, so this path keeps imageUrl non-null for AdContainer's
     * comparisons against decoded constants.
     */
    public final void setImageUrl(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode(""));
        imageUrl = value;
    }

    public final void setSubtitle(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode(""));
        subtitle = value;
    }

    public final void setLabel(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode(""));
        label = value;
    }

    public final String getSubtitle() {
        String result = subtitle;
        return result;
    }

    public final String getLabel() {
        String result = label;
        return result;
    }

    public final String getTitle() {
        return title;
    }

    public final void setContent(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode(""));
        // The stored content is what Album sends to requestFusion.
        this.content = value;
    }

    public final void setTitle(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode(""));
        title = value;
    }

    public final String getHint() {
        String result = hint;
        return result;
    }

    public final void setHint(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode(""));
        hint = value;
    }
}
