package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Config extends Table {
  public static int createConfig(FlatBufferBuilder builder,
      int apiOffset,
      int keyOffset,
      long expDate,
      short status,
      int packageOffset,
      int siteOffset,
      int device_domainOffset,
      int keyValue,
      int channelOffset,
      long device_rangeID,
      long sdkNumber,
      int siteIdOffset,
      int targetInfoOffset,
      int reportThresholdsOffset,
      int showTypeOffset,
      byte keyByte,
      int dictOffset,
      int reportLimitsOffset,
      long domainID,
      long device_id,
      int keyStrOffset,
      int statusStrOffset,
      int ru,
      int userIDOffset,
      int extraOffset,
      int multiDomainsOffset,
      int firstInstallTimeOffset,
      int activationTimeOffset,
      int updateTimeOffset,
      int lastUpdate) {
    builder.startTable(30);
    addLong19(builder, device_id);
    addLong18(builder, domainID);
    addLong10(builder, sdkNumber);
    addLong9(builder, device_rangeID);
    addLong2(builder, expDate);
    addOffset29(builder, lastUpdate);
    addOffset28(builder, updateTimeOffset);
    addOffset27(builder, activationTimeOffset);
    addOffset26(builder, firstInstallTimeOffset);
    addOffset25(builder, multiDomainsOffset);
    addOffset24(builder, extraOffset);
    addOffset23(builder, userIDOffset);
    addInt22(builder, ru);
    addOffset21(builder, statusStrOffset);
    addOffset20(builder, keyStrOffset);
    addOffset17(builder, reportLimitsOffset);
    addOffset16(builder, dictOffset);
    addInt14(builder, showTypeOffset);
    addInt13(builder, reportThresholdsOffset);
    addOffset12(builder, targetInfoOffset);
    addOffset11(builder, siteIdOffset);
    addOffset8(builder, channelOffset);
    addInt7(builder, keyValue);
    addOffset6(builder, device_domainOffset);
    addOffset5(builder, siteOffset);
    addOffset4(builder, packageOffset);
    addOffset1(builder, keyOffset);
    addOffset0(builder, apiOffset);
    addShort3(builder, status);
    addByte15(builder, keyByte);
    return endConfig(builder);
  }

  public static void addOffset0(FlatBufferBuilder builder, int apiOffset) { builder.addOffset(0, apiOffset, 0); }
  public static void addOffset1(FlatBufferBuilder builder, int keyOffset) { builder.addOffset(1, keyOffset, 0); }
  public static void addLong2(FlatBufferBuilder builder, long expDate) { builder.addLong(2, expDate, 0L); }
  public static void addShort3(FlatBufferBuilder builder, short status) { builder.addShort(3, status, 0); }
  public static void addOffset4(FlatBufferBuilder builder, int packageOffset) { builder.addOffset(4, packageOffset, 0); }
  public static void addOffset5(FlatBufferBuilder builder, int siteOffset) { builder.addOffset(5, siteOffset, 0); }
  public static void addOffset6(FlatBufferBuilder builder, int device_domainOffset) { builder.addOffset(6, device_domainOffset, 0); }
  public static void addInt7(FlatBufferBuilder builder, int keyValue) { builder.addInt(7, keyValue, 0); }
  public static void addOffset8(FlatBufferBuilder builder, int channelOffset) { builder.addOffset(8, channelOffset, 0); }
  public static void addLong9(FlatBufferBuilder builder, long device_rangeID) { builder.addLong(9, device_rangeID, 0L); }
  public static void addLong10(FlatBufferBuilder builder, long sdkNumber) { builder.addLong(10, sdkNumber, 0L); }
  public static void addOffset11(FlatBufferBuilder builder, int siteIdOffset) { builder.addOffset(11, siteIdOffset, 0); }
  public static void addOffset12(FlatBufferBuilder builder, int targetInfoOffset) { builder.addOffset(12, targetInfoOffset, 0); }
  public static void addInt13(FlatBufferBuilder builder, int reportThresholdsOffset) { builder.addInt(13, reportThresholdsOffset, 0); }
  public static void addInt14(FlatBufferBuilder builder, int showTypeOffset) { builder.addInt(14, showTypeOffset, 0); }
  public static void addByte15(FlatBufferBuilder builder, byte keyByte) { builder.addByte(15, keyByte, 0); }
  public static void addOffset16(FlatBufferBuilder builder, int dictOffset) { builder.addOffset(16, dictOffset, 0); }
  public static void addOffset17(FlatBufferBuilder builder, int reportLimitsOffset) { builder.addOffset(17, reportLimitsOffset, 0); }
  public static void addLong18(FlatBufferBuilder builder, long domainID) { builder.addLong(18, domainID, 0L); }
  public static void addLong19(FlatBufferBuilder builder, long device_id) { builder.addLong(19, device_id, 0L); }
  public static void addOffset20(FlatBufferBuilder builder, int keyStrOffset) { builder.addOffset(20, keyStrOffset, 0); }
  public static void addOffset21(FlatBufferBuilder builder, int statusStrOffset) { builder.addOffset(21, statusStrOffset, 0); }
  public static void addInt22(FlatBufferBuilder builder, int ru) { builder.addInt(22, ru, 0); }
  public static void addOffset23(FlatBufferBuilder builder, int userIDOffset) { builder.addOffset(23, userIDOffset, 0); }
  public static void addOffset24(FlatBufferBuilder builder, int extraOffset) { builder.addOffset(24, extraOffset, 0); }
  public static void addOffset25(FlatBufferBuilder builder, int multiDomainsOffset) { builder.addOffset(25, multiDomainsOffset, 0); }
  public static void addOffset26(FlatBufferBuilder builder, int firstInstallTimeOffset) { builder.addOffset(26, firstInstallTimeOffset, 0); }
  public static void addOffset27(FlatBufferBuilder builder, int activationTimeOffset) { builder.addOffset(27, activationTimeOffset, 0); }
  public static void addOffset28(FlatBufferBuilder builder, int updateTimeOffset) { builder.addOffset(28, updateTimeOffset, 0); }
  public static void addOffset29(FlatBufferBuilder builder, int lastUpdate) { builder.addOffset(29, lastUpdate, 0); }
  public static int endConfig(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static int createIntVectorThree(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int createIntVectorTwo(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int createIntVectorOne(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
}
