package com.filter.camera.user

import app.account.store.AccountStore
import com.bramerel.edit.free.CameraApp

/** Whether a user is signed in (the account store's record). */
object AccountManager {
    @JvmStatic
    fun isLoggedIn(): Boolean = CameraApp.getGlobalContext()?.let { AccountStore.isLoggedIn(it) } ?: false
}
