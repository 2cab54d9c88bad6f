package com.filter.camera.user

import app.usercenter.model.VipManager

/** The user's membership: a VIP sees no ads. */
object UserState {
    @JvmStatic
    fun isVip(): Boolean = VipManager.INSTANCE.isVip()

    @JvmStatic
    fun isAdEnabled(): Boolean = !isVip()
}
