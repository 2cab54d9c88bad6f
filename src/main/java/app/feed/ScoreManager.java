/*
 * Decides whether to offer a rate-us dialog, and shows it. Each construction increments a saved
 * count in RatePrefs. canShowScore passes only when that count equals one of the cloud-controlled
 * trigger values. It also records the market package that showDialog hands to the dialog, so
 * canShowScore must run before showDialog, or the dialog gets an empty string.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.link.route.deeplink.rate.common.RatePrefs;
import app.ad.dialog.RateUsDialog;
import app.main.ui.market.score.SessionState;
import app.market.jump.MarketJumper;

public final class ScoreManager {
    public final String tag = "AppMarketScoreManager";
    public boolean debug = false;
    /**
     * Cleared the first time canShowScore returns true, so each instance approves at most once.
     */
    public boolean pending = true;
    public String marketPackage = "";
    public Context context;

    public ScoreManager(Context context) {
        this.context = context;
        int integer = RatePrefs.getInt2(context, "KEY_SAVE_NUMBER", 0);
        integer += 1;
        RatePrefs.putInt2(context, "KEY_SAVE_NUMBER", integer);
    }

    public final void showDialog(FragmentActivity activity, String from) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag("score");
        // An existing fragment tagged score means a dialog is already attached, so no second one
        // is added.
        if (null != fragmentByTag) {
            return;
        }
        RateUsDialog rateUsDialog = new RateUsDialog();
        rateUsDialog.setSource(marketPackage);
        rateUsDialog.show(fragmentManager, "score");
    }

    public final boolean canShowScore() {
        // Looked up before any check, so marketPackage is refreshed even when the answer is false.
        marketPackage = MarketJumper.INSTANCE.findMarketPackage(context);
        if (!pending) {
            if (debug) Log.d(tag, "已经显示过弹窗");
            return false;
        }
        if (TextUtils.isEmpty(marketPackage)) {
            if (debug) Log.d(tag, "未获取到手机安装的应用市场");
            return false;
        }
        if (!SessionState.Companion.get().isEnabled()) {
            if (debug) Log.d(tag, "用户属性--云控未开启");
            return false;
        }
        int num = RatePrefs.getInt2(context, "KEY_SAVE_NUMBER", 0);
        List<Integer> triggerCounts = SessionState.Companion.get().getTriggers();
        // Exact membership, not a threshold: with triggers [3, 10], a count of 3 or 10 passes
        // while 4 fails.
        if (!triggerCounts.contains(num)) {
            if (debug) Log.d(tag, "未达到触发条件--次数限制 " + "当前保存次数=" + RatePrefs.getInt2(context, "KEY_SAVE_NUMBER", 0));
            return false;
        }
        boolean scored = RatePrefs.getBoolean2(context, "KEY_IS_SCORE", false);
        if (scored) {
            if (debug) Log.d(tag, "已经完成评分");
            return false;
        }
        pending = false;
        return true;
    }
}
