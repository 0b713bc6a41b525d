/*
 * Stand-in routes for the in-house XM ad SDK's ad server (the DSP), registered on StubServer. It
 * answers ad requests with material built from xm_ads.txt beside this file (or the file named by
 * the system property xm.stub.config), and records the tracking and report URLs the ads point at
 * ({base}/xm/track/...). It is not the DSP: no targeting, bidding or accounting.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

final class XmRoutes {

    /** Path of the DSP request URL (IHostLinks.dspRequestUrl). */
    static final String AD_PATH = "/sdknative/appmaterial";

    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");

    private XmRoutes() {
    }

    static void register(final StubServer server) {
        final Map<String, List<String>> ads = new HashMap<>();
        final Set<String> noFill = new HashSet<>();
        final Map<String, Long> delays = new HashMap<>();
        load(ads, noFill, delays);
        final AtomicInteger counter = new AtomicInteger();
        server.route(AD_PATH, request -> {
            String tag = String.valueOf(request.params.get("tagid"));
            Long delay = delays.get(tag);
            if (delay != null) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            List<String> templates = ads.getOrDefault(tag, ads.get(String.valueOf(request.params.get("adtype"))));
            if (noFill.contains(tag) || templates == null || templates.isEmpty()) {
                return StubServer.Response.json("{\"ret\":1001,\"msg\":\"no ad\",\"data\":[]}");
            }
            int count = 1;
            try {
                count = Math.max(1, Integer.parseInt(request.params.get("count")));
            } catch (RuntimeException e) {
                // count stays 1
            }
            String reqId = UUID.randomUUID().toString();
            StringBuilder data = new StringBuilder();
            for (int i = 0; i < count; i++) {
                String ad = templates.get(i % templates.size()).replace("{base}", server.baseUrl());
                String adId = tag + "-" + counter.incrementAndGet();
                data.append(i == 0 ? "" : ",").append("{\"adid\":\"").append(adId).append("\",\"reqid\":\"")
                        .append(reqId).append("\",").append(ad.substring(ad.indexOf('{') + 1));
            }
            return StubServer.Response.json("{\"ret\":0,\"msg\":\"ok\",\"data\":[" + data + "]}");
        });
        server.route("/xm/track/*", request -> StubServer.Response.text("ok"));
        server.route("/xm/media/*", request -> new StubServer.Response(200, "image/png", PNG));
        // an app to download: the package the build made of the app's resources
        server.route("/xm/apk/*", request -> new StubServer.Response(200, "application/vnd.android.package-archive",
                Files.readAllBytes(Paths.get("target", "resources.ap_"))));
    }

    /**
     * Lines of the config: "ad TYPE {json}" (TYPE 2 reward video, 4 banner, 5 interstitial, or a
     * tag id, whose own ad it is),
     * "nofill TAGID", "delay TAGID MILLIS"; '#' starts a comment.
     */
    private static void load(Map<String, List<String>> ads, Set<String> noFill, Map<String, Long> delays) {
        Path path = Paths.get(System.getProperty("xm.stub.config", "stubs/stubserver/xm_ads.txt"));
        if (!Files.exists(path)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s+", 3);
                if (parts[0].equals("ad") && parts.length == 3) {
                    ads.computeIfAbsent(parts[1], k -> new ArrayList<>()).add(parts[2]);
                } else if (parts[0].equals("nofill") && parts.length >= 2) {
                    noFill.add(parts[1]);
                } else if (parts[0].equals("delay") && parts.length == 3) {
                    delays.put(parts[1], Long.parseLong(parts[2]));
                }
            }
        } catch (IOException e) {
            // no ads: every request gets no fill
        }
    }
}
