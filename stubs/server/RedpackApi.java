// Part of the API server stand-in: red packets: send, pay, open, records.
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
import java.util.Comparator;
import java.util.List;

/**
 * Promotion red packets. One sent (fwgiftmoney/add) waits in unpaidGiftMoneys (payStatus "0",
 * "2" once given up) until it is paid; paid from the wallet it moves to giftMoneys (what the
 * wallet lists as sent, WalletApi) and gets a redpacks row (dynamicId "": the feeds' red packet);
 * put on posts, it gets one more redpacks row of the same id per post (dynamicId: the post).
 * The payment takes the red-packet coupons first (walletLogs type coupon), then users.balance,
 * after the payment password's token (CartApi); WeChat / Alipay only get their SDK parameters.
 */
final class RedpackApi {
    /** A rule of the red packet refused (the app shows the message in a dialog). */
    static final int REFUSED = 108000;
    private static final int NOT_UNPAID = 100041;
    /** Preset head counts, in thousands. */
    private static final int[] DEFAULT_NUMBERS = {1, 2, 5, 10};
    private static final int MAX_NUMBER = 5000;
    private static final int MAX_AMOUNT = 2000;
    private static final double MIN_PER_HEAD = 0.1;
    private static final int MAX_POSTS = 5;
    private static final int PAGE_SIZE = 10;

    private RedpackApi() {
    }

