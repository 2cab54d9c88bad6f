/*
 * A Room database with one entity, TemplateUseRecord, exposed through its DAO and kept as one
 * lazily built instance per process. Companion.getDatabase checks the volatile field without a
 * lock, then checks again inside a lock, so concurrent first callers build only one database.
 * buildDatabase creates it from the application context with destructive migration.
 */
package com.bramerel.edit.free.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;
import app.module.data.template.db.dao.TemplateUseRecordDao;
import app.template.data.record.db.entity.TemplateUseRecord;

@Database(entities = {TemplateUseRecord.class}, exportSchema = false, version = 1)
public abstract class TemplateDatabase extends RoomDatabase {

    // volatile lets a thread that sees a non-null value on the unlocked check also see a fully
    // built database. It is public and has a setter, so code outside getDatabase can replace it.
    public static volatile TemplateDatabase instance;
    public static final Companion Companion;

    static {
        StringDecoder.decode("");
        Companion = new Companion(null);
    }

    public static final TemplateDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(TemplateDatabase database) {
        instance = database;
    }

    public abstract TemplateUseRecordDao templateUseRecordDao();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final TemplateDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            TemplateDatabase instance = getInstance();
            if (instance == null) {
                synchronized (this) {
                    // Read again under the lock because another thread may have built the database
                    // between the first check and acquiring the lock. Without this, two databases
                    // could be built.
                    instance = TemplateDatabase.getInstance();
                    if (instance == null) {
                        instance = buildDatabase(context);
                        TemplateDatabase.setInstance(instance);
                    }
                }
            }
            return instance;
        }

        public final TemplateDatabase buildDatabase(Context context) {
            // The application context keeps the database from holding a shorter-lived context.
            // With destructive migration, a version change without a migration drops and recreates
            // the tables, losing stored records, instead of failing.
            TemplateDatabase database = Room.databaseBuilder(context.getApplicationContext(), TemplateDatabase.class, StringDecoder.decode("")).fallbackToDestructiveMigration().build();
            Intrinsics.checkNotNullExpressionValue(database, StringDecoder.decode(""));
            return database;
        }
    }
}
