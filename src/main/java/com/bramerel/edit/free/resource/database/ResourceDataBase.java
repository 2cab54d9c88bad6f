/*
 * Keeps one process-wide Room database for AdEventCallback entities at schema version 1 and gives
 * out its AdManager. Companion.getDatabase builds the database once under a lock and caches it in
 * the volatile INSTANCE. getInstance and setInstance read and overwrite that same field without
 * locking.
 */
package com.bramerel.edit.free.resource.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;
import app.feature.menu.drawer.dao.lock.AdEventCallback;
import app.feature.menu.drawer.dao.lock.AdManager;

@Database(entities = {AdEventCallback.class}, version = 1, exportSchema = false)
public abstract class ResourceDataBase extends RoomDatabase {

    // Decoded once when the class loads. Room uses it as the database file name, so a different
    // value opens a different file.
    private static final String DB_NAME = StringDecoder.decode("");

    public static volatile ResourceDataBase INSTANCE;

    public static final Companion Companion = new Companion(null);

    public abstract AdManager getAdManager();

    public static final ResourceDataBase getInstance() {
        return INSTANCE;
    }

    public static final void setInstance(ResourceDataBase resourceDataBase) {
        INSTANCE = resourceDataBase;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ResourceDataBase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            ResourceDataBase resourceDataBase = INSTANCE;

            // Double-checked locking. The unlocked read serves the common case, and the recheck
            // inside the lock stops two threads that both saw null from building two databases.
            if (resourceDataBase == null) {
                synchronized (this) {
                    resourceDataBase = INSTANCE;
                    if (resourceDataBase == null) {
                        resourceDataBase = buildDatabase(context);
                        INSTANCE = resourceDataBase;
                    }
                }
            }
            return resourceDataBase;
        }

        public final ResourceDataBase buildDatabase(Context context) {
            // The application context keeps the database from holding an Activity alive.
            // allowMainThreadQueries lets DAO calls run on the UI thread.
            RoomDatabase database = Room
                    .databaseBuilder(context.getApplicationContext(),
                            ResourceDataBase.class,
                            DB_NAME)
                    .allowMainThreadQueries()
                    .build();
            Intrinsics.checkNotNullExpressionValue(database, StringDecoder.decode(""));
            // Room instantiates the ResourceDataBase_Impl subclass, so the cast holds.
            return (ResourceDataBase) database;

        }
    }
}
