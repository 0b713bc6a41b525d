/*
 * Stand-in routes for the ad mediation layer's config and report servers, registered on StubServer.
 * It answers the ext-info, polling and area-code requests with bodies encoded by the SDK's Encryptor
 * (stand-in, stubs/com/coke), building the slot configuration from ad_config.txt beside this file (or
 * the file named by the system property ad.stub.config); report requests are only recorded. It is not
 * the ad servers: no targeting, statistics or accounting.
 */
package stubserver;

import com.coke.Encryptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.List;

final class AdRoutes {
    static final String POLLING_PATH = "/advertisement-cloud-api/data/adv.data";
    static final String EXT_PATH = "/app-fix/adv/advFix.data";
    static final String AREA_PATH = "/app-fix/adv/areaCode.data";
    static final String REPORT_PREFIX = "/apppubliclogs/";

    private AdRoutes() {
    }

    static void register(StubServer server) {
        final StringBuilder poll = new StringBuilder();
        final StringBuilder positions = new StringBuilder();
        final StringBuilder area = new StringBuilder();
        final String[] ext = {""};
        try {
            for (String line : readConfig()) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\s+", 4);
                switch (parts[0]) {
                    case "interval":
                        poll.append("\"adv_polling_interval\":").append(Integer.parseInt(parts[1])).append(',');
                        break;
                    case "tries":
                        poll.append("\"adv_tries_limit\":").append(Integer.parseInt(parts[1])).append(',');
                        break;
                    case "did":
                        poll.append("\"did\":\"").append(parts[1]).append("\",");
                        break;
                    case "ext":
                        ext[0] = parts[1];
                        break;
                    case "area":
                        area.append(area.length() == 0 ? "" : ",").append('"').append(parts[1]).append("\":\"")
                                .append(parts[2]).append('"');
                        break;
                    case "slot":
                        positions.append(positions.length() == 0 ? "" : ",").append('"')
                                .append(slotKey(parts[1] + parts[2])).append("\":").append(parts[3]);
                        break;
                    default:
                        break;
                }
            }
            poll.append("\"advs\":{\"adv_position\":{").append(positions).append("}}");
        } catch (Exception e) {
            throw new IllegalStateException("bad ad stub config", e);
        }
        server.route(EXT_PATH, request ->
                encoded("{\"code\":\"1\",\"data\":{\"ext\":\"" + ext[0] + "\"}}"));
        server.route(POLLING_PATH, request -> encoded("{" + poll + "}"));
        server.route(AREA_PATH, request -> encoded("{\"code\":\"1\",\"data\":{" + area + "}}"));
        server.route(REPORT_PREFIX + "*", request -> StubServer.Response.json("{\"code\":1}"));
    }

    /** A request parameter as the SDK sent it, decoded. */
    static String param(StubServer.Request request, String name) {
        return Encryptor.encrypt(request.params.get(name));
    }

    /** The slot key the SDK looks the config up by: md5 hex of app type id + slot id, 16 chars. */
    static String slotKey(String appTypeAndSlot) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(appTypeAndSlot.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.substring(0, 16);
    }

    private static StubServer.Response encoded(String json) {
        return StubServer.Response.text(Encryptor.encrypt(json));
    }

    private static List<String> readConfig() throws IOException {
        String named = System.getProperty("ad.stub.config");
        Path path = named != null ? Paths.get(named) : Paths.get("stubs/stubserver/ad_config.txt");
        if (!Files.exists(path)) {
            path = Paths.get(System.getProperty("user.dir"), "stubs", "stubserver", "ad_config.txt");
        }
        return Files.readAllLines(path, StandardCharsets.UTF_8);
    }
}
