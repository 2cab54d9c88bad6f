/*
 * Loads a native library, falling back to copying it out of the app's APK when the standard loader
 * cannot find it. loadLibrary is the entry point: it checks the device ABI, tries
 * System.loadLibrary, and on failure or on x86 calls loadNativeLibrary. That method looks for an
 * already extracted copy in the files directory, otherwise extracts the armeabi-v7a build from the
 * APK with extractLibrary and loads it by absolute path. The ABI is read once through
 * getSystemProperty and cached in cachedCpuAbi.
 */
package app.camera.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader
{

    /**
     * Null until getCpuAbi first runs; never null afterwards.
     */
    public static String cachedCpuAbi;

    /**
     * Checks each colon-separated directory in order and returns the first readable file with that
     * name, or null for an empty path or no match.
     */
    public static String findLibrary(String libraryName, String path)
    {
        if (TextUtils.isEmpty(path)) return null;

        String[] paths = path.split(":");
        for (int i = 0, length = paths.length; i < length; i++)
        {
            File file = new File(paths[i], libraryName);
            if (file.canRead())
                return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Tries a copy in the files directory, then extraction, then the standard loader by name as
     * the last resort. System.mapLibraryName turns a name such as foo into libfoo.so on Android.
     * Throwable is caught so that UnsatisfiedLinkError also yields false instead of propagating.
     */
    public static final boolean loadNativeLibrary(Context context, String libName)
    {
        boolean result = true;
        String libraryName = System.mapLibraryName(libName);
        String libraryPath = null;
        if (context.getFilesDir() != null) libraryPath = findLibrary(libraryName, context.getFilesDir()
                .getAbsolutePath());
        // getFileStreamPath puts the extracted file in the files directory, so the search above
        // finds it on later calls without extracting again.
        if (TextUtils.isEmpty(libraryPath))
            libraryPath = extractLibrary(context.getApplicationInfo()
                    .publicSourceDir, context.getFileStreamPath(libraryName)
                    .getAbsolutePath(), libraryName);
        try
        {
            if (TextUtils.isEmpty(libraryPath)) System.loadLibrary(libName);
            else System.load(libraryPath);
        }
        catch (Throwable ignored)
        {
            result = false;
        }
        return result;
    }

    public static String getCpuAbi()
    {
        if (cachedCpuAbi != null)
            return cachedCpuAbi;
        // An empty or unreadable property defaults to armeabi.
        String abi = getSystemProperty("ro.product.cpu.abi");
        if (TextUtils.isEmpty(abi))
            abi = "armeabi";
        cachedCpuAbi = abi;
        return abi;
    }

    public static String getSystemProperty(String key)
    {
        String value = null;
        if (TextUtils.isEmpty(key))
            return null;
        try
        {
            // Reflection reaches android.os.SystemProperties, which is not in the public SDK; any
            // failure leaves value null.
            Class clsSysProp = Class.forName("android.os.SystemProperties");
            Method mtdGet = clsSysProp.getDeclaredMethod("get", String.class);
            mtdGet.setAccessible(true);
            value = (String)mtdGet.invoke(null, key);
        }
        catch (Throwable ignored)
        {
        }
        return value;
    }

    public static String getTargetAbi()
    {
        return "armeabi-v7a";
    }

    /**
     * extract the native library from the APK
     */
    public static String extractLibrary(String sourceApk, String target,
            String targetLibName)
    {
        ZipFile apk = null;
        try
        {
            apk = new ZipFile(sourceApk);
            File destinationFile = new File(target);
            // An existing file at the target path is deleted before copying.
            if (destinationFile.exists()) destinationFile.delete();
            // The entry is always taken from the armeabi-v7a folder whatever the device ABI; null
            // is returned when the APK has no such entry.
            String libPath = "lib/" + getTargetAbi() + "/" + targetLibName;
            ZipEntry entry = apk.getEntry(libPath);
            if (entry == null) return null;
            InputStream inputStream = null;
            FileOutputStream out = null;
            try
            {
                inputStream = apk.getInputStream(entry);
                out = new FileOutputStream(target);
                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1.
                for (;;)
                {
                    int read = inputStream.read(buffer);
                    if (read < 0) break;
                    out.write(buffer, 0, read);
                }
                out.flush();
                out.close();
                // The false argument grants read and execute to everyone, not only the owner.
                destinationFile.setReadable(true, false);
                destinationFile.setExecutable(true, false);
                return target;
            }
            catch (Exception ex)
            {
            }
            finally
            {
                if (out != null)
                {
                    out.close();
                }
                if (inputStream != null)
                {
                    inputStream.close();
                }
            }
        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (apk != null)
            {
                try
                {
                    apk.close();
                }
                catch (IOException e)
                {
                    // no-op
                }
            }
        }
        // Reached after any exception while opening or copying; the finally blocks have already
        // closed the streams and the zip.
        return null;
    }

    public static boolean loadLibrary(Context context, String libName)
    {
        if (context == null) return false;
        boolean result = true;
        String currentCpuAbi = getCpuAbi();
        // On x86 the standard loader is skipped and the library comes from the files directory or
        // the APK; other ABIs try System.loadLibrary first and fall back only if it throws.
        if ("x86".equals(currentCpuAbi))
            result = loadNativeLibrary(context, libName);
        else
        {
            try
            {
                System.loadLibrary(libName);
            }
            catch (Throwable ignored)
            {
                result = loadNativeLibrary(context, libName);
            }
        }
        return result;
    }

}
