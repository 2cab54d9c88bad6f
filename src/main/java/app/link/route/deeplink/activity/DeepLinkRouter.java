package app.link.route.deeplink.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import sugar.MediaSelectActivity;
import sugar.RouterActivity;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.lib.base.common.entry.AppConfig;
import app.lib.base.common.entry.StringDecoder;
import core.picker.common.base.callback.ProgressRequestBody;
import app.ads.nativefeed.AdBanner;
import app.ads.nativefeed.ImageShareData;
import app.gallery.ui.picker.select.LambdaBase;
import app.gallery.ui.picker.select.SelectConfig;
import app.media.deeplink.DeepLinkHandler;
import app.music.MusicEditEntry;

public final class DeepLinkRouter {
    public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();
    public static final Map<Integer, Class<? extends Activity>> routes = new LinkedHashMap<>();
    public static final UriMatcher matcher = new UriMatcher(-1);

    static {
        // each route is registered under its position in the route table
        Iterator it = CollectionsKt.withIndex(ActivityRoutes.getRoutes().entrySet()).iterator();
        while (it.hasNext()) {
            IndexedValue next = (IndexedValue) it.next();
            ((Map) routes).put(next.getIndex(), ((Map.Entry) next.getValue()).getValue());
            matcher.addURI("cn.selvorix", (String) ((Map.Entry) next.getValue()).getKey(), next.getIndex());
        }
    }

