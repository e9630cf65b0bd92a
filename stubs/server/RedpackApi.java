// Part of the API server stand-in: red packets: send, pay, open, records.
package server;

final class RedpackApi {
    static void register(ApiServer s) {
    }
}
