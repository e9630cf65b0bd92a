// Part of the API server stand-in: orders, refunds, addresses and reviews.
package server;

final class OrderApi {
    static void register(ApiServer s) {
    }
}
