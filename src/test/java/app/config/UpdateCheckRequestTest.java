package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.cache.base.CloudSyncTestBase;
import app.sync.ActivityOwner;

/** The update check's request (app.config.AppContext): the sync's file list from the config server, its answer to the checker. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckRequestTest extends CloudSyncTestBase {
    @Before
    @After
    public void resetChecker() {
        AppContext.instance = null;
    }

    private Object[] check() throws InterruptedException {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        AppContext.getInstance().checkUpdate(app, "settings", (hasUpdate, code, packages) -> answer.set(new Object[]{hasUpdate, code, packages}));
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return answer.get();
    }

    @Test
    public void aManualCheckAsksForTheFileListAndTheCheckerHearsTheAnswer() throws Exception {
        Object[] answer = check();

        assertNotNull(answer);
        assertEquals(1, server.fileRequests().size());
        // no update record could be stored (the tag table's columns are hidden names): no update
        assertFalse((Boolean) answer[0]);
        assertTrue(((List<?>) answer[2]).isEmpty());
        // the checker is free again: a second check asks again
        assertFalse(AppContext.getInstance().busy);
        assertNotNull(check());
        assertEquals(2, server.fileRequests().size());
    }

    @Test
    public void aCheckWhileOneRunsIsIgnored() throws Exception {
        AppContext.getInstance().busy = true;
        AtomicReference<Object> answer = new AtomicReference<>();
        AppContext.getInstance().checkUpdate(app, "settings", (hasUpdate, code, packages) -> answer.set(code));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, server.fileRequests().size());
        assertEquals(null, answer.get());
    }
}
