package com.bramerel.edit.free.square.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import selvorix.MediaDao;
import selvorix.SquareDao;
import selvorix.SquareItem;
import selvorix.SquareTag;
import app.link.route.deeplink.StringDecoder;

@Database(entities = {SquareItem.class, SquareTag.class}, version = 1, exportSchema = false)
public abstract class SquareDatabase extends RoomDatabase {
    public static volatile SquareDatabase instance;
    public static final String DATABASE_NAME = StringDecoder.decode("");
    public static final Companion Companion = new Companion(null);

    public static final SquareDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(SquareDatabase squareDatabase) {
        instance = squareDatabase;
    }

    public abstract SquareDao getItemDao();

    public abstract MediaDao getTagDao();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final SquareDatabase buildDatabase(Context context) {
            RoomDatabase build = Room.databaseBuilder(context.getApplicationContext(), SquareDatabase.class, DATABASE_NAME).build();
            Intrinsics.checkNotNullExpressionValue(build, StringDecoder.decode(""));
            return (SquareDatabase) build;
        }

        public final SquareDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            SquareDatabase companion = getInstance();
            if (companion == null) {
                synchronized (this) {
                    companion = getInstance();
                    if (companion == null) {
                        companion = SquareDatabase.Companion.buildDatabase(context);
                        Companion companion2 = SquareDatabase.Companion;
                        setInstance(companion);
                    }
                }
            }
            return companion;
        }
    }
}
