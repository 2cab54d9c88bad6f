package app.feature.main.base.wallpaper.data.model;

import java.util.List;

import com.bramerel.edit.free.wallpaper.wallpaper.data.model.WallPaperItem;

/**
 * One page of the wallpaper list as the server answers it: its wallpapers, and whether the server
 * says the list ends with it (isSuccess: nothing more to load).
 */
public class ResponseHolder {

    private final List<WallPaperItem> data;
    private final boolean success;

    public ResponseHolder(List<WallPaperItem> data, boolean success) {
        this.data = data;
        this.success = success;
    }

    public List<WallPaperItem> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
