/*
 * Fits a bitmap into the pixel size given by a MusicRecord's width and height without distorting
 * it. It draws the bitmap scaled and centred on a new transparent ARGB_8888 canvas. The class
 * keeps no state and exposes one shared INSTANCE.
 */
package app.music;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BitmapUtils {

    public static final BitmapUtils INSTANCE = new BitmapUtils();

    /**
     * 将原图等比缩放后居中画到 record 的宽高里，空出的部分保持透明。
     * 尺寸已一致时直接返回原图，任一参数为 null 时返回 null。
     */
    public final Bitmap centerCrop(Bitmap src, MusicRecord record){
        if (src == null || record == null)return null;
        if (src.getWidth() == record.width && src.getHeight() == record.height){
            return src;
        }
        // A new bitmap is allocated only on this path, so a caller that recycles the result must
        // first check that it is not src itself.
        Bitmap bitmap = Bitmap.createBitmap(record.width, record.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect srcRect = new Rect(0, 0, src.getWidth(), src.getHeight());
        //默认铺满整个目标区域
        int left = 0,top = 0,right = record.width,bottom = record.height;
        //原图更宽时按宽缩放，上下居中留空；否则按高缩放，左右居中留空
        if (src.getWidth() * record.height > record.width * src.getHeight()){
            // Example: src 400x200 into a record of 100x100. 400*100=40000 exceeds 100*200=20000,
            // so srcWH = 200*100/400 = 50, top = 25 and bottom = 75, leaving 25-pixel transparent
            // bands above and below.
            int srcWH = src.getHeight() * record.width / src.getWidth();
            top = (record.height - srcWH) / 2;
            bottom = (record.height + srcWH) / 2;
        }else{
            int srcWH = src.getWidth() * record.height / src.getHeight();
            left = (record.width - srcWH) / 2;
            right = (record.width + srcWH) / 2;
        }
        canvas.drawBitmap(src, srcRect, new Rect(left, top, right, bottom), new Paint());

        return bitmap;
    }
}
