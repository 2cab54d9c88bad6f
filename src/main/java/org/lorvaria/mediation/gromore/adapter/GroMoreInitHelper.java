/*
 * Reads ad-mediation settings, builds the GroMore SDK configuration and starts the SDK once per
 * process. init fills the shared static fields (app id, user id, channels, value group, custom
 * infos) from preferences or manifest meta-data, and buildV2Config reads those same fields when it
 * builds the config. The fields are public and static, so values assigned before init take
 * precedence over stored ones. The two getHulkSource overloads map the winning network's platform
 * name of a shown ad to an optional label.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.lorvaria.mediation.gromore.GroMoreConfiguration;

import app.analytics3.AppUtils;
import app.ads.splash.MetaDataReader;
import app.settings.PrefsStore;
import app.settings.AdBlockChecker;

import app.link.route.deeplink.StringDecoder;

/**
 * An initialization wrapper for the GroMore mediation SDK
 */
public class GroMoreInitHelper {
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;
    /**
     * Set to true only by init, and only once an app id is available; getInitStatus reads it.
     */
    public static AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * Set by the SDK config callback registered in init; no shown code resets it.
     */
    public static final AtomicBoolean configSuccess = new AtomicBoolean(false);
    /**
     * Replaced with a fresh map by every init call that gets past the first guard, then handed to
     * the segment info in buildV2Config.
     */
    public static Map<String, String> userCustomInfos = null;

    public static String appId = null;
    public static String userId = null;
    public static String userChannel = null;
    public static String userSubChannel = null;
    public static String userValueGroup = null;

    public GroMoreInitHelper() {
    }

    /**
     * Always builds a new GMAdConfig from the current static fields, so it must run after init has
     * filled them.
     */
    public static GMAdConfig buildV2Config(Context context) {
        GMAdConfig gmAdConfig = null;
        // Only isCanUsePhoneState is overridden; every other privacy answer keeps the
        // GMPrivacyConfig default.
        GMPrivacyConfig privacyConfig = new GMPrivacyConfig() {
            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }
        };

        GMPangleOption.Builder pangleOptionBuilder = new GMPangleOption.Builder()
                .setIsPaid(false) // 是否是iaa 包体
                .setTitleBarTheme(1) // 设置落地页面页topbar的主题
                .setAllowShowNotify(true) // 设置是否允许sdk展示通知栏提示
                .setAllowShowPageWhenScreenLock(true) // 是否允许sdk在锁屏的时候展示下载完成的通知栏提示
                .setIsUseTextureView(true) // 使用TextureView控件播放视频文件
                .setNeedClearTaskReset() // 下载完成后，清除通知
                .setKeywords("");

        // The direct-download network types are added only when AdBlockChecker does not report the
        // decoded key as unblocked; otherwise the builder is built unchanged.
        GMPangleOption pangleOption = AdBlockChecker.getInstance(context).isUnblocked(StringDecoder.decode(""))
                ? pangleOptionBuilder.build()
                : pangleOptionBuilder.setDirectDownloadNetworkType(4, 3, 5, 1).build();

