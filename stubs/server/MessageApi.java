// Part of the API server stand-in: the message centre.
package server;

final class MessageApi {
    static void register(ApiServer s) {
    }
}
