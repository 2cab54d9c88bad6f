package app.sync;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class GuideDialog2 extends Table {
    public static int createTagsVector(FlatBufferBuilder builder, int[] tags) {
        int elementSize = 4;
        builder.startVector(elementSize, tags.length, elementSize);
        for (int i = tags.length - 1; i >= 0; i--) {
            builder.addOffset(tags[i]);
        }
        return builder.endVector();
    }

    public static int createNamesVector(FlatBufferBuilder builder, int[] names) {
        int elementSize = 4;
        builder.startVector(elementSize, names.length, elementSize);
        for (int i = names.length - 1; i >= 0; i--) {
            builder.addOffset(names[i]);
        }
        return builder.endVector();
    }

    public static int createAssetsVector(FlatBufferBuilder builder, int[] assets) {
        int elementSize = 4;
        builder.startVector(elementSize, assets.length, elementSize);
        for (int i = assets.length - 1; i >= 0; i--) {
            builder.addOffset(assets[i]);
        }
        return builder.endVector();
    }

    public static int createStats(FlatBufferBuilder builder,
                                  int deviceBoot,
                                  long deviceRam,
                                  short deviceCpu,
                                  int deviceStorage,
                                  int displayWidth,
                                  int displayHeight,
                                  int hbsf,
                                  int hbsb,
                                  int memoryThreshold,
                                  long dbsf,
                                  long dbsb,
                                  int installExternalDisabled,
                                  int appRamDead,
                                  int memoryInfo,
                                  int diskWriteSpeed,
                                  int dsfl,
                                  int bsf,
                                  int bdb,
                                  int bdf,
                                  int batteryPercent,
                                  int batteryCharging,
                                  int batteryPowerSaving,
                                  byte volumeAll,
                                  int volumeSys,
                                  int volumeMusic,
                                  int volumeRing,
                                  int volumeNotification) {

        builder.startTable(28);
        builder.addLong(11, dbsb, 0);
        builder.addLong(10, dbsf, 0);
        builder.addLong(2, deviceRam, 0);
        builder.addOffset(27, volumeNotification, 0);
        builder.addOffset(26, volumeRing, 0);
        builder.addOffset(25, volumeMusic, 0);
        builder.addOffset(24, volumeSys, 0);
        builder.addOffset(22, batteryPowerSaving, 0);
        builder.addOffset(21, batteryCharging, 0);
        builder.addOffset(20, batteryPercent, 0);
        builder.addOffset(19, bdf, 0);
        builder.addOffset(18, bdb, 0);
        builder.addInt(17, bsf, 0);
        builder.addOffset(16, dsfl, 0);
        builder.addOffset(15, diskWriteSpeed, 0);
        builder.addInt(14, memoryInfo, 0);
        builder.addOffset(13, appRamDead, 0);
        builder.addOffset(12, installExternalDisabled, 0);
        builder.addOffset(9, memoryThreshold, 0);
        builder.addInt(8, hbsb, 0);
        builder.addOffset(7, hbsf, 0);
        builder.addOffset(6, displayHeight, 0);
        builder.addOffset(5, displayWidth, 0);
        builder.addOffset(4, deviceStorage, 0);
        builder.addOffset(1, 0, 0);
        builder.addOffset(0, deviceBoot, 0);
        builder.addShort(3, deviceCpu, 0);
        builder.addByte(23, volumeAll, 0);

        return builder.endTable();
    }
}
