// Part of the API server stand-in: publishing posts, uploads.
package server;

import static server.HomeApi.lowPrice;
import static server.HomeApi.money;
import static server.HomeApi.num;
import static server.HomeApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Posting: the pickers' lists (topics, the caller's bought commodities) and the post itself, into
 * the dynamics table the feeds read. Pictures come from the adjuncts table (UserApi's upload);
 * videos from the stand-in of Tencent's VOD service: a signature ("vodSignatures") lets
 * TXUGCPublish upload to /vod/upload, which keeps the file and its cover ("vodFiles").
 */
final class PublishApi {
    private static final int PAGE_SIZE = 10;

    private PublishApi() {
    }

    static void register(ApiServer s) {
        // SelectTopicInfo: running topics, id and title.
        s.get("/api/content/app/fwtopicactivity/list/simple", r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : s.table("topics")) {
                JsonObject t = e.getAsJsonObject();
                if (num(t, "status") == 1) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(t, "id"));
                    o.addProperty("title", str(t, "title"));
                    rows.add(o);
                }
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // SelectCommodityTopicInfo: the commodities of the caller's paid orders, once each, newest
        // order first.
        s.get("/api/order/app/storeordercommodity/list/purchased", r -> {
            String me = r.userId();
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement e : s.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                int status = (int) num(o, "orderStatus");
                if (str(o, "userId").equals(me) && (status == 10 || status == 20 || status == 30)) {
                    orders.add(o);
                }
            }
            orders.sort((a, b) -> Double.compare(num(b, "createTime"), num(a, "createTime")));
            List<String> seen = new ArrayList<>();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject o : orders) {
                for (JsonElement e : o.getAsJsonArray("commodities")) {
                    JsonObject c = s.find("commodities", "id", str(e.getAsJsonObject(), "commodityId"));
                    if (c != null && !seen.contains(str(c, "id"))) {
                        seen.add(str(c, "id"));
                        JsonObject row = new JsonObject();
                        row.addProperty("id", str(c, "id"));
                        row.addProperty("coverPic", str(c, "coverPic"));
                        row.addProperty("title", str(c, "title"));
                        row.addProperty("bottomPriceStr", money(lowPrice(c)));
                        rows.add(row);
                    }
                }
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // SignatureInfo: lets the caller upload one video to the VOD service.
        s.get("/api/content/app/qcloud/signature", r -> {
            JsonObject sign = new JsonObject();
            // The signature is a random UUID recorded in "vodSignatures", unlike Tencent Cloud
            // VOD, whose upload signature is an HMAC-SHA1 over encoded parameters that the service
            // checks with the account's secret key.
            sign.addProperty("signature", UUID.randomUUID().toString());
            sign.addProperty("userId", r.userId());
            s.table("vodSignatures").add(sign);
            JsonObject out = new JsonObject();
            out.addProperty("signature", str(sign, "signature"));
            return out;
        });

        // The VOD service (TXUGCPublish's upload): signature, the video as "file", its cover as
        // "cover" (optional) → videoId (the fileId a post names), videoURL, coverURL.
        s.post("/vod/upload", r -> {
            // The signature is only looked up, never removed or timed out, so one signature can
            // upload any number of videos, whereas a Tencent VOD signature carries an expiry time.
            JsonObject sign = s.find("vodSignatures", "signature", String.valueOf(r.param("signature")));
            if (sign == null) {
                throw new ApiServer.ApiError(1004, "signature invalid");
            }
            Multipart.Part video = null;
            Multipart.Part cover = null;
            for (Multipart.Part p : r.files) {
                if ("file".equals(p.name)) {
                    video = p;
                } else if ("cover".equals(p.name)) {
                    cover = p;
                }
            }
            if (video == null) {
                throw new ApiServer.ApiError(1001, "no video file");
            }
            String fileId = s.newId();
            s.files.put("/vod/" + fileId + ".mp4", video.bytes);
            JsonObject f = new JsonObject();
            f.addProperty("fileId", fileId);
            f.addProperty("userId", str(sign, "userId"));
            f.addProperty("videoUrl", s.url() + "/vod/" + fileId + ".mp4");
            f.addProperty("coverUrl", "");
            if (cover != null) {
                s.files.put("/vod/" + fileId + ".jpg", cover.bytes);
                f.addProperty("coverUrl", s.url() + "/vod/" + fileId + ".jpg");
            }
            s.table("vodFiles").add(f);
            JsonObject out = new JsonObject();
            out.addProperty("videoId", fileId);
            out.addProperty("videoURL", str(f, "videoUrl"));
            out.addProperty("coverURL", str(f, "coverUrl"));
            return out;
        });

        // SendDynamicInfo: a post of the caller, category 1 (uploaded pictures, picIds) or 2 (an
        // uploaded video, qcVideoId), with an optional topic, commodities and reviewed order item.
        s.post("/api/content/app/fwdynamic/add", r -> {
            String me = r.userId();
            String category = r.need("category");
            JsonArray pics = new JsonArray();
            String videoUrl = "";
            if (category.equals("1")) {
                for (String id : r.need("picIds").split(",")) {
                    pics.add(str(s.need("adjuncts", "id", id.trim()), "url"));
                }
            } else if (category.equals("2")) {
                JsonObject v = s.need("vodFiles", "fileId", r.need("qcVideoId"));
                videoUrl = str(v, "videoUrl");
                if (!str(v, "coverUrl").isEmpty()) {
                    pics.add(str(v, "coverUrl"));
                }
            } else {
                throw new ApiServer.ApiError(100001, "category invalid");
            }
            String topicId = r.param("topicId") == null ? "" : r.param("topicId");
            JsonObject topic = topicId.isEmpty() ? null : s.need("topics", "id", topicId);
            JsonArray commodityIds = new JsonArray();
            String ids = r.param("commodityIds");
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids.split(",")) {
                    commodityIds.add(str(s.need("commodities", "id", id.trim()), "id"));
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", s.newId());
            d.addProperty("userId", me);
            d.addProperty("category", Integer.parseInt(category));
            d.addProperty("content", r.need("intro"));
            d.add("pics", pics);
            d.addProperty("videoUrl", videoUrl);
            d.addProperty("topicId", topicId);
            d.add("commodityIds", commodityIds);
            if (r.param("orderCommodityId") != null) {
                d.addProperty("orderCommodityId", r.param("orderCommodityId"));
            }
            d.addProperty("likeCount", 0);
            d.addProperty("commentCount", 0);
            d.addProperty("shareCount", 0);
            d.addProperty("location", "");
            d.addProperty("status", 1);
            d.addProperty("createTime", HomeApi.now());
            s.table("dynamics").add(d);
            JsonObject out = new JsonObject();
            out.addProperty("id", str(d, "id"));
            out.addProperty("intro", str(d, "content"));
            out.addProperty("topicIntro", topic == null ? "" : str(topic, "intro"));
            out.addProperty("thumb", pics.size() > 0 ? pics.get(0).getAsString() : "");
            return out;
        });
    }
}
