/*
 * Holds one installed package's details and converts between three forms: a FlatBuffer
 * CacheEntryRecord (from bytes or an existing table), a NativeInfo.PackageInfo2 read from the
 * device, and FlatBuffer bytes written by toBytes. Fields map onto record accessors by position,
 * not by matching names, so the reading constructors and toBytes must keep the same pairing.
 * equals compares only package name, label and version code.
 */
package app.stats.db;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;

import app.cache.schema.CacheEntryRecord;
import app.device.utils.DeviceUtils;
import app.device.utils.NativeInfo;

import app.analytics.permission.HashHelper;

public class PackageRecord {
    public String packageName;
    public String label;
    public int versionCode;
    public byte systemFlag;
    public String signature;
    public int flags;
    public String path;
    public long updateTime;
    public long installTime;
    public String versionName;
    public int source;
    public long rowId;

    /**
     * ByteBuffer.wrap shares the array, and every field is read during construction. source is not
     * one of the buffer's fields, so the caller supplies it.
     */
    public PackageRecord(byte[] nativeData, int source) {
        final ByteBuffer bb = ByteBuffer.wrap(nativeData);
        CacheEntryRecord record = CacheEntryRecord.getRootAsCacheEntryRecord(bb);
        packageName = record.pageId();
        label = record.size();
        versionCode = record.revision();
        systemFlag = record.flags();
        flags = record.version();
        signature = record.status();
        path = record.refCount();
        updateTime = record.createdAt();
        installTime = record.modifiedAt();
        versionName = record.label();
        this.source = source;
        rowId = record.checksum();
    }

    /**
     * Reads the same fields as the byte-array constructor but leaves source at 0 until setSource
     * is called.
     */
    public PackageRecord(CacheEntryRecord record) {
        packageName = record.pageId();
        label = record.size();
        versionCode = record.revision();
        systemFlag = record.flags();
        flags = record.version();
        signature = record.status();
        path = record.refCount();
        updateTime = record.createdAt();
        installTime = record.modifiedAt();
        versionName = record.label();
        rowId = record.checksum();
    }

    /**
     * path stays null and rowId stays 0 here, and signature is the value HashHelper derives from
     * info.path.
     */
    public PackageRecord(PackageManager pm, NativeInfo.PackageInfo2 info) {
        packageName = info.packageName;
        label = info.appName;
        versionCode = info.versionCode;
        // systemFlag is the byte form of true when either the system bit or the updated-system bit
        // is set. For example, a preinstalled app that has since been updated carries
        // FLAG_UPDATED_SYSTEM_APP and so counts.
        systemFlag = DeviceUtils.toByte((info.flags & (
                android.content.pm.ApplicationInfo.FLAG_SYSTEM | android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
        )) != 0);
        signature = HashHelper.hash(info.path);
        flags = info.flags;
        updateTime = info.updateTime;
        installTime = info.installTime;
        versionName = info.label;
    }

    @Override
    public boolean equals(Object object) {
        // Because this compares getClass, an instance of a subclass is never equal to a
        // PackageRecord.
        if (object == null || object.getClass() != PackageRecord.class) {
            return false;
        }
        PackageRecord record = (PackageRecord) object;
        return TextUtils.equals(packageName, record.packageName) && TextUtils.equals(label, record.label)
                && versionCode == record.versionCode;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getSignature() {
        return signature;
    }

    public byte[] toBytes() {
        final FlatBufferBuilder builder = new FlatBufferBuilder();
        // Arguments follow createCacheEntryRecord's parameter order, and the two zeros fill the
        // slots between flags and updateTime. The string offsets are evaluated as arguments, so
        // they are built before the table is started, as FlatBuffers requires.
        int data = CacheEntryRecord.createCacheEntryRecord(builder,
                DeviceUtils.createStringOffset(builder, packageName), DeviceUtils.createStringOffset(builder, label),
                versionCode, systemFlag, DeviceUtils.createStringOffset(builder, signature),
                DeviceUtils.createStringOffset(builder, path), flags, 0, 0,
                updateTime, installTime, DeviceUtils.createStringOffset(builder, versionName), rowId);
        builder.finish(data);
        return DeviceUtils.toByteArray(builder);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getSource() {
        return source;
    }

    public long getRowId() {
        return rowId;
    }

    public boolean hasSameTimes() {
        return updateTime == installTime;
    }

    public int getFlags() {
        return flags;
    }

    public long getInstallTime() {
        return installTime;
    }

    public byte getSystemFlag() {
        return systemFlag;
    }

    public String getLabel() {
        return label;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getPath() {
        return path;
    }
}
