// Part of the API server stand-in: posts, comments, sponsors, topics, commodity and brand pages.
package server;

final class ContentApi {
    static void register(ApiServer s) {
    }
}
