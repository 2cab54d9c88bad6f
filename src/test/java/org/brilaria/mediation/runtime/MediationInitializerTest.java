package org.brilaria.mediation.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ProviderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.imageload.Logger;

/** Mediation starts with the app: its provider, declared in the manifest, keeps the application. */
@RunWith(RobolectricTestRunner.class)
public class MediationInitializerTest {
    private static final String AUTHORITY = "cn.selvorix.mediation.initializer";

    @Test
    public void providerStartedWithTheAppKeepsTheApplicationAndMarksInitialization() {
        // The system starts each provider the manifest declares before the application's onCreate.
        ProviderInfo declared = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider(AUTHORITY, 0);
        assertEquals(MediationInitializer.class.getName(), declared.name);
        Robolectric.setupContentProvider(MediationInitializer.class, AUTHORITY);

        assertSame(RuntimeEnvironment.getApplication(), MediationInitializer.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), MediationInitializer.companion.getAppContext());

        MediationInitializer.companion.updateInitialized(true);
        assertTrue(MediationInitializer.companion.isInitialized());
        assertTrue(Logger.initialized);
        MediationInitializer.companion.updateInitialized(false);
    }
}
