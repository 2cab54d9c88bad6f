package app3.gallery.core.album.selector;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.gallery.ui.picker.select.Picture;
import app3.gallery.core.album.model.PreviewCallback;

/** What the full-screen preview shows: the photos, the one to open first, and who asked. */
public final class PreviewOptions {
    public final Context context;
    public final ArrayList<Picture> list;
    public final int position;
    public final boolean single;
    public final int mode;
    public final String pageSource;
    public final PreviewCallback callback;

    PreviewOptions(Builder builder) {
        this.context = builder.context;
        this.list = builder.list;
        this.position = builder.position;
        this.single = builder.single;
        this.mode = builder.mode;
        this.pageSource = builder.pageSource;
        this.callback = builder.callback;
    }

    public static final class Builder {
        private Context context;
        private final ArrayList<Picture> list = new ArrayList<>();
        private int position;
        private boolean single;
        private int mode;
        private String pageSource;
        private PreviewCallback callback;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setList(List<? extends Picture> list) {
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPageSource(String pageSource) {
            this.pageSource = pageSource;
            return this;
        }

        public Builder setCallback(PreviewCallback callback) {
            this.callback = callback;
            return this;
        }

        public PreviewOptions build() {
            return new PreviewOptions(this);
        }
    }
}
