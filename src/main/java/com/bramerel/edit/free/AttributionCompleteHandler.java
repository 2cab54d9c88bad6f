/*
 * Adapts a one-argument Kotlin callback into a call on the owning TinkerBaseApplication: the
 * generic invoke casts its argument to UserAttr, and the typed invoke forwards it with the owner's
 * Application and the current ActivityOwner flag.
 */
package com.bramerel.edit.free;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.link.route.deeplink.StringDecoder;
import app.process.common.util.ActivityOwner;

import app.ad.splash.UserAttribution;

public final class AttributionCompleteHandler extends Lambda implements Function1 {
    public final TinkerBaseApplication owner;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // A non-UserAttr argument throws ClassCastException here, so Unit is returned only after a
        // successful forward.
        invoke((UserAttribution.UserAttr) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(UserAttribution.UserAttr it) {
        // Fails fast on a null attribution, before the owner is read.
        Intrinsics.checkNotNullParameter(it, StringDecoder.decode(""));
        TinkerBaseApplication tinkerBaseApplication = this.owner;
        Application application = tinkerBaseApplication.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringDecoder.decode(""));
        tinkerBaseApplication.onAttributionComplete(application, it, ActivityOwner.getFlag());
    }

    public AttributionCompleteHandler(TinkerBaseApplication owner) {
        // Arity 1 matches Function1.
        super(1);
        this.owner = owner;
    }
}
