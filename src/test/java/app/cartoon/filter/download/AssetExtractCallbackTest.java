package app.cartoon.filter.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.hzy.lib7z.Z7Extractor;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A cartoon filter package unpacked from its 7z archive: the filter learns its folder and its config; a download hands on its files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetExtractCallbackTest {

    private static File archive(File dir, boolean withFilterFolder) throws Exception {
        File file = new File(dir, "pack.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(file)) {
            SevenZArchiveEntry info = new SevenZArchiveEntry();
            info.setName("filter_info.json");
            out.putArchiveEntry(info);
            out.write("{\"type\":3,\"percent\":40}".getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
            if (withFilterFolder) {
                SevenZArchiveEntry shader = new SevenZArchiveEntry();
                shader.setName("filter/shader.glsl");
                out.putArchiveEntry(shader);
                out.write("void main(){}".getBytes(StandardCharsets.UTF_8));
                out.closeArchiveEntry();
            }
        }
        return file;
    }

    @Test
    public void unpackedPackageGivesTheFilterItsFolderAndConfig() throws Exception {
        File dir = Files.createTempDirectory("filter").toFile();
        File out = new File(dir, "out");
        FilterModel filter = new FilterModel();
        filter.fromSource = 1;
        Z7Extractor.extract7z(archive(dir, true).getPath(), out.getPath(),
                new AssetExtractCallback(filter, new File(out, "filter_info.json"), new File(out, "filter")), false, true);
        assertEquals(new File(out, "filter").getAbsolutePath(), filter.localPath);
        assertEquals(0, filter.fromSource);
        assertEquals(3, filter.type);
        assertEquals(0.4f, filter.percent, 0.001f);
    }

    @Test
    public void packageWithoutItsFilterFolderLeavesNoLocalPath() throws Exception {
        File dir = Files.createTempDirectory("filter").toFile();
        File out = new File(dir, "out");
        FilterModel filter = new FilterModel();
        Z7Extractor.extract7z(archive(dir, false).getPath(), out.getPath(),
                new AssetExtractCallback(filter, new File(out, "filter_info.json"), new File(out, "filter")), false, true);
        assertNull(filter.localPath);
        assertEquals(0, filter.type);
    }

    @Test
    public void downloadedPackageHandsOnItsFilesAndABrokenOneTheError() throws Exception {
        File dir = Files.createTempDirectory("filter").toFile();
        File out = new File(dir, "out");
        File pack = archive(dir, true);
        final File[] files = new File[2];
        final int[] errors = new int[1];
        final List<Integer> progress = new ArrayList<>();
        FilterDownloadCallback callback = new FilterDownloadCallback() {
            @Override
            public void onError() {
                errors[0]++;
            }

            @Override
            public void setFiles(File infoFile, File filterFile) {
                files[0] = infoFile;
                files[1] = filterFile;
            }

            @Override
            public void onStart(BaseDownloadTask task) {
            }

            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onError(BaseDownloadTask task) {
            }

            @Override
            public void onSuccess(BaseDownloadTask task) {
            }
        };
        // the finished download is unpacked beside the archive, into the folder of its base name
        FileDownloader.setup(RuntimeEnvironment.getApplication());
        BaseDownloadTask task = FileDownloader.getImpl().create("http://files/f/out.7z").setPath(new File(dir, "out.7z").getPath());
        Files.move(pack.toPath(), new File(dir, "out.7z").toPath());
        pack = new File(dir, "out.7z");
        DownloadProgressListener listener = new DownloadProgressListener(callback);
        listener.onProgress(-5);
        listener.onProgress(140);
        listener.onCompleted(task);
        assertEquals(Arrays.asList(0, 100, 100), progress);
        assertEquals(new File(out, "filter_info.json"), files[0]);
        assertEquals(new File(out, "filter"), files[1]);
        assertEquals(0, errors[0]);
        assertEquals(false, pack.exists());

        File broken = new File(dir, "broken.7z");
        Files.write(broken.toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
        Z7Extractor.extract7zFilter(broken.getPath(), new File(dir, "out2").getPath(), new DownloadExtractCallback(callback, out.getPath()), true, true);
        assertEquals(1, errors[0]);
    }
}
