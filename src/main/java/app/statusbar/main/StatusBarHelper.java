package app.statusbar.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Sets a page's status and navigation bars: colours, light icons, hidden status bar, full screen.
 * The one status bar helper of app.ui.common, app.widget.base, app.system.ui, app.utils.main and this
 * package: the callers of the others come here under the names they call (from/with/create,
 * setBackgroundColor/setStatusBarColor, setLightMode, ...).
 */
public final class StatusBarHelper {
    public final Activity activity;
    public int colorRes;
    public int navColorRes;
    public boolean light;
    /** null: the navigation bar's icon shade is left as it is. */
    public Boolean lightNav;
    public boolean fullscreen;
    public int flags;
    public boolean fitsSystemWindows;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper attach(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public static StatusBarHelper from(Activity activity) {
        return attach(activity);
    }

    public static StatusBarHelper with(Activity activity) {
        return attach(activity);
    }

    public static StatusBarHelper create(Activity activity) {
        return attach(activity);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the page is laid out under a see-through status bar, so that the status bar covers its top. */
    public static boolean needsStatusBarPadding(Activity activity) {
        Window window = activity.getWindow();
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    /** Gives the status bar's stand-in view the height of the status bar. */
    public static void apply(Activity activity, View statusBar) {
        if (statusBar == null) {
            return;
        }
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        if (lp != null) {
            lp.height = getStatusBarHeight(activity);
            statusBar.setLayoutParams(lp);
        }
    }

    public StatusBarHelper setColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public StatusBarHelper setBackgroundColor(int colorRes) {
        return setColor(colorRes);
    }

    public StatusBarHelper setStatusBarColor(int colorRes) {
        return setColor(colorRes);
    }

    public StatusBarHelper statusBarColor(int colorRes) {
        return setColor(colorRes);
    }

    /** Gives a page's status bar stand-in views the status bar's height, so the content starts below it. */
    public static void attach(Fragment fragment, View[] views) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        int height = getStatusBarHeight(context);
        for (View view : views) {
            if (view == null) {
                continue;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }

    public StatusBarHelper setNavColor(int colorRes) {
        this.navColorRes = colorRes;
        return this;
    }

    public StatusBarHelper setNavigationBarColor(int colorRes) {
        return setNavColor(colorRes);
    }

    public StatusBarHelper navigationBarColor(int colorRes) {
        return setNavColor(colorRes);
    }

    /** Light status bar: dark icons. */
    public StatusBarHelper setLight(boolean light) {
        this.light = light;
        return this;
    }

    public StatusBarHelper setDarkIcons(boolean dark) {
        return setLight(dark);
    }

    public StatusBarHelper setLightStatusBar(boolean light) {
        return setLight(light);
    }

    public StatusBarHelper setLightMode(boolean lightMode) {
        return setLight(lightMode);
    }

    /** Dark status bar text: a light status bar. */
    public StatusBarHelper statusBarDarkFont(boolean darkFont) {
        return setLight(darkFont);
    }

    public StatusBarHelper setLightNavigationBar(boolean light) {
        this.lightNav = light;
        return this;
    }

    public StatusBarHelper setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /** Content drawn behind the status bar. */
    public StatusBarHelper setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    public StatusBarHelper setTransparent(boolean transparent) {
        return setFullscreen(transparent);
    }

    /** The page's content keeps clear of the system bars. */
    public StatusBarHelper fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public void init() {
        apply();
    }

    public void apply() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (colorRes != 0) {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        if (navColorRes != 0) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navColorRes));
        }
        int visibility = window.getDecorView().getSystemUiVisibility();
        if (light) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (lightNav != null) {
            visibility = lightNav ? visibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : visibility & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        if (fullscreen) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if ((flags & BarVisibility.FLAG_HIDE_STATUS_BAR) != 0) {
            visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        window.getDecorView().setSystemUiVisibility(visibility);
        if (fitsSystemWindows) {
            ViewGroup content = window.findViewById(android.R.id.content);
            View page = content == null ? null : content.getChildAt(0);
            if (page != null) {
                page.setFitsSystemWindows(true);
                page.requestApplyInsets();
            }
        }
    }
}
