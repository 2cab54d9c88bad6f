/*
 * Keeps an in-memory set of experiments in step with a data store, starts and finishes
 * experiments, and reports each change as an analytics event and an in-package broadcast.
 * syncExperiments merges incoming store data into the shared set. beginExperimentsByTag and
 * finishExperiment send broadcasts that ExperimentMainProcessReceiver turns back into state
 * changes in each process that registered it through init. Every reader first copies the set under
 * its lock and then works on the copy. The copy holds the same Experiment objects, so flag changes
 * made on it affect the shared set. Tag bookkeeping in CacheStore runs only in the main process.
 */
package app.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import app.analytics3.AppUtils
import app.config.cloud.ConfigHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object ExperimentCenter {

    /**
     * 同步数据store的数据
     */
    fun syncExperiments(list: ArrayList<Experiment>) {
        // Both copies hold the same Experiment references as the shared set, so the version and
        // tag updates below change the live objects before the set is replaced.
        val oldList = HashSet<Experiment>()
        val localList = HashSet<Experiment>()
        synchronized(experiments) {
            oldList.addAll(experiments)
            localList.addAll(experiments)
        }
        // A size difference alone marks the data as changed, even when no element is removed or
        // added.
        val sizeChanged = localList.size != list.size
        // 共有的交集
        val retainList = localList.intersect(list)
        val equalStartedFids = ArrayList<Experiment>()
        retainList.forEach {
            if (it.started) {
                equalStartedFids.add(it)
            }
        }
        // retainAll returns true only if some local experiment is missing from the incoming list,
        // which means the store dropped it.
        var changed = localList.retainAll(retainList)
        // 相同嗨实验，数据更新
        changed = localList.fold(changed || sizeChanged) { b, old ->
            val appConfig = list[list.indexOf(old)]
            var m = b
            // keep started status
            // 升级实验
            if (old.version != appConfig.version) {
                old.version = appConfig.version
                m = true
            }
            if (old.tags != appConfig.tags) {
                old.tags = appConfig.tags
                m = true
            }
            m
        }
        // After this, the list holds only experiments that are new to this process. For example,
        // local {A, B} and incoming [B, C] leave [C], and the merge gives {B, C}.
        list.removeAll(localList)
        // 新开始的实验，设置为开始
        for (c in list) {
            // Only new entries with status 1 start at once. Each gets a "begin" event.
            if (c.status == 1) {
                c.started = true
                logEvent(c.fid, c.lid, c.vid, "begin")
            }
        }
        // 最终合并，更新数据
        changed = localList.addAll(list) || changed
        // The caller's list is overwritten with the merged result, so the argument works as an
        // output.
        list.clear()
        list.addAll(localList)

        // Whether every experiment must be paused is decided on the merged list, not only on the
        // new entries.
        if (CacheStore.shouldPauseAll(list)) {
            // 需要暂停所有实验
            list.forEach { it.paused = true }
        }
        // 数据变更，发送广播
        if (changed) {
            // reload experiments
            val intent = Intent("act_exper_data_reload").apply {
                // Restricting the broadcast to this package keeps the reload signal inside the
                // app. Other processes handle it by reloading from CacheStore.
                setPackage(AppUtils.getContext().packageName)
            }
            try {
                AppUtils.getContext().sendBroadcast(intent)
            } catch (t: Throwable) {
            }


            // 新旧数据共有且已started的实验，finish这些实验
            val newList2 = ArrayList<Experiment>()
            // Experiments that were kept and were already started are finished, and each finish
            // sends its own report and broadcast. Newly added ones keep their started state.
            oldList.intersect(localList).forEach {
                if (it.started) newList2.add(it)
            }

            newList2.forEach {
                finishExperiment(it)
            }
        }
        // The shared set is replaced last, after all broadcasts and finish calls have run.
        synchronized(experiments) {
            experiments.clear()
            experiments.addAll(localList)
        }
    }

    /**
     * Produces the key that ConfigHolder receives from init. It returns null rather than an empty
     * array when nothing qualifies.
     */
    fun getActiveExperimentsJson(): String? {
        val set = HashSet<Experiment>()
        synchronized(experiments) {
            set.addAll(experiments)
        }
        // Started experiments for which isValid() is true are finished first. finishExperiment
        // clears started on these shared objects, so the second filter never selects them.
        set.filter {
            it.started && it.isValid()
        }.forEach {
            finishExperiment(it)
        }

        // The array lists only started experiments for which isValid() is false, with fid, lid and
        // vid for each. JSONArray.put returns the same array, so the fold builds one array.
        val jsonArray = set.filter {
            if (it.started && !it.isValid()) {
                return@filter true
            }
            return@filter false
        }.fold(JSONArray()) { array, experiment ->
            val json = JSONObject()
            json.put("fid", experiment.fid)
            json.put("lid", experiment.lid)
            json.put("vid", experiment.vid)
            array.put(json)
        }

        if (jsonArray.length() == 0) {
            return null
        }

        return jsonArray.toString()
    }

    /**
     * Only unpauses the matching experiments and announces them. Marking them started is left to
     * the receiver, which calls beginExperiment.
     */
    fun beginExperimentsByTag(tag: String) {
        val set = HashSet<Experiment>()
        synchronized(experiments) {
            set.addAll(experiments)
        }
        val filter = set.filter {
            // An experiment qualifies only when it is not started, carries the tag, and isValid()
            // is false.
            !it.started && it.tags.contains(tag) && !it.isValid()
        }

        filter.forEach {
            it.paused = false
        }

        filter.forEach { appConfig ->
            val intent = Intent("action_experiment_begin").apply {
                setPackage(AppUtils.getContext().packageName)
                putExtra("ext_fid", appConfig.fid)
                putExtra("ext_lid", appConfig.lid)
                putExtra("ext_vid", appConfig.vid)
            }
            try {
                AppUtils.getContext().sendBroadcast(intent)
            } catch (t: Throwable) {
            }
        }
    }


    /**
     * 结束实验上报
     */
    fun finishExperiment(config: Experiment) {
        // The flags are reset before logging and broadcasting, so later readers of the shared
        // object see it as stopped right away.
        config.started = false
        config.paused = false
        logEvent(config.fid, config.lid, config.vid, "finish")
        val intent = Intent("action_experiment_finish").apply {
            setPackage(AppUtils.getContext().packageName)
            putExtra("ext_fid", config.fid)
            putExtra("ext_lid", config.lid)
            putExtra("ext_vid", config.vid)
        }
        try {
            AppUtils.getContext().sendBroadcast(intent)
        } catch (t: Throwable) {
        }
    }

    fun logEvent(fid: String, lid: String, vid: String, action: String) {
        // The event is sent under the logger's tag and a fixed event id, with each value stored
        // under a string key that ends in "_s".
        AppUtils.reportEvent(EventLogger.getTag(), 84017269, Bundle().apply {
            putString("action_s", action)
            putString("fid_s", fid)
            putString("lid_s", lid)
            putString("vid_s", vid)
        })
    }

    fun beginExperiment(fid: String?, lid: String?, vid: String?) {
        if (fid == null || lid == null || vid == null) {
            return
        }

        val set = HashSet<Experiment>()
        synchronized(experiments) {
            set.addAll(experiments)
        }

        // Only an experiment that is not yet started can match. A repeated begin for the same
        // triple therefore changes no flags.
        val appConfig = set.firstOrNull {
            !it.started && it.fid == fid && it.lid == lid && it.vid == vid
        }
        if (appConfig != null) {
            val c = appConfig
            c.paused = false
            c.started = true
        }

        // In the main process, "begin" is logged even when no experiment matched above.
        if (AppUtils.isMainProcess()) {
            // The snapshot shares its objects with the shared set, so an experiment started just
            // above is already included here.
            val startedTags = set.filter {
                it.started && !it.paused
            }

            // updateTags runs on the worker context. If it returns true, every started experiment
            // in the snapshot is paused after beginExperiment has returned.
            GlobalScope.launch(CacheConstants.defaultContext()) {
                val shouldPauseAll = CacheStore.updateTags(startedTags, true)
                if (shouldPauseAll) {
                    startedTags.forEach { it.paused = true }
                }
            }

            logEvent(fid, lid, vid, "begin")
        }
    }

    /**
     * Dispatches the three in-package actions. Begin and finish identify the experiment by its
     * fid, lid and vid extras.
     */
    class ExperimentMainProcessReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            if ("action_experiment_begin" == intent.action) {
                val fid = intent.getStringExtra("ext_fid")
                val lid = intent.getStringExtra("ext_lid")
                val vid = intent.getStringExtra("ext_vid")
                beginExperiment(fid, lid, vid)
            } else if ("act_exper_data_reload" == intent.action) {
                reloadExperimentDataFromLocal()
            } else if ("action_experiment_finish" == intent.action) {
                val fid = intent.getStringExtra("ext_fid")
                val lid = intent.getStringExtra("ext_lid")
                val vid = intent.getStringExtra("ext_vid")
                // A finish broadcast also reaches processes that did not call finishExperiment
                // themselves, so the flags are reset here on the matching local object as well.
                val copy = HashSet<Experiment>()
                synchronized(experiments) {
                    copy.addAll(experiments)
                }
                val first = copy.firstOrNull {
                    it.fid == fid && it.lid == lid && it.vid == vid
                }
                if (first != null) {
                    val c = first
                    c.paused = false
                    c.started = false
                }

                // Only the main process updates the stored tags. It clears the finished
                // experiment's tags and then saves them, in that order, on the worker context.
                if (first != null && AppUtils.isMainProcess()) {
                    val workerLooper = CacheConstants.defaultContext()
                    GlobalScope.launch(workerLooper) {
                        CacheStore.updateTags(listOf(first), false)
                        CacheStore.saveActiveTags(first.tags)
                    }
                }
            }
        }
    }


    fun reloadExperimentDataFromLocal() {
        // The main process skips this reload because it already set its own data in
        // syncExperiments.
        if (!AppUtils.isMainProcess()) {
            val workerLooper = CacheConstants.defaultContext()
            GlobalScope.launch(workerLooper) {
                synchronized(experiments) {
                    experiments.clear()
                    experiments.addAll(CacheStore.getLinks())
                }
            }
        }
    }


    /**
     * Shared state guarded by synchronizing on the set itself. Readers copy it under the lock and
     * then work on the copy.
     */
    private val experiments = HashSet<Experiment>()

    fun isTagActive(tag: String): Boolean {
        val copy = HashSet<Experiment>()
        synchronized(experiments) {
            copy.addAll(experiments)
        }
        // A tag counts as active when any experiment carrying it reports isValid().
        return copy.any {
            it.tags.contains(tag) && it.isValid()
        }
    }

    fun activeExperimentsJson(): String? {
        return getActiveExperimentsJson()
    }

    fun init() {
        val context: Context = AppUtils.getContext()
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_experiment_begin")
        intentFilter.addAction("act_exper_data_reload")
        intentFilter.addAction("action_experiment_finish")
        // From API 33 the receiver is registered as not exported, which matches the package-only
        // broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                ExperimentMainProcessReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                ExperimentMainProcessReceiver(), intentFilter
            )
        }

        // ConfigHolder pulls its key lazily, so each call reflects the current experiment flags.
        ConfigHolder.setKeyProvider(object : ConfigHolder.KeyProvider {
            override fun getKey(): String? {
                return activeExperimentsJson()
            }
        })

        // load experiments from local store
        val workerLooper = CacheConstants.defaultContext()
        // Loading runs asynchronously, so the set can still be empty right after init returns.
        GlobalScope.launch(workerLooper) {
            experiments.addAll(CacheStore.getLinks())
        }
    }

}
