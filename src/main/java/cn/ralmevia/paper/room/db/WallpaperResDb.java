/*
 * Declares a Room database over three entity classes at schema version 3; WallpaperResDb_Impl
 * extends it and supplies the tables, open helper, tracker and clearing routine.
 */
package cn.ralmevia.paper.room.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ConfigBufferPackage.app.data.bean.PictureBean;
import ConfigBufferPackage.app.data.room.bean.ResUnlockBean;
import app.net.http.util.api.data.entity.AdEventCallback;

@Database(entities = {ResUnlockBean.class, PictureBean.class, AdEventCallback.class}, version = 3, exportSchema = false)
public abstract class WallpaperResDb extends RoomDatabase {

}
