package app.sync;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class RefundResult extends Table {
    public final RefundResult init(int i, ByteBuffer bb) {
        this.bb_pos = i;
        this.bb = bb;
        return this;
    }

    public final String getAppId() {
        int offset = __offset(4);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getSessionId() {
        int offset = __offset(26);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getTraceId() {
        int offset = __offset(38);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getDeviceId() {
        int offset = __offset(12);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getRegion() {
        int offset = __offset(36);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getOsVersion() {
        int offset = __offset(24);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getModel() {
        int offset = __offset(18);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getLocale() {
        int offset = __offset(32);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getBrand() {
        int offset = __offset(22);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getTimezone() {
        int offset = __offset(30);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final int getStatus() {
        int offset = __offset(6);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }

    public final String getName() {
        int offset = __offset(10);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final int getCount() {
        int offset = __offset(40);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }

    public final String getCarrier() {
        int offset = __offset(28);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getPackageName() {
        int offset = __offset(8);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getVersion() {
        int offset = __offset(16);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final String getNetwork() {
        int offset = __offset(20);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public final int getFlags() {
        int offset = __offset(14);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }

    public final String getExtra() {
        int offset = __offset(34);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }
}
