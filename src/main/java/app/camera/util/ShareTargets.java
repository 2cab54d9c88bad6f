/*
 * Builds cached lists of apps that accept shared single images, multiple images or plain text,
 * putting apps whose package is in packageNames first in that list's order and appending the rest
 * in the order the package manager returned them. init stores the application context, copies
 * PRESET_PACKAGES into packageNames and fills all three lists through loadTargets; the getters
 * reload through appContext while a list is null, so init must run before them. A list is queried
 * again only while it is null or empty.
 */
package app.camera.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import sticker.share.PickShareAppInfo;

public class ShareTargets {

    public static final ShareTargets INSTANCE = new ShareTargets();
    public final Object lock = new Object();

    /**
     * Set by init and used by the getters to reload; null until init has run.
     */
    public static Context appContext;

    public ArrayList<PickShareAppInfo> multiImageTargets = null;
    public ArrayList<PickShareAppInfo> textTargets = null;
    public ArrayList<PickShareAppInfo> imageTargets = null;

    /**
     * Preferred package order: an app's index here decides its position in the results. init
     * refills it from PRESET_PACKAGES.
     */
    public static ArrayList<String> packageNames = new ArrayList<>();

    /**
     * Default preference order copied into packageNames; the double-brace initializer creates an
     * anonymous ArrayList subclass.
     */
    public static final ArrayList<String> PRESET_PACKAGES = new ArrayList<String>() {
        {
            add("com.tencent.mm");
            add("com.tencent.tim");
            add("com.sina.weibo");
            add("com.tencent.mobileqq");
            add("com.tencent.mobileqqi");
        }
    };

    /**
     * Each list is queried only when null or empty, so a list that came back empty is queried
     * again on the next call; an exception stops loading and leaves the remaining lists as they
     * were.
     */
    public static void loadTargets(Context context) {
        try {
            if (getInstance().imageTargets == null || getInstance().imageTargets.size() == 0) {
                getInstance().imageTargets = queryShareTargets(context, true);
            }
            if (getInstance().multiImageTargets == null || getInstance().multiImageTargets.size() == 0) {
                getInstance().multiImageTargets = queryShareTargets(context, false);
            }
            if (getInstance().textTargets == null || getInstance().textTargets.size() == 0) {
                getInstance().textTargets = queryTextTargets(context);
            }
        } catch (Exception e) {
        }
    }

