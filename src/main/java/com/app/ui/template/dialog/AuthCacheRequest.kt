package com.app.ui.template.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Asks before a work that can't be edited again is restored: "next" confirms, "setting" backs out. */
class AuthCacheRequest : DialogFragment() {
    private var positiveListener: (() -> Unit)? = null

    fun setPositiveListener(listener: () -> Unit) {
        positiveListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_CONTENT))
            .setPositiveButton(args.getString(KEY_NEXT)) { _, _ -> positiveListener?.invoke() }
            .setNegativeButton(args.getString(KEY_SETTING), null)
            .create()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"
        private const val KEY_NEXT = "next"
        private const val KEY_SETTING = "setting"
        private const val KEY_TYPE = "template_type"

        fun create(title: String, content: String, next: String, setting: String, templateType: Int): AuthCacheRequest {
            val dialog = AuthCacheRequest()
            dialog.arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_CONTENT, content)
                putString(KEY_NEXT, next)
                putString(KEY_SETTING, setting)
                putInt(KEY_TYPE, templateType)
            }
            return dialog
        }
    }
}