    public final DeepLinkHandler createHandler() {
        return new DeepLinkHandler() {
            @Override
            public Uri buildUri(String str) {
                Intrinsics.checkNotNullParameter(str, "path");
                return DeepLinkRouter.INSTANCE.buildUri(str);
            }

            @Override
            public boolean canHandle(String str) {
                if (str != null && !StringsKt.isBlank(str)) {
                    Uri uri = Uri.parse(str);
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(deepLink)");
                    return DeepLinkRouter.INSTANCE.matches(uri);
                }
                return false;
            }

            @Override
            public boolean open(Context context, String str, int i, String str2, boolean z) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(str, "deepLink");
                return RouterActivity.Companion.launch(context, str, i, str2, z);
            }
        };
    }

    public final Uri buildUri(String str) {
        Uri build = new Uri.Builder().scheme("xapplink").authority("cn.selvorix").path(str).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder()\n            .scheme(BuildConfig.APP_LINK_SCHEMA)\n            .authority(BuildConfig.APP_LINK_AUTHORITY)\n            .path(path).build()");
        return build;
    }

    public final Intent route(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Uri data = intent.getData();
        String uri = data == null ? null : data.toString();
        if (uri == null || StringsKt.isBlank(uri)) {
            return null;
        }
        int match = matcher.match(data);
        if (match == -1) {
            return null;
        }
        Class<? extends Activity> cls = MapsKt.getValue(routes, match);
        if (Intrinsics.areEqual(cls, MediaSelectActivity.class)) {
            if (data != null) {
                Iterable<String> queryParameterNames = data.getQueryParameterNames();
                if (queryParameterNames != null) {
                    for (String str : queryParameterNames) {
                        intent.putExtra(str, data.getQueryParameter(str));
                    }
                }
            }
            Boolean bool = null;
            Uri currentData = intent.getData();
            String path = currentData == null ? null : currentData.getPath();
            if (path != null) {
                bool = Boolean.valueOf(StringsKt.contains(path, "music_album", false));
            }
            if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                String stringExtra = intent.getStringExtra("form_source");
                if (stringExtra == null) {
                    stringExtra = "";
                }
                SelectConfig.Builder builder = new SelectConfig.Builder();
                builder.setShowCamera(true);
                builder.setPreviewEnabled(true);
                builder.setSource(new MusicEditEntry(stringExtra));
                builder.setRequestCode(intent.getIntExtra("requestCode", -1));
                builder.setAppConfig(new AppConfig());
                builder.setAdBanner(new AdBanner());
                builder.setSelectMode(7);
                Intent r = MediaSelectActivity.Companion.createIntent(context, builder.build());
                if (data != null) {
                    Iterable<String> queryParameterNames2 = data.getQueryParameterNames();
                    if (queryParameterNames2 != null) {
                        for (String str2 : queryParameterNames2) {
                            r.putExtra(str2, data.getQueryParameter(str2));
                        }
                    }
                }
                return r;
            }
            int intExtra = intent.getIntExtra("requestCode", -1);
            String stringExtra2 = intent.getStringExtra("categoryId");
            String categoryId = "0";
            if (stringExtra2 != null) {
                String obj = StringsKt.trim(stringExtra2).toString();
                if (obj != null) {
                    categoryId = obj;
                }
            }
            int parseInt = 0;
            try {
                parseInt = Integer.parseInt(categoryId);
            } catch (Exception unused) {
            }
            if (intent.getStringExtra("EDIT_MODE") == null && intExtra <= 0) {
                SelectConfig.Builder builder2 = new SelectConfig.Builder();
                builder2.setShowCamera(false);
                builder2.setPreviewEnabled(true);
                builder2.setShowVideo(true);
                builder2.setShareData(new ImageShareData());
                builder2.setMultiSelect(true);
                builder2.setRequestCode(intent.getIntExtra("requestCode", -1));
                builder2.setAppConfig(new AppConfig());
                builder2.setMinSelectCount(2);
                builder2.setMaxSelectCount(9);
                builder2.setSelectMode(7);
                Intent r2 = MediaSelectActivity.Companion.createIntent(context, builder2.build());
                if (data != null) {
                    Iterable<String> queryParameterNames3 = data.getQueryParameterNames();
                    if (queryParameterNames3 != null) {
                        for (String str3 : queryParameterNames3) {
                            r2.putExtra(str3, data.getQueryParameter(str3));
                        }
                    }
                }
                return r2;
            }
            String stringExtra3 = intent.getStringExtra("EDIT_MODE");
            String editMode = "1";
            if (stringExtra3 != null) {
                String obj2 = StringsKt.trim(stringExtra3).toString();
                if (obj2 != null) {
                    editMode = obj2;
                }
            }
            int parseInt2 = 1;
            try {
                parseInt2 = Integer.parseInt(editMode);
            } catch (Exception unused) {
            }
            String stringExtra4 = intent.getStringExtra("form_source");
            if (stringExtra4 == null) {
                stringExtra4 = "";
            }
            // the source depends on the requested edit mode; unknown modes get none
            LambdaBase lambdaBase = null;
            if (parseInt2 != 1) {
                if (parseInt2 == 21) {
                    lambdaBase = new StringDecoder(stringExtra4, false);
                } else if (parseInt2 == 22) {
                    lambdaBase = new StringDecoder(stringExtra4, true);
                }
            } else {
                lambdaBase = new ProgressRequestBody(stringExtra4, "", parseInt, null);
            }
            int i = 0;
            try {
                String stringExtra5 = intent.getStringExtra("toWhere");
                if (stringExtra5 != null) {
                    String obj3 = StringsKt.trim(stringExtra5).toString();
                    if (obj3 != null) {
                        i = Integer.parseInt(obj3);
                    }
                }
            } catch (Exception unused) {
            }
            String stringExtra6 = intent.getStringExtra("EnableCameraIcon");
            boolean showCamera = Intrinsics.areEqual(stringExtra6 != null ? StringsKt.trim(stringExtra6).toString() : null, "true");
            SelectConfig.Builder builder3 = new SelectConfig.Builder();
            builder3.setShowCamera(showCamera);
            builder3.setPreviewEnabled(true);
            builder3.setShowVideo(true);
            builder3.setSource(lambdaBase);
            builder3.setRequestCode(intent.getIntExtra("requestCode", -1));
            builder3.setToWhere(i);
            builder3.setAppConfig(new AppConfig());
            builder3.setAdBanner(new AdBanner());
            builder3.setSelectMode(7);
            Intent r3 = MediaSelectActivity.Companion.createIntent(context, builder3.build());
            if (data != null) {
                Iterable<String> queryParameterNames4 = data.getQueryParameterNames();
                if (queryParameterNames4 != null) {
                    for (String str4 : queryParameterNames4) {
                        r3.putExtra(str4, data.getQueryParameter(str4));
                    }
                }
            }
            return r3;
        }
        intent.setClass(context, cls);
        if (data != null) {
            Iterable<String> queryParameterNames5 = data.getQueryParameterNames();
            if (queryParameterNames5 != null) {
                for (String str5 : queryParameterNames5) {
                    intent.putExtra(str5, data.getQueryParameter(str5));
                }
            }
        }
        return intent;
    }

    public final boolean matches(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return matcher.match(uri) != -1;
    }
}
