/*
 * Stand-in routes for the 4399 account, pay and upgrade servers, registered on StubServer.
 */
package stubserver;

final class OperateRoutes {

    private OperateRoutes() {
    }

    static void register(StubServer server) {
    }
}
