/*
 * Handles 7z archives with Z7Extractor. extract unpacks an archive into a sibling directory named
 * after the archive without its extension, which getExtractDir creates on demand, and getBaseName
 * supplies that name. isExtracted checks whether a directory already holds the three faceres
 * files. The extraction callback only defers to the interface defaults or does nothing, so extract
 * gives the caller no sign of success or failure.
 */
package app.sticker.store.cache;

import android.text.TextUtils;

import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CountingInputStream {

    public static final CountingInputStream INSTANCE = new CountingInputStream();

    public void extract(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // getExtractDir runs before extraction starts, so the target directory exists even if
        // extraction then fails.
        Z7Extractor.extract7z(filePath, getExtractDir(filePath).getAbsolutePath(), new IExtractCallback() {
            @Override
            public void onGetFileNum(int fileNum) {
                IExtractCallback.super.onGetFileNum(fileNum);
            }

            @Override
            public void onProgress(String name, long size) {
                IExtractCallback.super.onProgress(name, size);
            }

            @Override
            public void onStart() {
                IExtractCallback.super.onStart();
            }

            @Override
            public void onSucceed() {
            }

            @Override
            public void onError(int errCode, String msg) {
                Intrinsics.checkNotNullParameter(msg, "message");
            }
        }, false, true);
    }

    public boolean isExtracted(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // filePath is treated as the directory itself, not as an archive path, and the result is
        // true only when all three files exist.
        File dir = new File(filePath);
        File file = new File(dir, "faceres/face_show.webp");
        File file2 = new File(dir, "faceres/face_bg.webp");
        File file3 = new File(dir, "faceres/face_info.json");
        return file.exists() && file2.exists() && file3.exists();
    }

    /**
     * 解压目录：与压缩包同级、以去掉扩展名后的文件名命名，不存在时创建。
     */
    public File getExtractDir(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        File file = new File(filePath);
        // Example: "/data/pack/face1.7z" gives "/data/pack/face1". For a bare file name
        // getParent() is null, and File then resolves the child name on its own.
        File extractDir = new File(file.getParent(), getBaseName(file));
        if (!extractDir.exists()) {
            // The result of mkdirs is not checked, so the returned directory may not exist.
            extractDir.mkdirs();
        }
        return extractDir;
    }

    public String getBaseName(File file) {
        String fileName = file.getName();
        if (TextUtils.isEmpty(fileName)) {
            Intrinsics.checkNotNullExpressionValue(fileName, "{\n            fileName\n        }");
            return fileName;
        }
        // The search runs backwards from the last character, so only the final dot counts:
        // "a.b.7z" yields "a.b", and a name without a dot is returned whole.
        int endIndex = StringsKt.lastIndexOf(fileName, ".", StringsKt.getLastIndex(fileName), false);
        Intrinsics.checkNotNullExpressionValue(fileName, "fileName");
        String substring = endIndex < 0 ? fileName : fileName.substring(0, endIndex);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }
}
