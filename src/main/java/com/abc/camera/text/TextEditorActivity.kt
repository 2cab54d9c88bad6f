package com.abc.camera.text

import android.app.Activity
import android.content.Intent
import app.paging.BaseActivity

/**
 * The text editor page that the photo edit page opens on a double tap of a picture sticker (result
 * request 1001): a page of its own, with nothing on it yet.
 */
class TextEditorActivity : BaseActivity() {
    override fun getLayoutResId(): Int = 0

    companion object {
        fun openPage(activity: Activity, from: String?, requestCode: Int, id: String?) {
            val intent = Intent(activity, TextEditorActivity::class.java)
                .putExtra("from", from)
                .putExtra("id", id)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
