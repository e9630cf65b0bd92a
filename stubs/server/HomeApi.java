// Part of the API server stand-in: the home tab's calls (banner, feed, recommendations, notices,
// likes, task awards, store list and collect, SKU spec, buy now and add to cart).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/** The home module's calls, answered from the users, stores, commodities, topics, dynamics,
 * redpacks, banners, functional, notices, taskAwards, likes, storeCollects and carts tables. */
final class HomeApi {
    private static final int PAGE_SIZE = 10;
    /** The SKU is gone (the commodity's specs changed). */
    static final int SKU_GONE = 100010;
    /** The commodity is off the shelf. */
    static final int OFF_SHELF = 100011;
    /** Not enough stock. */
    static final int NO_STOCK = 100012;

    private HomeApi() {
    }

    static void register(ApiServer s) {
        // HomeBannerInfo: the shown banners, by sort.
        s.get("/api/content/app/home", r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : s.table("banners")) {
                if (num(e.getAsJsonObject(), "status") == 1) {
                    rows.add(e);
                }
            }
            rows.sort(Comparator.comparingDouble(e -> num(e.getAsJsonObject(), "sort")));
            JsonArray ads = new JsonArray();
            for (JsonElement e : rows) {
                JsonObject b = e.getAsJsonObject();
                JsonObject a = new JsonObject();
                a.addProperty("id", str(b, "id"));
                a.addProperty("advTitle", str(b, "advTitle"));
                a.addProperty("advPic", str(b, "advPic"));
                a.addProperty("urlType", (int) num(b, "urlType"));
                a.addProperty("extraParam", str(b, "extraParam"));
                ads.add(a);
            }
            JsonObject out = new JsonObject();
            out.add("advertisements", ads);
            return out;
        });

        // List<HomeFeedInfo>, newest first: type 0 = a red packet still open and not yet taken by
        // the caller, type 1 = a post, type 2 = a running topic. Each session (its token, or none)
        // is handed only the cards it has not been sent yet (feedSent), so load more and refresh
        // add new ones.
        s.get("/api/content/app/home/feed", r -> {
            String me = r.userIdOrNull();
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.table("redpacks")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "dynamicId").isEmpty() || num(p, "status") != 1 || num(p, "remainCount") <= 0
                        || (me != null && received(s, str(p, "id"), me))) {
                    continue;
                }
                items.add(feedItem(0, "gift", gift(s, p), str(p, "createTime")));
            }
            for (JsonElement e : s.table("dynamics")) {
                JsonObject d = e.getAsJsonObject();
                if (num(d, "status") == 1) {
                    items.add(feedItem(1, "dynamic", dynamic(s, d, me), str(d, "createTime")));
                }
            }
            for (JsonElement e : s.table("topics")) {
                JsonObject t = e.getAsJsonObject();
                if (num(t, "status") == 1) {
                    items.add(feedItem(2, "topic", topic(s, t), str(t, "createTime")));
                }
            }
            items.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            JsonObject sessions = SignApi.map(s, "feedSent");
            String session = String.valueOf(r.token);
            if (!sessions.has(session)) {
                sessions.add(session, new JsonArray());
            }
            JsonArray sent = sessions.getAsJsonArray(session);
            JsonArray out = new JsonArray();
            for (JsonObject item : items) {
                item.remove("createTime");
                JsonElement card = item.remove("card");
                if (!sent.contains(card)) {
                    sent.add(card);
                    out.add(item);
                }
            }
            return out;
        });

        // List<HomeRecommendInfo>: recommended commodities on sale, newest first, at most 6.
        s.get("/api/product/app/recommend/commodityList", r -> {
            List<JsonObject> list = onSale(s);
            list.removeIf(c -> !bool(c, "recommend"));
            list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            JsonArray out = new JsonArray();
            for (JsonObject c : list.subList(0, Math.min(6, list.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("commodityId", str(c, "id"));
                o.addProperty("title", str(c, "title"));
                o.addProperty("commodityPic", str(c, "coverPic"));
                o.addProperty("bottomPriceStr", money(lowPrice(c)));
                out.add(o);
            }
            return out;
        });

        // List<HomeConfigInfo>: the home's switchable entries (the red-pack plaza …).
        s.get("/api/content/app/functional/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("functional")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", str(f, "id"));
                o.addProperty("area", str(f, "area"));
                o.addProperty("isShow", bool(f, "isShow"));
                o.addProperty("picUrl", str(f, "picUrl"));
                out.add(o);
            }
            return out;
        });

        // HomeMessageInfo for the caller: unread notices, cart rows, task awards not yet taken.
        s.get("/api/content/app/home/notices", r -> {
            String me = r.userId();
            int notices = 0;
            for (JsonElement e : s.table("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (str(n, "userId").equals(me) && !bool(n, "read")) {
                    notices++;
                }
            }
            int cart = 0;
            for (JsonElement e : s.table("carts")) {
                if (str(e.getAsJsonObject(), "userId").equals(me)) {
                    cart++;
                }
            }
            JsonArray awards = new JsonArray();
            for (JsonElement e : s.table("taskAwards")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "userId").equals(me) && num(a, "status") == 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(a, "id"));
                    o.addProperty("taskTitile", str(a, "taskTitle"));
                    o.addProperty("awardPrice", num(a, "awardPrice"));
                    awards.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("noticeCount", notices);
            out.addProperty("cartCount", cart);
            out.add("awards", awards);
            return out;
        });

        // Like (type 0) or unlike (type 1) a post (or a follow-feed entry): the caller's like record
        // and the count.
        s.post("/api/content/app/storeuserlike/like", r -> {
            String me = r.userId();
            JsonObject d = AttentionApi.likeTarget(s, r.need("dynamicId"));
            String type = r.need("type");
            if (!type.equals("0") && !type.equals("1")) {
                throw new ApiServer.ApiError(100001, "参数type错误");
            }
            String id = str(d, "id");
            boolean liked = liked(s, id, me);
            if (type.equals("0") && !liked) {
                JsonObject like = new JsonObject();
                like.addProperty("userId", me);
                like.addProperty("dynamicId", id);
                like.addProperty("createTime", now());
                s.table("likes").add(like);
                d.addProperty("likeCount", (int) num(d, "likeCount") + 1);
            } else if (type.equals("1") && liked) {
                Iterator<JsonElement> it = s.table("likes").iterator();
                while (it.hasNext()) {
                    JsonObject l = it.next().getAsJsonObject();
                    if (str(l, "userId").equals(me) && str(l, "dynamicId").equals(id)) {
                        it.remove();
                    }
                }
                d.addProperty("likeCount", Math.max(0, (int) num(d, "likeCount") - 1));
            }
            return null;
        });

        // Take one of the caller's task awards: it is marked received and its money goes to the
        // caller's balance.
        s.post("/api/content/app/basictaskaward/receive", r -> {
            String me = r.userId();
            JsonObject a = s.need("taskAwards", "id", r.need("id"));
            if (!str(a, "userId").equals(me)) {
                throw new ApiServer.ApiError(100002, "数据不存在");
            }
            if (num(a, "status") != 0) {
                throw new ApiServer.ApiError(100020, "该红包已领取");
            }
            a.addProperty("status", 1);
            a.addProperty("receiveTime", now());
            JsonObject user = s.need("users", "id", me);
            user.addProperty("balance", round(num(user, "balance") + num(a, "awardPrice")));
            return done("领取成功，" + money(num(a, "awardPrice")) + "元已存入钱包");
        });

        // List<RecommendStoreInfo>: recommended stores with up to two of their commodities.
        s.get("/api/product/app/recommend/shopList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("stores")) {
                JsonObject st = e.getAsJsonObject();
                if (!bool(st, "recommend")) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("shopId", str(st, "id"));
                o.addProperty("shopName", str(st, "shopName"));
                o.addProperty("shopPic", str(st, "shopPic"));
                JsonArray goods = new JsonArray();
                for (JsonObject c : storeGoods(s, str(st, "id"), 2)) {
                    JsonObject g = new JsonObject();
                    g.addProperty("commodityId", str(c, "id"));
                    g.addProperty("coverPic", str(c, "coverPic"));
                    g.addProperty("bottomPriceStr", money(lowPrice(c)));
                    goods.add(g);
                }
                o.add("commodityList", goods);
                out.add(o);
            }
            return out;
        });

        // RecommendCommodityInfo: one page of the commodities on sale. sortParam: none = newest
        // first, 1 = price high to low, 2 = price low to high, 3 = best sellers, 4 = newest.
        s.get("/api/order/app/storecommodity/all", r -> {
            List<JsonObject> list = onSale(s);
            Comparator<JsonObject> newest = (a, b) -> str(b, "createTime").compareTo(str(a, "createTime"));
            String sort = r.param("sortParam");
            if ("1".equals(sort)) {
                list.sort(Comparator.comparingDouble((JsonObject c) -> lowPrice(c)).reversed());
            } else if ("2".equals(sort)) {
                list.sort(Comparator.comparingDouble(HomeApi::lowPrice));
            } else if ("3".equals(sort)) {
                list.sort(Comparator.comparingDouble((JsonObject c) -> num(c, "saleAmount")).reversed());
            } else {
                list.sort(newest);
            }
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject c : list) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("storeId", str(c, "storeId"));
                o.addProperty("title", str(c, "title"));
                o.addProperty("coverPic", str(c, "coverPic"));
                o.addProperty("bottomPriceStr", money(lowPrice(c)));
                o.addProperty("topPriceStr", money(highPrice(c)));
                o.addProperty("saleAmount", (int) num(c, "saleAmount"));
                o.add("commentList", comments(s, str(c, "id")));
                rows.add(o);
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // AllStoreInfo: one page of all stores, each with its collect count, whether the caller
        // collected it, and up to three of its commodities.
        s.get("/api/order/app/storeshop/all", r -> {
            String me = r.userIdOrNull();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : s.table("stores")) {
                JsonObject st = e.getAsJsonObject();
                String id = str(st, "id");
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("brandId", str(st, "brandId"));
                o.addProperty("shopName", str(st, "shopName"));
                o.addProperty("shopPic", str(st, "shopPic"));
                o.addProperty("intro", str(st, "intro"));
                o.addProperty("shopCollectCount", (int) num(st, "collectCount"));
                o.addProperty("collected", me != null && collected(s, id, me));
                JsonArray goods = new JsonArray();
                for (JsonObject c : storeGoods(s, id, 3)) {
                    JsonObject g = new JsonObject();
                    g.addProperty("commodityId", str(c, "id"));
                    g.addProperty("commodityPic", str(c, "coverPic"));
                    g.addProperty("bottomPriceStr", money(lowPrice(c)));
                    goods.add(g);
                }
                o.add("commodityList", goods);
                rows.add(o);
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // Collect (type 0) or uncollect (type 1) a store: the caller's record and the count.
        s.post("/api/order/app/storeshop/collect", r -> {
            String me = r.userId();
            JsonObject st = s.need("stores", "id", r.need("id"));
            String type = r.need("type");
            String id = str(st, "id");
            boolean has = collected(s, id, me);
            if (type.equals("0")) {
                if (!has) {
                    JsonObject c = new JsonObject();
                    c.addProperty("userId", me);
                    c.addProperty("storeId", id);
                    c.addProperty("createTime", now());
                    s.table("storeCollects").add(c);
                    st.addProperty("collectCount", (int) num(st, "collectCount") + 1);
                }
                return done("收藏成功");
            } else if (type.equals("1")) {
                if (has) {
                    Iterator<JsonElement> it = s.table("storeCollects").iterator();
                    while (it.hasNext()) {
                        JsonObject c = it.next().getAsJsonObject();
                        if (str(c, "userId").equals(me) && str(c, "storeId").equals(id)) {
                            it.remove();
                        }
                    }
                    st.addProperty("collectCount", Math.max(0, (int) num(st, "collectCount") - 1));
                }
                return done("已取消收藏");
            }
            throw new ApiServer.ApiError(100001, "参数type错误");
        });

        // SkuInfo: a commodity's specs, prices, stock and shelf state.
        s.get("/api/order/app/storecommodity/spec", r -> {
            JsonObject c = s.need("commodities", "id", r.need("id"));
            JsonObject out = new JsonObject();
            out.addProperty("id", str(c, "id"));
            out.addProperty("title", str(c, "title"));
            out.addProperty("coverPic", str(c, "coverPic"));
            out.addProperty("bottomPriceStr", money(lowPrice(c)));
            out.addProperty("topPriceStr", money(highPrice(c)));
            int sum = 0;
            JsonArray skus = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("skus")) {
                JsonObject k = e.getAsJsonObject();
                sum += (int) num(k, "inventory");
                JsonObject o = new JsonObject();
                o.addProperty("id", str(k, "id"));
                o.addProperty("skuName", str(k, "skuName"));
                o.addProperty("priceStr", money(num(k, "price")));
                o.addProperty("inventory", (int) num(k, "inventory"));
                o.addProperty("select", false);
                skus.add(o);
            }
            out.addProperty("inventorySum", sum);
            out.addProperty("status", (int) num(c, "status"));
            out.addProperty("enable", bool(c, "enable"));
            out.add("skus", skus);
            return out;
        });

        // Buy now: checks the SKU, shelf and stock, then keeps a settle record for the confirm
        // page (SkuIdTempInfo: settleId).
        s.post("/api/order/app/storeshopcar/buy", r -> {
            String me = r.userId();
            String skuId = r.need("skuId");
            int amount = amount(r);
            JsonObject[] cs = checkSku(s, skuId, amount);
            JsonObject item = new JsonObject();
            item.addProperty("skuId", skuId);
            item.addProperty("commodityId", str(cs[0], "id"));
            item.addProperty("storeId", str(cs[0], "storeId"));
            item.addProperty("amount", amount);
            item.addProperty("price", num(cs[1], "price"));
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject settle = new JsonObject();
            String id = s.newId();
            settle.addProperty("id", id);
            settle.addProperty("userId", me);
            settle.addProperty("source", "buy");
            settle.add("items", items);
            settle.addProperty("status", 0);
            settle.addProperty("createTime", now());
            s.table("settles").add(settle);
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("settleId", id);
            return out;
        });

        // Add to cart: the same checks, counting what the caller's cart already holds of the SKU.
        s.post("/api/order/app/storeshopcar/add", r -> {
            String me = r.userId();
            String skuId = r.need("skuId");
            int amount = amount(r);
            JsonObject row = CartApi.find(s, me, skuId);
            int total = amount + (row == null ? 0 : (int) num(row, "amount"));
            JsonObject[] cs = checkSku(s, skuId, total);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", s.newId());
                row.addProperty("userId", me);
                row.addProperty("skuId", skuId);
                row.addProperty("commodityId", str(cs[0], "id"));
                row.addProperty("storeId", str(cs[0], "storeId"));
                row.addProperty("createTime", now());
                s.table("carts").add(row);
            }
            row.addProperty("amount", total);
            return done("加入购物车成功");
        });

        // The main screen's location fix (lng, lat) of the caller, kept on the user with its time.
        s.post("/api/user/app/storeuser/location/update", r -> {
            JsonObject user = s.need("users", "id", r.userId());
            double lng;
            double lat;
            try {
                lng = Double.parseDouble(r.need("lng"));
                lat = Double.parseDouble(r.need("lat"));
            } catch (NumberFormatException e) {
                throw new ApiServer.ApiError(100001, "经纬度错误");
            }
            if (Math.abs(lng) > 180 || Math.abs(lat) > 90) {
                throw new ApiServer.ApiError(100001, "经纬度错误");
            }
            user.addProperty("lng", lng);
            user.addProperty("lat", lat);
            user.addProperty("locationTime", now());
            return null;
        });
    }

    // ---- answers built from the tables ----

    private static JsonObject feedItem(int type, String key, JsonObject bean, String time) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.add("gift", key.equals("gift") ? bean : null);
        item.add("dynamic", key.equals("dynamic") ? bean : null);
        item.add("topic", key.equals("topic") ? bean : null);
        item.addProperty("createTime", time);
        item.addProperty("card", key + ":" + str(bean, "id"));
        return item;
    }

    private static JsonObject gift(ApiServer s, JsonObject p) {
        JsonObject u = s.find("users", "id", str(p, "userId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(p, "id"));
        o.addProperty("createBy", str(p, "userId"));
        o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        o.addProperty("headPic", u == null ? "" : str(u, "headPic"));
        o.addProperty("style", (int) num(p, "style"));
        o.addProperty("type", (int) num(p, "type"));
        o.addProperty("title", str(p, "title"));
        return o;
    }

    static JsonObject dynamic(ApiServer s, JsonObject d, String me) {
        String id = str(d, "id");
        JsonObject u = s.find("users", "id", str(d, "userId"));
        int gifts = 0;
        for (JsonElement e : s.table("redpacks")) {
            if (str(e.getAsJsonObject(), "dynamicId").equals(id)) {
                gifts++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("createBy", str(d, "userId"));
        o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        o.addProperty("headPic", u == null ? "" : str(u, "headPic"));
        o.addProperty("category", (int) num(d, "category"));
        o.addProperty("intro", str(d, "content"));
        o.addProperty("thumb", AttentionApi.thumb(d));
        o.addProperty("likeCount", (int) num(d, "likeCount"));
        o.addProperty("liked", me != null && liked(s, id, me) ? 1 : 0);
        o.addProperty("commentCount", (int) num(d, "commentCount"));
        o.addProperty("giftCount", gifts);
        return o;
    }

    private static JsonObject topic(ApiServer s, JsonObject t) {
        String merchant = str(t, "merchantId");
        JsonObject st = merchant.isEmpty() ? null : s.find("stores", "id", merchant);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(t, "id"));
        o.addProperty("title", str(t, "title"));
        o.addProperty("coverPic", str(t, "coverPic"));
        o.addProperty("joinCount", (int) num(t, "joinCount"));
        o.addProperty("merchantId", st == null ? "" : merchant);
        o.addProperty("nickname", st == null ? "" : str(st, "shopName"));
        o.addProperty("headPic", st == null ? "" : str(st, "shopPic"));
        return o;
    }

    /** The newest comments of a commodity (at most 3), with the writer's name and avatar. */
    private static JsonArray comments(ApiServer s, String commodityId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("commodityComments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "commodityId").equals(commodityId)) {
                list.add(c);
            }
        }
        list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonArray out = new JsonArray();
        for (JsonObject c : list.subList(0, Math.min(3, list.size()))) {
            JsonObject u = s.find("users", "id", str(c, "userId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
            o.addProperty("headPic", u == null ? "" : str(u, "headPic"));
            o.addProperty("intro", str(c, "content"));
            out.add(o);
        }
        return out;
    }

    /** Commodities on sale (status 1 and enabled), in table order. */
    static List<JsonObject> onSale(ApiServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("commodities")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "status") == 1 && bool(c, "enable")) {
                out.add(c);
            }
        }
        return out;
    }

    private static List<JsonObject> storeGoods(ApiServer s, String storeId, int max) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : onSale(s)) {
            if (str(c, "storeId").equals(storeId) && out.size() < max) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * The commodity and SKU for skuId, after the checks the app answers with its "refresh" dialog:
     * a SKU that no longer exists, a commodity off the shelf, more than the stock.
     */
    static JsonObject[] checkSku(ApiServer s, String skuId, int amount) throws ApiServer.ApiError {
        for (JsonElement e : s.table("commodities")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement k : c.getAsJsonArray("skus")) {
                if (str(k.getAsJsonObject(), "id").equals(skuId)) {
                    if (num(c, "status") != 1 || !bool(c, "enable")) {
                        throw new ApiServer.ApiError(OFF_SHELF, "该商品已下架");
                    }
                    if (amount > num(k.getAsJsonObject(), "inventory")) {
                        throw new ApiServer.ApiError(NO_STOCK, "商品库存不足");
                    }
                    return new JsonObject[]{c, k.getAsJsonObject()};
                }
            }
        }
        throw new ApiServer.ApiError(SKU_GONE, "商品规格已变更");
    }

    private static int amount(ApiServer.Request r) throws ApiServer.ApiError {
        int amount = r.intParam("amount", 0);
        if (amount < 1) {
            throw new ApiServer.ApiError(100001, "商品数量不能低于1");
        }
        return amount;
    }

    static boolean liked(ApiServer s, String dynamicId, String userId) {
        for (JsonElement e : s.table("likes")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "userId").equals(userId) && str(l, "dynamicId").equals(dynamicId)) {
                return true;
            }
        }
        return false;
    }

    static boolean collected(ApiServer s, String storeId, String userId) {
        for (JsonElement e : s.table("storeCollects")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userId").equals(userId) && str(c, "storeId").equals(storeId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean received(ApiServer s, String redpackId, String userId) {
        for (JsonElement e : s.table("redpackReceives")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userId").equals(userId) && str(c, "redpackId").equals(redpackId)) {
                return true;
            }
        }
        return false;
    }

    // ---- small helpers ----

    /** A success whose message the app shows (code 0, no data). */
    static ApiServer.Answer done(String msg) {
        return new ApiServer.Answer(msg, null);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static double lowPrice(JsonObject commodity) {
        double min = Double.MAX_VALUE;
        for (JsonElement k : commodity.getAsJsonArray("skus")) {
            min = Math.min(min, num(k.getAsJsonObject(), "price"));
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }

    static double highPrice(JsonObject commodity) {
        double max = 0;
        for (JsonElement k : commodity.getAsJsonArray("skus")) {
            max = Math.max(max, num(k.getAsJsonObject(), "price"));
        }
        return max;
    }

    /** Yuan with two decimals, e.g. 59.9 → "59.90". */
    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
