/*
 * Tests the resource pack flow at launch: version checks choose which sections to fetch, a started
 * service downloads each pack, and Environment.install unpacks the zip under the files dir. The
 * helper run plays the system's part, creating each service the shadow application records as
 * started and delivering one start command. Later checks cover DownloadManager.proxyFile, which
 * maps a URL under the domain to a local unpacked copy when one exists, and install's handling of
 * entries whose paths leave the files dir. Pack versions are kept in AppSetting, so tests that
 * depend on them clear it first.
 */
package com.fentevel.jnwtv.adopt;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fentevel.jnwtv.adopt.core.config.manager.download.DownloadManager;
import com.fentevel.jnwtv.adopt.core.config.manager.download.DownloadService;
import com.fentevel.jnwtv.adopt.core.config.manager.download.Environment;
import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.core.utils.ImageLoad;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J32: at the start, each section whose pack version changed is downloaded (DownloadService,
 * FileDownloader) and unpacked into the files dir, where ImageLoad then finds its images. Neither
 * needs the storage permission.
 */
public class ResourcePackTest extends AppTest {

    @Test
    public void startDownloadsAndUnpacksThePack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the stored versions live in a static of AppSetting and outlive a test
        AppSetting.clear();
        launch();
        File map = new File(app.getFilesDir(), "img/map.png");
        // Each pass runs any queued service, then advances the clock so download callbacks arrive;
        // the loop ends once map.png has been unpacked.
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null) {
                run(intent);
            }
            // FileDownloader hands its callbacks to the main thread 10 ms later
            advance(10);
            return map.isFile();
        });
        // After the install both sections record version "1".
        assertEquals("1", AppSetting.extractVersion("1"));
        assertEquals("1", AppSetting.extractVersion("2"));

        List<Bitmap> loaded = new ArrayList<>();
        // Loading by the remote URL must be served from the unpacked file: 400 px wide, with no
        // request for it reaching the server.
        ImageLoad.loadBitmap(app, EventLetterManager.getDomainName() + "img/map.png", loaded::add);
        waitFor(() -> !loaded.isEmpty());
        assertEquals(400, loaded.get(0).getWidth());
        assertTrue(server.received("files/img/map.png").isEmpty());
    }

    @Test
    public void onlyChangedSectionsAreDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetting.clear();
        // Section 1 is already at its current version and section 2 is behind, so only pack 2
        // should be started.
        AppSetting.saveVersion("1", "1");
        AppSetting.saveVersion("2", "0");
        launch();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(EventLetterManager.getDomainName() + "pack/2.zip", intent.getStringExtra(DownloadService.DOWNLOAD_URL_KEY));
        // No second service start, so section 1 was skipped.
        assertNull(shadowOf(app).getNextStartedService());
        // The new version is already stored although the started service was never run here.
        assertEquals("1", AppSetting.extractVersion("2"));
    }

    @Test
    public void proxyFilePrefersTheUnpackedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch();
        // Waits until launch has fetched the section list, so the pack checks are done before the
        // local file is placed.
        waitFor(() -> server.received("section/resource").size() == 1);
        String domain = EventLetterManager.getDomainName();
        File local = new File(app.getFilesDir(), "img/a.png");
        assertTrue(local.getParentFile().mkdirs());
        Files.write(local.toPath(), new byte[]{1});

        // A domain URL with a local copy maps to the file path, one without a copy stays a URL,
        // and a path outside the domain passes through as is.
        assertEquals(local.getPath(), DownloadManager.proxyFile(app, domain + "img/a.png").getFileAddress());
        assertEquals(domain + "img/b.png", DownloadManager.proxyFile(app, domain + "img/b.png").getFileAddress());
        assertEquals("/sdcard/b.png", DownloadManager.proxyFile(app, "/sdcard/b.png").getFileAddress());
    }

    @Test
    public void installUnpacksIntoTheFilesDirOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Holds a directory entry, one ordinary file, and two entries whose paths climb above the
        // files dir, directly and through img/..
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("img/"));
            zip.putNextEntry(new ZipEntry("img/a.png"));
            zip.write(new byte[]{7, 8});
            zip.putNextEntry(new ZipEntry("../evil.txt"));
            zip.write(new byte[]{9});
            zip.putNextEntry(new ZipEntry("img/../../evil2.txt"));
            zip.write(new byte[]{9});
        }
        List<Boolean> results = new ArrayList<>();
        Environment.install(new ByteArrayInputStream(bytes.toByteArray()), app, results::add);

        // The callback fires exactly once and reports success even though two entries were not
        // written.
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        assertEquals(2, Files.readAllBytes(new File(app.getFilesDir(), "img/a.png").toPath()).length);
        // Neither climbing entry may land in the parent of the files dir.
        assertFalse(new File(app.getFilesDir().getParentFile(), "evil.txt").exists());
        assertFalse(new File(app.getFilesDir().getParentFile(), "evil2.txt").exists());
    }

    /** Runs a started service as the system would. */
    private static void run(Intent intent) {
        // The service class comes from the intent's component name; if it cannot be loaded the
        // test fails.
        Class<? extends Service> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // IntentService subclasses go through buildIntentService and others through buildService;
        // each is created and then given one start command with flags 0 and start id 1.
        if (IntentService.class.isAssignableFrom(type)) {
            Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().startCommand(0, 1);
        } else {
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }
}
