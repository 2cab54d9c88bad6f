// Stand-in for the ad networks' SDKs, which are not rebuilt: fills each request with a placeholder ad.
package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad networks' SDKs (no ad network is reachable here). Every network starts;
 * a request is answered on the main thread, by default filled with a plain placeholder ad: a
 * solid panel with the word "Ad" and a "Skip" button. Once shown it reports a click, a skip, or
 * the end of its display time; an ad watched to that end first reports its reward (what a rewarded
 * video's network reports). A test can make requests answer no fill or an error.
 */
public final class PlaceholderAdNetwork {
    public enum Answer { FILL, NO_FILL, ERROR }

    /** How requests are answered; only tests change it. */
    public static volatile Answer answer = Answer.FILL;
    /** How long a shown placeholder stays before it reports that its time is over. */
    public static final long DISPLAY_MILLIS = 3000L;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private PlaceholderAdNetwork() {
    }

    public interface RequestCallback {
        void onFilled(PlaceholderAd ad);

        void onFailed(int code, String message);
    }

    public interface ShowCallback {
        void onShown();

        void onClicked();

        void onSkipped();

        void onRewarded();

        void onTimeOver();
    }

    public static boolean start(int networkId) {
        return true;
    }

    public static void request(final int networkId, final String unitId, final RequestCallback callback) {
        final Answer now = answer;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (now == Answer.FILL) {
                    callback.onFilled(new PlaceholderAd(networkId, unitId));
                } else if (now == Answer.NO_FILL) {
                    callback.onFailed(3, "no fill");
                } else {
                    callback.onFailed(1, "network error");
                }
            }
        });
    }

    public interface Wrap<T> {
        T wrap(PlaceholderAd ad);
    }

    public interface Loaded<T> {
        void onLoad(List<T> ads);
    }

    public interface Failed {
        void onError(int code, String message);
    }

    /** A request that an SDK answers with a list: the ad, an empty list for no fill, else the error. */
    public static <T> void requestList(int networkId, String unitId, final Wrap<T> wrap, final Loaded<T> loaded, final Failed failed) {
        request(networkId, unitId, new RequestCallback() {
            @Override
            public void onFilled(PlaceholderAd ad) {
                loaded.onLoad(Collections.singletonList(wrap.wrap(ad)));
            }

            @Override
            public void onFailed(int code, String message) {
                if (answer == Answer.NO_FILL) {
                    loaded.onLoad(Collections.<T>emptyList());
                } else {
                    failed.onError(code, message);
                }
            }
        });
    }

    /** A frame over the activity's content, in which an ad that covers the screen shows. */
    public static FrameLayout frameOverContent(Activity activity) {
        FrameLayout frame = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** A closed ad's view leaves the screen. */
    public static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    /** A filled placeholder ad. */
    public static final class PlaceholderAd {
        public final int networkId;
        public final String unitId;
        private boolean ended;
        private View panel;

        PlaceholderAd(int networkId, String unitId) {
            this.networkId = networkId;
            this.unitId = unitId;
        }

        public void show(ViewGroup container, final ShowCallback callback) {
            Context context = container.getContext();
            final FrameLayout panel = new FrameLayout(context);
            this.panel = panel;
            panel.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
            TextView label = new TextView(context);
            label.setText("Ad");
            label.setTextColor(Color.WHITE);
            label.setTextSize(32);
            panel.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView skip = new TextView(context);
            skip.setText("Skip");
            skip.setTextColor(Color.BLACK);
            skip.setBackgroundColor(Color.WHITE);
            skip.setPadding(24, 12, 24, 12);
            panel.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onClicked();
                }
            });
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    end();
                    callback.onSkipped();
                }
            });
            container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            callback.onShown();
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ended) {
                        end();
                        callback.onRewarded();
                        callback.onTimeOver();
                    }
                }
            }, DISPLAY_MILLIS);
        }

        /** Shows the ad in an SDK's own ad view once that view is in a window. */
        public void showWhenAttached(final ViewGroup view, final ShowCallback callback) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    view.removeOnAttachStateChangeListener(this);
                    show(view, callback);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        /** A closed ad leaves its container. */
        private void end() {
            ended = true;
            detach(panel);
        }
    }
}
