// Part of the API server stand-in: the wallet: balance, withdrawals, payment password, records.
package server;

import static server.HomeApi.money;
import static server.HomeApi.now;
import static server.HomeApi.num;
import static server.HomeApi.round;
import static server.HomeApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The wallet. The balance is users.balance and the payment password users.payPassword (what the
 * cart's payment reads, CartApi); wallets holds the rest per user (cashOpenId: the bound WeChat
 * withdraw account; clearingPrice: sales not yet settled). The wallet log is walletLogs (type
 * in / out / cashout / coupon, price, title, status) plus what other tables already record:
 * orders paid from the balance (balancePrice), task awards taken, red-packet logs (giftMoneyLogs:
 * logType 0 promotion / 1 surprise red packet received, 2 spread / 3 activity reward / 4 commission)
 * and home red packets taken (redpackReceives). The red packets a user sent are giftMoneys.
 */
final class WalletApi {
    static final int NO_ACCOUNT = 102001;
    static final int TIMES_OUT = 102002;
    static final int BELOW_MIN = 102003;
    static final int CASHED = 102010;
    static final int CASHING = 102011;
    static final int BAD_CODE = 102012;
    /** The caller has no phone yet: the app opens phone binding (intercept mode). */
    static final int NO_PHONE = 106001;
    /** Withdrawals: at least MIN_CASH yuan, up to LIMIT_TIMES a day; above EXAM_CASH reviewed first. */
    static final int MIN_CASH = 10;
    static final int EXAM_CASH = 100;
    static final int LIMIT_TIMES = 1;
    private static final int PAGE_SIZE = 10;

    private WalletApi() {
    }

