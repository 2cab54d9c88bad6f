/*
 * Wraps the app id from DeviceIdentity.getAppId into a SingleIntRecord holding one string offset,
 * and returns that record's offset for a parent such as DeviceInfo.
 */
package device.info;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;

import app.sdk.PackageSizeOptions;
import app.cache.schema.SingleIntRecord;
import app.stats.worker.ScheduledTask;
import app.analytics.permission.DeviceIdentity;
import app.config4.CacheConfigs;

@SuppressLint({"LongLogTag"})
public class PackageInfo2 extends ScheduledTask {

   public PackageInfo2(Context context, PackageSizeOptions.BaseTask baseTask) {
      super(context, baseTask);
   }

   @Override
   public int buildPayload(FlatBufferBuilder builder) {
      // Unlike the other tasks, this calls builder.createString directly instead of
      // DeviceUtils.createStringOffset; the string is still made before the record begins.
      return SingleIntRecord.createSingleIntRecord(builder, builder.createString(DeviceIdentity.getAppId(this.getContext())));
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
   public int getTypeId() {
      return 23;
   }
}
