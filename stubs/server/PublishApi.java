// Part of the API server stand-in: publishing posts, uploads.
package server;

final class PublishApi {
    static void register(ApiServer s) {
    }
}
