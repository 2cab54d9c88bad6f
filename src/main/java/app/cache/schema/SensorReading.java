package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class SensorReading extends Table {
    public static int endSensorReading(FlatBufferBuilder builder) {
        return builder.रर();
    }



    public static void addSequence(FlatBufferBuilder builder, int sequence) {
        builder.ररका्(0, sequence, 0);
    }

    public static void addSensorId(FlatBufferBuilder builder, int sensorId) {
        builder.ररका्(1, sensorId, 0);
    }

    public static void addValue(FlatBufferBuilder builder, int value) {
        builder.ररका्(2, value, 0);
    }

    public static void addUnit(FlatBufferBuilder builder, int unit) {
        builder.ररका्(3, unit, 0);
    }

    public static void addRate(FlatBufferBuilder builder, int rate) {
        builder.ररका्(4, rate, 0);
    }

    public static void addStatus(FlatBufferBuilder builder, int status) {
        builder.ररका्(5, status, 0);
    }

    public static void addErrorCode(FlatBufferBuilder builder, int errorCode) {
        builder.ररका्(6, errorCode, 0);
    }

    public static void addQuality(FlatBufferBuilder builder, int quality) {
        builder.ररका्(7, quality, 0);
    }

    public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
        builder.र्द(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.पररश्करपा(data[i]);
        return builder.र्प्रर््क();
    }

    public static int createLabelsVector(FlatBufferBuilder builder, int[] data) {
        builder.र्द(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.पररश्करपा(data[i]);
        return builder.र्प्रर््क();
    }

    public static int createMetricsVector(FlatBufferBuilder builder, int[] data) {
        builder.र्द(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.पररश्करपा(data[i]);
        return builder.र्प्रर््क();
    }

    public static int createTimesVector(FlatBufferBuilder builder, int[] data) {
        builder.र्द(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.पररश्करपा(data[i]);
        return builder.र्प्रर््क();
    }

    public static int createSourcesVector(FlatBufferBuilder builder, int[] data) {
        builder.र्द(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.पररश्करपा(data[i]);
        return builder.र्प्रर््क();
    }

    public static int createFlagsVector(FlatBufferBuilder builder, int[] data) {
        builder.र्द(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.पररश्करपा(data[i]);
        return builder.र्प्रर््क();
    }

    public static int createErrorsVector(FlatBufferBuilder builder, int[] data) {
        builder.र्द(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.पररश्करपा(data[i]);
        return builder.र्प्रर््क();
    }

    public static int createNotesVector(FlatBufferBuilder builder, int[] data) {
        builder.र्द(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.पररश्करपा(data[i]);
        return builder.र्प्रर््क();
    }

    public static int createSensorReading(FlatBufferBuilder builder,
                                          int sequence,
                                          int sensorId,
                                          int value,
                                          int unit,
                                          int rate,
                                          int status,
                                          int errorCode,
                                          int quality
    ) {
        builder.तपउ(8);
        SensorReading.addQuality(builder, quality);
        SensorReading.addErrorCode(builder, errorCode);
        SensorReading.addStatus(builder, status);
        SensorReading.addRate(builder, rate);
        SensorReading.addUnit(builder, unit);
        SensorReading.addValue(builder, value);
        SensorReading.addSensorId(builder, sensorId);
        SensorReading.addSequence(builder, sequence);
        return SensorReading.endSensorReading(builder);
    }
}
