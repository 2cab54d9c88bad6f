package cn.sybetro.account

import android.app.Activity
import android.content.Intent
import cn.sybetro.account.login.PhoneLoginActivity

/** Opens the sign-in page for a screen whose job needs a signed-in user; the screen hears [requestCode] back. */
object AccountLoginDialogActivity {
    @JvmStatic
    fun start(activity: Activity, requestCode: Int, from: String, extra: String) {
        activity.startActivityForResult(Intent(activity, PhoneLoginActivity::class.java).putExtra("form_source", from), requestCode)
    }
}
