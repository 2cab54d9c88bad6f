package app.common.base.ui.host;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Pauses and resumes the image requests of a host's Context (Glide's request manager). */
public final class AdEventCallback {
    public static final Companion Companion = new Companion();

    private final RequestManager requests;

    private AdEventCallback(RequestManager requests) {
        this.requests = requests;
    }

    public void pauseAds(Context context) {
        requests.pauseRequests();
    }

    public void resumeAds(Context context) {
        requests.resumeRequests();
    }

    public static final class Companion {
        private Companion() {
        }

        public AdEventCallback get(Context context) {
            return new AdEventCallback(Glide.with(context));
        }
    }
}
