package cn.ralmevia.paper.room.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ConfigBufferPackage.app.data.bean.PictureBean;
import ConfigBufferPackage.app.data.bean.VideoBean;
import ConfigBufferPackage.app.data.room.bean.ResUnlockBean;

@Database(entities = {ResUnlockBean.class, PictureBean.class, VideoBean.class}, version = 3, exportSchema = false)
public abstract class WallpaperResDb extends RoomDatabase {

}
