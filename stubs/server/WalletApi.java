// Part of the API server stand-in: the wallet: balance, withdrawals, payment password, records.
package server;

final class WalletApi {
    static void register(ApiServer s) {
    }
}
