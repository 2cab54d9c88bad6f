/*
 * Reports GPU details without querying the GPU: it reads two strings kept in preferences under
 * "g_r_d" and "g_v_d" and stores them as the two string fields of an IntPairRecord. The values
 * therefore come from whatever code stored them earlier.
 */
package device.info;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;

import app.sdk.PackageSizeOptions;
import app.analytics.permission.PrefsHelper;
import app.cache.schema.IntPairRecord;
import app.stats.worker.ScheduledTask;
import app.device.utils.DeviceUtils;
import app.config4.CacheConfigs;

public class GpuInfo extends ScheduledTask {

   public GpuInfo(Context context, PackageSizeOptions.BaseTask baseTask) {
      super(context, baseTask);
   }

   @Override
   public String getTag() {
      return null;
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
   public int buildPayload(FlatBufferBuilder builder) {
      String version = PrefsHelper.getString(this.getContext(), "g_v_d");
      // The "g_r_d" value fills the first field and the one under "g_v_d" the second; both string
      // offsets are made before the record starts.
      return IntPairRecord.createIntPairRecord(builder, DeviceUtils.createStringOffset(builder, PrefsHelper.getString(this.getContext(), "g_r_d")), DeviceUtils.createStringOffset(builder, version));
   }

   @Override
   public int getTypeId() {
      return 25;
   }
}