    public static ArrayList<PickShareAppInfo> queryShareTargets(Context context, boolean isSingle) {
        PackageManager pm = context.getPackageManager();
        ArrayList<PickShareAppInfo> targets = new ArrayList();
        Intent intent;
        if (isSingle) {
            intent = new Intent(Intent.ACTION_SEND, null);
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE, null);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("image/*");

        List<ResolveInfo> appInfo;

        appInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<PickShareAppInfo> tempShareAppList = new ArrayList<>();
        List<PickShareAppInfo> tempOtherAppList = new ArrayList<>();
        for (int i = 0; i < appInfo.size(); i++) {
            PickShareAppInfo pickShareAppInfo = new PickShareAppInfo();
            ResolveInfo ri = appInfo.get(i);
            pickShareAppInfo.setAppName(ri.loadLabel(pm).toString());
            pickShareAppInfo.setPackageName(ri.activityInfo.packageName);
            pickShareAppInfo.setLauncherName(ri.activityInfo.name);
            // An activity with this exact class name is skipped, so it never appears in either
            // list.
            if (TextUtils.equals("com.tencent.mm.ui.tools.ShareToStatusUI", ri.activityInfo.name)) {
                continue;
            }
            if (packageNames.contains(ri.activityInfo.packageName)) {
                // Among preferred entries this activity goes to index 0 and the next named one to
                // index 1 when at least two entries exist, else to the end, e.g. [A, B] becomes
                // [A, X, B]; this order survives the later grouping because entries of one package
                // keep their relative order.
                if ("com.tencent.mm.ui.tools.ShareImgUI".equals(ri.activityInfo.name)) {
                    tempShareAppList.add(0, pickShareAppInfo);
                } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(ri.activityInfo.name)) {
                    if (tempShareAppList.size() > 1) {
                        tempShareAppList.add(1, pickShareAppInfo);
                    } else {
                        tempShareAppList.add(pickShareAppInfo);
                    }
                } else {
                    tempShareAppList.add(pickShareAppInfo);
                }
            } else {
                tempOtherAppList.add(pickShareAppInfo);
            }
        }
        // Only preferred entries are reordered; all others are appended afterwards in the package
        // manager's order.
        if (tempShareAppList.size() > 0) {
            boolean isShareGp = false;

            // First pass sets isShareGp when any preferred entry matches one of three exact
            // package-and-label pairs; the outer loop only repeats the same scan and stops at the
            // first hit.
            for (int i = 0; i < packageNames.size(); i++) {
                for (int j = 0; j < tempShareAppList.size(); j++) {
                    PickShareAppInfo ai = tempShareAppList.get(j);
                    if (("com.facebook.katana".equals(ai.getPackageName()) && "Facebook".equals(ai.getAppName()))
                            || ("com.facebook.orca".equals(ai.getPackageName()) && "Messenger".equals(ai.getAppName()))
                            || ("com.twitter.android".equals(ai.getPackageName()) && "Tweet".equals(ai.getAppName()))) {
                        isShareGp = true;
                        break;
                    }
                }
                if (isShareGp) {
                    break;
                }
            }

            // Second pass groups preferred entries by packageNames order, e.g. packageNames [P, Q]
            // with entries [Q1, P1, Q2] gives [P1, Q1, Q2]; a package listed twice in packageNames
            // adds its entries twice.
            for (int i = 0; i < packageNames.size(); i++) {
                String packageName = packageNames.get(i);
                for (int j = 0; j < tempShareAppList.size(); j++) {
                    PickShareAppInfo ai = tempShareAppList.get(j);
                    if (packageName.equals(ai.getPackageName())) {
                        if ("com.facebook.katana".equals(ai.getPackageName())
                                || "com.facebook.orca".equals(ai.getPackageName())
                                || "com.twitter.android".equals(ai.getPackageName())) {
                            // When any exact pair was found, entries of the three special packages
                            // are kept only if their label is one of the three labels; otherwise
                            // every entry of those packages is kept.
                            if (isShareGp) {
                                if ("Facebook".equals(ai.getAppName())) {
                                    targets.add(ai);
                                } else if ("Messenger".equals(ai.getAppName())) {
                                    targets.add(ai);
                                } else if ("Tweet".equals(ai.getAppName())) {
                                    targets.add(ai);
                                }
                            } else {
                                targets.add(ai);
                            }
                        } else {
                            targets.add(ai);
                        }

                    }
                }
            }
        }
        targets.addAll(tempOtherAppList);
        return targets;
    }


    /**
     * Same preferred-first split as queryShareTargets but for text/plain senders, with no skipped
     * activity and no label rules.
     */
    public static ArrayList<PickShareAppInfo> queryTextTargets(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<PickShareAppInfo> targets = new ArrayList();


        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");

        List<ResolveInfo> appInfo;

        appInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<PickShareAppInfo> tempShareAppList = new ArrayList<>();
        List<PickShareAppInfo> tempOtherAppList = new ArrayList<>();

        for (int i = 0; i < appInfo.size(); i++) {
            PickShareAppInfo pickShareAppInfo = new PickShareAppInfo();
            ResolveInfo ri = appInfo.get(i);
            pickShareAppInfo.setAppName(ri.loadLabel(pm).toString());
            pickShareAppInfo.setPackageName(ri.activityInfo.packageName);
            pickShareAppInfo.setLauncherName(ri.activityInfo.name);

            if (packageNames.contains(ri.activityInfo.packageName)) {
                tempShareAppList.add(pickShareAppInfo);
            } else {
                tempOtherAppList.add(pickShareAppInfo);
            }
        }
        if (tempShareAppList.size() > 0) {
            for (int i = 0; i < packageNames.size(); i++) {
                String packageName = packageNames.get(i);
                for (int j = 0; j < tempShareAppList.size(); j++) {
                    PickShareAppInfo ai = tempShareAppList.get(j);
                    if (packageName.equals(ai.getPackageName())) {
                        targets.add(ai);
                        // The break keeps only the first activity of each preferred package; its
                        // other activities are dropped rather than appended with the rest.
                        break;

                    }
                }
            }
        }
        targets.addAll(tempOtherAppList);
        return targets;
    }

    /**
     * Clears the given list in place and refills it with the presets, so anyone holding the static
     * packageNames sees the change.
     */
    public static void resetPackages(ArrayList<String> packageNames, Context context) {
        packageNames.clear();
        packageNames.addAll(PRESET_PACKAGES);
    }


    public static ShareTargets getInstance() {
        return INSTANCE;
    }

    /**
     * Packages are reset before loading because both sort passes read packageNames.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        resetPackages(packageNames, context);
        loadTargets(context);
    }

    @Nullable
    public ArrayList<PickShareAppInfo> getMultiImageTargets() {
        // A null list triggers loadTargets, which also fills any other null or empty list; the
        // result can still be null if loading threw.
        if (multiImageTargets == null) {
            loadTargets(appContext);
        }
        synchronized (lock) {
            return multiImageTargets;
        }
    }

    @Nullable
    public ArrayList<PickShareAppInfo> getTextTargets() {
        if (textTargets == null) {
            loadTargets(appContext);
        }
        synchronized (lock) {
            return textTargets;
        }
    }

    @Nullable
    public ArrayList<PickShareAppInfo> getImageTargets() {
        if (imageTargets == null) {
            loadTargets(appContext);
        }
        synchronized (lock) {
            return imageTargets;
        }
    }

    public ArrayList<PickShareAppInfo> getPackages() {
        ArrayList<PickShareAppInfo> targets = getImageTargets();
        // Returns a copy, so callers may change it without touching the cached list, and an empty
        // list instead of null.
        return targets == null ? new ArrayList<>() : new ArrayList<>(targets);
    }
}
