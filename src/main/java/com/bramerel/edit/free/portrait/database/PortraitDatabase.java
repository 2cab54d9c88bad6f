/*
 * Room database over the single PortraitBean table at schema version 1, handed out as a
 * process-wide singleton. Callers go through companion.getDatabase, which builds the database on
 * first use under a lock and stores it in the volatile instance field; later calls return that
 * field without locking. The portraitDao method is implemented by the generated subclass.
 */
package com.bramerel.edit.free.portrait.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.StringDecoder;
import app.portrait.db.PortraitBean;
import app.portrait.db.PortraitDao;

@Database(entities = {PortraitBean.class}, version = 1, exportSchema = false)
public abstract class PortraitDatabase extends RoomDatabase {
    // Volatile so that a thread reading it outside the lock sees a fully published database.
    public static volatile PortraitDatabase instance;
    public static final Companion companion;

    static {
        StringDecoder.decode("");
        companion = new Companion(null);
    }

    public static final PortraitDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(PortraitDatabase database) {
        instance = database;
    }

    public abstract PortraitDao portraitDao();

    public static final class Companion {

        public Companion() {
        }

        public final PortraitDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            PortraitDatabase instance = getInstance();

            if (instance == null) {
                // Double-checked: the second read inside the lock stops two threads that both saw
                // null from each building a database.
                synchronized (this) {
                    PortraitDatabase innerInstance = getInstance();

                    if (innerInstance == null) {
                        innerInstance = buildDatabase(context);
                        PortraitDatabase.setInstance(innerInstance);
                    }

                    instance = innerInstance;
                }
            }

            return instance;
        }

        public final PortraitDatabase buildDatabase(Context context) {
            // The application context is passed so the singleton never holds on to the caller's
            // activity or service context.
            RoomDatabase built = Room.databaseBuilder(context.getApplicationContext(),
                    PortraitDatabase.class,
                    StringDecoder.decode("")).build();
            Intrinsics.checkNotNullExpressionValue(
                    built,
                    StringDecoder.decode(""));
            return (PortraitDatabase) built;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
