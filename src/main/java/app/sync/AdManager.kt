/*
 * Runs sync housekeeping and page dispatch on the given looper's thread through numbered messages.
 * The constructor fills a fixed list of loaders and queues message 0, which does startup work: a
 * delayed timer start soon after launch, version-upgrade handling, an INIT dispatch to the loaders
 * and a once-a-day cleanup. Message 1 carries an ActivityOwner that `notifyPages` uses to pick
 * which loaders get a request. Messages 2, 3 and 5 pass their payloads to ProgressCallback, and
 * message 4 starts a manual update request whose outcome is broadcast and logged.
 */
package app.sync

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import app.analytics.permission.RandomDelay
import app.analytics3.AppUtils
import app.cloud.config.Broadcasts
import app.cloud.config.extras.Builder
import app.cloud.config.task.PageSyncTask
import app.files.util.FileUtils
import app.net.HttpRequest
import app.net.HttpResult
import app.net.ResultCallback
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class AdManager(looper: Looper, private val context: Context) : Handler(looper) {
    private val pages: ArrayList<ThrottledLoader> = ArrayList()

    init {
        pages.add(GalleryPagerAdapter(context))
        pages.add(PageSyncTask(context))
        pages.add(BackgroundJob(context))
        pages.add(Builder(context))
        pages.add(DownloadException(context))
        // Queued rather than run inline, so the startup work runs on the looper's thread after the
        // constructor returns and the loader list is complete.
        sendEmptyMessage(0)
    }

    override fun handleMessage(message: Message) {
        when (message.what) {
            0 -> {
                var delayed = CloudSyncManager.lastSync() == null
                if (!delayed) {
                    delayed = CloudSyncManager.lastSync()?.isReady == true
                }
                if (delayed) {
                    val uptime = System.currentTimeMillis() - AppUtils.lastLaunchTime()

                    val initialDelayMillis = 15000L
                    // Example: launched 4000 ms ago, so the loaders start after 15000 ms. At 20000
                    // ms or more, or with a negative difference, nothing is started here.
                    if (uptime >= 1 && uptime < initialDelayMillis) {
                        showAfter(initialDelayMillis)
                    }
                }

                val curVer = AppUtils.getVersionCode()
                val lastVer = PrefsHelper.getInt(context, "samv")
                if (lastVer < 0) {

                } else {
                    // Example: stored 12 and current 13 stores 13, flushes, refreshes every loader
                    // and sets "vld". A stored 0 only records the current version, with no
                    // refresh.
                    if (curVer > lastVer) {
                        PrefsHelper.setInt(context, "samv", curVer)
                        if (lastVer > 0) {
                            ProgressCallback.flush()
                            refreshAll()
                            PrefsHelper.setBoolean(context, "vld", true)
                        }
                    }
                }

                // Runs on every start, after any upgrade refresh, so INIT dispatch sees refreshed
                // loaders.
                notifyPages(ActivityOwner.INIT)

                val last = PrefsHelper.getLong2(context, "lcod", 0)
                val current = System.currentTimeMillis()

                // At most once per 24 hours (or when the stored time lies in the future)
                val cond = !(current >= last && current - last <= TimeUnit.HOURS.toMillis(24))

                if (cond) {
                    PrefsHelper.setLong(context, "lcod", current)

                    val socket = ProgressCallback.count()
                    val i = CloudSyncManager.getIntConfig(
                        "uaTEv22",
                        4000
                    )
                    // Strictly greater: with a threshold of 4000, a count of 4001 resets and 4000
                    // does not.
                    if (socket > i) {
                        ProgressCallback.reset()
                    }

                    val spec = File(context.filesDir, "ccf")
                    if (spec.exists()) {
                        FileUtils.FileCleaner.clean(spec)
                    }
                }
            }

            1 -> {
                // A message whose obj is not an ActivityOwner is ignored.
                val owner = message.obj as? ActivityOwner
                if (owner != null) {
                    notifyPages(owner)
                }
            }

            2 -> {
                val assets = message.obj as HashMap<String, Int>

                ProgressCallback.saveAssetMap(assets)
            }

            3 -> {
                val assets = message.obj as HashMap<String, Int>

                ProgressCallback.saveCounts(assets)
            }

            4 -> {
                // Both paths broadcast before logging. Success logs the returned Int, or 0 when
                // data is null, and failure broadcasts a result built with -2 and logs -1.
                val l: ResultCallback<Int> = object : ResultCallback<Int> {
                    override fun onSuccess(result: HttpResult<Int>) {
                        Broadcasts.sendResult(context, result)
                        val result2 = ThrottledLoader.Request2(
                            ActivityOwner.MANUAL_CHECK_APP_UPDATE
                        )
                        run {
                            EventLogger.logFetchResult(
                                result2,
                                if (result.data != null) result.data!! as Int else 0
                            )
                        }
                    }

                    override fun onFailure(exception: Exception) {
                        val result = HttpResult<Int>(-2)
                        Broadcasts.sendResult(context, result)
                        val result2 = ThrottledLoader.Request2(
                            ActivityOwner.MANUAL_CHECK_APP_UPDATE
                        )
                        run {
                            EventLogger.logFetchResult(
                                result2,
                                -1
                            )
                        }
                    }
                }

                // This request is passed to both the Drawable2 and the AdEventListenerProvider.
                // The callbacks log their own new Request2 with the same owner.
                val request = ThrottledLoader.Request2(
                    ActivityOwner.MANUAL_CHECK_APP_UPDATE
                )
                run {
                    val drawable = Drawable2(
                        context,
                        Builder(
                            context
                        ),
                        request
                    )
                    val listener = AdEventListenerProvider(context, request)
                    HttpRequest(context, drawable, listener).enqueue2(l)
                }
            }

            5 -> {
                val socket = message.obj as String
                ProgressCallback.setTag(socket)
            }
        }
    }

    fun refreshAll() {
        for (page in pages) {
            page.refresh()
        }
    }

    fun schedule(reason: ActivityOwner, delay: Boolean) {
        // Drops any pending message 1 so only the newest reason is delivered, whether it is sent
        // now or after the delay.
        removeMessages(1)
        if (delay) {
            val ms = RandomDelay.now() + 5000L
            sendMessageDelayed(obtainMessage(1, reason), ms)
        } else {
            sendMessage(obtainMessage(1, reason))
        }
    }

    fun showAfter(ms: Long) {
        // Only the first PageSyncTask gets its own timer. Keys get elapsedRealtime appended so
        // repeated calls produce distinct names.
        val chart = pages.firstOrNull { it is PageSyncTask }
        if (chart != null) TimerHandler.Factory.start(
            "CHFA" + SystemClock.elapsedRealtime(),
            arrayOf(chart), ms, 202
        )

        val dependents =
            ArrayList<ThrottledLoader>()
        for (page in pages) {
            // GalleryPagerAdapter is in neither group, so it is never timer-started here.
            if (page is Builder || page is DownloadException || page is BackgroundJob) dependents.add(
                page
            )
        }

        TimerHandler.Factory.start(
            "CHFF" + SystemClock.elapsedRealtime(),
            dependents.toTypedArray(), ms, 2002
        )
    }

    fun notifyPages(owner: ActivityOwner) {
        // Logged for every call, even when no loader ends up receiving a request.
        var logPayload: Bundle = Bundle()
        run {
            logPayload.putString(
                "action_s", "C_SY"
            )
            logPayload.putString(
                "flag_s",
                owner.toString()
            )
            EventLogger.logBundle(logPayload)
        }

        // When the owner asks for refresh, every loader is refreshed before any is checked for
        // dispatch.
        if (owner.refresh) {
            refreshAll()
        }

        for (page in pages) {
            // Loaders that are not ready, or are still running, are skipped even when the owner
            // forces dispatch.
            if (!page.isReady || page.isRunning) continue
            // A forcing owner reaches every eligible loader. Otherwise only loaders reporting a
            // pending state get a request, each its own Request2.
            val dispatch = owner.force || (page.isPending)
            if (dispatch) {
                val request = ThrottledLoader.Request2(
                    owner
                )
                page.handle(request)
            }
        }
    }

    companion object {
        fun scheduleDelayed(manager: AdManager, reason: ActivityOwner) {
            // Always takes the delayed path, so any earlier queued reason is replaced.
            manager.schedule(reason, true)
        }
    }
}