    static void register(ApiServer s) {
        // SelectNumberInfo: preset head counts, tips and the limits (0 would be "none").
        s.get("/api/content/app/fwgiftmoney/add/config", r -> {
            r.userId();
            JsonObject content = new JsonObject();
            content.addProperty("defaultTips", "拼手气红包：每人领取金额随机，人均不低于" + MIN_PER_HEAD + "元");
            JsonArray numbers = new JsonArray();
            for (int n : DEFAULT_NUMBERS) {
                numbers.add(n);
            }
            content.add("defaultNumber", numbers);
            JsonObject limit = new JsonObject();
            limit.addProperty("redpackNumber", String.valueOf(MAX_NUMBER));
            limit.addProperty("redpackAmount", String.valueOf(MAX_AMOUNT));
            JsonObject out = new JsonObject();
            out.add("redpackDefaultContent", content);
            out.add("redpackLimit", limit);
            return out;
        });

        // AginSendDMInfo: one of the caller's red packets, to send again.
        s.get("/api/content/app/fwgiftmoney/copy/{id}", r -> {
            JsonObject g = own(s, "giftMoneys", r.need("id"), r.userId());
            JsonObject out = new JsonObject();
            out.addProperty("targetNumber", String.valueOf((int) num(g, "targetNumber")));
            out.addProperty("totalPriceStr", money(num(g, "totalPrice")));
            for (String key : new String[]{"adverts", "cue", "exactType", "scopeRadii", "districtCode", "province", "city", "lng", "lat", "locationType", "sortUrl"}) {
                out.addProperty(key, str(g, key));
            }
            out.addProperty("dmType", (int) num(g, "dmType"));
            JsonArray material = new JsonArray();
            if (num(g, "dmType") == 5) {
                JsonObject meta = new JsonObject();
                meta.addProperty("videoId", str(g, "videoId"));
                meta.addProperty("coverUrl", g.has("adjuncts") && g.getAsJsonArray("adjuncts").size() > 0 ? g.getAsJsonArray("adjuncts").get(0).getAsString() : "");
                JsonObject m = new JsonObject();
                m.addProperty("picId", str(g, "videoId"));
                m.addProperty("picUrl", str(meta, "coverUrl"));
                m.add("adjunctMeta", meta);
                material.add(m);
            } else if (g.has("adjuncts")) {
                for (JsonElement url : g.getAsJsonArray("adjuncts")) {
                    JsonObject m = new JsonObject();
                    m.addProperty("picId", adjunctId(s, url.getAsString(), str(g, "userId")));
                    m.addProperty("picUrl", url.getAsString());
                    material.add(m);
                }
            }
            out.add("material", material);
            return out;
        });

        // ShowCommodityInfo: the caller's commodities on sale, newest first (commodityId first).
        s.get("/api/order/app/storecommodity/dm/select", r -> {
            JsonObject store = s.find("stores", "userId", r.userId());
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject c : HomeApi.onSale(s)) {
                if (store != null && str(c, "storeId").equals(str(store, "id"))) {
                    goods.add(c);
                }
            }
            goods.sort(Comparator.comparing((JsonObject c) -> !str(c, "id").equals(r.param("commodityId")))
                    .thenComparing(c -> str(c, "createTime"), Comparator.reverseOrder()));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject c : goods) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("coverPic", str(c, "coverPic"));
                o.addProperty("title", str(c, "title"));
                o.addProperty("saleAmount", (int) num(c, "saleAmount"));
                o.addProperty("bottomPriceStr", money(HomeApi.lowPrice(c)));
                rows.add(o);
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // SelectBrandInfo: the brand of the caller's store (empty: none).
        s.get("/api/order/app/storebrand/dm/select", r -> {
            JsonObject out = new JsonObject();
            JsonObject store = s.find("stores", "userId", r.userId());
            JsonObject brand = store == null ? null : s.find("brands", "id", str(store, "brandId"));
            if (brand != null) {
                out.addProperty("id", str(brand, "id"));
                out.addProperty("shopId", str(store, "id"));
                out.addProperty("logoPic", str(brand, "logoPic"));
                out.addProperty("brandName", str(brand, "brandName"));
            }
            return out;
        });

        // SendDMInfo: a promotion red packet of the caller, to pay. dmType 1 commodity, 2 brand,
        // 3 short link, 4 pictures (adjuncts: upload ids), 5 video (adjuncts: the VOD fileId);
        // none: no ad. locationType 0 country (also when missing), 2 city, 4 around lng/lat.
        s.post("/api/content/app/fwgiftmoney/add", r -> {
            String me = r.userId();
            int number = r.intParam("targetNumber", 0);
            double total;
            try {
                total = round(Double.parseDouble(r.need("totalPriceStr")));
            } catch (NumberFormatException e) {
                throw new ApiServer.ApiError(REFUSED, "金额格式不正确");
            }
            if (number < 1 || number > MAX_NUMBER) {
                throw new ApiServer.ApiError(REFUSED, "推广人数须为1到" + MAX_NUMBER + "人");
            }
            if (total < round(MIN_PER_HEAD * number) || total > MAX_AMOUNT) {
                throw new ApiServer.ApiError(REFUSED, "推广金额须在" + money(MIN_PER_HEAD * number) + "元到" + MAX_AMOUNT + "元之间");
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", s.newId());
            g.addProperty("userId", me);
            g.addProperty("kind", r.param("kind"));
            g.addProperty("targetNumber", number);
            g.addProperty("acquirePeople", 0);
            g.addProperty("totalPrice", total);
            g.addProperty("adverts", r.need("adverts"));
            ad(s, r, me, g);
            String type = r.param("locationType");
            type = type == null || type.isEmpty() ? "0" : type;
            if (type.equals("4") && (r.param("lng") == null || r.param("lat") == null)) {
                throw new ApiServer.ApiError(REFUSED, "请重新选择投放范围");
            }
            g.addProperty("locationType", type);
            for (String key : new String[]{"exactType", "scopeRadii", "lng", "lat", "province", "city", "districtCode"}) {
                g.addProperty(key, r.param(key) == null ? "" : r.param(key));
            }
            String cue = r.param("cue");
            g.addProperty("cue", type.equals("0") || cue == null || cue.isEmpty() ? "全国" : cue);
            g.addProperty("browse", 0);
            g.addProperty("share", 0);
            g.addProperty("spread", 0);
            g.addProperty("payStatus", "0");
            g.addProperty("createTime", now());
            s.table("unpaidGiftMoneys").add(g);
            JsonObject out = new JsonObject();
            out.addProperty("id", str(g, "id"));
            return out;
        });

        // PayRedpackConfigInfo: what the coupons and the balance take; payWay 1 when the rest
        // needs WeChat / Alipay.
        s.get("/api/content/app/fwgiftmoney/pay/info", r -> {
            String me = r.userId();
            double[] split = split(s, me, unpaid(s, r.need("id"), me));
            JsonObject out = new JsonObject();
            out.addProperty("payWay", split[2] > 0 ? 1 : 0);
            out.addProperty("payByTicketStr", money(split[0]));
            out.addProperty("payByWalletStr", money(split[1]));
            out.addProperty("payByOPSStr", money(split[2]));
            out.addProperty("walletBalanceStr", money(num(s.need("users", "id", me), "balance")));
            return out;
        });

        // PayPlatformInfo. No payOPS: pay from coupons and balance with a token of
        // payment/verify. payOPS 0 (WeChat) / 1 (Alipay): the SDK's parameters only.
        s.post("/api/content/app/fwgiftmoney/pay/confirm", r -> {
            String me = r.userId();
            JsonObject g = unpaid(s, r.need("id"), me);
            String ops = r.param("payOPS");
            JsonObject out = new JsonObject();
            double[] split = split(s, me, g);
            if (ops == null || ops.isEmpty()) {
                CartApi.spendToken(s, me, r.param("paymentToken"));
                if (split[2] > 0) {
                    throw new ApiServer.ApiError(CartApi.NO_BALANCE, "钱包余额不足");
                }
                pay(s, me, g, split);
                return out;
            }
            g.addProperty("payOPS", ops);
            if (ops.equals("0")) {
                // The WeChat Pay SDK expects these request fields to come from a real prepay order
                // and to carry a sign field, computed by the merchant server over the other
                // fields. Here appid and partnerid are fixed, prepayid is built locally from the
                // red packet's id and the current time, and no sign field is added, so the app
                // gets the right field names but no payable WeChat order.
                JsonObject w = new JsonObject();
                w.addProperty("appid", "wx0000000000000000");
                w.addProperty("partnerid", "1900000000");
                w.addProperty("prepayid", "wx" + str(g, "id") + System.currentTimeMillis());
                w.addProperty("package", "Sign=WXPay");
                w.addProperty("noncestr", s.newId());
                w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                w.addProperty("signType", "MD5");
                out.add("wechat", w);
            } else if (ops.equals("1")) {
                JsonObject a = new JsonObject();
                // Alipay's app payment expects orderInfo to be an order string signed with the
                // merchant's key. Here app_id is fixed and sign is the literal word unsigned, so
                // only the trade number and total_amount (the part the coupons and balance leave)
                // carry values from the red packet.
                a.addProperty("orderInfo", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8"
                        + "&biz_content={\"out_trade_no\":\"gm" + str(g, "id") + "\",\"total_amount\":\"" + money(split[2]) + "\"}&sign=unsigned");
                out.add("alipay", a);
            } else {
                throw new ApiServer.ApiError(100001, "参数payOPS错误");
            }
            return out;
        });

        // Gives up paying: the red packet is not sent.
        s.post("/api/content/app/fwgiftmoney/pay/cancel", r -> {
            unpaid(s, r.need("id"), r.userId()).addProperty("payStatus", "2");
            return null;
        });

        // CheckAliPayResultInfo: payStatus "1" paid, "0" waiting, "2" given up.
        s.get("/api/content/app/fwgiftmoney/pay/status", r -> {
            String me = r.userId();
            String id = r.need("id");
            JsonObject paid = s.find("giftMoneys", "id", id);
            JsonObject out = new JsonObject();
            out.addProperty("payStatus", paid != null && str(paid, "userId").equals(me) ? "1" : str(own(s, "unpaidGiftMoneys", id, me), "payStatus"));
            return out;
        });

        // Puts one of the caller's paid red packets on posts (dynamicIds, comma-separated), at
        // most MAX_POSTS in all.
        s.post("/api/content/app/fwgiftmoney/add/puton", r -> {
            JsonObject g = own(s, "giftMoneys", r.need("id"), r.userId());
            JsonObject feed = null;
            List<String> on = new ArrayList<>();
            for (JsonElement e : s.table("redpacks")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "id").equals(str(g, "id"))) {
                    if (str(p, "dynamicId").isEmpty()) {
                        feed = p;
                    } else {
                        on.add(str(p, "dynamicId"));
                    }
                }
            }
            List<String> adding = new ArrayList<>();
            for (String id : r.need("dynamicIds").split(",")) {
                String post = str(s.need("dynamics", "id", id.trim()), "id");
                if (!on.contains(post) && !adding.contains(post)) {
                    adding.add(post);
                }
            }
            if (on.size() + adding.size() > MAX_POSTS) {
                throw new ApiServer.ApiError(REFUSED, "每个红包最多投放" + MAX_POSTS + "条内容，已投放" + on.size() + "条");
            }
            for (String post : adding) {
                JsonObject p = (feed != null ? feed : feedRow(g)).deepCopy();
                p.addProperty("dynamicId", post);
                s.table("redpacks").add(p);
            }
            return null;
        });

