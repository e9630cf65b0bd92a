// Part of the API server stand-in: search and its history.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import static server.HomeApi.money;
import static server.HomeApi.num;
import static server.HomeApi.str;

/** The search module's calls: the four result lists (keyword, page) and the caller's history,
 * kept in the searchHistory table (oldest first); follows are read from the follows table. */
final class SearchApi {
    private static final int PAGE_SIZE = 10;

    private SearchApi() {
    }

    static void register(ApiServer s) {
        // SearchKeywordInfo: the caller's words, newest first (none without login).
        s.get("/api/content/app/search/history", r -> {
            String me = r.userIdOrNull();
            List<String> words = new ArrayList<>();
            for (JsonElement e : s.table("searchHistory")) {
                JsonObject h = e.getAsJsonObject();
                if (str(h, "userId").equals(me)) {
                    words.add(0, str(h, "keyword"));
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", ApiServer.GSON.toJsonTree(words));
            return out;
        });

        s.post("/api/content/app/search/history/clear", r -> {
            String me = r.userId();
            removeHistory(s, me, null);
            return HomeApi.done("已清空搜索记录");
        });

        // CommodityResultInfo: commodities on sale whose title matches.
        s.post("/api/order/app/storecommodity/find", r -> commodities(s, r, null));

        // The same, inside one store.
        s.post("/api/content/app/search/find/in", r ->
                commodities(s, r, str(s.need("stores", "id", r.need("shopId")), "id")));

        // UserResultInfo: other users whose nickname or intro matches, with the follow relation
        // (0 none, 1 the caller follows, 2 follows the caller, 3 both).
        s.post("/api/user/app/storeuser/find", r -> {
            String keyword = keyword(s, r);
            String me = r.userIdOrNull();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : s.table("users")) {
                JsonObject u = e.getAsJsonObject();
                String id = str(u, "id");
                if (id.equals(me) || !(matches(str(u, "nickname"), keyword) || matches(str(u, "intro"), keyword))) {
                    continue;
                }
                int posts = 0;
                for (JsonElement d : s.table("dynamics")) {
                    if (str(d.getAsJsonObject(), "userId").equals(id) && num(d.getAsJsonObject(), "status") == 1) {
                        posts++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("headPic", str(u, "headPic"));
                o.addProperty("nickname", str(u, "nickname"));
                o.addProperty("fansCount", (int) num(u, "fansCount"));
                o.addProperty("dynamicCount", String.valueOf(posts));
                o.addProperty("attentionRel", me == null ? 0 : AttentionApi.relation(s, me, id));
                rows.add(o);
            }
            return ApiServer.page(rows, r.intParam("page", 1), PAGE_SIZE);
        });

        // DynamicResultInfo: shown posts whose text matches, newest first.
        s.post("/api/content/app/fwdynamic/find", r -> {
            String keyword = keyword(s, r);
            String me = r.userIdOrNull();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.table("dynamics")) {
                JsonObject d = e.getAsJsonObject();
                if (num(d, "status") == 1 && matches(str(d, "content"), keyword)) {
                    found.add(d);
                }
            }
            found.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject d : found) {
                rows.add(HomeApi.dynamic(s, d, me));
            }
            return ApiServer.page(rows, r.intParam("page", 1), PAGE_SIZE);
        });

        // TopicResultInfo: running topics whose title matches, with their post count.
        s.post("/api/content/app/fwtopicactivity/find", r -> {
            String keyword = keyword(s, r);
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : s.table("topics")) {
                JsonObject t = e.getAsJsonObject();
                if (num(t, "status") != 1 || !matches(str(t, "title"), keyword)) {
                    continue;
                }
                int posts = 0;
                for (JsonElement d : s.table("dynamics")) {
                    if (str(d.getAsJsonObject(), "topicId").equals(str(t, "id"))) {
                        posts++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", str(t, "id"));
                o.addProperty("title", str(t, "title"));
                o.addProperty("dynamicCount", String.valueOf(posts));
                rows.add(o);
            }
            return ApiServer.page(rows, r.intParam("page", 1), PAGE_SIZE);
        });
    }

    private static JsonObject commodities(ApiServer s, ApiServer.Request r, String storeId) throws ApiServer.ApiError {
        String keyword = keyword(s, r);
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject c : HomeApi.onSale(s)) {
            if ((storeId != null && !str(c, "storeId").equals(storeId)) || !matches(str(c, "title"), keyword)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("coverPic", str(c, "coverPic"));
            o.addProperty("saleAmount", (int) num(c, "saleAmount"));
            o.addProperty("bottomPriceStr", money(HomeApi.lowPrice(c)));
            rows.add(o);
        }
        return ApiServer.page(rows, r.intParam("page", 1), PAGE_SIZE);
    }

    /** The call's keyword; a logged-in caller's first page puts it on top of the history. */
    private static String keyword(ApiServer s, ApiServer.Request r) throws ApiServer.ApiError {
        String keyword = r.need("keyword").trim();
        String me = r.userIdOrNull();
        if (me != null && r.intParam("page", 1) == 1) {
            removeHistory(s, me, keyword);
            JsonObject h = new JsonObject();
            h.addProperty("userId", me);
            h.addProperty("keyword", keyword);
            h.addProperty("createTime", HomeApi.now());
            s.table("searchHistory").add(h);
        }
        return keyword;
    }

    /** Removes the user's history rows of keyword (all of them when keyword is null). */
    private static void removeHistory(ApiServer s, String userId, String keyword) {
        Iterator<JsonElement> it = s.table("searchHistory").iterator();
        while (it.hasNext()) {
            JsonObject h = it.next().getAsJsonObject();
            if (str(h, "userId").equals(userId) && (keyword == null || str(h, "keyword").equals(keyword))) {
                it.remove();
            }
        }
    }

    private static boolean matches(String text, String keyword) {
        return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }
}
