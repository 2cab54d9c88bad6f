/*
 * Builds and starts intents that open MainActivity, then either stack the cutout edit screen on
 * top of it or pass the deep link to DeepLinkNavigator. It also opens SnapEditActivity only when
 * UserAttribution allows it. The class holds no fields, so all state lives in the singletons and
 * platform calls it uses. Callers reach every method through INSTANCE.
 */
package app.feature.menu.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.minomex.MainActivity;

import com.bramerel.edit.free.edit.SnapEditActivity;

import sugar.CutoutEditActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ad.splash.UserAttribution;

import app.link.route.deeplink.ads.AdContainer;
import app.deeplink2.DeepLinkNavigator;
import app.link.route.deeplink.StringDecoder;

/**
 * 跳转主页面与编辑页面的入口 | Entry points for opening the main and edit screens
 */
public final class LaunchHelper {
    /**
     * This is the single shared instance; since the class has no fields, calls through it share no
     * state of their own.
     */
    public static final LaunchHelper INSTANCE = new LaunchHelper();

    /**
     * 创建实例 | Create instance
     */
    public final Fragment createFragment() {
        // Returns a new, empty Fragment on every call; nothing is cached or reused.
        return new Fragment();
    }

    /**
     * 处理跳转到主页面并进行自动编辑
     * Open the main entry point and auto-open edit page if needed
     */
    public final void launchWithFlag(Activity activity, boolean clearTask, String deepLink, String cardType, String type) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(deepLink, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(cardType, StringDecoder.decode(""));
        Intent intent = new Intent(activity, MainActivity.class);
        // With clearTask, NEW_TASK plus CLEAR_TASK empties the task so MainActivity becomes its
        // root; otherwise CLEAR_TOP finishes any activities above an existing MainActivity in the
        // back stack.
        intent.setFlags(clearTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(StringDecoder.decode(""), deepLink);
        intent.putExtra(StringDecoder.decode(""), type);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // Both tests are case-sensitive (ignoreCase is false), and the edit screen is added only
        // when the link passes both of them.
        if (StringsKt.contains(deepLink, StringDecoder.decode(""), false) && StringsKt.endsWith(deepLink, StringDecoder.decode(""), false)) {
            Intent editIntent = new Intent(activity, CutoutEditActivity.class);
            editIntent.putExtra(StringDecoder.decode(""), AdContainer.INSTANCE.getAdKey());
            editIntent.putExtra(StringDecoder.decode(""), true);
            editIntent.putExtra(StringDecoder.decode(""), AdContainer.INSTANCE.createFragment());
            // startActivities launches both screens together, with editIntent on top and
            // MainActivity beneath it, so leaving the editor returns to the main screen.
            activity.startActivities(new Intent[]{intent, editIntent});
        } else {
            activity.startActivity(intent);
            // The main screen starts first, and then the same link, activity and type go to
            // DeepLinkNavigator; type is not null-checked and may be null here.
            DeepLinkNavigator.navigate(deepLink, activity, type);
        }
    }

    /**
     * 简化的跳转到主页面方法
     * Simplified open main method
     */
    public final void launch(Activity activity, boolean clearTask, String s) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(""));
        Intent intent = new Intent(activity, MainActivity.class);
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Unlike deepLink in launchWithFlag, s is put into the extra without a null check.
        intent.putExtra(StringDecoder.decode(""), s);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        activity.startActivity(intent);
    }

    /**
     * 判断用户属性
     * Check user attribution
     */
    public final boolean isUnnatural(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        UserAttribution userAttribution = UserAttribution.INSTANCE;
        // Returns true only when the attribution is exactly UNNATURAL; any other value gives
        // false.
        return userAttribution.getAttribution(context) == UserAttribution.UserAttr.UNNATURAL;
    }

    /**
     * 根据条件决定是否跳转到编辑页面
     * Launch edit page if allowed
     */
    public final boolean checkRestricted(Context context, String s, String cardType, int destination) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(s, StringDecoder.decode(""));
        UserAttribution userAttribution = UserAttribution.INSTANCE;
        // This uses UserAttribution's own isUnnatural rather than the method above. When that call
        // is false, the editor opens and true reports the launch; otherwise nothing starts and
        // false is returned.
        if (!userAttribution.isUnnatural(context)) {
            // cardType is not null-checked and is passed through to the editor unchanged.
            SnapEditActivity.start(context, s, cardType, destination);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置状态栏样式
     * Setup status bar style if the fragment host is MainActivity
     */
    public final void applyStatusBarStyle(FragmentActivity activity) {
        MainActivity mainActivity;
        // The test is false for any other host, including null, so the status bar call is skipped
        // for them.
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        } else {
            mainActivity = null;
        }
        if (mainActivity != null) {
            mainActivity.setupStatusBarStyle();
        }
    }

    /**
     * 获取主页面类
     * Get the main activity class
     */
    public final Class<MainActivity> getMainActivityClass() {
        return MainActivity.class;
    }

    /**
     * 始终返回空字符串
     * Always returns an empty string
     */
    public final String normalize(String s) {
        // The argument is only null-checked; its content never affects the result.
        Intrinsics.checkNotNullParameter(s, StringDecoder.decode(""));
        return "";
    }
}