        // ContentInfo: posts to put a red packet on: tag 0 newest, 1 most viewed, 2 most liked.
        s.get("/api/content/app/fwdynamic/dm/select", r -> {
            String me = r.userIdOrNull();
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : s.table("dynamics")) {
                if (num(e.getAsJsonObject(), "status") == 1) {
                    posts.add(e.getAsJsonObject());
                }
            }
            posts.sort(Comparator.comparing((JsonObject d) -> str(d, "createTime")).reversed());
            String key = "1".equals(r.param("tag")) ? "views" : "2".equals(r.param("tag")) ? "likeCount" : null;
            if (key != null) {
                posts.sort(Comparator.comparingDouble((JsonObject d) -> num(d, key)).reversed());
            }
            return postPage(s, r, posts, me);
        });

        // Publishinfo: the caller's posts, newest first.
        s.get("/api/content/app/fwdynamic/dm/publish", r -> {
            String me = r.userId();
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : s.table("dynamics")) {
                JsonObject d = e.getAsJsonObject();
                if (num(d, "status") == 1 && str(d, "userId").equals(me)) {
                    posts.add(d);
                }
            }
            posts.sort(Comparator.comparing((JsonObject d) -> str(d, "createTime")).reversed());
            return postPage(s, r, posts, me);
        });

        // MineZanInfo: the posts the caller liked, latest like first.
        s.get("/api/content/app/fwdynamic/dm/like", r -> {
            String me = r.userId();
            List<JsonObject> likes = new ArrayList<>();
            for (JsonElement e : s.table("likes")) {
                if (str(e.getAsJsonObject(), "userId").equals(me)) {
                    likes.add(e.getAsJsonObject());
                }
            }
            likes.sort(Comparator.comparing((JsonObject l) -> str(l, "createTime")).reversed());
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject l : likes) {
                JsonObject d = s.find("dynamics", "id", str(l, "dynamicId"));
                if (d != null && num(d, "status") == 1) {
                    posts.add(d);
                }
            }
            return postPage(s, r, posts, me);
        });
    }

    /** The ad of a new red packet, checked against the caller's store and uploads. */
    private static void ad(ApiServer s, ApiServer.Request r, String me, JsonObject g) throws ApiServer.ApiError {
        String type = r.param("dmType");
        if (type == null || type.isEmpty()) {
            return;
        }
        JsonObject store = s.find("stores", "userId", me);
        JsonArray adjuncts = new JsonArray();
        switch (type) {
            case "1":
                JsonObject c = s.find("commodities", "id", String.valueOf(r.param("commodityId")));
                if (c == null || store == null || !str(c, "storeId").equals(str(store, "id")) || num(c, "status") != 1) {
                    throw new ApiServer.ApiError(REFUSED, "该商品不可推广，请重新选择");
                }
                g.addProperty("commodityId", str(c, "id"));
                break;
            case "2":
                if (store == null || !str(store, "brandId").equals(r.param("brandId"))) {
                    throw new ApiServer.ApiError(REFUSED, "该品牌不可推广");
                }
                g.addProperty("brandId", str(store, "brandId"));
                break;
            case "3":
                if (!String.valueOf(r.param("sortUrl")).matches("https?://\\S+")) {
                    throw new ApiServer.ApiError(REFUSED, "请输入正确短链");
                }
                g.addProperty("sortUrl", r.param("sortUrl"));
                break;
            case "4":
                for (String id : r.need("adjuncts").split(",")) {
                    adjuncts.add(str(s.need("adjuncts", "id", id.trim()), "url"));
                }
                break;
            case "5":
                JsonObject v = s.need("vodFiles", "fileId", r.need("adjuncts"));
                g.addProperty("videoId", str(v, "fileId"));
                adjuncts.add(str(v, "coverUrl"));
                break;
            default:
                throw new ApiServer.ApiError(100001, "参数dmType错误");
        }
        g.addProperty("dmType", Integer.parseInt(type));
        g.add("adjuncts", adjuncts);
    }

    /** The caller's record of table with id, else 100002. */
    private static JsonObject own(ApiServer s, String table, String id, String me) throws ApiServer.ApiError {
        JsonObject o = s.need(table, "id", id);
        if (!str(o, "userId").equals(me)) {
            throw new ApiServer.ApiError(100002, "数据不存在");
        }
        return o;
    }

    private static JsonObject unpaid(ApiServer s, String id, String me) throws ApiServer.ApiError {
        JsonObject g = own(s, "unpaidGiftMoneys", id, me);
        if (!str(g, "payStatus").equals("0")) {
            throw new ApiServer.ApiError(NOT_UNPAID, "红包已取消支付，请重新发送");
        }
        return g;
    }

    /** {coupons, balance, rest} of the red packet's price the caller pays. */
    private static double[] split(ApiServer s, String me, JsonObject g) throws ApiServer.ApiError {
        double total = num(g, "totalPrice");
        double coupons = 0;
        for (JsonObject l : WalletApi.log(s, me, e -> str(e, "type").equals("coupon"))) {
            coupons += num(l, "price");
        }
        double ticket = Math.max(0, Math.min(round(coupons), total));
        double wallet = Math.min(num(s.need("users", "id", me), "balance"), round(total - ticket));
        return new double[]{ticket, wallet, round(total - ticket - wallet)};
    }

    /** Takes the price from coupons and balance; the red packet is sent (wallet, feeds). */
    private static void pay(ApiServer s, String me, JsonObject g, double[] split) throws ApiServer.ApiError {
        JsonObject user = s.need("users", "id", me);
        user.addProperty("balance", round(num(user, "balance") - split[1]));
        String[][] logs = {{"coupon", "红包券抵扣"}, {"out", "发推广红包"}};
        for (int i = 0; i < 2; i++) {
            if (split[i] > 0) {
                JsonObject l = new JsonObject();
                l.addProperty("id", s.newId());
                l.addProperty("userId", me);
                l.addProperty("type", logs[i][0]);
                l.addProperty("title", logs[i][1]);
                l.addProperty("price", -split[i]);
                l.addProperty("createTime", now());
                s.table("walletLogs").add(l);
            }
        }
        s.table("unpaidGiftMoneys").remove(g);
        g.remove("payStatus");
        s.table("giftMoneys").add(g);
        s.table("redpacks").add(feedRow(g));
    }

    /** The feeds' red packet of a paid promotion red packet. */
    private static JsonObject feedRow(JsonObject g) {
        JsonObject p = new JsonObject();
        p.addProperty("id", str(g, "id"));
        p.addProperty("userId", str(g, "userId"));
        p.addProperty("dynamicId", "");
        p.addProperty("style", 0);
        p.addProperty("type", 0);
        p.addProperty("password", "");
        p.addProperty("title", str(g, "adverts"));
        p.addProperty("totalMoney", num(g, "totalPrice"));
        p.addProperty("count", (int) num(g, "targetNumber"));
        p.addProperty("remainCount", (int) (num(g, "targetNumber") - num(g, "acquirePeople")));
        p.addProperty("remainMoney", num(g, "totalPrice"));
        p.addProperty("status", 1);
        p.addProperty("createTime", str(g, "createTime"));
        return p;
    }

    /** The id of the upload at url (one is made for the seed's pictures). */
    private static String adjunctId(ApiServer s, String url, String userId) {
        JsonObject a = s.find("adjuncts", "url", url);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", s.newId());
            a.addProperty("url", url);
            a.addProperty("biz", "1");
            a.addProperty("userId", userId);
            s.table("adjuncts").add(a);
        }
        return str(a, "id");
    }

    /** A page of posts as the pickers' rows (HomeApi's post bean: id, thumb, intro, likes …). */
    private static JsonObject postPage(ApiServer s, ApiServer.Request r, List<JsonObject> posts, String me) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject d : posts) {
            rows.add(HomeApi.dynamic(s, d, me));
        }
        return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
    }
}
