// Part of the API server stand-in: the follow feed and follows.
package server;

final class AttentionApi {
    static void register(ApiServer s) {
    }
}
