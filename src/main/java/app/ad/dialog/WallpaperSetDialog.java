/*
 * Presents a full-width sheet anchored at the bottom, offering three choices: set as wallpaper,
 * set as lock screen, or both. Each choice dismisses the sheet and then runs its matching
 * callback, which callers assign through the setters before showing. A null callback makes that
 * choice only close the sheet. show adds the fragment itself with a state-loss commit and records
 * a page event. Window sizing waits for onActivityCreated, when the dialog's window exists.
 */
package app.ad.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.filter.camera.lite.R;

import org.jetbrains.annotations.NotNull;

import app.stats.events.StatEventsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WallpaperSetDialog extends DialogFragment {

    /**
     * Runs for tv_set_as_wallpaper; lockScreenAction and bothAction serve the other two choices in
     * the same way.
     */
    public Function0<Unit> wallpaperAction;
    public Function0<Unit> lockScreenAction;
    public Function0<Unit> bothAction;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            // setAttributes pushes the edited width, height and gravity back to the window; the
            // bottom gravity places the sheet at the screen's foot.
            window.setAttributes(attributes);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            // A transparent window background means only the inflated layout is drawn, with no
            // default dialog frame around it.
            window.setBackgroundDrawable(colorDrawable);
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(cn.selvorix.R.layout.mp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getView().findViewById(R.id.tv_set_lock_screen).setOnClickListener(v -> {
            // Each choice dismisses before invoking its callback, so the callback runs with the
            // sheet already closing.
            dismissAllowingStateLoss();
            Function0<Unit> lockScreenAction = getLockScreenAction();
            if (lockScreenAction != null) {
                lockScreenAction.invoke();
            }
        });

        getView().findViewById(R.id.tv_set_as_wallpaper).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            Function0<Unit> wallpaperAction = getWallpaperAction();
            if (wallpaperAction != null) {
                wallpaperAction.invoke();
            }
        });

        getView().findViewById(R.id.tv_set_both).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            Function0<Unit> bothAction = getBothAction();
            if (bothAction != null) {
                bothAction.invoke();
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A repeated show on an instance that is already added returns early. This keeps the same
        // fragment from being added twice and from sending a second page event.
        if (isAdded()) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // With a state-loss commit, show does not throw after the host has saved its state. The
        // commit runs asynchronously, so the sheet appears on a later main-thread pass.
        ft.commitAllowingStateLoss();

        // the trailing mask and null make the omitted parameters take their default values
        StatEventsKt.sendPageEvent("pg_setbg", null, null, null, null, null, null, null, null, null, null,
                2046, null);
    }

    public final Function0<Unit> getWallpaperAction() {
        return wallpaperAction;
    }

    public final void setWallpaperAction(Function0<Unit> wallpaperAction) {
        this.wallpaperAction = wallpaperAction;
    }

    public final Function0<Unit> getLockScreenAction() {
        return lockScreenAction;
    }

    public final void setLockScreenAction(Function0<Unit> lockScreenAction) {
        this.lockScreenAction = lockScreenAction;
    }

    public final Function0<Unit> getBothAction() {
        return bothAction;
    }

    public final void setBothAction(Function0<Unit> bothAction) {
        this.bothAction = bothAction;
    }

}
