/*
 * Holds the layout settings for rendering an ad into a ViewGroup: sizes, corner radii, offset,
 * icon, timeout, playback flags and the view ids of the ad layout. Values are set on a mutable
 * Builder by chained setters and copied into the final fields of a new AdViewConfig by build(),
 * which reads them through Builder's static accessors or directly from the id fields. Each build()
 * takes a snapshot, so later setter calls affect only configs built afterwards.
 */
package ads.fullscreen;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdViewConfig {

    /**
     * radius and cornerRadius are independent values from setRadius and setCornerRadius; neither
     * is derived from the other.
     */
    public final int radius;
    public final int cornerRadius;

    public final ViewGroup container;

    public final int maxWidth;
    public final int minWidth;

    public final int maxHeight;

    public final String placementId;

    /**
     * icon and container are object references shared with the builder, so the Bitmap and
     * ViewGroup themselves are not frozen by these final fields.
     */
    public final Bitmap icon;
    public final boolean autoPlay;
    public final int timeoutSeconds;
    public final boolean muted;
    public final int priority;
    public final int offset;
    public final int retries;
    public final int titleId;
    public final int textId;
    public final int iconImageId;
    public final int mediaViewId;
    public final int callToActionId;
    public final int adChoiceViewGroupId;

    /**
     * Copies every value at the moment of the call; a null builder fails on the first accessor
     * with a NullPointerException.
     */
    public AdViewConfig(@NonNull Builder builder) {
        // Read but not stored
        Builder.getReserved(builder);
        this.maxWidth = Builder.getMaxWidth(builder);
        this.minWidth = Builder.getMinWidth(builder);
        this.maxHeight = Builder.getMaxHeight(builder);
        this.offset = Builder.getOffset(builder);
        this.radius = Builder.getRadius(builder);
        Builder.getExtras(builder);
        this.container = Builder.getContainer(builder);
        this.placementId = Builder.getPlacementId(builder);
        this.cornerRadius = Builder.getCornerRadius(builder);
        this.icon = Builder.getIcon(builder);
        this.timeoutSeconds = Builder.getTimeoutSeconds(builder);
        this.autoPlay = Builder.isAutoPlay(builder);
        this.priority = Builder.getPriority(builder);
        this.retries = Builder.getRetries(builder);
        this.muted = Builder.isMuted(builder);
        // The view ids are read straight from the builder's fields; ids never set stay 0.
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.iconImageId = builder.iconImageId;
        this.mediaViewId = builder.mediaViewId;
        this.callToActionId = builder.callToActionId;
        this.adChoiceViewGroupId = builder.adChoiceViewGroupId;

    }

    /**
     * Mutable builder with public fields; setters assign and return this for chaining, and can be
     * called in any order before build().
     */
    public static final class Builder {
        public String placementId;
        public final int reserved;
        public Bitmap icon;
        /**
         * Defaults to 60 seconds unless setTimeoutSeconds replaces it; the other numeric fields
         * default to 0.
         */
        public int timeoutSeconds = 60;
        public int maxWidth;
        public int minWidth;
        public int cornerRadius;
        public int maxHeight;
        public int offset;
        public int radius;
        public int retries;
        /**
         * Starts as the shared immutable empty map, but the constructor replaces it with a fresh
         * HashMap, so each builder gets its own writable map.
         */
        @NonNull
        public Map<String, Integer> extras = Collections.emptyMap();
        public boolean autoPlay = false;
        public boolean muted = false;
        public int priority = 0;
        public ViewGroup container;
        public int titleId;
        public int textId;
        public int iconImageId;
        public int mediaViewId;
        public int callToActionId;
        public int adChoiceViewGroupId;

        /**
         * container is stored as given, with no null check; the config built later keeps the same
         * ViewGroup reference.
         */
        public Builder(ViewGroup container) {
            this.container = container;
            // reserved is final and only assigned here, so it is always 0.
            this.reserved = 0;
            extras = new HashMap<>();
        }

        @NonNull
        public final Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        @NonNull
        public final Builder setMinWidth(int minWidth) {
            this.minWidth = minWidth;
            return this;
        }

        @NonNull
        public final Builder setTimeoutSeconds(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }


        @NonNull
        public final Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }


        /** The ids of the ad layout's title, text, icon, media, call-to-action and ad-choice views. */
        @NonNull
        public final Builder titleId(int id) {
            this.titleId = id;
            return this;
        }

        @NonNull
        public final Builder textId(int id) {
            this.textId = id;
            return this;
        }

        @NonNull
        public final Builder iconImageId(int id) {
            this.iconImageId = id;
            return this;
        }

        @NonNull
        public final Builder mediaViewId(int id) {
            this.mediaViewId = id;
            return this;
        }

        @NonNull
        public final Builder callToActionId(int id) {
            this.callToActionId = id;
            return this;
        }

        @NonNull
        public final Builder adChoiceViewGroupId(int id) {
            this.adChoiceViewGroupId = id;
            return this;
        }

        /**
         * For example, new Builder(parent).setMaxWidth(320).setTimeoutSeconds(30).build() yields
         * maxWidth 320, timeoutSeconds 30, every other int 0, autoPlay and muted false, and
         * placementId and icon null.
         */
        @NonNull
        public final AdViewConfig build() {
            return new AdViewConfig(this);
        }

        @NonNull
        public final Builder setIcon(Bitmap icon) {
            this.icon = icon;
            return this;
        }

        @NonNull
        public final Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        @NonNull
        public final Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        @NonNull
        public final Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        @NonNull
        public final Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Static accessors used by the AdViewConfig constructor; each simply returns one field of
         * the given builder.
         */
        public static int getReserved(Builder builder) {
            return builder.reserved;
        }

        public static int getMaxWidth(Builder builder) {
            return builder.maxWidth;
        }


        public static int getMinWidth(Builder builder) {
            return builder.minWidth;
        }


        public static int getMaxHeight(Builder builder) {
            return builder.maxHeight;
        }


        public static int getOffset(Builder builder) {
            return builder.offset;
        }


        public static int getCornerRadius(Builder builder) {
            return builder.cornerRadius;
        }


        /**
         * Returns the builder's own map as a raw Map, not a copy, so writes through it change the
         * builder.
         */
        public static Map getExtras(Builder builder) {
            return builder.extras;
        }


        public static int getRadius(Builder builder) {
            return builder.radius;
        }


        public static ViewGroup getContainer(Builder builder) {
            return builder.container;
        }

        public static String getPlacementId(Builder builder) {
            return builder.placementId;
        }

        public static Bitmap getIcon(Builder builder) {
            return builder.icon;
        }

        public static boolean isAutoPlay(Builder builder) {
            return builder.autoPlay;
        }

        public static int getTimeoutSeconds(Builder builder) {
            return builder.timeoutSeconds;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static int getRetries(Builder builder) {
            return builder.retries;
        }

        public static boolean isMuted(Builder builder) {
            return builder.muted;
        }


    }
}
