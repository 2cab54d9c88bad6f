package app.gallery.ui.picker.select;

import android.content.Context;

/** A video of the device's MediaStore. */
public class Video extends Picture {
    public long duration;

    public Video(Context context) {
        super(context);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
