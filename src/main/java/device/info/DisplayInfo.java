/*
 * Records the default display's refresh rate together with its width, height and density as a
 * FloatShortRecord, returning 0 when no WindowManager is available.
 */
package device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.flatbuffers.FlatBufferBuilder;

import app.sdk.PackageSizeOptions;
import app.cache.schema.FloatShortRecord;
import app.stats.worker.ScheduledTask;
import app.config4.CacheConfigs;

@SuppressLint({"LongLogTag"})
public class DisplayInfo extends ScheduledTask {

   public DisplayInfo(Context context, PackageSizeOptions.BaseTask baseTask) {
      super(context, baseTask);
   }

   @Override
   public int buildPayload(FlatBufferBuilder builder) {
      WindowManager windowManager = (WindowManager)this.getContext().getSystemService("window");
      if(windowManager == null) {
         return 0;
      } else {
         Display display = windowManager.getDefaultDisplay();
         float refreshRate = display.getRefreshRate();
         DisplayMetrics metrics = new DisplayMetrics();
         // getMetrics fills the DisplayMetrics object passed in rather than returning a new one.
         display.getMetrics(metrics);
         int width = metrics.widthPixels;
         int height = metrics.heightPixels;
         int densityDpi = metrics.densityDpi;
         // Each value is narrowed to short, so values above 32767 wrap; a 1080 by 2400 screen at
         // 440 dpi fits and is stored as {1080, 2400, 440}.
         short[] dimensions = new short[]{(short)width, (short)height, (short)densityDpi};
         // The shorts vector is created inside the argument list, so it is finished before the
         // record table starts.
         return FloatShortRecord.createFloatShortRecord(builder, refreshRate, FloatShortRecord.createShortsVector(builder, dimensions));
      }
   }

   @Override
   public CacheConfigs.DurationConfig getInterval() {
      return null;
   }

   @Override
   public CacheConfigs.DurationConfig getDuration() {
      return null;
   }

   @Override
   public int getTypeId() {
      return 26;
   }

   @Override
   public String getTag() {
      return null;
   }
}
