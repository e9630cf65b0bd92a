// Part of the API server stand-in: the user centre: profile, home pages, follows and fans, stores, settings.
package server;

final class UserApi {
    static void register(ApiServer s) {
    }
}
