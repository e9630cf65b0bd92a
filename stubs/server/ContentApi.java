// Part of the API server stand-in: posts, comments, sponsors, topics, commodity and brand pages.
package server;

import static server.HomeApi.money;
import static server.HomeApi.num;
import static server.HomeApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reading screens' calls, answered from the dynamics (a review is a post whose
 * orderCommodityId names a bought item of the orders table), dynamicComments, likes, follows,
 * redpacks (dynamicId: the post a red packet sponsors), topics, stores, brands and users tables.
 * feedShown keeps, per caller, the posts the recommended feed has shown since the caller opened one.
 */
final class ContentApi {
    private static final int PAGE_SIZE = 10;
    /** Posts one call of the recommended feed gives. */
    private static final int FEED_SIZE = 3;

    private ContentApi() {
    }

    static void register(ApiServer s) {
        // DynamicListInfo of one post; opening it starts the caller's recommended feed afresh.
        s.get("/api/content/app/fwdynamic/info", r -> {
            JsonObject d = s.need("dynamics", "id", r.need("id"));
            JsonArray shown = new JsonArray();
            shown.add(str(d, "id"));
            feedShown(s).add(String.valueOf(r.userIdOrNull()), shown);
            return AttentionApi.post(s, d, r.userIdOrNull());
        });

        // List<DynamicListInfo>: the next posts (newest first) the caller has not been shown since
        // the post it opened; empty when all were shown.
        s.get("/api/content/app/fwdynamic/feed", r -> {
            String me = r.userIdOrNull();
            JsonArray shown = feedShown(s).getAsJsonArray(String.valueOf(me));
            if (shown == null) {
                shown = new JsonArray();
                feedShown(s).add(String.valueOf(me), shown);
            }
            JsonArray out = new JsonArray();
            for (JsonObject d : posts(s, null, null)) {
                if (out.size() < FEED_SIZE && !shown.contains(d.get("id"))) {
                    shown.add(str(d, "id"));
                    out.add(AttentionApi.post(s, d, me));
                }
            }
            return out;
        });

        // ZanPublishDynamicInfo pages of the posts after the one opened (previous): a user's likes,
        // a user's posts, a topic's most liked or newest posts.
        s.get("/api/content/app/fwdynamic/feed/like", r -> {
            String userId = r.need("userId");
            List<JsonObject> list = posts(s, null, null);
            list.removeIf(d -> !HomeApi.liked(s, str(d, "id"), userId));
            return feedPage(s, r, list);
        });
        s.get("/api/content/app/fwdynamic/feed/publish", r -> feedPage(s, r, posts(s, "userId", r.need("userId"))));
        s.get("/api/content/app/fwdynamic/feed/topic/hot", r -> feedPage(s, r, hottest(posts(s, "topicId", r.need("topicId")))));
        s.get("/api/content/app/fwdynamic/feed/topic/newest", r -> feedPage(s, r, posts(s, "topicId", r.need("topicId"))));

        // DynamicCommentInfo: one page of a post's comments on the post itself, newest first, each
        // with its thread; total is the post's comment count.
        s.get("/api/content/app/fwdynamiccomment/list", r -> {
            JsonObject d = s.need("dynamics", "id", r.need("dynamicId"));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject c : AttentionApi.comments(s, str(d, "id"))) {
                if (str(c, "replyId").isEmpty()) {
                    rows.add(thread(s, c));
                }
            }
            JsonObject page = ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
            page.addProperty("total", (int) num(d, "commentCount"));
            return page;
        });

