package com.unlock.core.config.remote.reward;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.usercenter.model.VipManager;
import com.editor.core.template.unlock.UnlockedTemplateStore;

/** A paid template of the detail page is locked for a user who is not VIP until it is unlocked. */
@RunWith(RobolectricTestRunner.class)
public class UnlockManagerTest {
    @After
    public void tearDown() {
        VipManager.vipFlag = false;
    }

    @Test
    public void aTemplateStaysLockedUntilUnlockedOrForAVip() {
        assertTrue(UnlockManager.isLocked("t1"));
        UnlockedTemplateStore.unlockAll(Collections.singletonList("t1"));
        assertFalse(UnlockManager.isLocked("t1"));
        assertTrue(UnlockManager.isLocked("t2"));

        VipManager.vipFlag = true;
        assertFalse(UnlockManager.isLocked("t2"));
    }
}
