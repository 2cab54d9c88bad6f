package app.crash.core;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import app.enums.IoUtils;

/**
 * One crash: what the handlers add to it and the files it keeps, in its own folder. {@link #save()}
 * writes it there as report.txt.
 */
public class CrashReport2 {

    public static final String REPORT_FILE = "report.txt";

    public enum AttachType {
        TEXT, FILE
    }

    /** Named values of one section of the report. */
    public static class Section {
        final Map<String, String> values = new LinkedHashMap<>();

        public void putString(String key, String value) {
            values.put(key, value);
        }
    }

    public class Info extends Section {
        public void putInfo(String key, String value) {
            putString(key, value);
        }

        public void putText(String key, String text) {
            putString(key, text);
        }

        /** Copies the file into the report, when it exists. */
        public void putFile(String key, File file) throws IOException {
            if (file != null && file.isFile()) {
                files.addFile(file.getName(), file);
                putString(key, file.getName());
            }
        }
    }

    public static class Extras extends Section {
        public void setExtra(String key, String value) {
            putString(key, value);
        }
    }

    public static class Parameters extends Section {
        public void put(String key, String value) {
            putString(key, value);
        }

        public void putBytes(String key, byte[] bytes) {
            putString(key, bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
    }

    /** The files kept with the report, in its folder. */
    public class Files {
        public File getFile(String name) {
            return new File(dir, name);
        }

        public void addFile(String name, File source) throws IOException {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(source);
                out = new FileOutputStream(getFile(name));
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            } finally {
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(out);
            }
        }
    }

    public final File dir;
    public final long time;
    public final String threadName;
    public final Throwable throwable;
    private final Info info = new Info();
    private final Extras extras = new Extras();
    private final Parameters parameters = new Parameters();
    private final Files files = new Files();
    private final Map<String, AttachType> attachments = new LinkedHashMap<>();

    public CrashReport2(File dir, Thread thread, Throwable throwable) {
        this.dir = dir;
        this.time = System.currentTimeMillis();
        this.threadName = thread == null ? null : thread.getName();
        this.throwable = throwable;
        dir.mkdirs();
    }

    public Info getInfo() {
        return info;
    }

    public Extras getExtras() {
        return extras;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public Files getFiles() {
        return files;
    }

    public void addAttach(String name, AttachType type) {
        attachments.put(name, type);
    }

    public Map<String, AttachType> getAttachments() {
        return attachments;
    }

    public File save() throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(time).append('\n');
        sb.append("thread=").append(threadName).append('\n');
        append(sb, "info.", info);
        append(sb, "extra.", extras);
        append(sb, "param.", parameters);
        for (Map.Entry<String, AttachType> e : attachments.entrySet()) {
            sb.append("attach.").append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        StringWriter trace = new StringWriter();
        if (throwable != null) throwable.printStackTrace(new PrintWriter(trace));
        sb.append(trace);
        File file = files.getFile(REPORT_FILE);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            IoUtils.closeQuietly(out);
        }
        return file;
    }

    private static void append(StringBuilder sb, String prefix, Section section) {
        for (Map.Entry<String, String> e : section.values.entrySet()) {
            sb.append(prefix).append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
    }
}
