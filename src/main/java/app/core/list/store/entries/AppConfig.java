/*
 * Small file helpers that list the plain file names in a directory and read or replace a whole
 * text file. listFiles accepts either a directory or a file inside one, and in both cases hands a
 * directory to listFileNames.
 */
package app.core.list.store.entries;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import app.link.route.deeplink.StringDecoder;

public class AppConfig {
    /**
     * Returns null only for a null directory; subdirectories are skipped, and names containing the
     * decoded marker, compared in lower case, are left out.
     */
    public static List<String> listFileNames(File fileDir) {
        if (fileDir == null) {
            return null;
        }
        List<String> mlist = new ArrayList<>();
        File[] icBmpList = fileDir.listFiles();
        for (int i = 0; i < icBmpList.length; i++) {
            File file = icBmpList[i];
            if (file.isFile()) {
                if (!file.getName().toLowerCase().contains(StringDecoder.decode(""))) {
                    mlist.add(file.getName());
                }
            }
        }
        return mlist;
    }

    /**
     * Synchronized on the class so two writes cannot interleave; FileOutputStream truncates, so
     * the file is fully replaced, and the method either returns true or throws.
     */
    public static synchronized boolean write(String fileBase, String str) throws IOException {
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(fileBase));
        BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
        bufferedWriter.write(str);
        bufferedWriter.close();
        outputStreamWriter.close();
        return true;
    }

    public static List<String> listFiles(String fileDir) {
        if (TextUtils.isEmpty(fileDir)) {
            return null;
        }
        File file = new File(fileDir);
        if (!file.exists()) {
            return null;
        }
        if (file.isDirectory()) {
            return listFileNames(file);
        } else {
            return listFileNames(file.getParentFile());
        }
    }

    public static String read(String fileBase) throws IOException {
        String result;
        FileInputStream fileInputStream = new FileInputStream(fileBase);
        // Reads as many bytes as available() reports in a single call and decodes them with the
        // decoded charset name.
        byte[] buffer = new byte[fileInputStream.available()];
        fileInputStream.read(buffer);
        result = new String(buffer, StringDecoder.decode(""));
        fileInputStream.close();
        return result;
    }
}
