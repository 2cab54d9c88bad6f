/*
 * Drives application startup under Tinker's ApplicationLike and holds back work until the user
 * decides on the privacy agreement, passing each stage to subclass hooks. When the base context is
 * attached, it registers a PrivacyGate callback that routes its queries and the agreed event back
 * to this instance, then calls the three-argument attach hook. onCreate calls the subclass create
 * hook, notifies PrivacyGate, and then branches on agreement. If agreed, it either hands the
 * attribution to SingleRunner at once or waits on AttributionNotifier. If not agreed, it waits and
 * calls the disagreed hook.
 */
package com.bramerel.edit.free;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.tencent.tinker.entry.ApplicationLike;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;
import app.privacy.agreement.gate.PrivacyGate;
import app.process.common.util.ActivityOwner;

import app.ad.splash.AttributionNotifier;
import app.ad.splash.SingleRunner;
import app.ad.splash.UserAttribution;

public abstract class TinkerBaseApplication extends ApplicationLike {

    public static final String TAG = StringDecoder.decode("");

    public static final Companion Companion = new Companion(null);

    public TinkerBaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Invoke for getting user attribution data, in {@link #onCreate()}.
     */
    public abstract UserAttribution.UserAttr getAttribution(Context context);

    public abstract boolean isPrivacyAgreementAgreed();

    /**
     * Overrides must call super. The base body only rejects a null application, and the same holds
     * for the other hook methods below.
     */
    @CallSuper
    public void onBaseContextAttached(Application application, boolean atMainProcess, boolean privacyAgreementAgreed) {
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(""));
    }

    @CallSuper
    public void onCreate(Application application, boolean atMainProcess, boolean privacyAgreementAgreed) {
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(""));
    }

    /**
     * Invoke when user agree the privacy agreement.
     */
    @CallSuper
    public void onPrivacyAgreementAgreed(Application application, boolean atMainProcess) {
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(""));
    }

    /**
     * Invoke when user disagreed the privacy agreement, at Application#onCreate().
     *
     * @see #onPrivacyAgreementAgreed(Application, boolean)
     */
    @CallSuper
    public void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean atMainProcess) {
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(""));
    }

    /**
     * Invoke when user attribution is complete.
     */
    @CallSuper
    public void onAttributionComplete(Application application, UserAttribution.UserAttr userAttr, boolean atMainProcess) {
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(userAttr, StringDecoder.decode(""));
    }

    @Override
    @CallSuper
    public void onBaseContextAttached(final Context base) {
        Intrinsics.checkNotNullParameter(base, StringDecoder.decode(""));
        // The anonymous callback captures this instance, so every PrivacyGate query reaches the
        // subclass's overridden methods. isAgreed() reads isPrivacyAgreementAgreed() on each call
        // rather than using a stored value.
        PrivacyGate.setListener(new PrivacyGate.PrivacyCallback() {
            @Override
            public Class<? extends Activity>[] getAllowedActivities() {
                return activitiesAllowedStartBeforePrivacyAgreementAgreed();
            }

            @Override
            public void onSplash(Context context) {
                Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
                startSplashActivity();
            }

            @Override
            public boolean isAgreed() {
                return isPrivacyAgreementAgreed();
            }

            @Override
            public void onPrivacyAgreed() {
                // Here atMainProcess comes from ActivityOwner.getFlag(), not from the package-name
                // comparison used on attach.
                TinkerBaseApplication.this.onPrivacyAgreementAgreed(getApplication(), ActivityOwner.getFlag());
            }
        });
        // atMainProcess: the package name equals the current process name
        TinkerBaseApplication.this.onBaseContextAttached(getApplication(), Intrinsics.areEqual(base.getPackageName(), ActivityOwner.getProcessName()), isPrivacyAgreementAgreed());
    }

    @Override
    @CallSuper
    public void onCreate() {
        // The subclass create hook runs before PrivacyGate.onApplicationCreate, so anything it
        // sets up already exists when the gate processes creation.
        onCreate(getApplication(), ActivityOwner.getFlag(), isPrivacyAgreementAgreed());
        PrivacyGate.onApplicationCreate(getApplication());

        // Agreement is read again here rather than reusing the value passed above, so an
        // implementation should answer the same way both times.
        if (isPrivacyAgreementAgreed()) {
            PrivacyGate.onAgreedCreate(getApplication());

            final UserAttribution.UserAttr attribution = getAttribution(getApplication());
            // A null attribution is not treated as an error. Instead the code registers an
            // observer, and completion then arrives later through AttributionNotifier.
            if (attribution != null) {
                SingleRunner.INSTANCE.execute(attribution, new Function1<UserAttribution.UserAttr, Unit>() {
                    @Override
                    public Unit invoke(UserAttribution.UserAttr it) {
                        Intrinsics.checkNotNullParameter(it, StringDecoder.decode(""));
                        onAttributionComplete(getApplication(), it, ActivityOwner.getFlag());
                        return Unit.INSTANCE;
                    }
                });
            } else {
                observeUserAttribution();
            }
        } else {
            // The observer is registered even before agreement, so an attribution published later
            // is still handled. The disagreed hook runs afterwards.
            observeUserAttribution();
            onPrivacyAgreementDisagreedWhenApplicationOnCreate(getApplication(), ActivityOwner.getFlag());
        }
    }

    public abstract void startSplashActivity();

    /**
     * By default this returns an empty array, which is exactly what getAllowedActivities hands to
     * PrivacyGate. Subclasses override it to name the activities to pass.
     */
    public Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed() {
        return new Class[0];
    }

    private void observeUserAttribution() {
        AttributionNotifier.INSTANCE.addObserver(new AttributionNotifier.AttributionObserver() {
            @Override
            public void update(AttributionNotifier observable, UserAttribution.UserAttr attr) {
                Intrinsics.checkNotNullParameter(observable, StringDecoder.decode(""));
                Intrinsics.checkNotNullParameter(attr, StringDecoder.decode(""));
                // The observer unregisters itself on the first update, so one registration handles
                // at most one attribution. Without this, every later notification would run
                // SingleRunner again.
                observable.deleteObserver(this);
                SingleRunner.INSTANCE.execute(attr, new AttributionCompleteHandler(TinkerBaseApplication.this));
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
