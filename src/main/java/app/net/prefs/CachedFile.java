package app.net.prefs;

/** A file read by DeviceInfoUtils.readCachedFile: its version (first byte) and the bytes after it. */
public class CachedFile {
    public final byte version;
    public final byte[] data;

    public CachedFile(byte version, byte[] data) {
        this.version = version;
        this.data = data;
    }
}
