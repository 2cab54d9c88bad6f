/*
 * Collects device and app details for requests and reads versioned cache files. serialize writes
 * the SIM operator values into a RecordTable FlatBuffer, using toStringOffset for each string and
 * the same trimming of the builder's buffer that toByteArray performs. getInterfaceName and
 * getAndroidId query the platform and turn every failure into null. formatPackageId tags a URL
 * with a CRC32 of the package name and the app version. readCachedFile streams a private app file
 * into memory after checking its leading version byte.
 */
package app.net.prefs;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.CRC32;

import app.analytics.permission.CarrierCountryResolver;
import app.analytics.permission.PackageUtils;
import app.net.prefs.CachedFile;
import app.net.request.RequestInfo;
import app.schema.table.RecordTable;
import app.enums.IoUtils;

import app.link.route.deeplink.StringDecoder;

public class DeviceInfoUtils {
    public static byte[] serialize(RequestInfo requestInfo) {
        requestInfo.getContext();
        FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder(0);
        String simOperator = CarrierCountryResolver.getSimOperator();
        String simCountryIso = CarrierCountryResolver.getCachedSimOperator();
        // Both strings are created before createRecordTable runs, because a FlatBuffer table may
        // only point at strings that already exist in the builder. The two zeros fill the table's
        // first two fields.
        flatBufferBuilder.finish(RecordTable.createRecordTable(flatBufferBuilder, 0, 0,
                toStringOffset(flatBufferBuilder, simOperator), toStringOffset(flatBufferBuilder, simCountryIso)));
        // The builder fills its buffer from the back. The finished bytes start at the buffer's
        // position and run for offset() bytes, so only that range is copied out.
        ByteBuffer buffer = flatBufferBuilder.dataBuffer();
        int size = flatBufferBuilder.offset();
        byte[] bArr = new byte[size];
        System.arraycopy(buffer.array(), buffer.position(), bArr, 0, size);

        return bArr;
    }

    /**
     * Scans every interface and each of its addresses in turn, and returns the display name of the
     * first interface that holds an address equal to inetAddress. It returns null when nothing
     * matches or when any call throws.
     */
    public static String getInterfaceName(InetAddress inetAddress) {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (true) {
                    if (!inetAddresses.hasMoreElements()) {
                        break;
                    } else if (inetAddress.equals(inetAddresses.nextElement())) {
                        return networkInterface.getDisplayName();
                    }
                }
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * A null string is never written to the builder; offset 0 is returned in its place to stand
     * for "no string".
     */
    public static int toStringOffset(FlatBufferBuilder flatBufferBuilder, String str) {
        return str == null ? 0 : flatBufferBuilder.createString(str);
    }

    /**
     * Returns a copy of exactly the finished bytes, starting at the buffer's position and running
     * for offset() bytes. The builder must already be finished for this to make sense.
     */
    public static byte[] toByteArray(FlatBufferBuilder flatBufferBuilder) {
        ByteBuffer buffer = flatBufferBuilder.dataBuffer();
        byte[] arrayOfBytes = buffer.array();
        int position = buffer.position();
        int size = flatBufferBuilder.offset();
        byte[] bArr = new byte[size];
        System.arraycopy(arrayOfBytes, position, bArr, 0, size);
        return bArr;
    }

    public static String getAndroidId(Context context) {
        try {
            // The settings key is built from a byte array decoded with the platform default
            // charset. Any exception, such as a missing content resolver, becomes null.
            return Settings.Secure.getString(context.getContentResolver(), new String(new byte[]{97, 110, 100, 114, 111, 105, 100, 95, 105, 100}, Charset.defaultCharset()));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * The package name's bytes, in the default charset, are hashed with CRC32, giving an unsigned
     * value from 0 to 4294967295. That hash and the app version fill the format chosen below.
     */
    public static String formatPackageId(Context context, String url) {
        String packageName = context.getPackageName();
        int version = PackageUtils.getVersion(context);
        CRC32 crc32 = new CRC32();
        crc32.update(packageName.getBytes());
        // Character code 63 is '?'. The branch depends on where it falls: as the last character,
        // somewhere after position 0, or absent (-1) or at position 0.
        int indexOf = url.indexOf(63);
        if (indexOf == url.length() - 1) {
            return String.format(Locale.US, StringDecoder.decode(""), new Object[]{url, Long.valueOf(crc32.getValue()), Integer.valueOf(version)});
        }
        if (indexOf > 0) {
            return String.format(Locale.US, StringDecoder.decode(""), new Object[]{url, Long.valueOf(crc32.getValue()), Integer.valueOf(version)});
        }
        return String.format(Locale.US, StringDecoder.decode(""), new Object[]{url, Long.valueOf(crc32.getValue()), Integer.valueOf(version)});
    }

    // The first byte of the file is its version; files not newer than minVersion are ignored.
    @CheckResult
    @Nullable
    public static CachedFile readCachedFile(Context context, String fileName, byte minVersion) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = context.openFileInput(fileName);
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (inputStream == null) {
                return null;
            }
            // read() returns -1 for an empty file, and the cast keeps it as -1. With any
            // minVersion of -1 or higher, an empty file therefore returns null. Stored bytes above
            // 127 also become negative after the cast.
            byte version = (byte) inputStream.read();
            if (minVersion >= version) {
                return null;
            }
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                if (read < 0) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return new CachedFile(version, byteArray);
        } catch (IOException unused) {
            return null;
        } finally {
            // Both streams are closed on every path, including the early null returns and
            // IOExceptions.
            IoUtils.closeInput(inputStream);
            IoUtils.closeOutput(byteArrayOutputStream);
        }
    }
}
