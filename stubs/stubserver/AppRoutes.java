/*
 * Stand-in routes for the app's backend, registered on StubServer.
 */
package stubserver;

final class AppRoutes {

    private AppRoutes() {
    }

    static void register(StubServer server) {
    }
}
