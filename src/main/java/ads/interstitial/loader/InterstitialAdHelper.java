/*
 * Prepares and fetches one interstitial ad for a single action position. The chosen action, its
 * position id and its ad unit id are cached in static fields that every caller shares through
 * INSTANCE. preload must run first: it stores the action, clears the cached ids when the action
 * changes, resolves them through AdPositionUtil and TextUtil, and starts InterstitialAdLoader.
 * getExitAd then reuses those fields, fetches the loaded result by unit id and sends request and
 * fill-code stat events. isExitAdEnabled gates both paths, and isAvailable sets the stat code.
 */
package ads.interstitial.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ads.fullscreen.AdLoadResult;

import app.nativead.ui.AdConfigManager;

import app.stats.events.StatEventsKt;
import ads.text.TextUtil;

public final class InterstitialAdHelper {

    /**
     * This is a compile-time false, so every if (DEBUG) log block is skipped; only the null-result
     * log in isAvailable prints unconditionally.
     */
    public static final boolean DEBUG = false;

    public static final String TAG = "ExitAppAdHelper";

    /**
     * These fields are static, so one cached state is shared across the process. preload writes
     * all three, and getExitAd fills the two id strings only when they are empty.
     */
    public static String mUnitAdId;

    public static String mPositionId;

    public static Integer mPositionIndex;

    public static final InterstitialAdHelper INSTANCE = new InterstitialAdHelper();

    /**
     * 获取退出插屏广告
     */
    public AdLoadResult getExitAd(Context context) {
        // The field is null until preload has been called at least once, so calling getExitAd
        // first always returns null.
        if (mPositionIndex == null) {
            return null;
        }

        // This local int shadows the static field for the enabled check; the log and the
        // getPositionId call below still read the static Integer.
        final int mPositionIndex = InterstitialAdHelper.mPositionIndex;
        if (!isExitAdEnabled(mPositionIndex)) {
            if (DEBUG) {
                Log.i(TAG, "功能退出插屏 广告不可展示： " + InterstitialAdHelper.mPositionIndex);
            }

            return null;
        }

        if (TextUtils.isEmpty(mPositionId)) {
            mPositionId = AdPositionUtil.getPositionId(InterstitialAdHelper.mPositionIndex);
        }

        if (TextUtils.isEmpty(mUnitAdId)) {
            mUnitAdId = TextUtil.getInstance().getAdUnitId(mPositionId);
        }

        // Both ids must resolve. An action with no mapping gives an empty position id, and
        // TextUtil may give no unit id; in either case nothing is fetched.
        if (TextUtils.isEmpty(mUnitAdId) || TextUtils.isEmpty(mPositionId)) {
            if (DEBUG) {
                Log.d(TAG, "mUnitAdId == null || mPositionId == null");
            }
            return null;
        }

        // The result is returned even when it is expired, impressed or destroyed. Availability
        // only sets the stat code, so callers must check isAvailable before showing the ad.
        AdLoadResult result = InterstitialAdLoader.getAdLoadResult(mUnitAdId);
        //-------------------统计数据----------------------------------------------------
        final boolean available = isAvailable(result);
        // The code is 200 when the ad is usable and -1 otherwise. It is sent as a string together
        // with the result's fill code, or with null when there is no result.
        final int statCode;
        if (available) {
            statCode = 200;
        } else {
            statCode = -1;
        }

        StatEventsKt.sendDetailedEvent(
                "operation_inter_ad",
                null,
                "ad_request",
                mPositionId,
                mUnitAdId,
                null,
                "inter",
                null,
                String.valueOf(statCode),
                result == null ? null : result.getFillCode(),
                null,
                null,
                null,
                null,
                null,
                31744,
                null
        );
        // The second event repeats the same fields; only its event name differs from the request
        // event.
        StatEventsKt.sendDetailedEvent(
                "operation_inter_ad",
                null,
                "ad_fill_code",
                mPositionId,
                mUnitAdId,
                null,
                "inter",
                null,
                String.valueOf(statCode),
                result == null ? null : result.getFillCode(),
                null,
                null,
                null,
                null,
                null,
                31744,
                null
        );
        //-------------------------------------------------------------------------------

        return result;
    }

    /**
     * 提交预请求
     */
    public void preload(Context context, int position) {
        // On the first call the field is null, so equals is false and the ids are cleared; a
        // repeated action keeps its cached ids. Example: preload(ctx, 72) then preload(ctx, 54)
        // clears both ids, so the ids for 54 are resolved.
        if (!Integer.valueOf(position).equals(mPositionIndex)) {
            mPositionId = null;
            mUnitAdId = null;
        }
        mPositionIndex = position;
        if (mPositionIndex == null) {
            return;
        }

        // The action is stored before this check, so a later getExitAd still sees it even when
        // preload stops here.
        if (!isExitAdEnabled(position)) {
            return;
        }

        if (DEBUG) {
            Log.d(TAG, "预请求广告");
        }

        if (TextUtils.isEmpty(mPositionId)) {
            mPositionId = AdPositionUtil.getPositionId(position);
        }

        if (TextUtils.isEmpty(mUnitAdId)) {
            mUnitAdId = TextUtil.getInstance().getAdUnitId(mPositionId);
        }

        if (TextUtils.isEmpty(mUnitAdId) || TextUtils.isEmpty(mPositionId)) {
            if (DEBUG) {
                Log.d(TAG, "mUnitAdId == null || mPositionId == null");
            }

            return;
        }

        // The loader receives the action number, while getExitAd later reads the result by unit
        // id. The pre-load stat is sent only after the loader call has been made.
        InterstitialAdLoader.preload(context, position);

        StatEventsKt.sendDetailedEvent(
                "operation_inter_ad",
                null,
                "ad_pre_load",
                mPositionId,
                mUnitAdId,
                null,
                "inter",
                null,
                null,null,null,null,null,null,null,
                31744,
                null
        );
    }

    public String getUnitAdId() {
        return mUnitAdId;
    }

    public String getPositionId() {
        return mPositionId;
    }

    /**
     * The checks run in the order null, expired, impressed, destroyed, and the first one that
     * matches returns false.
     */
    public boolean isAvailable(AdLoadResult interstitialWrapperAd) {
        if (interstitialWrapperAd == null) {
            Log.d(TAG, "#interstitialWrapperAd is null");
            return false;
        }

        if (interstitialWrapperAd.isExpired()) {
            if (DEBUG) {
                Log.d(TAG, "interstitialWrapperAd.isExpired");
            }
            return false;
        }

        if (interstitialWrapperAd.isImpressed()) {
            if (DEBUG) {
                Log.d(TAG, "interstitialWrapperAd.isImpressed");
            }
            return false;
        }

        if (interstitialWrapperAd.isDestroyed()) {
            if (DEBUG) {
                Log.d(TAG, "interstitialWrapperAd.isDestroyed");
            }
            return false;
        }

        return true;
    }

    /**
     * Unlike AdPositionUtil.shouldShow, this ignores the show interval and the position id and
     * checks only VIP status and the enabled flag from StringDecoder.
     */
    public boolean isExitAdEnabled(int mPositionIndex) {
        StringDecoder instance = StringDecoder.getInstance();

        if (AdConfigManager.getInstance().isVip()) {
            if (DEBUG) {
                Log.d(TAG, "checkExitAdShowEnable vip/达人免广告");
            }
            return false;
        }

        if (!instance.isEnabled(mPositionIndex)) {
            if (DEBUG) {
                Log.i(TAG, "checkExitAdShowEnable  广告未启用： " + mPositionIndex);
            }

            return false;
        }

        return true;
    }
}
