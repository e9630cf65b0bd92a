// Part of the API server stand-in: the follow feed and follows.
package server;

import static server.HomeApi.lowPrice;
import static server.HomeApi.money;
import static server.HomeApi.num;
import static server.HomeApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The attention tab's calls, answered from the follows table ({userId, targetId, createTime ms}:
 * userId follows targetId) and the dynamicComments table ({id, dynamicId, userId, replyId (the
 * comment answered, "" for none), replierId, content, createTime ms}), besides the users, stores,
 * commodities, orders, topics, dynamics, redpacks, redpackReceives and likes tables.
 */
final class AttentionApi {
    private static final int PAGE_SIZE = 10;

    private AttentionApi() {
    }

    static void register(ApiServer s) {
        // DynamicTableInfo: one page of what the caller's followed users did, newest first. tag 0 =
        // all, 1 = posts (itemType 1 text, 2 pictures or video), 2 = red packets (itemType 3),
        // 3 = stores' new commodities (itemType 4).
        s.get("/api/content/app/fwdynamic/attentions", r -> {
            String me = r.userId();
            int tag = r.intParam("tag", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.table("dynamics")) {
                JsonObject d = e.getAsJsonObject();
                if ((tag == 0 || tag == 1) && num(d, "status") == 1 && follows(s, me, str(d, "userId"))) {
                    items.add(post(s, d, me));
                }
            }
            for (JsonElement e : s.table("redpacks")) {
                JsonObject p = e.getAsJsonObject();
                if ((tag == 0 || tag == 2) && str(p, "dynamicId").isEmpty() && follows(s, me, str(p, "userId"))) {
                    JsonObject o = entry(s, 3, str(p, "id"), str(p, "userId"), str(p, "createTime"), p, me);
                    JsonArray gifts = new JsonArray();
                    gifts.add(gift(s, p));
                    o.add("fwDynamicGiftMoneys", gifts);
                    items.add(o);
                }
            }
            for (JsonElement e : s.table("stores")) {
                JsonObject st = e.getAsJsonObject();
                List<JsonObject> goods = goods(s, str(st, "id"));
                if ((tag == 0 || tag == 3) && !goods.isEmpty() && follows(s, me, str(st, "userId"))) {
                    items.add(storeNews(s, st, goods, me));
                }
            }
            items.sort((a, b) -> Long.compare(Long.parseLong(str(b, "createTime")), Long.parseLong(str(a, "createTime"))));
            return ApiServer.page(new ArrayList<>(items), r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // List<RecommendAttentionInfo>: users the caller doesn't follow, most fans first, each with
        // up to three of their posts.
        s.get("/api/user/app/storeattention/recommend", r -> {
            String me = r.userId();
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement e : s.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!str(u, "id").equals(me) && !follows(s, me, str(u, "id"))) {
                    users.add(u);
                }
            }
            users.sort((a, b) -> Double.compare(num(b, "fansCount"), num(a, "fansCount")));
            JsonArray out = new JsonArray();
            for (JsonObject u : users) {
                JsonArray posts = new JsonArray();
                int count = 0;
                for (JsonElement e : s.table("dynamics")) {
                    JsonObject d = e.getAsJsonObject();
                    if (str(d, "userId").equals(str(u, "id")) && num(d, "status") == 1) {
                        count++;
                        if (posts.size() < 3) {
                            JsonObject p = new JsonObject();
                            p.addProperty("id", str(d, "id"));
                            p.addProperty("thumb", thumb(d));
                            p.addProperty("likeCount", (int) num(d, "likeCount"));
                            posts.add(p);
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", str(u, "id"));
                o.addProperty("nickname", str(u, "nickname"));
                o.addProperty("headPic", str(u, "headPic"));
                o.addProperty("fanCount", (int) num(u, "fansCount"));
                o.addProperty("dynamicCount", count);
                o.add("dynamics", posts);
                out.add(o);
            }
            return out;
        });

        // Follow (type 0) or unfollow (type 1) a user: the follows record and both users' counts.
        s.post("/api/user/app/storeattention/attention", r -> {
            String me = r.userId();
            JsonObject target = s.need("users", "id", r.need("targetId"));
            String id = str(target, "id");
            String type = r.need("type");
            JsonObject self = s.need("users", "id", me);
            boolean has = follows(s, me, id);
            if (type.equals("0")) {
                if (id.equals(me)) {
                    throw new ApiServer.ApiError(100001, "不能关注自己");
                }
                if (!has) {
                    JsonObject f = new JsonObject();
                    f.addProperty("userId", me);
                    f.addProperty("targetId", id);
                    f.addProperty("createTime", System.currentTimeMillis());
                    s.table("follows").add(f);
                    count(target, "fansCount", 1);
                    count(self, "followCount", 1);
                }
                return HomeApi.done("关注成功");
            } else if (type.equals("1")) {
                if (has) {
                    Iterator<JsonElement> it = s.table("follows").iterator();
                    while (it.hasNext()) {
                        JsonObject f = it.next().getAsJsonObject();
                        if (str(f, "userId").equals(me) && str(f, "targetId").equals(id)) {
                            it.remove();
                        }
                    }
                    count(target, "fansCount", -1);
                    count(self, "followCount", -1);
                }
                return HomeApi.done("已取消关注");
            }
            throw new ApiServer.ApiError(100001, "参数type错误");
        });

        // List<RecommendThemeInfo>: the running topics, most joined first.
        s.get("/api/content/app/fwtopicactivity/focus/recommend", r -> {
            List<JsonObject> topics = new ArrayList<>();
            for (JsonElement e : s.table("topics")) {
                if (num(e.getAsJsonObject(), "status") == 1) {
                    topics.add(e.getAsJsonObject());
                }
            }
            topics.sort((a, b) -> Double.compare(num(b, "joinCount"), num(a, "joinCount")));
            JsonArray out = new JsonArray();
            for (JsonObject t : topics) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(t, "id"));
                o.addProperty("title", str(t, "title"));
                o.addProperty("coverPic", str(t, "coverPic"));
                out.add(o);
            }
            return out;
        });

        // Comment on a post, or answer one of its comments (dynamicCommentId): the new comment
        // (DynamicCommentInfo.ListBean), for an answer its thread (the comment screen redraws that
        // row with it); the post's count goes up.
        s.post("/api/content/app/fwdynamiccomment/add", r -> {
            String me = r.userId();
            JsonObject d = s.need("dynamics", "id", r.need("dynamicId"));
            String content = r.need("replyContent");
            String replyId = r.param("dynamicCommentId") == null ? "" : r.param("dynamicCommentId");
            JsonObject answered = replyId.isEmpty() ? null : s.need("dynamicComments", "id", replyId);
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId());
            c.addProperty("dynamicId", str(d, "id"));
            c.addProperty("userId", me);
            c.addProperty("replyId", replyId);
            c.addProperty("replierId", answered == null ? "" : str(answered, "userId"));
            c.addProperty("content", content);
            c.addProperty("createTime", System.currentTimeMillis());
            s.table("dynamicComments").add(c);
            count(d, "commentCount", 1);
            return answered == null ? comment(s, c) : ContentApi.thread(s, ContentApi.root(s, c));
        });

        // DynamicCommentInfo: one page of a post's comments, newest first; total is the post's
        // comment count.
        s.get("/api/content/app/fwdynamiccomment/newest", r -> {
            JsonObject d = s.need("dynamics", "id", r.need("dynamicId"));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject c : comments(s, str(d, "id"))) {
                rows.add(comment(s, c));
            }
            JsonObject page = ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
            page.addProperty("total", (int) num(d, "commentCount"));
            return page;
        });
    }

