package com.editor.core.template.unlock

import android.content.Context
import com.bramerel.edit.free.CameraApp

/** The templates and template collections the user has unlocked, kept across starts. */
object UnlockedTemplateStore {
    private const val PREFS = "unlocked_templates"
    private const val KEY_IDS = "ids"

    private fun prefs() = CameraApp.getGlobalContext()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun isUnlocked(id: String): Boolean = prefs()?.getStringSet(KEY_IDS, null)?.contains(id) == true

    @JvmStatic
    fun unlockAll(ids: Collection<String>) {
        val prefs = prefs() ?: return
        val all = HashSet(prefs.getStringSet(KEY_IDS, emptySet()) ?: emptySet())
        all.addAll(ids)
        prefs.edit().putStringSet(KEY_IDS, all).apply()
    }
}
