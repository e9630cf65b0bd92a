// Part of the API server stand-in: search and its history.
package server;

final class SearchApi {
    static void register(ApiServer s) {
    }
}
