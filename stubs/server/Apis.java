// Part of the API server stand-in: the list of handler groups, one per area of the app.
package server;

/** Registers every area's calls on the server. */
final class Apis {
    static void registerAll(ApiServer server) {
        CommonApi.register(server);
        HomeApi.register(server);
        SignApi.register(server);
        AttentionApi.register(server);
        SearchApi.register(server);
        MessageApi.register(server);
        UserApi.register(server);
        OrderApi.register(server);
        CartApi.register(server);
        WalletApi.register(server);
        ContentApi.register(server);
        PublishApi.register(server);
        RedpackApi.register(server);
    }
}