    static void register(ApiServer s) {
        // WalletConfigInfo: balance, red-packet totals, withdrawn, coupons, password, account and
        // the withdraw rules.
        s.get("/api/finance/app/storeuserwallet/info", r -> {
            String me = r.userId();
            JsonObject user = s.need("users", "id", me);
            JsonObject wallet = wallet(s, me);
            double balance = num(user, "balance");
            double clearing = num(wallet, "clearingPrice");
            double coupons = sum(log(s, me, e -> str(e, "type").equals("coupon")));
            JsonObject out = new JsonObject();
            out.addProperty("id", me);
            out.addProperty("userId", me);
            put(out, "balance", balance);
            put(out, "clearingPrice", clearing);
            put(out, "yetExtractPrice", -sum(log(s, me, e -> str(e, "type").equals("cashout"))));
            put(out, "gmTicket", coupons);
            put(out, "yetExtractGm", sum(received(s, me)));
            put(out, "sentGm", sum(sent(s, me)));
            put(out, "earnAward", sum(awards(s, me)));
            out.addProperty("couponRecharge", !log(s, me, e -> str(e, "type").equals("coupon")).isEmpty());
            out.addProperty("saleOut", clearing > 0);
            out.addProperty("ticketed", coupons > 0);
            out.addProperty("paymentCoded", !str(user, "payPassword").isEmpty());
            out.addProperty("extractAccounted", !str(wallet, "cashOpenId").isEmpty());
            out.addProperty("cashOutTimesOut", cashedToday(s, me) >= LIMIT_TIMES);
            out.addProperty("minCashAmounted", balance >= MIN_CASH);
            JsonObject rules = new JsonObject();
            rules.addProperty("minCashAmount", MIN_CASH);
            rules.addProperty("minCashAmountStr", String.valueOf(MIN_CASH));
            rules.addProperty("examAmount", EXAM_CASH);
            rules.addProperty("examAmountStr", String.valueOf(EXAM_CASH));
            rules.addProperty("cashCycle", "每天");
            rules.addProperty("limitTimes", LIMIT_TIMES);
            out.add("cashOutDto", rules);
            return out;
        });

        // Withdraw the whole balance to the bound WeChat account. The outcome is the code:
        // 102001 no account, 102002 limit reached, 102003 below the minimum, 102010 paid out,
        // 102011 taken and under review (above EXAM_CASH).
        s.post("/api/finance/app/storeuserwallet/cash/out", r -> {
            String me = r.userId();
            JsonObject user = s.need("users", "id", me);
            double amount = round(num(user, "balance"));
            if (str(wallet(s, me), "cashOpenId").isEmpty()) {
                throw new ApiServer.ApiError(NO_ACCOUNT, "提现失败");
            }
            if (cashedToday(s, me) >= LIMIT_TIMES) {
                throw new ApiServer.ApiError(TIMES_OUT, "提现失败");
            }
            if (amount < MIN_CASH) {
                throw new ApiServer.ApiError(BELOW_MIN, "提现失败");
            }
            boolean review = amount > EXAM_CASH;
            user.addProperty("balance", 0);
            JsonObject row = new JsonObject();
            row.addProperty("id", s.newId());
            row.addProperty("userId", me);
            row.addProperty("type", "cashout");
            row.addProperty("title", review ? "提现审核中" : "提现到微信");
            row.addProperty("price", -amount);
            row.addProperty("createTime", now());
            s.table("walletLogs").add(row);
            throw review ? new ApiServer.ApiError(CASHING, "提现申请已提交")
                    : new ApiServer.ApiError(CASHED, "提现成功");
        });

        // Bind the WeChat account withdrawals go to (code 1: one is bound already).
        s.post("/api/user/app/wechat/bind/cashout", r -> {
            JsonObject wallet = wallet(s, r.userId());
            if (!str(wallet, "cashOpenId").isEmpty()) {
                throw new ApiServer.ApiError(1, "当前账户已绑定提现账户");
            }
            String openId = r.param("openId");
            if (openId == null || openId.isEmpty() || r.param("accessToken") == null || r.param("accessToken").isEmpty()) {
                throw new ApiServer.ApiError(10004, "微信登录失败");
            }
            wallet.addProperty("cashOpenId", openId);
            return HomeApi.done("绑定成功");
        });

        // Set (no password yet) or change (originalCode must match) the payment password: six
        // digits, twice the same. It needs a bound phone.
        s.post("/api/finance/app/storeuserwallet/payment/code", r -> {
            JsonObject user = s.need("users", "id", r.userId());
            if (str(user, "phone").isEmpty()) {
                throw new ApiServer.ApiError(NO_PHONE, "请先绑定手机号");
            }
            String code = r.need("newCode");
            boolean change = !str(user, "payPassword").isEmpty();
            if (change && !str(user, "payPassword").equals(r.param("originalCode"))) {
                throw new ApiServer.ApiError(CartApi.WRONG_PASSWORD, "原支付密码错误");
            }
            if (!code.matches("[0-9]{6}")) {
                throw new ApiServer.ApiError(BAD_CODE, "支付密码须为6位数字");
            }
            if (!code.equals(r.param("newCodeConfirm"))) {
                throw new ApiServer.ApiError(BAD_CODE, "两次输入的支付密码不一致");
            }
            user.addProperty("payPassword", code);
            user.addProperty("payErrors", 0);
            user.remove("payLockUntil");
            return HomeApi.done(change ? "支付密码修改成功" : "支付密码设置成功");
        });

        // RedpackRecordInfo: received (count, sum), sent (count, sum), rewards (sum).
        s.get("/api/finance/app/storeuserwallet/stat/gift", r -> {
            String me = r.userId();
            List<JsonObject> received = received(s, me);
            List<JsonObject> sent = sent(s, me);
            JsonObject out = new JsonObject();
            out.addProperty("yetExtractGmCount", received.size());
            out.addProperty("yetExtractGmStr", money(sum(received)));
            out.addProperty("sentGmCount", sent.size());
            out.addProperty("sentGmStr", money(sum(sent)));
            out.addProperty("earnAwardStr", money(sum(awards(s, me))));
            return out;
        });

        // ReciveMoneyInfo / RewardMoneyInfo: one page of red packets received / rewards earned.
        s.get("/api/content/app/storegiftmoneylog/list/wallet/receive", r -> giftPage(s, r, received(s, r.userId())));
        s.get("/api/content/app/storegiftmoneylog/list/wallet/award", r -> giftPage(s, r, awards(s, r.userId())));

        // SendMoneyInfo: one page of the promotion red packets the caller sent, with what they
        // advertise and how far they spread.
        s.get("/api/content/app/fwgiftmoney/list/create", r -> {
            JsonObject user = s.need("users", "id", r.userId());
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject g : sent(s, str(user, "id"))) {
                rows.add(sentRow(s, user, g));
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // ShareRedpackConfigInfo for one of the red packets.
        s.get("/api/content/app/fwgiftmoney/share/config/v2/{id}", r -> {
            JsonObject g = s.need("giftMoneys", "id", r.need("id"));
            JsonObject style = new JsonObject();
            style.addProperty("title", str(s.need("users", "id", str(g, "userId")), "nickname") + "的推广红包");
            style.addProperty("intro", str(g, "adverts"));
            style.addProperty("coverPic", "http://127.0.0.1/img/redpack_share.png");
            JsonObject out = new JsonObject();
            out.add("redpackShareStyle", style);
            return out;
        });

        // IncomeRecordInfo: all income and all expense of the balance.
        s.get("/api/finance/app/storeuserwallet/stat/io", r -> {
            String me = r.userId();
            JsonObject out = new JsonObject();
            out.addProperty("inPriceStr", money(sum(log(s, me, e -> balanceRow(e) && num(e, "price") > 0))));
            out.addProperty("outPriceStr", money(-sum(log(s, me, e -> balanceRow(e) && num(e, "price") < 0))));
            return out;
        });

        // WalletMoneyDetailsInfo / WithdrawRecordInfo / CouponRecordInfo: pages of the wallet log:
        // income (tag 0) or expense (tag 1) of the balance, withdrawals, coupons.
        s.get("/api/finance/app/storeinoutlog/list/wallet", r -> {
            boolean in = "0".equals(r.param("tag"));
            return logPage(r, log(s, r.userId(), e -> balanceRow(e) && (num(e, "price") > 0) == in), "walletPriceStr");
        });
        s.get("/api/finance/app/storeinoutlog/list/wallet/cashout",
                r -> logPage(r, log(s, r.userId(), e -> str(e, "type").equals("cashout")), "walletPriceStr"));
        s.get("/api/finance/app/storeinoutlog/list/wallet/coupon",
                r -> logPage(r, log(s, r.userId(), e -> str(e, "type").equals("coupon")), "couponPriceStr"));
    }

    /** The caller's row of wallets (made when missing). */
    private static JsonObject wallet(ApiServer s, String userId) {
        JsonObject w = s.find("wallets", "userId", userId);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("userId", userId);
            s.table("wallets").add(w);
        }
        return w;
    }

    /** The user's wallet log, newest first, as {type, title, price (signed), time (ms)}. */
    static List<JsonObject> log(ApiServer s, String userId, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("walletLogs")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "userId").equals(userId)) {
                add(out, str(l, "type"), str(l, "title"), num(l, "price"), l.get("createTime"));
            }
        }
        for (JsonElement e : s.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userId").equals(userId) && num(o, "balancePrice") > 0) {
                add(out, "out", "购物消费", -num(o, "balancePrice"), o.get("payTime"));
            }
        }
        for (JsonObject g : received(s, userId)) {
            add(out, "in", "领取红包", num(g, "price"), g.get("time"));
        }
        for (JsonObject g : awards(s, userId)) {
            add(out, "in", "奖励收入", num(g, "price"), g.get("time"));
        }
        out.removeIf(keep.negate());
        out.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return out;
    }

    private static void add(List<JsonObject> out, String type, String title, double price, JsonElement time) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.addProperty("price", price);
        o.addProperty("time", millis(time));
        out.add(o);
    }

    /** A log row that moves the balance (coupons are a balance of their own). */
    private static boolean balanceRow(JsonObject e) {
        return !str(e, "type").equals("coupon");
    }

    /** Red packets the user received, as {logType, sourceId, fromUserId, price, time}, newest first. */
    private static List<JsonObject> received(ApiServer s, String userId) {
        List<JsonObject> out = gifts(s, userId, true);
        for (JsonElement e : s.table("redpackReceives")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject p = s.find("redpacks", "id", str(c, "redpackId"));
            if (str(c, "userId").equals(userId)) {
                out.add(gift(1, str(c, "redpackId"), p == null ? "" : str(p, "userId"), num(c, "money"), c.get("createTime")));
            }
        }
        return newestFirst(out);
    }

    /** Rewards the user earned (red-packet logs and the task awards taken), newest first. */
    private static List<JsonObject> awards(ApiServer s, String userId) {
        List<JsonObject> out = gifts(s, userId, false);
        for (JsonElement e : s.table("taskAwards")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "userId").equals(userId) && num(a, "status") == 1) {
                JsonElement time = a.has("receiveTime") ? a.get("receiveTime") : a.get("createTime");
                out.add(gift(3, str(a, "id"), "", num(a, "awardPrice"), time));
            }
        }
        return newestFirst(out);
    }

    private static List<JsonObject> gifts(ApiServer s, String userId, boolean received) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("giftMoneyLogs")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "userId").equals(userId) && (num(l, "logType") < 2) == received) {
                out.add(gift((int) num(l, "logType"), str(l, "sourceId"), str(l, "fromUserId"), num(l, "price"), l.get("createTime")));
            }
        }
        return out;
    }

    private static JsonObject gift(int logType, String sourceId, String fromUserId, double price, JsonElement time) {
        JsonObject o = new JsonObject();
        o.addProperty("logType", logType);
        o.addProperty("sourceId", sourceId);
        o.addProperty("fromUserId", fromUserId);
        o.addProperty("price", price);
        o.addProperty("time", millis(time));
        return o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return rows;
    }

    /** The promotion red packets the user sent (price: their total), newest first. */
    private static List<JsonObject> sent(ApiServer s, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("giftMoneys")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "userId").equals(userId)) {
                JsonObject o = g.deepCopy();
                o.addProperty("price", num(g, "totalPrice"));
                o.addProperty("time", millis(g.get("createTime")));
                out.add(o);
            }
        }
        return newestFirst(out);
    }

    /** SendMoneyInfo.ListBean of a sent red packet. */
    private static JsonObject sentRow(ApiServer s, JsonObject user, JsonObject g) {
        JsonObject o = new JsonObject();
        int dmType = (int) num(g, "dmType");
        o.addProperty("id", str(g, "id"));
        o.addProperty("headPic", str(user, "headPic"));
        o.addProperty("cue", str(g, "cue"));
        o.addProperty("createTime", g.get("time").getAsLong());
        o.addProperty("acquirePeople", (int) num(g, "acquirePeople"));
        o.addProperty("targetNumber", (int) num(g, "targetNumber"));
        o.addProperty("totalPriceStr", money(num(g, "totalPrice")));
        o.addProperty("dmType", dmType);
        o.addProperty("sortUrl", str(g, "sortUrl"));
        boolean again = true;
        JsonObject c = s.find("commodities", "id", str(g, "commodityId"));
        if (dmType == 1 && c != null) {
            int stock = 0;
            for (JsonElement k : c.getAsJsonArray("skus")) {
                stock += (int) num(k.getAsJsonObject(), "inventory");
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("id", str(c, "id"));
            bean.addProperty("coverPic", str(c, "coverPic"));
            bean.addProperty("title", str(c, "title"));
            bean.addProperty("bottomPriceStr", money(HomeApi.lowPrice(c)));
            bean.addProperty("totalInventory", stock);
            o.add("commodity", bean);
            again = num(c, "status") == 1;
        }
        JsonObject b = s.find("brands", "id", str(g, "brandId"));
        if (b != null) {
            JsonObject bean = new JsonObject();
            bean.addProperty("logoPic", str(b, "logoPic"));
            bean.addProperty("brandName", str(b, "brandName"));
            bean.addProperty("intro", str(b, "intro"));
            o.add("brand", bean);
        }
        JsonArray adjuncts = new JsonArray();
        if (g.has("adjuncts")) {
            for (JsonElement a : g.getAsJsonArray("adjuncts")) {
                JsonObject bean = new JsonObject();
                JsonObject meta = new JsonObject();
                meta.addProperty("coverUrl", a.getAsString());
                bean.addProperty("adjunctUrl", a.getAsString());
                bean.add("adjunctMetaBeanY", meta);
                adjuncts.add(bean);
            }
        }
        o.add("adjuncts", adjuncts);
        JsonObject spread = new JsonObject();
        spread.addProperty("browse", String.valueOf((int) num(g, "browse")));
        spread.addProperty("share", String.valueOf((int) num(g, "share")));
        spread.addProperty("spread", String.valueOf((int) num(g, "spread")));
        o.add("spreadResult", spread);
        o.addProperty("again", again);
        return o;
    }

    /** A page of ReciveMoneyInfo / RewardMoneyInfo rows. */
    private static JsonObject giftPage(ApiServer s, ApiServer.Request r, List<JsonObject> gifts) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject g : gifts) {
            JsonObject from = s.find("users", "id", str(g, "fromUserId"));
            JsonObject o = new JsonObject();
            o.addProperty("logType", (int) num(g, "logType"));
            o.addProperty("sourceId", str(g, "sourceId"));
            o.addProperty("nickname", from == null ? "平台" : str(from, "nickname"));
            o.addProperty("headPic", from == null ? "" : str(from, "headPic"));
            o.addProperty("receiveTime", g.get("time").getAsLong());
            o.addProperty("receivePriceStr", money(num(g, "price")));
            rows.add(o);
        }
        return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
    }

    /** A page of wallet log rows as {ioTypeStr, createTime, <priceKey>: "+1.00" / "-1.00"}. */
    private static JsonObject logPage(ApiServer.Request r, List<JsonObject> log, String priceKey) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject l : log) {
            double price = num(l, "price");
            JsonObject o = new JsonObject();
            o.addProperty("ioTypeStr", str(l, "title"));
            o.addProperty("createTime", l.get("time").getAsLong());
            o.addProperty(priceKey, (price > 0 ? "+" : "-") + money(Math.abs(price)));
            rows.add(o);
        }
        return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
    }

    private static int cashedToday(ApiServer s, String userId) {
        String today = now().substring(0, 10);
        int n = 0;
        for (JsonElement e : s.table("walletLogs")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "userId").equals(userId) && str(l, "type").equals("cashout") && str(l, "createTime").startsWith(today)) {
                n++;
            }
        }
        return n;
    }

    private static double sum(List<JsonObject> rows) {
        double total = 0;
        for (JsonObject o : rows) {
            total += num(o, "price");
        }
        return round(total);
    }

    private static void put(JsonObject out, String key, double value) {
        out.addProperty(key, money(value));
        out.addProperty(key + "Str", money(value));
    }

    /** A time as milliseconds: a number already, or "yyyy-MM-dd HH:mm:ss". */
    private static long millis(JsonElement time) {
        return time == null || time.isJsonNull() ? 0 : AttentionApi.ms(time.getAsString());
    }
}
