/*
 * Stand-in routes for the AdUnion configuration and statistics server, the 4399 ad server and the
 * outside ad networks' ad servers (GDT, Pangle, Mintegral, CBX, Rocket, 233), registered on
 * StubServer. They answer from the data in adunion/ beside this file: config-<appId>.json is an
 * app's AdUnion position configuration, inventory.properties the creatives each network has for
 * its slots (a slot not listed has no fill). Statistics and tracking calls are only recorded.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class AdUnionRoutes {

    private static final Path DATA = Paths.get("stubs", "stubserver", "adunion");

    private AdUnionRoutes() {
    }

    static void register(final StubServer server) {
        server.route("/adunion/config", req -> {
            Path file = DATA.resolve("config-" + req.params.get("appId") + ".json");
            if (req.params.get("appId") == null || !Files.isRegularFile(file)) {
                return StubServer.Response.json("{\"code\":404,\"message\":\"unknown app\"}");
            }
            return StubServer.Response.json(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        });
        server.route("/adunion/stat", req -> StubServer.Response.json("{\"code\":0}"));
        // /adnet/<network>/ad?slot=<slot id>
        server.route("/adnet/*", req -> {
            String network = req.path.split("/")[2];
            String creative = inventory().getProperty(network + "." + req.params.get("slot"));
            if (creative == null) {
                return StubServer.Response.json("{\"code\":20001,\"message\":\"no ad fill\"}");
            }
            return StubServer.Response.json("{\"code\":0,\"creative\":" + creative + "}");
        });
        server.route("/m4399ad/video", req -> {
            String material = inventory().getProperty("4399." + req.params.get("unitId"));
            if (material == null || req.params.get("appId") == null || req.params.get("appId").isEmpty()) {
                return StubServer.Response.json("{\"code\":1001,\"message\":\"no video ad\"}");
            }
            return StubServer.Response.json("{\"code\":0,\"message\":\"ok\",\"data\":"
                    + material.replace("${base}", server.baseUrl()) + "}");
        });
        // the video a 4399 video ad plays: the app's own short clip
        server.route("/m4399ad/media/*", req -> new StubServer.Response(200, "video/mp4",
                Files.readAllBytes(Paths.get("src", "main", "res", "raw", "cg.mp4"))));
        server.route("/m4399ad/track/*", req -> StubServer.Response.json("{\"code\":0}"));
        // an app package to download: a zip holding an AndroidManifest.xml
        server.route("/m4399ad/apk/*", req -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(req.path.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return new StubServer.Response(200, "application/vnd.android.package-archive", bytes.toByteArray());
        });
    }

    private static Properties inventory() throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(DATA.resolve("inventory.properties"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }
}
