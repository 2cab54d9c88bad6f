package com.unlock.core.config.remote.reward

import app.usercenter.model.AdSwitch2
import app.usercenter.model.VipManager
import com.editor.core.template.unlock.UnlockedTemplateStore

/**
 * Whether paid templates can be unlocked with a rewarded ad, and whether one is still locked:
 * a template stays locked for a user who is not VIP until it is unlocked.
 */
object UnlockManager {
    /** A rewarded video may be shown to unlock (not VIP, ads on, no ad-free privilege). */
    @JvmStatic
    fun isRewardUnlockEnabled(): Boolean = AdSwitch2.canShowAd()

    /** The cloud's ad switch is on. */
    @JvmStatic
    fun isAdUnlockEnabled(): Boolean = AdSwitch2.isAdEnabled()

    @JvmStatic
    fun isLocked(id: String): Boolean = !VipManager.INSTANCE.isVip() && !UnlockedTemplateStore.isUnlocked(id)
}
