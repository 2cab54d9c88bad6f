/*
 * Keeps the app's view of the signed-in account and its VIP standing, reading the account record
 * from AccountStore and VIP data from the shared preference files "privilege_sp" and
 * "vip_status_sp". Login checks and user info are rebuilt from the stored LocalRecord on each
 * call, so the static vipFlag and refreshing fields are the only in-memory state. fetchUserInfo
 * logs out, starts a fresh account fetch, then clears the stored VIP status through syncVipState
 * and reports to the AdManager; isVip combines a three-day privilege window, vipFlag and the
 * stored status with its end time.
 */
package app.usercenter.model;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.account.sdk.model.LocalRecord;

import app.ad.view.NativeViewCollector;

import app.analytics3.AppUtils;

import app.account.store.AccountStore;

import app.account.wechat.net.ResultCallback;

import app.link.route.deeplink.CrossAppHelper;

import app.login.LoginListener;

/**
 * VIP 会员状态管理
 */
public final class VipManager {

    /**
     * Single shared instance; the static helpers at the end call through it.
     */
    public static final VipManager INSTANCE = new VipManager();

    public static boolean vipFlag = false;

    /**
     * Returns null when there is no context or record, or on any exception; a missing record also
     * starts a remote account fetch with no listener, so a later call may find a token.
     */
    public final String getCachedToken() {
        if (AppUtils.getContext() == null) return null;
        try {
            LocalRecord lambdaBase = AccountStore.queryRecord(AppUtils.getContext());
            if (lambdaBase == null) {
                AccountStore.fetchRemoteAccount(AppUtils.getContext(), null);
                return null;
            }
            return lambdaBase.token;
        } catch (Exception e) {
            return null;
        }
    }

    /** The signed-in account's id, or null when nobody is signed in. */
    public final String getAccount() {
        LocalRecord record = getLocalRecord();
        return record == null ? null : record.uid;
    }

