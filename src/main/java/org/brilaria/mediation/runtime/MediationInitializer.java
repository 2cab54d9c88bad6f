/*
 * Serves as a content provider used only for its onCreate hook. When the platform creates it, it
 * keeps the Application in a static field and appends the class names of nine network registrars
 * to AdapterCollector.adapterRegistrants. The nested Companion reads and writes that static state,
 * and getAppContext works only after onCreate has stored the Application. The data methods (query,
 * insert, update, delete, getType) are inert stubs that return zero or null.
 */
package org.brilaria.mediation.runtime;

import android.app.Application;
import android.content.ContentProvider;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.lorvaria.mediation.klevin.KlevinNetworkRegistrar;

import org.brilaria.mediation.jd.JDNetworkRegistrar;
import org.lorvaria.mediation.adapters.AdapterCollector;
import org.lorvaria.mediation.admob.AdmobNetworkRegistrar;
import org.lorvaria.mediation.baidu.BaiduNetworkRegistrar;
import org.lorvaria.mediation.gdtunion.GDTNetworkRegistrar;
import org.lorvaria.mediation.gromore.GroMoreNetworkRegistrar;
import org.lorvaria.mediation.kwad.KwadNetworkRegistrar;
import org.lorvaria.mediation.pangolin.PangolinNetworkRegistrar;
import org.lorvaria.mediation.ssp.MeiShuNetworkRegistrar;

import app.imageload.Logger;

public final class MediationInitializer extends ContentProvider {

    /**
     * Instance-free accessors that delegate to the outer class's static members; callers reach
     * them through the single shared instance in companion.
     */
    public static final class Companion {

        /**
         * Resolves the context through the stored Application, so it throws NullPointerException
         * if called before onCreate has set application.
         */
        public final android.content.Context getAppContext() {
            Application app = MediationInitializer.getApplication();
            return app.getApplicationContext();
        }

        /** Test mode: a debuggable build, where the networks may run on their test app keys. */
        public final boolean isTestMode() {
            // Masks the FLAG_DEBUGGABLE bit out of the manifest flags; any nonzero result counts
            // as debuggable.
            return (getAppContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        public final boolean isInitialized() {
            return MediationInitializer.isInitialized();
        }

        /**
         * Writes the flag both to Logger.Companion and to this class so the two agree;
         * setInitialized alone updates only this class.
         */
        public final void updateInitialized(boolean initialized) {
            Logger.Companion.setInitialized(initialized);
            setInitialized(initialized);
        }

        public final void setApplication(Application application) {
            MediationInitializer.setApplication(application);
        }

        public final void setInitialized(boolean initialized) {
            MediationInitializer.setInitialized(initialized);
        }
    }

    public static final Companion companion = new Companion();
    /**
     * Mutable static state shared process-wide; application stays null until onCreate runs, and
     * initialized stays false until a caller sets it.
     */
    public static Application application;
    public static boolean initialized;

    public static final boolean isInitialized() {
        return initialized;
    }

    public static final void setApplication(Application application) {
        MediationInitializer.application = application;
    }

    public static final void setInitialized(boolean initialized) {
        MediationInitializer.initialized = initialized;
    }

    public static final Application getApplication() {
        return application;
    }

    @Override
    public boolean onCreate() {
        // getContext is non-null during onCreate; the cast relies on the application context being
        // the Application instance.
        android.content.Context context = getContext();
        // The provider is created with the application context; keep it for later lookups
        companion.setApplication((Application) context.getApplicationContext());
        // the registrars of the networks in this build, which AdSdk's start collects
        AdapterCollector.adapterRegistrants.add(MeiShuNetworkRegistrar.class.getName());
        // Each entry is a class name string from getName, not an instance; every run of onCreate
        // appends these nine names again in this order.
        AdapterCollector.adapterRegistrants.add(JDNetworkRegistrar.class.getName());
        AdapterCollector.adapterRegistrants.add(BaiduNetworkRegistrar.class.getName());
        AdapterCollector.adapterRegistrants.add(KwadNetworkRegistrar.class.getName());
        AdapterCollector.adapterRegistrants.add(GroMoreNetworkRegistrar.class.getName());
        AdapterCollector.adapterRegistrants.add(GDTNetworkRegistrar.class.getName());
        AdapterCollector.adapterRegistrants.add(KlevinNetworkRegistrar.class.getName());
        AdapterCollector.adapterRegistrants.add(PangolinNetworkRegistrar.class.getName());
        AdapterCollector.adapterRegistrants.add(AdmobNetworkRegistrar.class.getName());
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No rows are ever deleted; every data operation below is a no-op.
        return 0;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public android.net.Uri insert(Uri uri, android.content.ContentValues contentValues) {
        return null;
    }

    @Override
    public int update(Uri uri, android.content.ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
