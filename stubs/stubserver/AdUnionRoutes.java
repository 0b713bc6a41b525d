/*
 * Stand-in routes for the AdUnion configuration and the 4399 ad server, registered on StubServer.
 */
package stubserver;

final class AdUnionRoutes {

    private AdUnionRoutes() {
    }

    static void register(StubServer server) {
    }
}
