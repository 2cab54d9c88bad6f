/*
 * Handles what happens when a user taps an ad offer. onClick tries the offer's deep link first,
 * then falls back by click type to launching an installed app, opening an app-market page,
 * downloading an APK or showing a web page, and reports each outcome through the offer's
 * callbacks. determineClickType must run before onClick, canPrepare or prepare, because
 * isAppClickType, isWebClickType and canPrepare only compare offer.clickType against the decoded
 * constants it assigns. Downloads flow from clickOffer, optionally through a confirmation
 * activity, into performRealDownload and then openApkFile. A single main-looper Handler and
 * SspAppInstallReceiver callbacks keyed by package name carry the later install reports.
 */
package org.lorvaria.ssplib

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import org.lorvaria.ssplib.SspSdkKt.DEBUG
import org.lorvaria.ssplib.download.DownloadManager
import org.lorvaria.ssplib.util.ImageLoaderHelper
import org.lorvaria.ssplib.util.MarketUtil
import org.lorvaria.ssplib.util.Util

import app.analytics3.AppUtils
import app.analytics.permission.PackageUtils
import app.link.route.deeplink.StringDecoder

/**
 * 实现点击具体的怎么操作
 */
internal object SspAdClickHelper {

    /**
     * Bound to the main looper, so runnables posted from openApkFile run on the UI thread even
     * when openApkFile is called from a download-completion callback.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * The same non-blank adApplicationId always yields the same path, which is what lets
     * clickOffer treat an existing file as a finished download. For example, id "com.a.b" and
     * extension "apk" give "<cache subdir>/com.a.b.apk". A blank id gives a random UUID name that
     * no earlier download can match, and a blank extension adds no suffix.
     */
    private fun generateFilePath(context: Context, adApplicationId: String?, fileExtension: String): File {
        // The device brand decides whether the first entry of getExternalCacheDirs or
        // context.externalCacheDir is used as the root.
        val isBrandMatched = Build.BRAND.lowercase(Locale.getDefault()) == StringDecoder.decode("")
        var externalCahce: File = if (isBrandMatched) File(ContextCompat.getExternalCacheDirs(context)[0], StringDecoder.decode(""))
        else File(context.externalCacheDir, StringDecoder.decode(""))
        // If a plain file sits where the cache subdirectory should be, it is deleted so that the
        // mkdirs call below can create the directory chain.
        if (externalCahce.exists()) {
            if (!externalCahce.isDirectory) {
                externalCahce.delete()
            }
        }
        externalCahce = File(externalCahce, StringDecoder.decode(""))
        if (!externalCahce.exists()) {
            externalCahce.mkdirs()
        }

        // A blank or null id falls back to a fresh UUID, so each such call names a different file.
        var baseName: String = if (adApplicationId != null && !adApplicationId.isBlank()) {
            adApplicationId
        } else {
            UUID.randomUUID().toString()
        }

        if (!fileExtension.isBlank()) {
            baseName += ".$fileExtension"
        }

        return File(externalCahce, baseName)
    }