        // SponsorInfo: who put red packets on a post, the biggest sum first, with the caller's
        // follow relation (id is the sponsor's user id).
        s.get("/api/content/app/fwdynynamicgiftmoney/list/groupsumtotal", r -> {
            String me = r.userIdOrNull();
            String id = str(s.need("dynamics", "id", r.need("dynamicId")), "id");
            Map<String, Double> sums = new LinkedHashMap<>();
            for (JsonElement e : s.table("redpacks")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "dynamicId").equals(id)) {
                    sums.merge(str(p, "userId"), num(p, "totalMoney"), Double::sum);
                }
            }
            List<Map.Entry<String, Double>> list = new ArrayList<>(sums.entrySet());
            list.sort(Map.Entry.<String, Double>comparingByValue().reversed());
            List<JsonElement> rows = new ArrayList<>();
            for (Map.Entry<String, Double> e : list) {
                JsonObject u = s.find("users", "id", e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getKey());
                o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
                o.addProperty("headPic", u == null ? "" : str(u, "headPic"));
                o.addProperty("sumTotalStr", money(e.getValue()));
                o.addProperty("attentionRel", AttentionApi.relation(s, me, e.getKey()));
                rows.add(o);
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // AllTopicInfo: one page of the running topics, newest first, each with its most liked posts.
        s.get("/api/content/app/fwtopicactivity/list", r -> {
            String me = r.userIdOrNull();
            List<JsonObject> topics = new ArrayList<>();
            for (JsonElement e : s.table("topics")) {
                if (num(e.getAsJsonObject(), "status") == 1) {
                    topics.add(e.getAsJsonObject());
                }
            }
            topics.sort(Comparator.comparingLong((JsonObject t) -> AttentionApi.ms(str(t, "createTime"))).reversed());
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject t : topics) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(t, "id"));
                o.addProperty("title", str(t, "title"));
                o.addProperty("coverPic", str(t, "coverPic"));
                JsonArray list = new JsonArray();
                for (JsonObject d : hottest(posts(s, "topicId", str(t, "id")))) {
                    JsonObject b = card(s, d, me);
                    b.addProperty("type", 0);
                    list.add(b);
                }
                o.add("fwDynamics", list);
                rows.add(o);
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // TopicDetailsInfo: times in epoch ms; merchant is the topic's store (id = store id) or null.
        s.get("/api/content/app/fwtopicactivity/info", r -> {
            JsonObject t = s.need("topics", "id", r.need("id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t, "id"));
            o.addProperty("title", str(t, "title"));
            o.addProperty("intro", str(t, "intro"));
            o.addProperty("coverPic", str(t, "coverPic"));
            o.addProperty("dynamicCount", posts(s, "topicId", str(t, "id")).size());
            o.addProperty("startTime", String.valueOf(AttentionApi.ms(str(t, "startTime"))));
            o.addProperty("endTime", String.valueOf(AttentionApi.ms(str(t, "endTime"))));
            JsonObject st = s.find("stores", "id", str(t, "merchantId"));
            if (st != null) {
                String me = r.userIdOrNull();
                JsonObject m = new JsonObject();
                m.addProperty("id", str(st, "id"));
                m.addProperty("shopPic", str(st, "shopPic"));
                m.addProperty("shopName", str(st, "shopName"));
                m.addProperty("collected", me != null && HomeApi.collected(s, str(st, "id"), me));
                o.add("merchant", m);
            }
            return o;
        });

        // MaxHotTopicInfo: one page of a topic's posts, most liked or newest first.
        s.get("/api/content/app/fwtopicactivity/info/dynamic/hot",
                r -> cards(s, r, hottest(posts(s, "topicId", str(s.need("topics", "id", r.need("id")), "id")))));
        s.get("/api/content/app/fwtopicactivity/info/dynamic/newest",
                r -> cards(s, r, posts(s, "topicId", str(s.need("topics", "id", r.need("id")), "id"))));

        // LookBrandInfo of a store's brand.
        s.get("/api/order/app/storebrand/info", r -> {
            JsonObject st = s.need("stores", "id", r.need("shopId"));
            JsonObject b = s.need("brands", "id", str(st, "brandId"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "brandName", "logoPic", "intro"}) {
                o.addProperty(k, str(b, k));
            }
            return o;
        });

        // CommodityCommentInfo: one page of a commodity's reviews, newest first. An attachment's
        // adjunctType is 0 for a video (the list shows the post's thumb on it), 1 for a picture.
        s.get("/api/content/app/fwdynamic/appraises", r -> {
            String me = r.userIdOrNull();
            String commodityId = r.need("commodityId");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject d : posts(s, null, null)) {
                JsonObject bought = boughtItem(s, str(d, "orderCommodityId"));
                if (bought == null || !str(bought, "commodityId").equals(commodityId)) {
                    continue;
                }
                JsonObject p = AttentionApi.post(s, d, me);
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "headPic", "nickname", "createTime", "intro", "topic", "thumb", "category", "commentCount", "likeCount", "liked"}) {
                    o.add(k, p.get(k));
                }
                JsonObject sku = new JsonObject();
                sku.addProperty("commoditySku", str(bought, "commoditySku"));
                o.add("orderCommodity", sku);
                JsonArray adjuncts = p.getAsJsonArray("fwDynamicAdjuncts");
                for (JsonElement a : adjuncts) {
                    a.getAsJsonObject().addProperty("adjunctType", num(d, "category") == 2 ? 0 : 1);
                }
                o.add("fwDynamicAdjuncts", adjuncts);
                rows.add(o);
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });
    }

