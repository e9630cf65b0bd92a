// Part of the API server stand-in: the list of handler groups, one per area of the app.
package server;

/** Registers every area's calls on the server. */
final class Apis {
    static void registerAll(ApiServer server) {
        CommonApi.register(server);
        HomeApi.register(server);
    }
}
