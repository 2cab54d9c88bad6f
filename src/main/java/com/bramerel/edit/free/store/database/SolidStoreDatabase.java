/*
 * Defines a Room database over the SolidCategory and SolidMaterialEntity tables and exposes two
 * DAOs for querying them. Callers obtain it only through Companion.getInstance, which builds one
 * shared instance lazily on first use and returns that same object afterwards.
 */
package com.bramerel.edit.free.store.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.link.route.deeplink.StringDecoder;
import app.category.data2.SolidCategory;
import app.category.data2.TemplateUseRecordDao;
import app.category.data2.SolidMaterialQueryDao;
import app.category.data2.SolidMaterialEntity;

@Database(entities = {SolidCategory.class, SolidMaterialEntity.class}, version = 1, exportSchema = false)
public abstract class SolidStoreDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = StringDecoder.decode("EQFMeB4VR103");

    // Volatile so that a thread on the unlocked fast path sees a fully built database once another
    // thread has assigned it.
    public static volatile SolidStoreDatabase instance;

    public static final Companion Companion = new Companion();

    public abstract SolidMaterialQueryDao getSolidMaterialQueryDao();

    public abstract TemplateUseRecordDao getTemplateUseRecordDao();

    public static final class Companion {

        public Companion() {
        }

        public final SolidStoreDatabase getInstance(Context context) {
            // Copying to a local keeps the fast path at a single volatile read.
            SolidStoreDatabase database = instance;
            if (database == null) {
                // Re-checking under the Companion lock means two racing first callers build only
                // one database.
                synchronized (this) {
                    database = instance;
                    if (database == null) {
                        database = buildDatabase(context);
                        instance = database;
                    }
                }
            }
            return database;
        }

        public final SolidStoreDatabase buildDatabase(Context context) {
            // The application context keeps the shared instance from holding a shorter-lived
            // context. allowMainThreadQueries stops Room from throwing when DAO calls run on the
            // UI thread.
            SolidStoreDatabase database = Room.databaseBuilder(context.getApplicationContext(),
                    SolidStoreDatabase.class,
                    DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
            return database;
        }
    }

}