    /** ListBean of a comment on the post with every answer below it (replies, oldest first). */
    static JsonObject thread(ApiServer s, JsonObject top) {
        JsonObject o = AttentionApi.comment(s, top);
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject c : AttentionApi.comments(s, str(top, "dynamicId"))) {
            if (c != top && root(s, c) == top) {
                answers.add(0, c);
            }
        }
        JsonArray replies = new JsonArray();
        for (JsonObject c : answers) {
            JsonObject b = AttentionApi.comment(s, c);
            JsonObject reply = new JsonObject();
            for (String k : new String[]{"id", "creatorNickname", "creatorHeadPic", "replierNickname", "replyId", "replyContent", "createTime"}) {
                reply.add(k, b.get(k));
            }
            replies.add(reply);
        }
        o.add("replies", replies);
        o.addProperty("replyAmount", answers.size());
        return o;
    }

    /** The comment on the post itself that a comment answers, through its chain (itself if none). */
    static JsonObject root(ApiServer s, JsonObject c) {
        JsonObject up = c;
        while (!str(up, "replyId").isEmpty() && s.find("dynamicComments", "id", str(up, "replyId")) != null) {
            up = s.find("dynamicComments", "id", str(up, "replyId"));
        }
        return up;
    }

    private static JsonObject feedShown(ApiServer s) {
        if (!s.db.has("feedShown")) {
            s.db.add("feedShown", new JsonObject());
        }
        return s.db.getAsJsonObject("feedShown");
    }

    /** The posts shown (status 1), newest first; only those whose field equals value when given. */
    private static List<JsonObject> posts(ApiServer s, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("dynamics")) {
            JsonObject d = e.getAsJsonObject();
            if (num(d, "status") == 1 && (field == null || str(d, field).equals(value))) {
                out.add(d);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject d) -> AttentionApi.ms(str(d, "createTime"))).reversed());
        return out;
    }

    private static List<JsonObject> hottest(List<JsonObject> posts) {
        posts.sort(Comparator.comparingDouble((JsonObject d) -> num(d, "likeCount")).reversed());
        return posts;
    }

    /** A page of posts as DynamicListInfo, without the one the screen opened (previous). */
    private static JsonObject feedPage(ApiServer s, ApiServer.Request r, List<JsonObject> posts) {
        String previous = r.param("previous");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject d : posts) {
            if (!str(d, "id").equals(previous)) {
                rows.add(AttentionApi.post(s, d, r.userIdOrNull()));
            }
        }
        return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
    }

    /** A post's card in the topic lists (MaxHotTopicInfo.ListBean / AllTopicInfo FwDynamicsBean). */
    private static JsonObject card(ApiServer s, JsonObject d, String me) {
        JsonObject p = AttentionApi.post(s, d, me);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "thumb", "intro", "likeCount", "liked"}) {
            o.add(k, p.get(k));
        }
        o.add("creator", p.get("nickname"));
        o.add("creatorIcon", p.get("headPic"));
        return o;
    }

    private static JsonObject cards(ApiServer s, ApiServer.Request r, List<JsonObject> posts) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject d : posts) {
            rows.add(card(s, d, r.userIdOrNull()));
        }
        return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
    }

    /** The bought item (an orders record's commodities entry) of that id, or null. */
    private static JsonObject boughtItem(ApiServer s, String orderCommodityId) {
        for (JsonElement e : s.table("orders")) {
            JsonArray items = e.getAsJsonObject().getAsJsonArray("commodities");
            for (JsonElement c : items == null ? new JsonArray() : items) {
                if (!orderCommodityId.isEmpty() && str(c.getAsJsonObject(), "id").equals(orderCommodityId)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
