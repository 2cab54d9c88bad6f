/*
 * Collects CPU and identity details (device id, CPU name, core count, hardware string and
 * supported ABIs) and writes them into one IndexTable in the given FlatBuffers builder, returning
 * its offset. All strings and the ABI vector are created before IndexTable.create, because
 * FlatBuffers needs nested data finished before its parent table starts.
 */
package device.info;

import android.content.Context;
import android.os.Build;

import com.google.flatbuffers.FlatBufferBuilder;

import app.sdk.PackageSizeOptions;
import app.cache.schema.IndexTable;
import app.stats.worker.ScheduledTask;
import app.device.utils.DeviceUtils;
import app.analytics.permission.CpuFrequencyReader;
import app.analytics.permission.DeviceIdentity;
import app.config4.CacheConfigs;

public class BuildInfo extends ScheduledTask {

   public BuildInfo(Context context, PackageSizeOptions.BaseTask baseTask) {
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
      String deviceId = DeviceIdentity.getDeviceId();
      String cpuName = CpuFrequencyReader.readCpuName();
      // The count is cast to short, so only values up to 32767 survive unchanged.
      short coreCount = (short)CpuFrequencyReader.readCoreCount();
      String hardware = DeviceUtils.getCpuHardware();
      // From API 21 the full SUPPORTED_ABIS list is used; older devices offer only CPU_ABI and
      // CPU_ABI2.
      int[] abiOffsets = DeviceUtils.createStringArray(builder,
            Build.VERSION.SDK_INT >= 21 ? Build.SUPPORTED_ABIS : new String[]{Build.CPU_ABI, Build.CPU_ABI2});
      // A null offset array leaves 0, so the record gets no ABI vector.
      int abiVector = abiOffsets == null ? 0 : IndexTable.createVector(builder, abiOffsets);
      return IndexTable.create(builder, builder.createString(deviceId), builder.createString(cpuName), coreCount, builder.createString(hardware), abiVector);
   }

   @Override
   public int getTypeId() {
      return 21;
   }
}
