package ConfigBufferPackage.app.data.room.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** An unlocked wallpaper, a row of WallpaperResDb's tb_res_unlock: the wallpaper's id and when its unlock ends. */
@Entity(tableName = "tb_res_unlock")
public final class ResUnlockBean {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "et")
    public long et;
}
