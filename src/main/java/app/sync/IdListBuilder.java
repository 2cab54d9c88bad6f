package app.sync;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * Writes a FlatBuffers record table and its int vectors, returning their offsets.
 */
public final class IdListBuilder extends Table {
    public static int createIds(FlatBufferBuilder builder, int[] values) { builder.startVector(4, values.length, 4); for (int i = values.length - 1; i >= 0; i--) builder.addInt(values[i]); return builder.endVector(); }
    public static int createTagIds(FlatBufferBuilder builder, int[] values) { builder.startVector(4, values.length, 4); for (int i = values.length - 1; i >= 0; i--) builder.addInt(values[i]); return builder.endVector(); }
    public static int createItemIds(FlatBufferBuilder builder, int[] values) { builder.startVector(4, values.length, 4); for (int i = values.length - 1; i >= 0; i--) builder.addInt(values[i]); return builder.endVector(); }
    public static int createFirstId(FlatBufferBuilder builder, int[] values) { builder.startVector(4, 1, 4); for (int i = 0; i >= 0; i--) builder.addInt(values[0]); return builder.endVector(); }
    
    /**
     * Writes the 28-field record table; slot 1 is always written as 0.
     *
     * @param builder The builder to write into
     * @return The offset of the written table
     */
    public static int createRecord(FlatBufferBuilder builder, int key_id, long key_hash, short is_new, int mp_width, int mp_height, int sp_width, int sp_height, int freq, int total, long last_active, long last_watch, int digit_count_0, int digit_count_1, int player_points, int ComboStreak, int Coins, int Score, int cada_width, int cada_height, int BCRATIO_x10, int LAST_PROCESSED_SONG, int CURRENT_SONG_STAT, int CURRENT_SESSION_START_COUNT, int CURRENT_SESSION_LIMIT, int BEST_SONG_CLEARED, int BEST_SONG_COUNT, int REGISTRY_TYPE) {
        builder.startTable(28);
        builder.addLong(11, last_watch, 0L);
        builder.addLong(10, last_active, 0L);
        builder.addLong(2, key_hash, 0L);
        builder.addInt(27, REGISTRY_TYPE, 0);
        builder.addInt(26, BEST_SONG_COUNT, 0);
        builder.addInt(25, BEST_SONG_CLEARED, 0);
        builder.addInt(24, CURRENT_SESSION_LIMIT, 0);
        builder.addInt(23, CURRENT_SESSION_START_COUNT, 0);
        builder.addInt(22, CURRENT_SONG_STAT, 0);
        builder.addInt(21, LAST_PROCESSED_SONG, 0);
        builder.addInt(20, BCRATIO_x10, 0);
        builder.addInt(19, cada_height, 0);
        builder.addOffset(18, cada_width, 0);
        builder.addOffset(17, Score, 0);
        builder.addInt(16, Coins, 0);
        builder.addInt(15, ComboStreak, 0);
        builder.addInt(14, player_points, 0);
        builder.addInt(13, digit_count_1, 0);
        builder.addInt(12, digit_count_0, 0);
        builder.addInt(9, total, 0);
        builder.addOffset(8, freq, 0);
        builder.addInt(7, sp_height, 0);
        builder.addInt(6, sp_width, 0);
        builder.addInt(5, mp_height, 0);
        builder.addInt(4, mp_width, 0);
        builder.addInt(1, 0, 0);
        builder.addInt(0, key_id, 0);
        builder.addShort(3, is_new, 0);
        return builder.endTable();
    }
}