    /** The record a like (storeuserlike/like) is for: a post, or a red packet's or a store's feed entry. */
    static JsonObject likeTarget(ApiServer s, String id) throws ApiServer.ApiError {
        JsonObject o = s.find("dynamics", "id", id);
        if (o == null) {
            o = s.find("redpacks", "id", id);
        }
        return o != null ? o : s.need("stores", "id", id);
    }

    private static boolean follows(ApiServer s, String userId, String targetId) {
        for (JsonElement e : s.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "userId").equals(userId) && str(f, "targetId").equals(targetId)) {
                return true;
            }
        }
        return false;
    }

    /** 0 not followed, 1 followed, 2 follows the caller, 3 mutual. */
    static int relation(ApiServer s, String me, String other) {
        return (follows(s, me, other) ? 1 : 0) + (follows(s, other, me) ? 2 : 0);
    }

    /** The fields every feed entry has; who is the user shown (the poster, sender or store owner). */
    private static JsonObject entry(ApiServer s, int itemType, String id, String who, String time, JsonObject record, String me) {
        JsonObject u = s.find("users", "id", who);
        JsonObject o = new JsonObject();
        o.addProperty("itemType", itemType);
        o.addProperty("id", id);
        o.addProperty("createBy", who);
        o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        o.addProperty("headPic", u == null ? "" : str(u, "headPic"));
        o.addProperty("createTime", String.valueOf(ms(time)));
        o.addProperty("attentionRel", relation(s, me, who));
        o.addProperty("liked", HomeApi.liked(s, id, me) ? 1 : 0);
        o.addProperty("likeCount", (int) num(record, "likeCount"));
        o.addProperty("commentCount", (int) num(record, "commentCount"));
        return o;
    }

    static JsonObject post(ApiServer s, JsonObject d, String me) {
        String id = str(d, "id");
        JsonArray pics = d.has("pics") ? d.getAsJsonArray("pics") : new JsonArray();
        boolean video = num(d, "category") == 2;
        JsonObject o = entry(s, pics.size() == 0 && !video ? 1 : 2, id, str(d, "userId"), str(d, "createTime"), d, me);
        JsonObject topic = s.find("topics", "id", str(d, "topicId"));
        o.addProperty("topicId", topic == null ? "" : str(topic, "id"));
        o.addProperty("topic", topic == null ? "" : str(topic, "title"));
        o.addProperty("intro", str(d, "content"));
        o.addProperty("thumb", thumb(d));
        o.addProperty("category", (int) num(d, "category"));
        JsonArray adjuncts = new JsonArray();
        if (video) {
            adjuncts.add(adjunct(str(d, "videoUrl")));
        } else {
            pics.forEach(p -> adjuncts.add(adjunct(p.getAsString())));
        }
        o.add("fwDynamicAdjuncts", adjuncts);
        JsonArray comments = new JsonArray();
        for (JsonObject c : comments(s, id)) {
            if (comments.size() < 2) {
                JsonObject b = comment(s, c);
                JsonObject cb = new JsonObject();
                for (String k : new String[]{"creatorNickname", "replierNickname", "replyId", "replyContent"}) {
                    cb.add(k, b.get(k));
                }
                comments.add(cb);
            }
        }
        o.add("fwDynamicComments", comments);
        JsonArray goods = new JsonArray();
        if (d.has("commodityIds")) {
            for (JsonElement cid : d.getAsJsonArray("commodityIds")) {
                JsonObject c = s.find("commodities", "id", cid.getAsString());
                if (c != null) {
                    goods.add(commodity(c));
                }
            }
        }
        o.add("fwDynamicCommodities", goods);
        JsonArray gifts = new JsonArray();
        for (JsonElement e : s.table("redpacks")) {
            if (str(e.getAsJsonObject(), "dynamicId").equals(id)) {
                gifts.add(gift(s, e.getAsJsonObject()));
            }
        }
        o.add("fwDynamicGiftMoneys", gifts);
        o.addProperty("giftCount", gifts.size());
        return o;
    }

    /** A store's entry: its commodities on sale, newest first, and who bought from it. */
    private static JsonObject storeNews(ApiServer s, JsonObject st, List<JsonObject> goods, String me) {
        // createBy is the store's id: the card opens the store page with it (stroeId)
        JsonObject o = entry(s, 4, str(st, "id"), str(st, "userId"), str(goods.get(0), "createTime"), st, me);
        o.addProperty("createBy", str(st, "id"));
        JsonObject shop = new JsonObject();
        shop.addProperty("shopName", str(st, "shopName"));
        shop.addProperty("shopPic", str(st, "shopPic"));
        shop.addProperty("approveStatus", (int) num(st, "approveStatus"));
        o.add("shop", shop);
        JsonArray list = new JsonArray();
        for (JsonObject c : goods.subList(0, Math.min(5, goods.size()))) {
            list.add(commodity(c));
        }
        o.add("fwDynamicCommodities", list);
        o.addProperty("commodityCount", goods.size());
        List<String> buyers = new ArrayList<>();
        for (JsonElement e : s.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (str(order, "shopId").equals(str(st, "id")) && num(order, "orderStatus") >= 10
                    && !buyers.contains(str(order, "userId"))) {
                buyers.add(str(order, "userId"));
            }
        }
        JsonArray heads = new JsonArray();
        for (String b : buyers) {
            JsonObject u = s.find("users", "id", b);
            JsonObject h = new JsonObject();
            h.addProperty("headPic", u == null ? "" : str(u, "headPic"));
            heads.add(h);
        }
        o.add("commodityBuyers", heads);
        o.addProperty("commodityBuyerCount", buyers.size());
        return o;
    }

    /** FwDynamicGiftMoneysBean of a red packet: its sender, how many took it and who. */
    private static JsonObject gift(ApiServer s, JsonObject p) {
        JsonObject u = s.find("users", "id", str(p, "userId"));
        JsonArray receives = new JsonArray();
        for (JsonElement e : s.table("redpackReceives")) {
            if (str(e.getAsJsonObject(), "redpackId").equals(str(p, "id"))) {
                JsonObject who = s.find("users", "id", str(e.getAsJsonObject(), "userId"));
                JsonObject h = new JsonObject();
                h.addProperty("headPic", who == null ? "" : str(who, "headPic"));
                receives.add(h);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(p, "id"));
        o.addProperty("headPic", u == null ? "" : str(u, "headPic"));
        o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        o.addProperty("receiveCount", (int) (num(p, "count") - num(p, "remainCount")));
        o.add("receives", receives);
        o.addProperty("type", 0);
        return o;
    }

    private static JsonObject commodity(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("coverPic", str(c, "coverPic"));
        o.addProperty("bottomPriceStr", money(lowPrice(c)));
        return o;
    }

    /** A store's commodities on sale, newest first. */
    private static List<JsonObject> goods(ApiServer s, String storeId) {
        List<JsonObject> out = HomeApi.onSale(s);
        out.removeIf(c -> !str(c, "storeId").equals(storeId));
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    /** A post's comments, newest first. */
    static List<JsonObject> comments(ApiServer s, String dynamicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("dynamicComments")) {
            if (str(e.getAsJsonObject(), "dynamicId").equals(dynamicId)) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Double.compare(num(b, "createTime"), num(a, "createTime")));
        return out;
    }

    /** DynamicCommentInfo.ListBean of a comments record. */
    static JsonObject comment(ApiServer s, JsonObject c) {
        JsonObject u = s.find("users", "id", str(c, "userId"));
        JsonObject to = s.find("users", "id", str(c, "replierId"));
        int replies = 0;
        for (JsonElement e : s.table("dynamicComments")) {
            if (str(e.getAsJsonObject(), "replyId").equals(str(c, "id"))) {
                replies++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("creatorId", str(c, "userId"));
        o.addProperty("creatorNickname", u == null ? "" : str(u, "nickname"));
        o.addProperty("creatorHeadPic", u == null ? "" : str(u, "headPic"));
        o.addProperty("replierId", str(c, "replierId"));
        o.addProperty("replierNickname", to == null ? "" : str(to, "nickname"));
        o.addProperty("replyId", str(c, "replyId"));
        o.addProperty("replyContent", str(c, "content"));
        o.addProperty("createTime", String.valueOf((long) num(c, "createTime")));
        o.addProperty("replyAmount", replies);
        o.add("replies", new JsonArray());
        return o;
    }

    private static JsonObject adjunct(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("adjunctUrl", url);
        return o;
    }

    static String thumb(JsonObject d) {
        JsonArray pics = d.has("pics") ? d.getAsJsonArray("pics") : new JsonArray();
        return pics.size() > 0 ? pics.get(0).getAsString() : "";
    }

    private static void count(JsonObject o, String key, int by) {
        o.addProperty(key, Math.max(0, (int) num(o, key) + by));
    }

    /** Epoch milliseconds of a seed time ("yyyy-MM-dd HH:mm:ss", or already milliseconds). */
    static long ms(String time) {
        try {
            return time.matches("\\d+") ? Long.parseLong(time)
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