        String appName = AppUtils.getAppName();
        GMAdConfig.Builder gmAdConfigBuilder = new GMAdConfig.Builder()
                .setAppId(appId) // 聚合平台应用ID
                .setAppName(appName)// 聚合平台应用名称
                .setDebug(DEBUG) // 调试日志开关
                .setOpenAdnTest(DEBUG) //设置是否开启adn测试模式
                .setPublisherDid(getAndroidId(context)) // 媒体用户id
                .setPangleOption(pangleOption) // 设置pangle的配置项
                .setPrivacyConfig(privacyConfig)
        ;
        // The segment block is attached only when user id, channel and sub-channel are all
        // non-empty; value group and custom infos may still be null or empty.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userChannel) && !TextUtils.isEmpty(userSubChannel)) {
            GMConfigUserInfoForSegment gmConfigUserInfoForSegment = new GMConfigUserInfoForSegment();
            gmConfigUserInfoForSegment.setUserId(userId);
            gmConfigUserInfoForSegment.setGender(StringDecoder.decode(""));
            gmConfigUserInfoForSegment.setChannel(userChannel);
            gmConfigUserInfoForSegment.setSubChannel(userSubChannel);
            // The age is a fixed constant, not a value read from the user.
            gmConfigUserInfoForSegment.setAge(999);// 年龄
            gmConfigUserInfoForSegment.setUserValueGroup(userValueGroup);
            gmConfigUserInfoForSegment.setCustomInfos(userCustomInfos);
            gmAdConfigBuilder.setConfigUserInfoForSegment(gmConfigUserInfoForSegment);
        }
        gmAdConfig = gmAdConfigBuilder.build();
        return gmAdConfig;
    }

    /**
     * Reads a Settings.System value under a decoded key. Any exception, including a null context,
     * is printed and yields null, which is then passed to setPublisherDid.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(),
                    StringDecoder.decode("")
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }


    /**
     * Returns absent for a null loader or a missing show eCPM. A null platform name becomes "" and
     * is compared with the decoded names in order; the first match returns its label, and no match
     * gives absent.
     */
    @NonNull
    public static Optional<String> getHulkSource(@Nullable TTLoadBase ttLoadBase) {
        if (ttLoadBase == null) {
            return Optional.absent();
        }
        GMAdEcpmInfo showEcpm = ttLoadBase.getShowEcpm();
        if (showEcpm != null) {
            String sdkName = Strings.nullToEmpty(showEcpm.getAdNetworkPlatformName());
            if (sdkName.equals(StringDecoder.decode(""))) {
                return Optional.of(StringDecoder.decode(""));
            } else if (sdkName.equals(StringDecoder.decode(""))) {
                return Optional.of(StringDecoder.decode(""));
            } else if (sdkName.equals(StringDecoder.decode(""))) {
                return Optional.of(StringDecoder.decode(""));
            } else if (sdkName.equals(StringDecoder.decode(""))) {
                return Optional.of(StringDecoder.decode(""));
            }
        }


        return Optional.absent();
    }

    public static boolean getInitStatus() {
        return isInit.get();
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Preferences are tried first and manifest meta-data only when that value is empty. Exceptions
     * are swallowed: if the preferences read throws, the result is null; if the meta-data read
     * throws, the empty preference value is returned.
     */
    public static String getValueWithKey(Context context, String key) {
        String value = null;
        try {
            value = PrefsStore.getInstance(context).readString(key);
            if (TextUtils.isEmpty(value)) {
                // fall back to the meta-data
                value = MetaDataReader.getMetaData(context, key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Returns early once initialized. If no app id is found, it returns without setting isInit, so
     * a later call retries and reads the keys again.
     */
    public static void init(Context context) {
        if (isInit.get()) {
            return;
        }

        // Each field is loaded only when still empty, so a value set earlier by a caller is kept.
        if (TextUtils.isEmpty(appId)) {
            appId = GroMoreConfiguration.getInstance().getAppId();
        }
        if (TextUtils.isEmpty(userId)) {
            userId = getValueWithKey(context, StringDecoder.decode(""));
        }

        if (TextUtils.isEmpty(userChannel)) {
            userChannel = getValueWithKey(context, StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(userSubChannel)) {
            userSubChannel = getValueWithKey(context, StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(userValueGroup)) {
            userValueGroup = getValueWithKey(context, StringDecoder.decode(""));
        }
        userCustomInfos = new HashMap<>();

        String customStr = getValueWithKey(context, StringDecoder.decode(""));
        if (!TextUtils.isEmpty(customStr)) {
            // String.split takes its delimiter as a regular expression, and the string is first
            // split into entries.
            String[] customArray = customStr.split(StringDecoder.decode(""));
            if (customArray.length > 0) {
                for (String str : customArray) {
                    String[] temp = str.split(StringDecoder.decode(""));
                    // Each entry is split into key and value. An entry with fewer than two parts
                    // is skipped, parts after the second are ignored, and a repeated key keeps the
                    // last value.
                    if (temp.length > 1) {
                        userCustomInfos.put(temp[0], temp[1]);
                    }
                }
            }
        }

        // Without an app id the SDK is not started, although the user fields and custom infos have
        // already been updated.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // The flag is set before the SDK calls, so a call to init made while they run returns
        // early. If initialize throws, the flag stays true and init will not retry.
        isInit.set(true);

        // The callback is registered before initialize is called, so it is in place when
        // initialization starts.
        GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                Log.e(TAG, StringDecoder.decode(""));
                configSuccess.set(true);

            }
        });

        GMMediationAdSdk.initialize(context, buildV2Config(context));
    }

    /**
     * For an argument whose static type is TTLoadBase, Java picks the other overload; this one is
     * used for Object-typed ads. Only GMNativeAd and GMDrawAd are inspected, so any other type
     * yields absent.
     */
    @NonNull
    public static Optional<String> getHulkSource(@Nullable Object ad) {
        if (ad == null) {
            return Optional.absent();
        }
        GMAdEcpmInfo showEcpm = null;
        if (ad instanceof GMNativeAd) {
            showEcpm = ((GMNativeAd) ad).getShowEcpm();
        } else if (ad instanceof GMDrawAd) {
            showEcpm = ((GMDrawAd) ad).getShowEcpm();
        }
        if (showEcpm != null) {
            String sdkName = Strings.nullToEmpty(showEcpm.getAdNetworkPlatformName());
            if (sdkName.equals(StringDecoder.decode(""))) {
                return Optional.of(StringDecoder.decode(""));
            } else if (sdkName.equals(StringDecoder.decode(""))) {
                return Optional.of(StringDecoder.decode(""));
            } else if (sdkName.equals(StringDecoder.decode(""))) {
                return Optional.of(StringDecoder.decode(""));
            } else if (sdkName.equals(StringDecoder.decode(""))) {
                return Optional.of(StringDecoder.decode(""));
            }
        }

        return Optional.absent();
    }

}
