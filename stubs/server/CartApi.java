// Part of the API server stand-in: the cart, checkout and payment.
package server;

final class CartApi {
    static void register(ApiServer s) {
    }
}
