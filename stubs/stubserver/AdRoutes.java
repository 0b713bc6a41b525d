/*
 * Stand-in routes for the ad mediation layer's config, polling and report servers, registered on StubServer.
 */
package stubserver;

final class AdRoutes {

    private AdRoutes() {
    }

    static void register(StubServer server) {
    }
}
