// Part of the API server stand-in: the user centre: profile, home pages, follows and fans, stores, settings.
package server;

import static server.AttentionApi.relation;
import static server.AttentionApi.thumb;
import static server.HomeApi.bool;
import static server.HomeApi.done;
import static server.HomeApi.lowPrice;
import static server.HomeApi.money;
import static server.HomeApi.now;
import static server.HomeApi.num;
import static server.HomeApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The user module's calls, answered from the users, follows, stores, storeCollects, storeKinds,
 * commodities, dynamics, likes, orders, refunds and notices tables, and from its own: areas
 * (province → city → district, with areaCode), adjuncts (uploads: {id, url, biz, userId}),
 * agents ({code, userId}: service providers' invitation codes), helpArticles, feedbacks and
 * invites. A user's profile keeps sex as 1 (男) / 2 (女), region as "province city", and
 * district, areaCode, birthday, agentCode once set.
 */
final class UserApi {
    private static final int PAGE_SIZE = 10;
    /** The code StoreDetailsActivity answers with its "store missing or banned" dialog. */
    static final int STORE_GONE = 1;

    private UserApi() {
    }

    static void register(ApiServer s) {
        // UserHomeInfo: the caller's summary, counts and order badges.
        s.get("/api/user/app/my/home", r -> {
            String me = r.userId();
            JsonObject u = s.need("users", "id", me);
            JsonObject o = new JsonObject();
            o.addProperty("headPic", str(u, "headPic"));
            o.addProperty("nickname", str(u, "nickname"));
            o.addProperty("sex", sex(u));
            o.addProperty("age", age(u));
            o.addProperty("province", region(u, 0));
            o.addProperty("city", region(u, 1));
            o.addProperty("attentionCount", (int) num(u, "followCount"));
            o.addProperty("fanCount", (int) num(u, "fansCount"));
            o.addProperty("shopCollectCount", rows(s, "storeCollects", "userId", me).size());
            o.addProperty("orderPayCount", orders(s, me, 1));
            o.addProperty("orderDeliverCount", orders(s, me, 10));
            o.addProperty("orderReceiveCount", orders(s, me, 20));
            o.addProperty("orderCompleteCount", unreviewed(s, me));
            int afterSales = 0;
            for (JsonObject a : rows(s, "refunds", "userId", me)) {
                // still open: waiting for the shop, agreed, goods sent back, platform stepped in
                afterSales += Arrays.asList(10, 20, 21, 60).contains((int) num(a, "status")) ? 1 : 0;
            }
            o.addProperty("orderAfterSaleCount", afterSales);
            return o;
        });

        // MineIndexInfo: the caller's own home page header.
        s.get("/api/user/app/my/home/info", r -> {
            JsonObject u = s.need("users", "id", r.userId());
            JsonObject o = new JsonObject();
            o.add("storeUser", storeUser(u));
            o.addProperty("dynamicCount", posts(s, str(u, "id")).size());
            o.addProperty("dynamicLikeCount", rows(s, "likes", "userId", str(u, "id")).size());
            return o;
        });

        // LookIndexInfo: another user's page: profile, store (if any), the caller's relation.
        s.get("/api/user/app/storeuser/home/info", r -> {
            String me = r.userId();
            JsonObject u = s.need("users", "id", r.need("id"));
            String id = str(u, "id");
            JsonObject store = s.find("stores", "userId", id);
            JsonObject o = new JsonObject();
            o.add("storeUser", storeUser(u));
            JsonObject shop = null;
            if (store != null) {
                shop = new JsonObject();
                shop.addProperty("id", str(store, "id"));
                shop.addProperty("shopName", str(store, "shopName"));
                shop.addProperty("shopPic", str(store, "shopPic"));
                shop.addProperty("collectCount", (int) num(store, "collectCount"));
                shop.addProperty("approveStatus", approve(store));
            }
            o.add("storeShop", shop);
            o.addProperty("attentionRel", relation(s, me, id));
            o.addProperty("coummodityCount", store == null ? 0 : goods(s, str(store, "id"), null).size());
            o.addProperty("dynamicCount", posts(s, id).size());
            o.addProperty("dynamicLikeCount", rows(s, "likes", "userId", id).size());
            return o;
        });

        // EditUserInfo: the caller's editable profile.
        s.get("/api/user/app/storeuser/update/info", r -> editInfo(s.need("users", "id", r.userId())));

        // Saves the profile form. nickname must not be empty; sex "男"/"女", a birthday
        // (yyyy-MM-dd), a district's areaCode, an uploaded picture's id: each changes its field
        // when given ("请选择" and empty leave it).
        s.post("/api/user/app/storeuser/update", r -> {
            JsonObject u = s.need("users", "id", r.userId());
            String nickname = r.param("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                throw new ApiServer.ApiError(100001, "昵称不可为空");
            }
            String picId = r.param("picId");
            if (given(picId)) {
                u.addProperty("headPic", str(s.need("adjuncts", "id", picId), "url"));
            }
            String sex = r.param("sex");
            if ("男".equals(sex) || "女".equals(sex)) {
                u.addProperty("sex", "男".equals(sex) ? 1 : 2);
            }
            String birthday = r.param("birthdayStr");
            if (given(birthday)) {
                if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    throw new ApiServer.ApiError(100001, "生日格式错误");
                }
                u.addProperty("birthday", birthday);
            }
            String code = r.param("districtCode");
            if (given(code)) {
                String[] place = place(s, code);
                u.addProperty("region", place[0] + " " + place[1]);
                u.addProperty("district", place[2]);
                u.addProperty("areaCode", code);
            }
            u.addProperty("nickname", nickname.trim());
            String intro = r.param("intro");
            u.addProperty("intro", intro == null ? "" : intro);
            return new ApiServer.Answer("保存成功", editInfo(u));
        });

        // List<AllAddressInfo>: provinces → cities → districts (depth is not looked at).
        s.get("/api/user/app/area/list/all", r -> s.table("areas"));

        // List<TCVideoFileInfo>: each uploaded file part kept in server.files, as {id, url}.
        s.post("/api/content/app/adjunct/upload/pics", r -> {
            String me = r.userId();
            if (r.files.isEmpty()) {
                throw new ApiServer.ApiError(100001, "请选择要上传的图片");
            }
            JsonArray out = new JsonArray();
            for (Multipart.Part part : r.files) {
                String id = s.newId();
                String ext = String.valueOf(part.fileName).replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
                String path = "/files/" + id + ext;
                s.files.put(path, part.bytes);
                JsonObject a = new JsonObject();
                a.addProperty("id", id);
                a.addProperty("url", s.url() + path);
                a.addProperty("biz", r.param("biz"));
                a.addProperty("userId", me);
                s.table("adjuncts").add(a);
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("fileId", id);
                o.addProperty("url", s.url() + path);
                out.add(o);
            }
            return out;
        });

        // MyAttentionListInfo: whom the caller follows, newest first, with their latest post.
        s.get("/api/user/app/storeattention/attentions", r -> {
            String me = r.userId();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject f : newest(rows(s, "follows", "userId", me))) {
                JsonObject u = s.find("users", "id", str(f, "targetId"));
                if (u == null) {
                    continue;
                }
                JsonObject o = person(s, u);
                List<JsonObject> posts = posts(s, str(u, "id"));
                JsonObject last = posts.isEmpty() ? null : posts.get(0);
                o.addProperty("fwDynamicThumb", last == null ? "" : thumb(last));
                o.addProperty("fwDynamicCategory", last == null ? 0 : (int) num(last, "category"));
                out.add(o);
            }
            return ApiServer.page(out, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // MineFansInfo: who follows the caller, newest first, with the relation (2 or 3).
        s.get("/api/user/app/storeattention/fans", r -> {
            String me = r.userId();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject f : newest(rows(s, "follows", "targetId", me))) {
                JsonObject u = s.find("users", "id", str(f, "userId"));
                if (u != null) {
                    JsonObject o = person(s, u);
                    o.addProperty("attentionRel", relation(s, me, str(u, "id")));
                    out.add(o);
                }
            }
            return ApiServer.page(out, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // MineFansInfo: the caller's mutual follows (relation 3).
        s.get("/api/user/app/storeattention/mutual", r -> {
            String me = r.userId();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject f : newest(rows(s, "follows", "userId", me))) {
                JsonObject u = s.find("users", "id", str(f, "targetId"));
                if (u != null && relation(s, me, str(u, "id")) == 3) {
                    JsonObject o = person(s, u);
                    o.addProperty("attentionRel", 3);
                    out.add(o);
                }
            }
            return ApiServer.page(out, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // List<PhoneBookInfo>: the uploaded contacts ([{linkName, phoneNumber}]); a number that
        // belongs to a user (not the caller) comes back with the user and the relation.
        s.post("/api/user/app/storeattention/contact", r -> {
            String me = r.userId();
            if (r.json == null || !r.json.isJsonArray()) {
                throw new ApiServer.ApiError(100001, "通讯录格式错误");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : r.json.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                String phone = str(c, "phoneNumber").replaceAll("[^0-9]", "");
                JsonObject u = phone.isEmpty() ? null : s.find("users", "phone", phone);
                if (u != null && str(u, "id").equals(me)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", u == null ? "" : str(u, "id"));
                o.addProperty("nickName", u == null ? "" : str(u, "nickname"));
                o.addProperty("linkName", str(c, "linkName"));
                o.addProperty("phone", phone);
                o.addProperty("headPic", u == null ? "" : str(u, "headPic"));
                o.addProperty("attentionRel", u == null ? "" : String.valueOf(relation(s, me, str(u, "id"))));
                out.add(o);
            }
            return out;
        });

        // Invites a contact who is no user yet (by SMS, here: an invites record).
        s.post("/api/order/app/storebrand/info", r -> {
            String me = r.userId();
            String phone = r.need("phone").replaceAll("[^0-9]", "");
            if (phone.length() != 11) {
                throw new ApiServer.ApiError(100001, "手机号码有误");
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", me);
            o.addProperty("phone", phone);
            o.addProperty("createTime", now());
            s.table("invites").add(o);
            return done("邀请已发送");
        });

        // Shares a post, commodity, topic, store … with a mutual follow: a notice (newsType 4)
        // in the friend's messages.
        s.post("/api/content/app/storeusernews/share", r -> {
            String me = r.userId();
            JsonObject to = s.need("users", "id", r.need("toUserId"));
            if (relation(s, me, str(to, "id")) != 3) {
                throw new ApiServer.ApiError(100001, "只能分享给互相关注的好友");
            }
            String type = r.need("contentType");
            JsonObject n = new JsonObject();
            n.addProperty("id", s.newId());
            n.addProperty("userId", str(to, "id"));
            n.addProperty("newsType", 4);
            n.addProperty("title", "好友分享");
            n.addProperty("content", str(s.need("users", "id", me), "nickname") + "分享给你一条内容");
            // the message list's kinds: 0 red packet, 1 post, 2 commodity, 3 topic
            n.addProperty("contentType", type.equals("4") ? "3" : type);
            n.addProperty("targetId", r.need("targetId"));
            n.addProperty("sendId", me);
            n.addProperty("read", false);
            n.addProperty("createTime", now());
            s.table("notices").add(n);
            return done("分享成功");
        });

        // CollectStoreInfo: the stores the caller collected, newest first.
        s.get("/api/order/app/storeshop/my/collects", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : newest(rows(s, "storeCollects", "userId", r.userId()))) {
                JsonObject st = s.find("stores", "id", str(c, "storeId"));
                if (st != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(st, "id"));
                    o.addProperty("shopName", str(st, "shopName"));
                    o.addProperty("shopPic", str(st, "shopPic"));
                    o.addProperty("commodityCount", goods(s, str(st, "id"), null).size());
                    out.add(o);
                }
            }
            return ApiServer.page(out, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // StoreDetailsInfo: a store's header and its kinds ("全部" first); a store that does not
        // exist or is banned fails with STORE_GONE.
        s.get("/api/order/app/storeshop/info", r -> {
            String me = r.userIdOrNull();
            JsonObject st = s.find("stores", "id", String.valueOf(r.param("id")));
            if (st == null || bool(st, "banned")) {
                throw new ApiServer.ApiError(STORE_GONE, "该店铺不存在或已被封禁");
            }
            String id = str(st, "id");
            JsonArray kinds = new JsonArray();
            kinds.add(kind("0", "全部"));
            for (JsonObject k : rows(s, "storeKinds", "storeId", id)) {
                kinds.add(kind(str(k, "id"), str(k, "kindName")));
            }
            boolean collected = false;
            for (JsonObject c : rows(s, "storeCollects", "storeId", id)) {
                collected |= str(c, "userId").equals(me);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("shopName", str(st, "shopName"));
            o.addProperty("shopPic", str(st, "shopPic"));
            o.addProperty("collected", collected);
            o.addProperty("brandId", str(st, "brandId"));
            o.addProperty("approveStatus", approve(st));
            o.addProperty("collectCount", (int) num(st, "collectCount"));
            o.add("kinds", kinds);
            return o;
        });

        // StoreTableInfo: a store's commodities on sale of one kind (0 or none: all).
        s.get("/api/order/app/storecommodity/grid/kind", r -> {
            String kind = r.param("kindId");
            JsonObject k = kind == null || kind.equals("0") ? null : s.find("storeKinds", "id", kind);
            return ApiServer.page(cards(goods(s, String.valueOf(r.param("userId")), k)), r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // ShowCommodityInfo: a user's store's commodities on sale.
        s.get("/api/order/app/storecommodity/grid", r -> {
            JsonObject st = s.find("stores", "userId", String.valueOf(r.param("userId")));
            List<JsonObject> list = st == null ? new ArrayList<>() : goods(s, str(st, "id"), null);
            return ApiServer.page(cards(list), r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // ShowPublishInfo: a user's posts, newest first.
        s.get("/api/content/app/fwdynamic/grid/publish", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject d : posts(s, String.valueOf(r.param("userId")))) {
                out.add(tile(d));
            }
            return ApiServer.page(out, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // ShowZanInfo: the posts a user liked, last liked first.
        s.get("/api/content/app/fwdynamic/grid/like", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject l : newest(rows(s, "likes", "userId", String.valueOf(r.param("userId"))))) {
                JsonObject d = s.find("dynamics", "id", str(l, "dynamicId"));
                if (d != null && num(d, "status") == 1) {
                    out.add(tile(d));
                }
            }
            return ApiServer.page(out, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // Logs the caller out: their sessions end.
        s.get("/api/user/app/login2/logout", r -> {
            String me = r.userId();
            JsonObject sessions = s.db.getAsJsonObject("sessions");
            List<String> ended = new ArrayList<>();
            for (String token : sessions.keySet()) {
                if (sessions.get(token).getAsString().equals(me)) {
                    ended.add(token);
                }
            }
            ended.forEach(sessions::remove);
            return done("已退出登录");
        });

        // SettingBindStatusInfo: the bound phone (masked) and whether WeChat is bound.
        s.get("/api/user/app/storeuser/bind/info", r -> {
            JsonObject u = s.need("users", "id", r.userId());
            String phone = str(u, "phone");
            JsonObject o = new JsonObject();
            o.addProperty("bindPhone", !phone.isEmpty());
            o.addProperty("bindPhoneStr", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            o.addProperty("bondWeChat", !str(u, "openId").isEmpty());
            return o;
        });

        // ServiceStatusInfo: without code, the caller's bound provider (binding true) or nothing;
        // with a code, that provider (binding false: not yet bound).
        s.get("/api/user/app/storeuser/agent/info", r -> {
            JsonObject me = s.need("users", "id", r.userId());
            String code = r.param("code");
            if (!given(code)) {
                String bound = str(me, "agentCode");
                return bound.isEmpty() ? agentInfo(s, null, false) : agentInfo(s, s.need("agents", "code", bound), true);
            }
            return agentInfo(s, agent(s, me, code), false);
        });

        // Binds the caller to the provider of an invitation code (once).
        s.post("/api/user/app/storeuser/agent/binding", r -> {
            JsonObject me = s.need("users", "id", r.userId());
            JsonObject agent = agent(s, me, r.need("code"));
            if (!str(me, "agentCode").isEmpty()) {
                throw new ApiServer.ApiError(100001, "您已绑定服务商");
            }
            me.addProperty("agentCode", str(agent, "code"));
            return done("绑定成功");
        });

        // Feedback: a description, a contact (mobile or e-mail) and uploaded pictures' ids.
        s.post("/api/content/app/mutualfeedback/add", r -> {
            String me = r.userId();
            String intro = r.need("intro");
            String contact = r.need("contactWay");
            if (!contact.matches("1\\d{10}") && !contact.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                throw new ApiServer.ApiError(100001, "请输入正确的联系方式");
            }
            JsonArray pics = new JsonArray();
            String ids = r.param("picIds");
            if (given(ids)) {
                for (String id : ids.split(",")) {
                    pics.add(str(s.need("adjuncts", "id", id.trim()), "url"));
                }
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", s.newId());
            f.addProperty("userId", me);
            f.addProperty("intro", intro);
            f.addProperty("contactWay", contact);
            f.add("pics", pics);
            f.addProperty("createTime", now());
            s.table("feedbacks").add(f);
            return done("反馈成功");
        });

        // List<HelpDetailsInfo>: the help articles, by sort.
        s.get("/api/content/app/sysarticle/list/help", r -> {
            List<JsonObject> list = rows(s, "helpArticles", null, null);
            list.sort((a, b) -> Double.compare(num(a, "sort"), num(b, "sort")));
            JsonArray out = new JsonArray();
            for (JsonObject a : list) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(a, "id"));
                o.addProperty("title", str(a, "title"));
                out.add(o);
            }
            return out;
        });
    }

    // ---- answers built from the tables ----

    private static JsonObject storeUser(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(u, "id"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("headPic", str(u, "headPic"));
        o.addProperty("sex", sex(u));
        o.addProperty("age", String.valueOf(age(u)));
        o.addProperty("province", region(u, 0));
        o.addProperty("city", region(u, 1));
        o.addProperty("intro", str(u, "intro"));
        o.addProperty("attentionCount", (int) num(u, "followCount"));
        o.addProperty("fanCount", (int) num(u, "fansCount"));
        o.addProperty("likeCount", (int) num(u, "likedCount"));
        return o;
    }

    private static JsonObject editInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("headPic", str(u, "headPic"));
        o.addProperty("phone", str(u, "phone"));
        o.addProperty("sex", sex(u));
        o.addProperty("province", region(u, 0));
        o.addProperty("city", region(u, 1));
        o.addProperty("district", str(u, "district"));
        o.addProperty("birthdayStr", str(u, "birthday"));
        o.addProperty("intro", str(u, "intro"));
        return o;
    }

    /** A user row of the follow lists (MyAttentionListInfo / MineFansInfo). */
    private static JsonObject person(ApiServer s, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(u, "id"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("headPic", str(u, "headPic"));
        o.addProperty("fansCount", (int) num(u, "fansCount"));
        o.addProperty("dynamicCount", String.valueOf(posts(s, str(u, "id")).size()));
        return o;
    }

    private static JsonObject agentInfo(ApiServer s, JsonObject agent, boolean binding) {
        JsonObject u = agent == null ? null : s.find("users", "id", str(agent, "userId"));
        JsonObject o = new JsonObject();
        o.addProperty("binding", binding);
        o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        o.addProperty("phone", u == null ? "" : str(u, "phone"));
        o.addProperty("invitationCode", agent == null ? "" : str(agent, "code"));
        o.addProperty("headPic", u == null ? "" : str(u, "headPic"));
        return o;
    }

    private static JsonObject agent(ApiServer s, JsonObject me, String code) throws ApiServer.ApiError {
        JsonObject agent = s.find("agents", "code", code.trim().toUpperCase());
        if (agent == null) {
            throw new ApiServer.ApiError(100002, "邀请码不存在");
        }
        if (str(agent, "userId").equals(str(me, "id"))) {
            throw new ApiServer.ApiError(100001, "不能绑定自己的邀请码");
        }
        return agent;
    }

    private static JsonObject kind(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("kindName", name);
        return o;
    }

    /** A store's commodities on sale, of one kind (null: all). */
    private static List<JsonObject> goods(ApiServer s, String storeId, JsonObject kind) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray ids = kind == null ? null : kind.getAsJsonArray("commodityIds");
        for (JsonObject c : HomeApi.onSale(s)) {
            if (str(c, "storeId").equals(storeId) && (ids == null || ids.contains(c.get("id")))) {
                out.add(c);
            }
        }
        return out;
    }

    private static List<JsonElement> cards(List<JsonObject> commodities) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : commodities) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("coverPic", str(c, "coverPic"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("saleAmount", (int) num(c, "saleAmount"));
            o.addProperty("bottomPriceStr", money(lowPrice(c)));
            out.add(o);
        }
        return out;
    }

    /** A user's shown posts, newest first. */
    private static List<JsonObject> posts(ApiServer s, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : rows(s, "dynamics", "userId", userId)) {
            if (num(d, "status") == 1) {
                out.add(d);
            }
        }
        return newest(out);
    }

    private static JsonObject tile(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(d, "id"));
        o.addProperty("likeCount", (int) num(d, "likeCount"));
        o.addProperty("thumb", thumb(d));
        return o;
    }

    private static int orders(ApiServer s, String userId, int status) {
        int n = 0;
        for (JsonObject o : rows(s, "orders", "userId", userId)) {
            n += num(o, "orderStatus") == status ? 1 : 0;
        }
        return n;
    }

    /** Commodities of the user's finished orders that have no review (a post with their orderCommodityId). */
    private static int unreviewed(ApiServer s, String userId) {
        int n = 0;
        for (JsonObject o : rows(s, "orders", "userId", userId)) {
            if (num(o, "orderStatus") == 30) {
                for (JsonElement c : o.getAsJsonArray("commodities")) {
                    n += rows(s, "dynamics", "orderCommodityId", str(c.getAsJsonObject(), "id")).isEmpty() ? 1 : 0;
                }
            }
        }
        return n;
    }

    /** Rows of a table whose field equals value (all rows for a null field); none if no table. */
    private static List<JsonObject> rows(ApiServer s, String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        if (!s.db.has(table)) {
            return out;
        }
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (field == null || str(o, field).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** By createTime, newest first (seed times and epoch milliseconds both sort as text of one kind). */
    private static List<JsonObject> newest(List<JsonObject> list) {
        list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return list;
    }

    /** Province, city and district names of a district's areaCode. */
    private static String[] place(ApiServer s, String code) throws ApiServer.ApiError {
        for (JsonElement p : s.table("areas")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("regions")) {
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("regions")) {
                    if (str(d.getAsJsonObject(), "areaCode").equals(code)) {
                        return new String[]{str(p.getAsJsonObject(), "name"), str(c.getAsJsonObject(), "name"),
                                str(d.getAsJsonObject(), "name")};
                    }
                }
            }
        }
        throw new ApiServer.ApiError(100001, "地区不存在");
    }

    private static String sex(JsonObject u) {
        int sex = (int) num(u, "sex");
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    /** From the birthday when set, else the seed's age. */
    private static int age(JsonObject u) {
        String birthday = str(u, "birthday");
        if (birthday.isEmpty()) {
            return (int) num(u, "age");
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        String monthDay = birthday.substring(5);
        return String.format("%02d-%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)).compareTo(monthDay) < 0 ? age - 1 : age;
    }

    /** Part i (0 province, 1 city) of the user's region "province city". */
    private static String region(JsonObject u, int i) {
        String[] parts = str(u, "region").trim().split("\\s+");
        return parts.length > i ? parts[i] : "";
    }

    private static int approve(JsonObject store) {
        return store.has("approveStatus") ? (int) num(store, "approveStatus") : 2;
    }

    private static boolean given(String v) {
        return v != null && !v.trim().isEmpty() && !v.equals("请选择") && !v.equals("null");
    }
}
