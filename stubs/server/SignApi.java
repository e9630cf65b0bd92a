// Part of the API server stand-in: sign-in, SMS codes, phone binding, reports.
package server;

final class SignApi {
    static void register(ApiServer s) {
    }
}
