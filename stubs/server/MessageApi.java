// Part of the API server stand-in: the message centre.
package server;

import static server.HomeApi.bool;
import static server.HomeApi.num;
import static server.HomeApi.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's calls, answered from the notices table (the one the home's notice count
 * reads): {id, userId, newsType, title, content, read, createTime} and, by kind, sendId, contentType,
 * linkType, targetId, targetThumb. newsType: 0 system, 1 interaction, 2 trade, 3 red packet,
 * 4 shared with me; contentType 0 red packet, 1 post, 2 commodity, 3 topic.
 */
final class MessageApi {
    private static final int PAGE_SIZE = 10;
    private static final String[] TARGETS = {"redpacks", "dynamics", "commodities", "topics"};

    private MessageApi() {
    }

    static void register(ApiServer s) {
        // MessageIndexInfo: the caller's unread messages of the four kinds.
        s.get("/api/content/app/storeusernews/stat", r -> {
            int[] counts = new int[4];
            for (JsonObject n : mine(s, r.userId(), -1)) {
                int type = (int) num(n, "newsType");
                if (!bool(n, "read") && type >= 0 && type < 4) {
                    counts[type]++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("sysCount", counts[0]);
            out.addProperty("interactiveCount", counts[1]);
            out.addProperty("tradeCount", counts[2]);
            out.addProperty("giftCount", counts[3]);
            return out;
        });

        // AllMessageInfo: one page of the caller's messages of newsType, newest first.
        s.get("/api/content/app/storeusernews/list", r -> {
            List<JsonObject> list = mine(s, r.userId(), Integer.parseInt(r.need("newsType")));
            list.sort((a, b) -> Long.compare(AttentionApi.ms(str(b, "createTime")), AttentionApi.ms(str(a, "createTime"))));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject n : list) {
                rows.add(row(s, n));
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // Marks one of the caller's messages read.
        s.post("/api/content/app/storeusernews/browse", r -> {
            JsonObject n = s.need("notices", "id", r.need("id"));
            if (!str(n, "userId").equals(r.userId())) {
                throw new ApiServer.ApiError(100002, "数据不存在");
            }
            n.addProperty("read", true);
            return null;
        });

        // Marks all of the caller's messages of newsType read.
        s.post("/api/content/app/storeusernews/browseall", r -> {
            for (JsonObject n : mine(s, r.userId(), Integer.parseInt(r.need("newsType")))) {
                n.addProperty("read", true);
            }
            return null;
        });
    }

    /** The user's messages, of newsType (-1: all). */
    private static List<JsonObject> mine(ApiServer s, String userId, int newsType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "userId").equals(userId) && (newsType < 0 || num(n, "newsType") == newsType)) {
                out.add(n);
            }
        }
        return out;
    }

    /** AllMessageInfo.ListBean: the sender's face and name; a content whose target is gone has no type. */
    private static JsonObject row(ApiServer s, JsonObject n) {
        JsonObject sender = s.find("users", "id", str(n, "sendId"));
        String type = str(n, "contentType");
        if (num(n, "newsType") == 4 && type.matches("[0-3]")
                && s.find(TARGETS[Integer.parseInt(type)], "id", str(n, "targetId")) == null) {
            type = "";
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(n, "id"));
        o.addProperty("headPic", sender == null ? "" : str(sender, "headPic"));
        o.addProperty("nickname", sender == null ? "" : str(sender, "nickname"));
        o.addProperty("newsTitle", str(n, "title"));
        o.addProperty("content", str(n, "content"));
        o.addProperty("contentType", type);
        o.addProperty("linkType", str(n, "linkType"));
        o.addProperty("targetId", str(n, "targetId"));
        o.addProperty("sendId", str(n, "sendId"));
        o.addProperty("targetThumb", str(n, "targetThumb"));
        o.addProperty("createTime", String.valueOf(AttentionApi.ms(str(n, "createTime"))));
        o.addProperty("browse", bool(n, "read"));
        return o;
    }
}