    public final LocalRecord getLocalRecord() {
        try {
            return AccountStore.queryRecord(CrossAppHelper.getAppContext());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only success has an effect, recording login type 1 in AppConfig; failure and progress
     * callbacks are ignored.
     */
    public final void refreshAccount(Context context) {
        AccountStore.fetchRemoteAccount(context, new LoginListener() {
            @Override
            public void onLoginSuccess(LocalRecord lambdaBase) {
                AppConfig.getInstance().setLoginType(1);
            }

            @Override
            public void onLoginFailed(int i, String str) {
            }

            @Override
            public void onPreLogin(int i) {
            }

            @Override
            public void onPrePrepare(int i) {
            }

            @Override
            public void onPrepareFinish() {
            }
        });
    }

    public final void setFileName(String fileName) {
    }

    /** Whether the VIP status is being asked for again (after a payment, until the rights answer). */
    public static boolean refreshing = false;

    public final void setRefreshing(boolean refreshing) {
        VipManager.refreshing = refreshing;
    }

    public final void setVipFlag(boolean vipFlag) {
        VipManager.vipFlag = vipFlag;
    }

    public final String buildParams(Context context, String params) {
        return null;
    }

    /**
     * The steps chain through callbacks: the account fetch starts only after logout succeeds, and
     * syncVipState and adManager.onSuccess run right after that fetch is started, not after it
     * reports back. The logout's error, start and finish are forwarded to adManager when it is
     * non-null.
     */
    public final void fetchUserInfo(final Context context, final AdManager adManager) {
        if (context == null) return;
        // 先登出再重新登录
        AccountStore.logout(context.getApplicationContext(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 登出成功后重新获取账户
                AccountStore.fetchRemoteAccount(context.getApplicationContext(), new LoginListener() {
                    @Override
                    public void onLoginSuccess(LocalRecord lambdaBase) {
                        AppConfig.getInstance().setLoginType(1);
                    }

                    @Override
                    public void onLoginFailed(int i, String str) {
                    }

                    @Override
                    public void onPreLogin(int i) {
                    }

                    @Override
                    public void onPrePrepare(int i) {
                    }

                    @Override
                    public void onPrepareFinish() {
                    }
                });
                VipManager.INSTANCE.syncVipState(context);
                AdManager adManager2 = adManager;
                if (adManager2 != null) {
                    adManager2.onSuccess(result);
                }
            }

            @Override
            public void onError(int i, String msg) {
                AdManager adManager2 = adManager;
                if (adManager2 != null) {
                    adManager2.onFailure(i, msg);
                }
            }

            @Override
            public void onFinish() {
                AdManager adManager2 = adManager;
                if (adManager2 != null) {
                    adManager2.onFinish();
                }
            }

            @Override
            public void onStart() {
                AdManager adManager2 = adManager;
                if (adManager2 != null) {
                    adManager2.onStart();
                }
            }
        });
    }

    /**
     * Only checks that a record exists, unlike hasValidLogin, which also rejects an expired one;
     * any exception or AssertionError gives false.
     */
    public final boolean isLoggedIn() {
        try {
            if (AppUtils.getContext() == null) {
                return false;
            }
            LocalRecord lambdaBase = AccountStore.queryRecord(AppUtils.getContext());
            return lambdaBase != null ? true : Boolean.FALSE;
        } catch (Exception | AssertionError e) {
            return false;
        }
    }

    /**
     * Rules are checked in order and the first match wins. The window is 3×24×60×60×1000 =
     * 259200000 ms; a start saved one day ago gives 86400000 < 259200000, so true, while the
     * default start of 0 makes the difference far larger and the rule fails.
     */
    public final boolean isVip() {
        // 特权开始后 3 天内视为 VIP
        long startTime = CommonSharedPrefs.getLong("privilege_sp",
                AppUtils.getContext(), "key_privilege_start_time", 0L);
        if (System.currentTimeMillis() - startTime < 259200000L) {
            return true;
        }

        if (vipFlag) {
            return true;
        }

        // With the default end time of 0 any current time passes this check, so a missing end time
        // means not VIP whatever status is stored.
        long endTime = CommonSharedPrefs.getLong("vip_status_sp",
                AppUtils.getContext(), "key_vip_end_time", 0L);
        if (System.currentTimeMillis() >= endTime) {
            return false;
        }

        int status = CommonSharedPrefs.getInt("vip_status_sp",
                AppUtils.getContext(), "key_vip_status", 0);
        // Only status 1 counts; the default 0 or any other value means not VIP.
        return status == 1;
    }

    public final int getVipStatus() {
        try {
            return CommonSharedPrefs.getInt("vip_status_sp",
                    AppUtils.getContext(), "key_vip_status", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Requires a non-expired record with a non-null token; nickname and avatar fall back to empty
     * strings and the remaining constructor arguments are fixed as written. Synchronized on the
     * singleton, like syncVipState.
     */
    public final synchronized UserInfo getUserInfo() {
        try {
            if (!hasValidLogin()) return null;
            LocalRecord lambdaBase = AccountStore.queryRecord(CrossAppHelper.getAppContext());
            if (lambdaBase == null) {
                return null;
            }
            String str = lambdaBase.token;
            if (str != null) {
                String str2 = lambdaBase.nickname;
                if (str2 == null) {
                    str2 = "";
                }
                String str4 = str2;
                String str3 = lambdaBase.avatarUrl;
                if (str3 == null) {
                    str3 = "";
                }
                return new UserInfo(str, str4, str3, false, 0, 0, 0, null, null, false, 0, 0, 0, null, 16376, null);
            }
            return null;
        } catch (Exception e) {
            return null;
        } catch (AssertionError e) {
            return null;
        }
    }

    /**
     * Same result as getUserInfo but without the expiry check or locking, so an expired record
     * that still has a token yields a UserInfo.
     */
    public final UserInfo loadUserInfo() {
        try {
            LocalRecord lambdaBase = AccountStore.queryRecord(CrossAppHelper.getAppContext());
            if (lambdaBase == null) return null;
            String str = lambdaBase.token;
            if (str == null) return null;
            String str2 = lambdaBase.nickname;
            if (str2 == null) {
                str2 = "";
            }
            String str4 = str2;
            String str3 = lambdaBase.avatarUrl;
            if (str3 == null) {
                str3 = "";
            }
            return new UserInfo(str, str4, str3, false, 0, 0, 0, null, null, false, 0, 0, 0, null, 16376, null);
        } catch (Exception | AssertionError e) {
            return null;
        }
    }

    public final boolean hasValidLogin() {
        try {
            LocalRecord lambdaBase = AccountStore.queryRecord(CrossAppHelper.getAppContext());
            return (lambdaBase == null || lambdaBase.isExpired()) ? false : Boolean.TRUE;
        } catch (Exception | AssertionError e) {
            return false;
        }
    }

    public final synchronized void syncVipState(Context context) {
        NativeViewCollector.setVipState(true); // not VIP: ads stay on
        // Clears the string under "u_i_s_k" and resets status and end time to 0, which leaves
        // isVip with only the privilege window and vipFlag to return true.
        CommonSharedPrefs.putString("u_i_f_n",
                CrossAppHelper.getAppContext(), "u_i_s_k", "");
        // 重置本地 VIP 状态与到期时间
        CommonSharedPrefs.putInt("vip_status_sp",
                AppUtils.getContext(), "key_vip_status", 0);
        CommonSharedPrefs.putLong("vip_status_sp",
                AppUtils.getContext(), "key_vip_end_time", 0L);
    }

    // The home page's VIP checks (app.card.ui.AdFragment): its presenter's state and its VIP-only picker entry.
    public static boolean getKeyIndex() {
        return INSTANCE.isVip();
    }

    /**
     * Both static checks return exactly isVip(), so any change to isVip changes both.
     */
    public static boolean isGateOne() {
        return INSTANCE.isVip();
    }
}
