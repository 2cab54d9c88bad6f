/*
 * Lists every sensor the SensorManager reports, turns each into a FiveFieldRecord of type, name,
 * string type, version and vendor, and returns a vector of those records. It returns 0 when the
 * manager is missing or no sensors exist.
 */
package device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.List;

import app.sdk.PackageSizeOptions;
import app.cache.schema.FiveFieldRecord;
import app.cache.schema.LargeRecordV2;
import app.stats.worker.ScheduledTask;
import app.device.utils.DeviceUtils;
import app.config4.CacheConfigs;

@SuppressLint({"LongLogTag"})
public class SensorInfo extends ScheduledTask {

   public SensorInfo(Context context, PackageSizeOptions.BaseTask baseTask) {
      super(context, baseTask);
   }

   @Override
   public CacheConfigs.FlagConfig getPreconditions() {
      return CacheConfigs.SENSOR_FLAG;
   }

   @Override
   public int buildPayload(FlatBufferBuilder builder) {
      SensorManager sensorManager = (SensorManager)this.getContext().getSystemService("sensor");
      if(sensorManager == null) {
         return 0;
      } else {
         // -1 is Sensor.TYPE_ALL, so sensors of every type are returned.
         List<Sensor> sensors = sensorManager.getSensorList(-1);
         int count = sensors.size();
         if(count == 0) {
            return 0;
         } else {
            // One slot per sensor, filled in list order, so index i in the vector matches
            // sensors.get(i).
            int[] sensorOffsets = new int[count];

            for(int index = 0; index < count; ++index) {
               Sensor sensor = sensors.get(index);
               int type = sensor.getType();
               String name = sensor.getName();
               // getStringType exists only from API 20, so older devices pass null for that field.
               String stringType = DeviceUtils.sdkAtLeast20 ? sensor.getStringType() : null;
               int version = sensor.getVersion();
               String vendor = sensor.getVendor();
               // Each record's strings are created before its own table starts, and the record is
               // finished before the next sensor's strings begin, so FlatBuffers tables are never
               // nested.
               sensorOffsets[index] = FiveFieldRecord.create(builder, type, DeviceUtils.createStringOffset(builder, name), DeviceUtils.createStringOffset(builder, stringType), version, DeviceUtils.createStringOffset(builder, vendor));
            }

            // The vector is built only after every record, since its elements must already exist.
            return LargeRecordV2.createIntVectorA(builder, sensorOffsets);
         }
      }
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
      return 13;
   }

}
