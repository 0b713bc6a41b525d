package com.renveza.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloadTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private final byte[] body = new byte[20000];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server = new StubServer(0).start();
        server.route("/file.bin", r -> new StubServer.Response(200, "application/octet-stream", body));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> run(String path, File target) throws Exception {
        final List<String> events = new ArrayList<>();
        new FileDownloadTask(server.baseUrl() + path, target, new DownloadListener() {
            public void onStart() {
                events.add("start");
            }

            public void onProgress(int percent, long totalSize) {
                events.add("progress:" + percent + "/" + totalSize);
            }

            public void onFailure() {
                events.add("failure");
            }

            public void onDone() {
                events.add("done");
            }
        }).execute();
        for (int i = 0; i < 200 && !(events.contains("done") || events.contains("failure")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }

    @Test
    public void downloadsTheWholeBodyWithProgress() throws Exception {
        File target = new File(folder.getRoot(), "sub/file.bin");
        List<String> events = run("/file.bin", target);
        assertEquals("start", events.get(0));
        assertEquals("done", events.get(events.size() - 1));
        assertEquals("progress:100/20000", events.get(events.size() - 2));
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void httpErrorFailsAndLeavesNoFile() throws Exception {
        File target = new File(folder.getRoot(), "missing.bin");
        List<String> events = run("/missing", target);
        assertEquals("failure", events.get(events.size() - 1));
        assertFalse(target.exists());
    }
}
