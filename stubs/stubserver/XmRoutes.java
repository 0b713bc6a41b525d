/*
 * Stand-in routes for the in-house XM ad SDK's ad servers, registered on StubServer.
 */
package stubserver;

final class XmRoutes {

    private XmRoutes() {
    }

    static void register(StubServer server) {
    }
}
