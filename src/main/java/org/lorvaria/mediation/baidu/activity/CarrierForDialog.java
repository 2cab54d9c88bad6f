/*
 * Hosts a caller-supplied dialog ad inside its own Activity and sends a ParamsBuilder report at
 * each step, but only while the remote config flag allows it. show puts the DialogAd into a static
 * SparseArray under its identity hash, passes that key and the request ids as intent extras, and
 * starts the activity. onCreate reads the key, looks up the ad, registers a listener under the
 * same key and calls DialogAd.show. Outside code delivers ad events through onAdStateChanged using
 * the key returned by show, and onDestroy removes both entries. The two static maps are the only
 * link between the launching code and the new activity instance, so show must store the ad before
 * onCreate looks it up.
 */
package org.lorvaria.mediation.baidu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.CheckResult;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import app.analytics3.AppUtils;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.resources.TimeoutEventBuilder.ParamsBuilder;

import app.link.route.deeplink.StringDecoder;

@Keep
public class CarrierForDialog
        extends Activity {
    /**
     * Bundle keys for the intent extras; show writes them and onCreate reads them, so both sides
     * must use these same constants.
     */
    public final static String ARGS_SESSION_ID = StringDecoder.decode("");
    public final static String ARGS_AD_POSITION_ID = StringDecoder.decode("");
    public final static String ARGS_AD_PLACEMENT_ID = StringDecoder.decode("");
    public final static String ARGS_AD_IDENTITY_HASH_CODE = StringDecoder.decode("");
    /**
     * Pending ads keyed by System.identityHashCode: filled by show, read by onCreate, cleared by
     * onDestroy.
     */
    @NonNull
    public final static SparseArray<DialogAd> sDialogAds = new SparseArray<>();
    /**
     * Listeners keyed by the same identity value, created in onCreate; onAdStateChanged is the
     * only way outside code reaches them.
     */
    @NonNull
    public final static SparseArray<AdStateChangedListener> sAdStateChangedListeners = new SparseArray<>();

    /**
     * Identity key read from the extras in onCreate; stays at its default of 0 when the intent
     * carries no extras, and onDestroy uses it to remove the map entries.
     */
    public int adIdentity;

    @SuppressLint("LongLogTag")
    public static boolean isLogCloudEnabled() {
        // Falls back to the string "true", so logging stays on when nothing is configured;
        // parseBoolean gives true only for "true" in any letter case, so any other stored text
        // turns logging off. The value is read again on every report.
        final String isLogCloudEnabledValue = AppUtils.getConfigValue(StringDecoder.decode(""), StringDecoder.decode(""), Boolean.TRUE.toString());
        return Boolean.parseBoolean(isLogCloudEnabledValue);
    }

    /**
     * Passes the listener registered for adIdentity to callback. A null key, or a key with no
     * listener (activity not created yet or already destroyed), only sends a report and drops the
     * event, so callback never receives null. Example: show returned 12345 and onCreate registered
     * it; onAdStateChanged(12345, l -> l.onAdClose()) runs onAdClose, which finishes the activity.
     */
    @SuppressLint("LongLogTag")
    public static void onAdStateChanged(@Nullable final Integer adIdentity, @NonNull final Consumer<AdStateChangedListener> callback) {
        if (adIdentity == null) {
            if (isLogCloudEnabled()) {
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.setFooter(StringDecoder.decode(""));
                paramsBuilder.setTitle(StringDecoder.decode(""));
                paramsBuilder.setMessage(StringDecoder.decode(""));
                paramsBuilder.build().send();
            }
            return;
        }
        // SparseArray.get returns null for an absent key, which the check below relies on.
        final AdStateChangedListener adStateChangedListener = sAdStateChangedListeners.get(adIdentity);
        if (adStateChangedListener == null) {
            if (isLogCloudEnabled()) {
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.setFooter(StringDecoder.decode(""));
                paramsBuilder.setTitle(StringDecoder.decode(""));
                paramsBuilder.setMessage(StringDecoder.decode(""));
                paramsBuilder.setStatus(adIdentity); // setFailureCode: the dialog id that was not found
                paramsBuilder.build().send();
            }
            return;
        }
        callback.accept(adStateChangedListener);
    }

    /**
     * Returns the identity key that the caller must keep and later pass to onAdStateChanged.
     * startActivity returns before onCreate runs, so events sent in that gap find no listener and
     * are only reported.
     */
    @SuppressLint("LongLogTag")
    @CheckResult
    public static int show(@NonNull final Context context,
                           @NonNull final DialogAd dialogAd,
                           @Nullable final AdRequestParams adRequestParams) {
        final Intent intent = new Intent(context, CarrierForDialog.class);
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK, required when starting from a non-activity context
            intent.addFlags(268435456);
        }
        // These stay null when adRequestParams is null; the extras then lack those keys,
        // onCreate's getString returns null, and every report carries null ids.
        String sessionId = null;
        String adPositionId = null;
        String adPlacementId = null;
        final Bundle args = new Bundle();
        if (adRequestParams != null) {
            sessionId = adRequestParams.sessionId;
            adPositionId = adRequestParams.adPositionId;
            adPlacementId = adRequestParams.placementId;
            args.putString(ARGS_SESSION_ID, sessionId);
            args.putString(ARGS_AD_POSITION_ID, adPositionId);
            args.putString(ARGS_AD_PLACEMENT_ID, adPlacementId);
        }
        // The key depends on the object instance, so showing the same DialogAd instance twice
        // gives the same key, and the second put replaces the first entry.
        final int hashCode = System.identityHashCode(dialogAd);
        args.putInt(ARGS_AD_IDENTITY_HASH_CODE, hashCode);
        // Stored before startActivity so the entry is already present when onCreate looks it up.
        sDialogAds.put(hashCode, dialogAd);
        intent.putExtras(args);
        context.startActivity(intent);
        if (isLogCloudEnabled()) {
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            paramsBuilder.setFooter(StringDecoder.decode(""));
            paramsBuilder.setTitle(StringDecoder.decode(""));
            paramsBuilder.setSessionId(sessionId);
            paramsBuilder.setAdPositionId(adPositionId);
            paramsBuilder.setPlacementId(adPlacementId);
            paramsBuilder.build().send();
        }
        return hashCode;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final Bundle args = intent.getExtras();
        if (args != null) {
            final String sessionId = args.getString(ARGS_SESSION_ID);
            final String adPositionId = args.getString(ARGS_AD_POSITION_ID);
            final String adPlacementId = args.getString(ARGS_AD_PLACEMENT_ID);
            // getInt returns 0 when the key is absent.
            adIdentity = args.getInt(ARGS_AD_IDENTITY_HASH_CODE);
            if (isLogCloudEnabled()) {
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.setFooter(StringDecoder.decode(""));
                paramsBuilder.setTitle(StringDecoder.decode(""));
                paramsBuilder.setSessionId(sessionId);
                paramsBuilder.setAdPositionId(adPositionId);
                paramsBuilder.setPlacementId(adPlacementId);
                paramsBuilder.build().send();
            }
            final DialogAd dialogAd = sDialogAds.get(adIdentity);
            // No ad under this key, for example because the static maps start empty after a
            // process restart or an earlier onDestroy removed the entry; the activity closes at
            // once.
            if (dialogAd == null) {
                if (isLogCloudEnabled()) {
                    ParamsBuilder paramsBuilder = new ParamsBuilder();
                    paramsBuilder.setFooter(StringDecoder.decode(""));
                    paramsBuilder.setTitle(StringDecoder.decode(""));
                    paramsBuilder.setSessionId(sessionId);
                    paramsBuilder.setAdPositionId(adPositionId);
                    paramsBuilder.setPlacementId(adPlacementId);
                    paramsBuilder.build().send();
                }
                finish();
                return;
            }

            // Captures the ids from the extras for its reports. onADExposureFailed and onAdClose
            // call finish, which leads to onDestroy removing both map entries; onADExposed and
            // onAdClick leave the activity open.
            final AdStateChangedListener adStateChangedListener = new AdStateChangedListener() {
                // -1 means no exposure seen yet; onAdClose relies on it to tell whether a duration
                // can be computed.
                public long adExposedTimeMillis = -1L;

                @Override
                public void onADExposed() {
                    adExposedTimeMillis = SystemClock.elapsedRealtime();
                    if (isLogCloudEnabled()) {
                        ParamsBuilder paramsBuilder = new ParamsBuilder();
                        paramsBuilder.setFooter(StringDecoder.decode(""));
                        paramsBuilder.setTitle(StringDecoder.decode(""));
                        paramsBuilder.setSessionId(sessionId);
                        paramsBuilder.setAdPositionId(adPositionId);
                        paramsBuilder.setPlacementId(adPlacementId);
                        paramsBuilder.build().send();
                    }
                }

                @Override
                public void onAdClick() {
                    //点击广告
                    if (isLogCloudEnabled()) {
                        ParamsBuilder paramsBuilder = new ParamsBuilder();
                        paramsBuilder.setFooter(StringDecoder.decode(""));
                        paramsBuilder.setTitle(StringDecoder.decode(""));
                        paramsBuilder.setSessionId(sessionId);
                        paramsBuilder.setAdPositionId(adPositionId);
                        paramsBuilder.setPlacementId(adPlacementId);
                        paramsBuilder.build().send();
                    }
                }

                @Override
                public void onADExposureFailed() {
                    //曝光失败
                    if (isLogCloudEnabled()) {
                        ParamsBuilder paramsBuilder = new ParamsBuilder();
                        paramsBuilder.setFooter(StringDecoder.decode(""));
                        paramsBuilder.setTitle(StringDecoder.decode(""));
                        paramsBuilder.setSessionId(sessionId);
                        paramsBuilder.setAdPositionId(adPositionId);
                        paramsBuilder.setPlacementId(adPlacementId);
                        paramsBuilder.build().send();
                    }
                    finish();
                }

                @Override
                public void onAdClose() {
                    // elapsedRealtime is monotonic, so wall-clock changes do not affect the
                    // duration. Example: exposed at 10000 ms and closed at 13500 ms gives 3500; a
                    // close without an earlier exposure reports -1.
                    final long adCloseTimeMillis = SystemClock.elapsedRealtime();
                    long duration = -1L;
                    if (adExposedTimeMillis != -1L) {
                        duration = adCloseTimeMillis - adExposedTimeMillis;
                    }
                    if (isLogCloudEnabled()) {
                        ParamsBuilder paramsBuilder = new ParamsBuilder();
                        paramsBuilder.setFooter(StringDecoder.decode(""));
                        paramsBuilder.setTitle(StringDecoder.decode(""));
                        paramsBuilder.setSessionId(sessionId);
                        paramsBuilder.setAdPositionId(adPositionId);
                        paramsBuilder.setPlacementId(adPlacementId);
                        paramsBuilder.setDurationMs((int) duration);
                        paramsBuilder.build().send();
                    }
                    finish();
                }
            };
            // Registered before dialogAd.show, so callbacks fired during show already find the
            // listener.
            sAdStateChangedListeners.put(adIdentity, adStateChangedListener);

            // Gives the ad this activity to attach its dialog to.
            dialogAd.show(this);

            if (isLogCloudEnabled()) {
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.setFooter(StringDecoder.decode(""));
                paramsBuilder.setTitle(StringDecoder.decode(""));
                paramsBuilder.setSessionId(sessionId);
                paramsBuilder.setAdPositionId(adPositionId);
                paramsBuilder.setPlacementId(adPlacementId);
                paramsBuilder.build().send();
            }
        } else {
            // Without extras there is no key to look up, so only this report is sent.
            if (isLogCloudEnabled()) {
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.setFooter(StringDecoder.decode(""));
                paramsBuilder.setTitle(StringDecoder.decode(""));
                paramsBuilder.build().send();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears both entries for this activity's key so the static maps drop the ad and the
        // listener; later onAdStateChanged calls with this key only send the not-found report.
        if (sAdStateChangedListeners.indexOfKey(adIdentity) >= 0) {
            sAdStateChangedListeners.remove(adIdentity);
        }
        if (sDialogAds.indexOfKey(adIdentity) >= 0) {
            sDialogAds.remove(adIdentity);
        }

        super.onDestroy();
    }

    /**
     * Implemented by the caller; show receives the hosting activity while onCreate is running.
     */
    public interface DialogAd {
        void show(final CarrierForDialog activity);
    }

    /**
     * Invoked only through onAdStateChanged with the key returned by show; the close and
     * exposure-failure callbacks end the hosting activity.
     */
    public interface AdStateChangedListener {
        void onADExposed();

        void onADExposureFailed();

        void onAdClick();

        void onAdClose();
    }
}
