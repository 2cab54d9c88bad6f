/*
 * Loads a packed binary resource by name, choosing between the copy bundled in the app's assets
 * and a copy on disk, and returns its decompressed, checksum-verified bytes. openStream reads a
 * version stamp from the head of each candidate and keeps the stream with the higher stamp,
 * already positioned past that stamp. loadBuffer then passes that stream to readPackedBuffer,
 * which reads a size and CRC header, inflates the body and checks the CRC. A static FileResolver,
 * when set, decides where the disk copy lives; otherwise the app's private files directory is
 * used.
 */
package asset.loader;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import app.analytics.permission.LengthLruCache;
import app.enums.IoUtils;

import app.link.route.deeplink.StringDecoder;

public class PackedAssetLoader {
    /**
     * Shared by all callers; when null, openStream falls back to Context.getFileStreamPath.
     */
    public static FileResolver resolver;

    static {
        // The results of these calls are not kept.
        StringDecoder.decode("TxoL");
        new LengthLruCache(1024);
    }

    /**
     * Replaces the resolver for every later openStream call.
     */
    public static void setFileResolver(FileResolver resolver) {
        PackedAssetLoader.resolver = resolver;
    }

    /**
     * 加载资源(BUFFER)
     */
    public static ByteBuffer loadBuffer(Context context, String source) {
        // Stays null when neither copy can be opened or the contents fail to read or verify.
        ByteBuffer output = null;
        InputStream is = openStream(context, source);
        if (is != null) {
            output = readPackedBuffer(is);
            IoUtils.closeQuietly(is);
        }
        return output;
    }

    /**
     * 打开资源，两个版本同时存在时，优先加载更新版
     */
    public static InputStream openStream(Context context, String source) {
        File file = null;
        InputStream oneWay = null;
        // Stays 0 when the asset cannot be opened, so a disk copy then needs a stamp of at least 1
        // to win; an unreadable asset stamp gives -1.
        int version0 = 0;
        try {
            oneWay = context.getAssets().open(source);
            version0 = readStamp(oneWay);
        } catch (Exception ignored) {
        }

        if (PackedAssetLoader.resolver != null) {
            file = PackedAssetLoader.resolver.resolve(context, source);
        } else {
            file = context.getFileStreamPath(source);
        }

        if (file != null && file.isFile()) {
            InputStream diskOs = null;
            try {
                diskOs = new FileInputStream(file);
                int version1 = readStamp(diskOs);
                // Ties keep the bundled asset: asset stamp 3 against disk stamp 3 keeps the asset,
                // while disk stamp 4 swaps in the disk stream. The losing stream is closed, and
                // the winner has already consumed its 5-byte stamp, which readPackedBuffer relies
                // on.
                if (version1 > version0) {
                    IoUtils.closeQuietly(oneWay);
                    oneWay = diskOs;
                } else {
                    IoUtils.closeQuietly(diskOs);
                }
            } catch (Exception ignored) {}
        }
        // Null only when the asset failed to open and no disk copy won.
        return oneWay;
    }

    /**
     * 读取资源戳
     */
    public static int readStamp(InputStream is) {
        int version = -1;
        try {
            // A stamp is one marker byte that must equal 2, followed by a big-endian 4-byte int.
            // Any other marker or a short read yields -1, and the bytes read are consumed either
            // way.
            if (is.read() == 2) {
                DataInputStream ds = new DataInputStream(is);
                version = ds.readInt();
            }
        } catch (Exception ignored) {}
        return version;
    }

    /**
     * CRC校验读取
     */
    public static ByteBuffer readPackedBuffer(InputStream is) {
        InflaterInputStream iis = null;
        try {
            DataInputStream ds = new DataInputStream(is);
            // The header after the stamp holds the unsigned 16-bit uncompressed size, so at most
            // 65535 bytes, then the CRC32 as two big-endian unsigned shorts.
            int size = ds.readUnsignedShort();
            // The cast binds before the shift, so the high half is shifted as a long without sign
            // extension; shorts 0x1234 and 0xABCD give 0x1234ABCD.
            long crc = (long) ds.readUnsignedShort() << 16
                    | ds.readUnsignedShort();
            byte[] data = new byte[size];
            // An Inflater built with nowrap=true expects a raw deflate body with no zlib header or
            // trailer.
            iis = new InflaterInputStream(is, new Inflater(true));
            IoUtils.readFully(iis, data);
            CRC32 crc32 = new CRC32();
            crc32.update(data);
            // A mismatch returns null, as does any exception; closing the inflater stream in
            // finally also closes the stream passed in.
            if (crc32.getValue() != crc) {
                return null;
            }
            return ByteBuffer.wrap(data);
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(iis);
        }
        return null;
    }

    /**
     * Maps a resource name to the disk file compared against the bundled asset; returning null or
     * a path that is not a regular file leaves only the asset in play.
     */
    public interface FileResolver {
        File resolve(Context context, String source);
    }

}
