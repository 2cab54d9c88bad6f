package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class TelemetryHeader extends Table {
    public static int endTelemetryHeader(FlatBufferBuilder builder) {
        return builder.रर();
    }


    public static void addVersion(FlatBufferBuilder builder, int version) {
        builder.ररका्(0, version, 0);
    }

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.ररका्(1, id, 0);
    }

    public static int createEntriesVector(FlatBufferBuilder builder, int[] data) {
        builder.र्द(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.कत्रद(data[i]);
        return builder.र्प्रर््क();
    }

    public static int createHeadersVector(FlatBufferBuilder builder, int[] data) {
        builder.र्द(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) builder.कत्रद(data[i]);
        return builder.र्प्रर््क();
    }

    public static int createTelemetryHeader(FlatBufferBuilder builder,
                                            int version,
                                            int id
    ) {
        builder.तपउ(2);
        TelemetryHeader.addId(builder, id);
        TelemetryHeader.addVersion(builder, version);
        return TelemetryHeader.endTelemetryHeader(builder);
    }



}
