/*
 * Shows a confirm/cancel dialog whose title, button labels and message come from its arguments and
 * whose clicks are logged as stats events. Companion.create stores each null text as an empty
 * string, together with a from_type value, and onViewCreated reads them back, replacing the
 * layout's texts only where they are non-empty. Each button dismisses first, then calls the
 * matching public listener, then sends an event whose form depends on whether from_type is 0.
 * onDestroyView clears the ok and cancel listeners, and onViewCreated never sets them, so a
 * recreated view needs them set again.
 */
package app.main.ui.feature.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.selvorix.R;

import app.dialog.recommend.BaseDialogFragment;
import app.stats.events.StatEventsKt;
import com.bramerel.edit.free.common.AppContext;

public final class AuthCacheRequest extends BaseDialogFragment {

    /**
     * Called after dismissal when the confirm button is tapped; while null, the tap only dismisses
     * and logs.
     */
    @Nullable
    public View.OnClickListener okListener;
    @Nullable
    public View.OnClickListener cancelListener;

    public static final Companion companion = new Companion();

    @Override
    public int getLayoutId() {
        return R.layout.m2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String title = getArguments() == null ? null : getArguments().getString("title");
        final String text = getArguments() == null ? null : getArguments().getString("content");
        final String ok = getArguments() == null ? null : getArguments().getString("ok_str");
        final String cancel = getArguments() == null ? null : getArguments().getString("cancel_str");
        // 0 is used when the Bundle or the key is absent, and it selects the fixed guide events
        // below instead of an event name looked up from this value.
        final int fromType = getArguments() == null ? 0 : getArguments().getInt("from_type", 0);
        View tvClose = null;
        if (getView() != null) {
            tvClose = getView().findViewById(com.filter.camera.lite.R.id.ivClose);
        }
        if (tvClose != null) {
            // The close icon only dismisses; no listener is called, and an event is sent only for
            // a nonzero from_type.
            tvClose.setOnClickListener(clicked -> {
                dismissAllowingStateLoss();
                if (fromType != 0) {
                    StatEventsKt.sendEvent(AppContext.getEventType(fromType), null, null, "dialog", null, null, null, null, null, null, "delete", null, null, null, null, null, null, 130038, null);
                }
            });
        }
        View tvCancel = null;
        if (getView() != null) {
            tvCancel = getView().findViewById(com.filter.camera.lite.R.id.tvCancel);
        }
        if (tvCancel != null) {
            tvCancel.setOnClickListener(clicked -> {
                // dismissAllowingStateLoss is used so a tap after the activity has saved its state
                // does not throw.
                dismissAllowingStateLoss();
                if (cancelListener != null) cancelListener.onClick(clicked);
                // For example, from_type 0 logs the guide page's back/exit event, while from_type
                // 3 looks up its event name through AppContext.getEventType(3) and logs a cancel
                // action.
                if (fromType == 0) {
                    StatEventsKt.sendEvent("func_rec_guide", "back", "exit", null, null, null, null, null, null, null, "cutout_edit_page", null, null, null, null, null, null, 130040, null);
                } else {
                    StatEventsKt.sendEvent(AppContext.getEventType(fromType), null, null, "dialog", null, null, null, null, null, null, "cancel", null, null, null, null, null, null, 130038, null);
                }
            });
        }
        View tvConfirm = null;
        if (getView() != null) {
            tvConfirm = getView().findViewById(com.filter.camera.lite.R.id.tvConfirm);
        }
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(clicked -> {
                dismissAllowingStateLoss();
                if (okListener != null) okListener.onClick(clicked);
                if (fromType == 0) {
                    StatEventsKt.sendEvent("func_rec_guide", "back", "button", null, null, null, null, null, null, null, "cutout_edit_page", null, null, null, null, null, null, 130040, null);
                } else {
                    StatEventsKt.sendEvent(AppContext.getEventType(fromType), null, null, "dialog", null, null, null, null, null, null, "ok", null, null, null, null, null, null, 130038, null);
                }
            });
        }
        // A null or empty text leaves what the layout already shows; create turns nulls into empty
        // strings, so both cases land here.
        if (!TextUtils.isEmpty(title) && getView() != null) {
            final TextView titleView = getView().findViewById(com.filter.camera.lite.R.id.tvTitle);
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        if (!TextUtils.isEmpty(ok) && getView() != null) {
            final TextView confirmView = getView().findViewById(com.filter.camera.lite.R.id.tvConfirm);
            if (confirmView != null) {
                confirmView.setText(ok);
            }
        }
        if (!TextUtils.isEmpty(cancel)) {
            final TextView cancelView = getView() == null ? null : (TextView) getView().findViewById(com.filter.camera.lite.R.id.tvCancel);
            cancelView.setText(cancel);
        }
        if (getView() != null) {
            final TextView contentView = getView().findViewById(com.filter.camera.lite.R.id.tvContent);
            if (contentView != null) {
                // The message falls back to a string resource when no content was given.
                contentView.setText(TextUtils.isEmpty(text) ? getString(R.string.a8k) : text);
            }
        }
        // A page event is sent each time the view is created, whatever from_type is.
        StatEventsKt.sendPageEvent("func_rec_guide", "back", null, null, null, null, null, "cutout_edit_page", null, null, null, 1916, null);

        // Logs the guide back event when the base class reports a back action; cleared again in
        // onDestroyView.
        setActionListener(new OnDialogActionListener() {
            @Override
            public void onBack() {
                StatEventsKt.sendEvent("func_rec_guide", "back", "back", null, null, null, null, null, null, null, "cutout_edit_page", null, null, null, null, null, null, 130040, null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listeners drops the references to the caller's click handlers once the view
        // is gone.
        okListener = null;
        cancelListener = null;
        setActionListener(null);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Any exception from adding or committing is swallowed, so a failed show leaves the dialog
        // unshown with no signal to the caller.
        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    public final void setOkListener(@Nullable View.OnClickListener listener) {
        this.okListener = listener;
    }

    public final void setCancelListener(@Nullable View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public static final class Companion {

        /**
         * Resets each argument whose bit is set in mask: 1 title, 2 text, 4 ok, 8 cancel, 16 from.
         * For example, mask 5 nulls title and ok and keeps the rest; those nulls then become empty
         * strings in create.
         */
        public static AuthCacheRequest create$default(Companion instance, String title, String text, String ok, String cancel, int from, int mask, Object marker) {
            if ((mask & 1) != 0) {
                title = null;
            }

            if ((mask & 2) != 0) {
                text = null;
            }

            if ((mask & 4) != 0) {
                ok = null;
            }

            if ((mask & 8) != 0) {
                cancel = null;
            }

            if ((mask & 16) != 0) {
                from = 0;
            }
            return instance.create(title, text, ok, cancel, from);
        }

        /**
         * Only builds the fragment and its arguments; listeners are set separately and the caller
         * must call show.
         */
        public final AuthCacheRequest create(String title, String text, String ok, String cancel, int from) {
            AuthCacheRequest dialog = new AuthCacheRequest();
            Bundle args = new Bundle();
            args.putString("title", title == null ? "" : title);
            args.putString("content", text == null ? "" : text);
            args.putString("ok_str", ok == null ? "" : ok);
            args.putString("cancel_str", cancel == null ? "" : cancel);
            args.putInt("from_type", from);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