    /**
     * Yields one of three decoded status strings: not installed, installed and listed in
     * appNameList, or installed but not listed. Any exception gives a fourth value. The list check
     * here uses exact equality of whole entries, unlike the substring checks in getStartAppList
     * and matchDeepLinkWithAppName.
     */
    private fun getAppInstallStatus(context: Context, packageName: String, appNameList: List<String>): String {
        return try {
            if (!PackageUtils.isPackageInstalled(context, packageName)) {
                StringDecoder.decode("")
            } else {
                if (appNameList.contains(packageName)) {
                    StringDecoder.decode("")
                } else {
                    StringDecoder.decode("")
                }
            }
        } catch (e: Exception) {
            if (DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + e)
            }
            StringDecoder.decode("")
        }
    }

    /**
     * 获取启动App列表
     */
    private fun getStartAppList(context: Context, intent: Intent, componentName: ComponentName, appNameList: List<String>): String {
        // If any configured entry contains the resolved component's package as a substring, a
        // fixed decoded value is returned and the package query below is skipped.
        for (appShortName in appNameList) {
            if (appShortName.contains(componentName.packageName)) {
                return StringDecoder.decode("")
            }
        }

        val packageManager = context.packageManager
        // Lists every activity that accepts the intent with default-category matching. A null
        // result is treated like an empty list.
        val resolveInfoList: List<ResolveInfo>? = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val allActivityList = ArrayList<String>()
        if (resolveInfoList != null) {
            for (resolveInfo in resolveInfoList) {
                val preferredPkgName = resolveInfo.activityInfo.packageName
                if (preferredPkgName != null && !preferredPkgName.isBlank()) {
                    allActivityList.add(preferredPkgName)
                }
            }
        }

        // When the resolved package is among the handlers, only that name is returned. Otherwise
        // the whole list's toString is returned, for example "[x.y, p.q]", or "[]" when nothing
        // matched.
        if (allActivityList.contains(componentName.packageName)) {
            return componentName.packageName
        }
        return allActivityList.toString()
    }

    /**
     * Either the global pop-up flag or the flag for this position enables the confirmation step.
     * The global flag is checked first.
     */
    private fun isDoubleCheckEnable(positionId: String): Boolean {
        if (SspProp.INSTANCE.getDownLoadDoubleCheckPopEnable) {
            return true
        }
        if (SspProp.INSTANCE.getDownLoadPositionPopEnable(positionId)) {
            return true
        }
        return false
    }

    /**
     * Returns the third field of the first configured entry whose text contains the deep link's
     * scheme. Entries that do not split into exactly three pieces are skipped and the search
     * continues. A missing scheme, no match or a parse error yields a decoded default. For
     * example, an entry splitting into [a, b, c] that contains the scheme returns c. Because
     * matching is by substring, a short scheme can match an earlier, unrelated entry.
     */
    private fun matchDeepLinkWithAppName(deepLink: String, appNameList: List<String>): String {
        try {
            val uri = Uri.parse(deepLink)

            val scheme = uri.scheme
            if (scheme == null || scheme.isBlank()) {
                return StringDecoder.decode("")
            }
            for (appShortName in appNameList) {
                if (!appShortName.contains(scheme)) {
                    continue
                }

                val strings = appShortName.split(StringDecoder.decode(""))
                if (strings.size == 3) {
                    return strings[2]
                }
            }
        } catch (e: Exception) {
            if (DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + e)
            }
        }
        return StringDecoder.decode("")
    }

    /**
     * Starts the installer for a downloaded file, then reports install start, schedules a delayed
     * permission-status report and, when the package name is known, registers an
     * install-completion callback that reports elapsed seconds and clears the download
     * notification.
     */
    fun openApkFile(context: Context, file: File, mimeType: String?, adOffer: SspAdOffer) {
        var mimeType: String? = mimeType
        if (DEBUG) {
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + file)
        }

        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, SspSdk.fileProviderAuthority, file)
        } else {
            Uri.fromFile(file)
        }

        try {
            val intent = Intent()
            intent.action = StringDecoder.decode("")
            // A missing or blank MIME type, or one equal to a particular decoded value, is
            // replaced by the type looked up for a decoded extension.
            if (mimeType == null || mimeType.isBlank() || mimeType == StringDecoder.decode("")
            ) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode(""))
            }
            intent.setDataAndType(uri, mimeType)
            // The read grant lets the installer app open the content URI, which it could not
            // access otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Starting an activity from a non-Activity context requires a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            FrontActivity.startActivity(context, adOffer, intent)
            adOffer.onInstallStart()
            // After SspProp timerStamp seconds (for example 5 → 5000 ms), the unknown-source
            // permission status is reported whether or not the install happened.
            mHandler.postDelayed({
                adOffer.onInstallStatusCheck(AuthorityUtil.INSTANCE.getUnKnownSourceApkStatus(context), StringDecoder.decode(""))
            }, TimeUnit.SECONDS.toMillis(SspProp.INSTANCE.timerStamp))
            // Taken just after the installer is launched, so onInstallFinished receives whole
            // seconds from here. For example, 12 900 ms gives 12.
            val downloadFinishTime = System.currentTimeMillis()
            // Without a package name there is no key for SspAppInstallReceiver.
            // performRealDownload fills the name from the APK before calling this, if it was
            // blank.
            if (!adOffer.adApplicationId.isBlank()) {
                SspAppInstallReceiver.addInstallCallback(adOffer.adApplicationId) {
                    adOffer.onInstallFinished((System.currentTimeMillis() - downloadFinishTime) / 1000)
                    adOffer.onInstallStatusCheck(AuthorityUtil.INSTANCE.getUnKnownSourceApkStatus(context), StringDecoder.decode(""))
                    // The notification is found through the download id that DownloadManager
                    // stored for this package.
                    NotificationHelper.dismissNotification(DownloadManager.queryDownloadId(adOffer.adApplicationId))
                }
            }
        } catch (e: Exception) {
            // Failures are only logged in debug builds. If the launch throws, neither
            // onInstallStart nor the delayed or install callbacks are set up.
            if (DEBUG) {
                Log.w(StringDecoder.decode(""), StringBuilder(StringDecoder.decode(""))
                        .append(e.javaClass.simpleName)
                        .append(StringDecoder.decode(""))
                        .append(e.message)
                        .append(')')
                        .toString())
            }
        }
    }

    /**
     * Returns true only when a launcher intent exists and startActivity does not throw. A blank
     * name or a package without a launch intent returns false without trying.
     */
    private fun openApp(context: Context, packageName: String): Boolean {
        if (packageName.isBlank()) {
            return false
        } else {
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                // Always a new task, since callers pass arbitrary contexts, not only activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    if (DEBUG) {
                        Log.w(StringDecoder.decode(""), StringBuilder(StringDecoder.decode(""))
                                .append(e.javaClass.simpleName)
                                .append(StringDecoder.decode(""))
                                .append(e.message)
                                .append(')')
                                .toString())
                    }
                    return false
                }
            } else {
                return false
            }
        }
    }

    /**
     * Adds NEW_TASK to the caller's own intent object. Any exception from startActivity, such as
     * no matching activity, turns into false.
     */
    private fun openPackageDeepLink(context: Context, intent: Intent): Boolean {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            if (DEBUG) {
                Log.w(StringDecoder.decode(""), StringBuilder(StringDecoder.decode(""))
                        .append(e.javaClass.simpleName)
                        .append(StringDecoder.decode(""))
                        .append(e.message)
                        .append(')')
                        .toString())
            }
            return false
        }
    }

    /**
     * Builds an intent with a decoded action and the deep link as data, and returns it with an
     * explicit component, or null. An activity in adApplicationId's package is preferred.
     * Otherwise, only when forceOpen is false, any resolving activity is used. For example, a link
     * handled only by "com.b" with id "com.a" resolves to com.b when forceOpen is false and to
     * null when it is true.
     */
    private fun resolveDeepLink(context: Context, deepLink: String, adApplicationId: String?, forceOpen: Boolean): Intent? {
        val intent = Intent()
        intent.action = StringDecoder.decode("")
        intent.data = Uri.parse(deepLink)

        val packageIntent = if (adApplicationId != null && !adApplicationId.isBlank()) Intent(intent).setPackage(adApplicationId) else null
        val componentName = packageIntent?.resolveActivity(context.packageManager)
        return (if (componentName != null) {
            // packageIntent cannot be null here, because componentName is only non-null when
            // packageIntent was built.
            packageIntent!!.setComponent(componentName)
        } else {
            if (!forceOpen) {
                val anyComponentName = intent.resolveActivity(context.packageManager)
                if (anyComponentName != null) {
                    intent.setComponent(anyComponentName)
                } else null
            } else {
                null
            }
        })
    }

    /**
     * Only one decoded click type qualifies for WebView preloading in prepare.
     */
    fun canPrepare(offer: SspAdOffer): Boolean {
        return offer.clickType == StringDecoder.decode("")
    }

    /**
     * The branch order matters: an installed app wins over a local file, a local file wins over
     * the in-progress check, and only then does a download start. Callers in this object pass
     * hasApplicationId as appOpened, so the first two branches run only when a package name is
     * present.
     */
    fun clickOffer(context: Context, offer: SspAdOffer, appOpened: Boolean,
                   realDownloadUrl: String, adApplicationId: String,
                   adTitle: String, isFromDownloadDoubleCheckActivity: Boolean) {

        // The click is reported as successful before any branch runs, whatever happens next.
        offer.onClickOperation(StringDecoder.decode(""), true)

        // One extension, taken from the URL, drives both the MIME lookup and the file name. A URL
        // with no recognisable extension gives an empty extension, a null MIME type and a file
        // without a suffix.
        val ext = MimeTypeMap.getFileExtensionFromUrl(realDownloadUrl)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        val file = generateFilePath(context, adApplicationId, ext)
        // A blank adTitle argument falls back to the offer's own title for the download name.
        val saveFileName = if (adTitle.isBlank()) offer.adTitle else adTitle
        if (appOpened && PackageUtils.isPackageInstalled(context, adApplicationId)) {
            if (DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            offer.onDownloadClickOpenApp(openApp(context, adApplicationId))
        } else if (appOpened && file.exists()) {
            openApkFile(context, file, mimeType, offer)
        } else if (offer.isDownloading) {
            if (DEBUG) {
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_LONG).show()
        } else {
            // Callers that have already been through the confirmation activity pass true here, so
            // the confirmation is not shown again.
            if (isFromDownloadDoubleCheckActivity) {
                performRealDownload(context, offer, realDownloadUrl, saveFileName, file, mimeType)
            } else {
                // Confirmation applies only to contentType 4 when isDoubleCheckEnable allows it
                // for this position. The activity receives every download parameter needed to
                // continue later.
                if (offer.contentType == 4 && isDoubleCheckEnable(offer.mPositionId)) {
                    if (DEBUG) {
                        Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
                    }
                    DownloadDoubleCheckActivity.startActivity(context, offer, realDownloadUrl, saveFileName, file, mimeType)
                } else {
                    performRealDownload(context, offer, realDownloadUrl, saveFileName, file, mimeType)
                }
            }
        }
    }

    /**
     * Branches are checked in priority order: download URL, then web click URL, then market deep
     * link, then the fallback. Each branch picks one of two decoded constants depending on whether
     * a deep link is present. For example, a blank download URL, a web click URL and a non-blank
     * deep link select the second branch's deep-link variant. A click URL that is not a web URL
     * falls through to the market or fallback branch.
     */
    fun determineClickType(offer: SspAdOffer) {
        val downloadUrl = offer.adDownloadUrl
        val clickUrl = offer.adClickUrl
        val deepLink = offer.adDeepLink
        val appMarketDeepLink = offer.appMarketDeepLink
        offer.clickType = when {
            !downloadUrl.isBlank() -> StringDecoder.decode(
                    if (!deepLink.isBlank()) ""
                    else ""
            )
            !clickUrl.isBlank() && SspWebViewWrapper.isWebUrl(clickUrl) -> StringDecoder.decode(
                    if (!deepLink.isBlank()) ""
                    else ""
            )
            !appMarketDeepLink.isBlank() -> StringDecoder.decode(
                    if (!deepLink.isBlank()) ""
                    else ""
            )
            else -> StringDecoder.decode(
                    if (!deepLink.isBlank()) ""
                    else ""
            )
        }
    }

    /**
     * Four click types count as app clicks and two as web clicks. An offer matching neither
     * reaches the final failure report in onClick.
     */
    fun isAppClickType(offer: SspAdOffer): Boolean {
        return offer.clickType == StringDecoder.decode("")
                || offer.clickType == StringDecoder.decode("")
                || offer.clickType == StringDecoder.decode("")
                || offer.clickType == StringDecoder.decode("")
    }

    fun isWebClickType(offer: SspAdOffer): Boolean {
        return offer.clickType == StringDecoder.decode("")
                || offer.clickType == StringDecoder.decode("")
    }

    /**
     * Runs in three stages gated by clicked: deep link, then click type, then a failure report.
     * The placement click is recorded before anything else.
     */
    fun onClick(context: Context, adOffer: SspAdOffer) {
        SspNewClickProp.onAdClicked(adOffer.adPlacementId)

        val adApplicationId = adOffer.adApplicationId
        // Macros are replaced in the download, click and deep-link URLs, but not in the market
        // deep link.
        val downloadUrl = adOffer.replaceUrlMacro(adOffer.adDownloadUrl)
        val clickUrl = adOffer.replaceUrlMacro(adOffer.adClickUrl)
        val deeplink = adOffer.replaceUrlMacro(adOffer.adDeepLink)
        val appMarketDeepLink = adOffer.appMarketDeepLink

        // Becomes true once a stage has acted, even if that attempt failed, so later stages are
        // skipped.
        var clicked = false

        // Filled only on the custom-scheme deep-link path. Every other path reports empty strings.
        var appNameList = ""
        var appInstallStatus = ""
        if (!deeplink.isBlank()) {
            adOffer.onGotoDeepLink()
            // A web-URL deep link opens only inside the advertiser's own package (forceOpen true)
            // and is otherwise shown in the in-app WebView. Either way clicked becomes true, so
            // this kind of link never falls through to the click-type stage.
            if (SspWebViewWrapper.isWebUrl(deeplink)) {
                val intent = if (adApplicationId.isBlank()) {
                    null
                } else {
                    resolveDeepLink(context, deeplink, adApplicationId, true)
                }
                if (intent != null) {
                    if (openPackageDeepLink(context, intent)) {
                        adOffer.onGotoDeepLinkSucceeded(false)
                        adOffer.onClickOperation(StringDecoder.decode(""), true)
                    } else {
                        adOffer.onGotoDeepLinkFailed(false)
                        adOffer.onClickOperation(StringDecoder.decode(""), false)
                    }
                } else {
                    WebViewUtilActivity.startWebViewActivity(context, deeplink, false)
                    adOffer.onClickOperation(StringDecoder.decode(""), false)
                }
                clicked = true
            } else {
                // The configured match string is split by a decoded delimiter into entries that
                // matchDeepLinkWithAppName, getAppInstallStatus and getStartAppList all read.
                val appNameListArray = SspProp.INSTANCE.getDeepLinkSchemeAppNameMatch.split(StringDecoder.decode(""))
                appNameList = matchDeepLinkWithAppName(deeplink, appNameListArray)
                appInstallStatus = getAppInstallStatus(context, adApplicationId, appNameListArray)

                // forceOpen is false so any app may handle a custom scheme. When nothing resolves,
                // a failure is reported but clicked stays false, and the click-type stage runs
                // next.
                val intent = resolveDeepLink(context, deeplink, adApplicationId, false)
                if (intent == null) {
                    adOffer.onGotoDeepLinkFailed(false)
                } else {
                    // The intent already carries an explicit component from resolveDeepLink, so
                    // this returns that component and is not null.
                    val componentName = intent.resolveActivity(context.packageManager)
                    if (openPackageDeepLink(context, intent)) {
                        adOffer.onGotoDeepLinkSucceeded(false)
                        // Worked out after the launch attempt, to report which packages could
                        // handle the link.
                        val startAppList = getStartAppList(context, intent, componentName, appNameListArray)
                        adOffer.onClickOperation(StringDecoder.decode(""), appNameList, appInstallStatus, startAppList, true)
                    } else {
                        adOffer.onGotoDeepLinkFailed(false)
                        val startAppList = getStartAppList(context, intent, componentName, appNameListArray)
                        adOffer.onClickOperation(StringDecoder.decode(""), appNameList, appInstallStatus, startAppList, false)
                    }
                    clicked = true
                }
            }
        }


        if (!clicked) {
            if (isAppClickType(adOffer)) {
                // An installed app is opened directly. The report carries an empty start-app list.
                val hasApplicationId = !adApplicationId.isBlank()
                if (hasApplicationId && PackageUtils.isPackageInstalled(context, adApplicationId)) {
                    val success = openApp(context, adApplicationId)
                    adOffer.onClickOperation(StringDecoder.decode(""), appNameList, appInstallStatus, "", success)
                } else {
                    var handled = false

                    // The market deep link is tried before any download. On success, an install
                    // callback later reports whole seconds from this click to the install.
                    if (!TextUtils.isEmpty(appMarketDeepLink)) {
                        // try to launch app marker
                        adOffer.onGotoMarketDeepLink()
                        val msg = MarketUtil.gotoMarketPage(context, adApplicationId, appMarketDeepLink)
                        if (MarketUtil.Message.SUCCESS == msg) {
                            adOffer.onGotoMarketDeepLinkSucceeded()
                            adOffer.onClickOperation(StringDecoder.decode(""), true)

                            if (!TextUtils.isEmpty(adApplicationId)) {
                                val clickTime = System.currentTimeMillis()
                                SspAppInstallReceiver.addInstallCallback(adApplicationId) {
                                    adOffer.onInstallFinished(
                                            (System.currentTimeMillis() - clickTime) / 1000, true)
                                }
                            }
                            handled = true
                        } else {
                            adOffer.onGotoMarketDeepLinkFailed()
                            adOffer.onClickOperation(StringDecoder.decode(""), false)

                            // A null result message falls back to a decoded default before being
                            // logged with the offer's uuid.
                            val errMsg = msg?.errorMessage ?: StringDecoder.decode("")
                            MarketUtil.clickLog(adOffer.uuid, adApplicationId, false, errMsg)
                        }
                    }

                    // Reached when there is no market link or the market launch failed.
                    if (!handled) {
                        // URLs containing a decoded marker are first resolved on the thread pool
                        // by InnerRequesGDTUrltTask, which calls clickOffer with the returned
                        // link. All other URLs go straight to clickOffer.
                        if (downloadUrl.contains(StringDecoder.decode(""))) {
                            InnerRequesGDTUrltTask(downloadUrl, context, adOffer, hasApplicationId, adApplicationId)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        } else {
                            clickOffer(context, adOffer, hasApplicationId, downloadUrl, adApplicationId, "", false)
                        }
                    }
                }
                // Set even when the app launch or download failed, so the final failure report is
                // not sent.
                clicked = true
            } else if (isWebClickType(adOffer)) {
                if (DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + clickUrl)
                }
                // The web page is opened and reported as successful without any check of the
                // result.
                WebViewUtilActivity.startWebViewActivity(context, clickUrl, false)
                adOffer.onClickOperation(StringDecoder.decode(""), appNameList, appInstallStatus, "", true)
                clicked = true
            }
        }

        // Reached when neither the deep link nor the click type led to an action. The toast
        // appears only in debug builds, but the failure report is always sent.
        if (!clicked) {
            if (DEBUG) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode(""))

                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_LONG).show()
            }
            adOffer.onClickOperation(StringDecoder.decode(""), appNameList, appInstallStatus, "", false)
        }
    }

    /**
     * Unlike onClick, any resolving app is accepted (forceOpen false). The callbacks receive true
     * to tell them apart from onClick's calls. With a null offer, only the result is returned.
     */
    internal fun openWebDeepLink(context: Context, deepLink: String, offer: SspAdOffer?): Boolean {
        val intent = resolveDeepLink(context, deepLink, offer?.adApplicationId, false)
        if (intent != null && openPackageDeepLink(context, intent)) {
            offer?.onGotoDeepLinkSucceeded(true)
            return true
        } else {
            offer?.onGotoDeepLinkFailed(true)
            return false
        }
    }

    /**
     * Loads the offer icon and shows it in the download notification.
     */
    class InnerAsyncTask (val adOffer: SspAdOffer, val downloadId: Long) : AsyncTask<Void, Unit, Bitmap>() {
        /**
         * Runs on a pool thread. A blank image URL uses the bundled download icon. Otherwise the
         * offer image is loaded square at 35 dp, converted to pixels by Util.dip2px.
         */
        override fun doInBackground(vararg params: Void): Bitmap {
            val context = AppUtils.getContext()

            // request icon bitmap
            if (adOffer.adMainImageUrl.isBlank()) {
                // load default icon
                return BitmapFactory.decodeResource(context.resources, R.drawable.ssp_download_icon)
            } else {
                val iconSize = Util.dip2px(context, 35.0f)
                return ImageLoaderHelper.getImageBitmap(context, adOffer, iconSize, iconSize)
            }
        }

        /**
         * Runs on the main thread. When no bitmap arrives, NotificationHelper.startDownload is not
         * called from here.
         */
        override fun onPostExecute(imageBitmap: Bitmap?) {
            super.onPostExecute(imageBitmap)

            if (imageBitmap != null) {
                NotificationHelper.startDownload(downloadId, adOffer.adTitle, imageBitmap)
            }
        }
    }

    /**
     * Fetches the URL with a GET request and parses the body as GDTClickUrlResponse. Back on the
     * main thread it stores clickid as a URL macro and continues the download flow with dstlink
     * through clickOffer. The Context is held for the task's whole lifetime.
     */
    class InnerRequesGDTUrltTask(private val url: String,
                                 val context: Context,
                                 val adOffer: SspAdOffer, val hasApplicationId: Boolean, val applicationId: String) : AsyncTask<Void, Any, GDTClickUrlResponse>() {
        /**
         * Used only to carry an HTTP error code and message from doInBackground to the main thread
         * for logging. The casts rely on publishProgress being called with an Int followed by a
         * String.
         */
        override fun onProgressUpdate(vararg values: Any?) {
            super.onProgressUpdate(*values)
            val statusCode = values[0] as Int
            val msg = values[1] as String
            if (DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("")
                        + statusCode + StringDecoder.decode("") + msg + "\"")
            }
        }

        /**
         * Returns null on an HTTP error, an empty body, a parse failure or succeeded being false.
         * Every null ends silently in onPostExecute, with no offer callback.
         */
        override fun doInBackground(vararg params: Void?): GDTClickUrlResponse? {
            val result: String
            try {
                result = SspHttpRequest.INSTANCE.doGet(url)
            } catch (e: SspHttpRequestError) {
                publishProgress(e.errorCode, e.errorMessage)
                return null
            }
            if (TextUtils.isEmpty(result)) {
                if (DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
                }
                return null
            }
            val gdtClickUrlResponse = GDTClickUrlResponse.fromJsonString(result)
            if (gdtClickUrlResponse == null) {
                if (DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
                }
                return null
            }

            if (!gdtClickUrlResponse.succeeded) {
                if (DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
                }
                return null
            }

            return gdtClickUrlResponse
        }

        override fun onPostExecute(gdtClickUrlResponse: GDTClickUrlResponse?) {
            super.onPostExecute(gdtClickUrlResponse)
            if (gdtClickUrlResponse != null) {
                if (DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + gdtClickUrlResponse + "\"")
                }

                // Stored under a decoded macro key before clickOffer runs, so later
                // replaceUrlMacro calls can substitute the click id.
                if (!TextUtils.isEmpty(gdtClickUrlResponse.clickid)) {
                    adOffer.setUrlMacroMap(StringDecoder.decode(""), gdtClickUrlResponse.clickid)
                }

                // With an empty dstlink the click flow stops here and no download starts.
                if (!TextUtils.isEmpty(gdtClickUrlResponse.dstlink)) {
                    // The confirmation flag is false, so the confirmation activity may still
                    // appear for this link.
                    clickOffer(context, adOffer, hasApplicationId, gdtClickUrlResponse.dstlink, applicationId, "", false)
                }
            }
        }

    }

    /**
     * Shows a toast, starts the download through DownloadManager with a listener that drives the
     * notification and opens the installer on completion, registers a SspFileDownloadReceiver
     * callback for the same download id and loads the notification icon in the background.
     */
    fun performRealDownload(context: Context, adOffer: SspAdOffer,
                            downloadUrl: String, downloadApkTitle: String,
                            filePath: File, mimeTypeFromUrl: String?) {

        Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()

        try {
            // Captured before the download starts, so onDownloadFinished receives whole seconds of
            // download time.
            val clickTime = System.currentTimeMillis()
            val downloadId = DownloadManager.executeDownload(downloadUrl, filePath.absolutePath, adOffer.adApplicationId, object : OnDownloadCompleteListener {
                override fun onDownloadComplete(downloadId: Long) {
                    NotificationHelper.updateRemoteViewProgress(downloadId, 200, "")
                    val downloadDuration = (System.currentTimeMillis() - clickTime) / 1000
                    adOffer.onDownloadFinished(true, downloadDuration)
                    if (DEBUG) {
                        Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
                    }

                    // When the URL gave no MIME type, it is derived from the saved file's path.
                    var mime = mimeTypeFromUrl
                    if (mime == null || mime.isBlank()) {
                        mime = Util.getMimeType(filePath.absolutePath)
                    }

                    // A blank package name is read from the downloaded APK, so openApkFile can
                    // register its install callback.
                    if (adOffer.adApplicationId.isBlank()) {
                        adOffer.adApplicationId = Util.getPackageNameFromFilePath(context, filePath.absolutePath)
                    }

                    // The SspFileDownloadReceiver callback registered below also calls openApkFile
                    // for this file, passing the original mimeTypeFromUrl.
                    openApkFile(context, filePath, mime, adOffer)
                }

                override fun onRestart() {

                }

                override fun onError(downloadId: Long, throwable: Throwable) {
                    // Shows a failure toast built from the offer title. No download-finished
                    // report is sent on this path.
                    Toast.makeText(context.applicationContext, context.getString(R.string.ssp_ad_download_failed_arg1, adOffer.adTitle), Toast.LENGTH_LONG).show()
                }

                override fun progress(downloadId: Long, currentProgress: Int, totalProgress: Int) {
                    // The percentage is 100 × current / total as a float, truncated. For example,
                    // 3 000 000 of 12 000 000 gives 25. The text combines both sizes formatted by
                    // Util through a decoded pattern.
                    NotificationHelper.updateRemoteViewProgress(downloadId, (100 * (currentProgress / totalProgress.toFloat())).toInt(), String.format(Locale.CHINA, StringDecoder.decode(""),
                            Util.getDownloadProgressT(currentProgress.toLong()), Util.getDownloadProgressT(totalProgress.toLong())))
                }
            })

            // Reported only after executeDownload returned an id. An exception before this skips
            // the report and everything below.
            adOffer.onDownloadStart()
            // The second lambda passed here is empty.
            SspFileDownloadReceiver.addDownloadCallback(context, downloadId,
                    {
                        openApkFile(context, filePath, mimeTypeFromUrl, adOffer)
                    }, {
            })

            // load icon by asyn task
            InnerAsyncTask(adOffer, downloadId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } catch (e: Exception) {
            // Exceptions are only logged in debug builds. The toast at the top has already been
            // shown by then.
            if (DEBUG) {
                Log.w(StringDecoder.decode(""),
                        StringBuilder(StringDecoder.decode(""))
                                .append(e.javaClass.simpleName)
                                .append(StringDecoder.decode(""))
                                .append(e.message)
                                .append(')')
                                .toString())
            }
        }
    }

    /**
     * Only offers that pass canPrepare get a WebView. It starts loading the click URL now and is
     * kept in offer.webViewPreloadWrapper. Returns false without creating anything otherwise.
     */
    fun prepare(context: Context, offer: SspAdOffer): Boolean {
        if (DEBUG) {
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
        }

        if (!canPrepare(offer)) {
            if (DEBUG) {
                Log.v(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            return false
        }

        val webView = SspWebViewWrapper(context, null, null)
        webView.prepare(offer.adClickUrl)
        offer.webViewPreloadWrapper = webView

        return true
    }
}
