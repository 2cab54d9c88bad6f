package com.app.main;

import android.content.Context;
import android.net.Uri;

/** What a share handler shares: from which screen, the text with its title and type, an image, the target app. */
public final class Registry {
    private Registry() {
    }

    public static final class AppContext {
        /** The screen the share starts from. */
        public Context overlayBitmap;
        public String title;
        public String text;
        /** A link share's description and address (the Facebook share and Messenger dialogs). */
        public String description;
        public String url;
        public String mimeType;
        public Uri image;
        /** The app to share to, or empty for the system chooser. */
        public String packageName;

        public String getText() {
            return text;
        }
    }
}
