/*
 * Static helpers for WebView housekeeping: clearCache wipes icons, web storage and cache files,
 * loadScript injects a script tag into the current page, and deleteRecursively walks a directory
 * tree removing files.
 */
package app.js.engine;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.io.File;

public class WebViewUtils {

    public static void clearCache(Context context) {

        // Each clearing step sits in its own try block with the exception ignored, so a failure in
        // one still lets the later steps run.
        try {
            WebIconDatabase.getInstance().removeAllIcons();
        } catch (Exception e) {
        }

        try {
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
        }

        try {
            File cacheDir = context.getCacheDir();
            File rootDir = null;
            if (cacheDir != null && cacheDir.exists()) {
                // The parent of the cache directory is read first so the app_webview folder beside
                // it can be found afterwards.
                rootDir = cacheDir.getParentFile();
                deleteRecursively(cacheDir.getAbsolutePath());
            }

            if (rootDir != null && rootDir.exists()) {
                File databaseDir = new File(rootDir, "app_webview");
                if (databaseDir.exists()) {
                    // Only the Cache subfolder under app_webview is cleared; other WebView data in
                    // that folder is left in place.
                    File databaseCacheFile = new File(databaseDir, "Cache");
                    if (databaseCacheFile.exists()) {
                        deleteRecursively(databaseCacheFile.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * 注入脚本
     */
    public static void loadScript(WebView view, String url) {
        // Loading a javascript: URL runs the built snippet in whatever page the view currently
        // shows.
        view.loadUrl("javascript:" + buildScriptLoader(view.getContext(), url));
    }

    /**
     * 递归删除文件
     *
     * @param path 目录路径
     */
    public static void deleteRecursively(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        // Every child is handled before the current entry, so a tree ends up as empty directories.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File item : files) {
                deleteRecursively(item.getAbsolutePath());
            }
        }

        if (!file.isDirectory()) {
            file.delete();
        } else {
            // directories themselves are kept
            int length = file.listFiles().length;
        }
    }

    /**
     * 构建注入文件
     */
    public static String buildScriptLoader(Context context, String url) {
        StringBuilder builder = new StringBuilder();
        // For url a.js the result is var newscript =
        // document.createElement("script");newscript.src="a.js";document.body.appendChild(newscript);
        // with the url inserted exactly as given, so it needs document.body to exist when it runs.
        builder.append("var newscript = document.createElement(\"script\");newscript.src=\"");
        builder.append(url);
        builder.append("\";");
        builder.append("document.body.appendChild(newscript);");
        return builder.toString();
    }
}
