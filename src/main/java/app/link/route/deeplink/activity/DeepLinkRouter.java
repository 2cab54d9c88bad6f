/*
 * Maps deep-link URIs to Activity classes and turns an incoming Intent into one that starts the
 * matched screen. A static table built at class load fills both the routes map and a UriMatcher
 * with the same integer code, so a match result can be used directly as a map key. route() reads
 * the Intent's data URI and copies its query parameters into extras. It then either retargets the
 * Intent to the mapped class or, for the media picker, builds a new picker Intent from those
 * extras. createHandler() exposes building, matching and opening links through the DeepLinkHandler
 * interface.
 */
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
    /**
     * Keyed by the same integer code the matcher returns for a route, so route() can fetch the
     * class without searching; the LinkedHashMap keeps registration order.
     */
    public static final Map<Integer, Class<? extends Activity>> routes = new LinkedHashMap<>();
    /**
     * The root matches nothing; only URIs with the registered authority and path patterns produce
     * a code. UriMatcher compares authority and path, not scheme.
     */
    public static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // each route is registered under its position in the route table
        Iterator it = CollectionsKt.withIndex(ActivityRoutes.getRoutes().entrySet()).iterator();
        while (it.hasNext()) {
            IndexedValue next = (IndexedValue) it.next();
            ((Map) routes).put(next.getIndex(), ((Map.Entry) next.getValue()).getValue());
            // The index given here must equal the map key above; getValue in route() relies on
            // every match code having a map entry.
            matcher.addURI("cn.selvorix", (String) ((Map.Entry) next.getValue()).getKey(), next.getIndex());
        }
    }

    /**
     * Returns a new stateless adapter on each call that forwards to the singleton. open hands the
     * raw link string to RouterActivity rather than calling route directly.
     */
    public final DeepLinkHandler createHandler() {
        return new DeepLinkHandler() {
            @Override
            public Uri buildUri(String path) {
                Intrinsics.checkNotNullParameter(path, "path");
                return DeepLinkRouter.INSTANCE.buildUri(path);
            }

            @Override
            public boolean canHandle(String deepLink) {
                // Null or blank links are rejected before parsing, so matches never sees them.
                if (deepLink != null && !StringsKt.isBlank(deepLink)) {
                    Uri uri = Uri.parse(deepLink);
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(deepLink)");
                    return DeepLinkRouter.INSTANCE.matches(uri);
                }
                return false;
            }

            @Override
            public boolean open(Context context, String deepLink, int requestCode, String type, boolean newTask) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(deepLink, "deepLink");
                return RouterActivity.Companion.launch(context, deepLink, requestCode, type, newTask);
            }
        };
    }

    /**
     * Uses the same authority the matcher is registered with, so buildUri(p) for any registered
     * path pattern p is accepted by matches(). The path is passed through unchanged.
     */
    public final Uri buildUri(String path) {
        Uri build = new Uri.Builder().scheme("xapplink").authority("cn.selvorix").path(path).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder()\n            .scheme(BuildConfig.APP_LINK_SCHEMA)\n            .authority(BuildConfig.APP_LINK_AUTHORITY)\n            .path(path).build()");
        return build;
    }

    /**
     * Returns null when the Intent has no data, its string form is blank, or no route matches;
     * otherwise returns an Intent ready to start.
     */
    public final Intent route(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Uri data = intent.getData();
        String uri = data == null ? null : data.toString();
        if (uri == null || StringsKt.isBlank(uri)) {
            return null;
        }
        int match = matcher.match(data);
        if (match == UriMatcher.NO_MATCH) {
            return null;
        }
        // getValue throws on a missing key, which cannot happen while the static block fills both
        // structures together.
        Class<? extends Activity> cls = MapsKt.getValue(routes, match);
        if (Intrinsics.areEqual(cls, MediaSelectActivity.class)) {
            // Query parameters are copied into the incoming intent first because the code below
            // reads form_source, categoryId, EDIT_MODE, toWhere and EnableCameraIcon with
            // getStringExtra, and they arrive as String extras. For a repeated name,
            // getQueryParameter returns the first value.
            if (data != null) {
                Iterable<String> queryParameterNames = data.getQueryParameterNames();
                if (queryParameterNames != null) {
                    for (String name : queryParameterNames) {
                        intent.putExtra(name, data.getQueryParameter(name));
                    }
                }
            }
            Boolean isMusicAlbum = null;
            Uri currentData = intent.getData();
            String path = currentData == null ? null : currentData.getPath();
            if (path != null) {
                // Case-sensitive substring test on the decoded path, so a path containing
                // music_album_list also matches but Music_Album does not.
                isMusicAlbum = Boolean.valueOf(StringsKt.contains(path, "music_album", false));
            }
            if (Intrinsics.areEqual(isMusicAlbum, Boolean.TRUE)) {
                String formSource = intent.getStringExtra("form_source");
                if (formSource == null) {
                    formSource = "";
                }
                SelectConfig.Builder builder = new SelectConfig.Builder();
                builder.setShowCamera(true);
                builder.setPreviewEnabled(true);
                builder.setSource(new MusicEditEntry(formSource));
                // getIntExtra only sees an int extra; a requestCode copied from the query as a
                // String falls back to -1.
                builder.setRequestCode(intent.getIntExtra("requestCode", -1));
                builder.setAppConfig(new AppConfig());
                builder.setAdBanner(new AdBanner());
                builder.setSelectMode(7);
                Intent selectIntent = MediaSelectActivity.Companion.createIntent(context, builder.build());
                // The query is copied onto the picker Intent as well, so the picker receives every
                // query parameter as a String extra.
                if (data != null) {
                    Iterable<String> queryParameterNames = data.getQueryParameterNames();
                    if (queryParameterNames != null) {
                        for (String name : queryParameterNames) {
                            selectIntent.putExtra(name, data.getQueryParameter(name));
                        }
                    }
                }
                return selectIntent;
            }
            int requestCode = intent.getIntExtra("requestCode", -1);
            String categoryIdExtra = intent.getStringExtra("categoryId");
            // Defaults to 0. The value is trimmed, so " 12 " parses as 12, while a non-numeric
            // value such as "abc" leaves parsedCategoryId at 0. Only edit mode 1 uses it.
            String categoryId = "0";
            if (categoryIdExtra != null) {
                String trimmed = StringsKt.trim(categoryIdExtra).toString();
                if (trimmed != null) {
                    categoryId = trimmed;
                }
            }
            int parsedCategoryId = 0;
            try {
                parsedCategoryId = Integer.parseInt(categoryId);
            } catch (Exception unused) {
            }
            // Links with no EDIT_MODE and no positive int requestCode open multi-select with 2 to
            // 9 items. Any EDIT_MODE value, even an unparsable one, skips this branch.
            if (intent.getStringExtra("EDIT_MODE") == null && requestCode <= 0) {
                SelectConfig.Builder builder = new SelectConfig.Builder();
                builder.setShowCamera(false);
                builder.setPreviewEnabled(true);
                builder.setShowVideo(true);
                builder.setShareData(new ImageShareData());
                builder.setMultiSelect(true);
                builder.setRequestCode(intent.getIntExtra("requestCode", -1));
                builder.setAppConfig(new AppConfig());
                builder.setMinSelectCount(2);
                builder.setMaxSelectCount(9);
                builder.setSelectMode(7);
                Intent selectIntent = MediaSelectActivity.Companion.createIntent(context, builder.build());
                if (data != null) {
                    Iterable<String> queryParameterNames = data.getQueryParameterNames();
                    if (queryParameterNames != null) {
                        for (String name : queryParameterNames) {
                            selectIntent.putExtra(name, data.getQueryParameter(name));
                        }
                    }
                }
                return selectIntent;
            }
            String editModeExtra = intent.getStringExtra("EDIT_MODE");
            // An absent or unparsable EDIT_MODE means mode 1; for example, " 21 " trims to 21, and
            // "x" stays 1. A positive requestCode with no EDIT_MODE therefore lands in mode 1.
            String editMode = "1";
            if (editModeExtra != null) {
                String trimmed = StringsKt.trim(editModeExtra).toString();
                if (trimmed != null) {
                    editMode = trimmed;
                }
            }
            int parsedEditMode = 1;
            try {
                parsedEditMode = Integer.parseInt(editMode);
            } catch (Exception unused) {
            }
            String formSource = intent.getStringExtra("form_source");
            if (formSource == null) {
                formSource = "";
            }
            // the source depends on the requested edit mode; unknown modes get none
            LambdaBase source = null;
            // Mode 1 gets a ProgressRequestBody carrying the parsed category id, while modes 21
            // and 22 differ only in the boolean passed to StringDecoder.
            if (parsedEditMode != 1) {
                if (parsedEditMode == 21) {
                    source = new StringDecoder(formSource, false);
                } else if (parsedEditMode == 22) {
                    source = new StringDecoder(formSource, true);
                }
            } else {
                source = new ProgressRequestBody(formSource, "", parsedCategoryId, null);
            }
            // A missing or non-numeric toWhere stays 0, because the catch absorbs the parse
            // failure.
            int toWhere = 0;
            try {
                String toWhereExtra = intent.getStringExtra("toWhere");
                if (toWhereExtra != null) {
                    String trimmed = StringsKt.trim(toWhereExtra).toString();
                    if (trimmed != null) {
                        toWhere = Integer.parseInt(trimmed);
                    }
                }
            } catch (Exception unused) {
            }
            String cameraIconExtra = intent.getStringExtra("EnableCameraIcon");
            // The camera is shown only when the trimmed value is exactly "true"; "TRUE", any other
            // value or an absent extra leaves it off.
            boolean showCamera = Intrinsics.areEqual(cameraIconExtra != null ? StringsKt.trim(cameraIconExtra).toString() : null, "true");
            SelectConfig.Builder builder = new SelectConfig.Builder();
            builder.setShowCamera(showCamera);
            builder.setPreviewEnabled(true);
            builder.setShowVideo(true);
            builder.setSource(source);
            builder.setRequestCode(intent.getIntExtra("requestCode", -1));
            builder.setToWhere(toWhere);
            builder.setAppConfig(new AppConfig());
            builder.setAdBanner(new AdBanner());
            builder.setSelectMode(7);
            Intent selectIntent = MediaSelectActivity.Companion.createIntent(context, builder.build());
            if (data != null) {
                Iterable<String> queryParameterNames = data.getQueryParameterNames();
                if (queryParameterNames != null) {
                    for (String name : queryParameterNames) {
                        selectIntent.putExtra(name, data.getQueryParameter(name));
                    }
                }
            }
            return selectIntent;
        }
        // Every other route reuses and mutates the caller's intent: its component is set to the
        // mapped class, and the query parameters are added as String extras.
        intent.setClass(context, cls);
        if (data != null) {
            Iterable<String> queryParameterNames = data.getQueryParameterNames();
            if (queryParameterNames != null) {
                for (String name : queryParameterNames) {
                    intent.putExtra(name, data.getQueryParameter(name));
                }
            }
        }
        return intent;
    }

    /**
     * Uses the same matcher as route(), so any URI accepted here also resolves to a class there.
     * canHandle calls this only after filtering out blank strings.
     */
    public final boolean matches(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return matcher.match(uri) != UriMatcher.NO_MATCH;
    }
}
