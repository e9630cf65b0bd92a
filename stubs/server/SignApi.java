// Part of the API server stand-in: sign-in, SMS codes, phone binding, reports.
package server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;

/** Sign-in by SMS code or WeChat, phone binding and reports, on the users, sessions, smsCodes,
 * bindTokens and reports tables. A code "sent" is printed to the log and kept under its phone. */
final class SignApi {
    static final int BAD_PHONE = 201001;
    /** The phone belongs to another account. */
    static final int PHONE_TAKEN = 201006;
    static final int WRONG_CODE = 203009;
    static final int AUTH_FAILED = 10002;
    static final int BIND_EXPIRED = 10004;
    /** A WeChat account with no app account yet: the data carries the bindToken. */
    static final int NEEDS_BIND = 10010;
    private static final SecureRandom RANDOM = new SecureRandom();

    private SignApi() {
    }

    static void register(ApiServer s) {
        s.post("/api/user/app/send-sms", r -> sendCode(s, phone(r)));

        // UserInfo: token and the user as loginBean (the shape the other readers of user_info take).
        s.post("/api/user/app/login", r -> {
            String phone = phone(r);
            checkCode(s, phone, r.param("smsCode"));
            JsonObject user = s.find("users", "phone", phone);
            if (user == null) {
                user = newUser(s, phone, null);
            }
            JsonObject bean = session(s, user);
            JsonObject out = new JsonObject();
            out.addProperty("token", bean.get("token").getAsString());
            out.add("loginBean", bean);
            return out;
        });

        // WechatLoginfo: a known openId logs in; an unknown one gets 10010 with a bindToken.
        s.post("/api/user/app/login2/auth/wechat/app", r -> {
            String openId = r.param("openId");
            if (openId == null || openId.isEmpty()) {
                throw new ApiServer.ApiError(AUTH_FAILED, "微信授权失败");
            }
            JsonObject user = s.find("users", "openId", openId);
            if (user == null) {
                String bindToken = "bind-" + UUID.randomUUID();
                map(s, "bindTokens").addProperty(bindToken, openId);
                JsonObject data = new JsonObject();
                data.addProperty("bindToken", bindToken);
                throw new ApiServer.ApiError(NEEDS_BIND, "请绑定手机号", data);
            }
            JsonObject out = new JsonObject();
            out.add("loginBean", session(s, user));
            return out;
        });

        s.post("/api/user/app/login2/bind/sms", r -> sendCode(s, phone(r)));

        // BindPhoneInfo: the phone's account (or a new one) takes the WeChat openId and logs in.
        s.post("/api/user/app/login2/bind/confirm", r -> {
            String phone = phone(r);
            String openId = openIdOf(s, r.param("bindToken"));
            checkCode(s, phone, r.param("smsCode"));
            JsonObject user = s.find("users", "phone", phone);
            if (user == null) {
                user = newUser(s, phone, openId);
            } else {
                user.addProperty("openId", openId);
            }
            map(s, "bindTokens").remove(r.param("bindToken"));
            return new ApiServer.Answer("绑定成功", session(s, user));
        });

        // "暂不绑定": a new account with the openId and no phone.
        s.post("/api/user/app/login2/bind/delay", r -> {
            String openId = openIdOf(s, r.need("bindToken"));
            map(s, "bindTokens").remove(r.param("bindToken"));
            return new ApiServer.Answer("登录成功", session(s, newUser(s, "", openId)));
        });

        s.post("/api/user/app/login2/bind/phone/sms", r -> {
            String me = r.userId();
            String phone = phone(r);
            JsonObject owner = s.find("users", "phone", phone);
            if (owner != null && !owner.get("id").getAsString().equals(me)) {
                throw new ApiServer.ApiError(PHONE_TAKEN, "该手机号已绑定其他账号");
            }
            return sendCode(s, phone);
        });

        s.post("/api/user/app/login2/bind/phone/confirm", r -> {
            JsonObject user = s.need("users", "id", r.userId());
            String phone = phone(r);
            checkCode(s, phone, r.param("smsCode"));
            user.addProperty("phone", phone);
            return HomeApi.done("绑定成功");
        });

        s.post("/api/content/app/mutualuserreport/add", r -> {
            JsonObject report = new JsonObject();
            report.addProperty("id", s.newId());
            report.addProperty("userId", r.userId());
            report.addProperty("reportObj", r.need("reportObj"));
            report.addProperty("targetId", r.param("targetId"));
            report.addProperty("reportType", r.param("reportType"));
            report.addProperty("intro", r.need("intro"));
            report.addProperty("createTime", HomeApi.now());
            s.table("reports").add(report);
            return null;
        });
    }

    private static String phone(ApiServer.Request r) throws ApiServer.ApiError {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiServer.ApiError(BAD_PHONE, "请输入正确有效的手机号");
        }
        return phone;
    }

    private static ApiServer.Answer sendCode(ApiServer s, String phone) {
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        map(s, "smsCodes").addProperty(phone, code);
        ApiServer.log("SMS to " + phone + ": " + code);
        return HomeApi.done("验证码已发送");
    }

    /** The code last sent to phone must match; it is used up by the match. */
    private static void checkCode(ApiServer s, String phone, String code) throws ApiServer.ApiError {
        JsonObject codes = map(s, "smsCodes");
        if (code == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) {
            throw new ApiServer.ApiError(WRONG_CODE, "验证码错误，请重新输入");
        }
        codes.remove(phone);
    }

    private static String openIdOf(ApiServer s, String bindToken) throws ApiServer.ApiError {
        JsonObject tokens = map(s, "bindTokens");
        if (bindToken == null || !tokens.has(bindToken)) {
            throw new ApiServer.ApiError(BIND_EXPIRED, "授权已过期，请重新登录");
        }
        return tokens.get(bindToken).getAsString();
    }

    private static JsonObject newUser(ApiServer s, String phone, String openId) {
        JsonObject user = new JsonObject();
        String id = s.newId();
        user.addProperty("id", id);
        user.addProperty("nickname", "用户" + id);
        // A plain avatar the server serves, as every seeded user has one.
        String avatar = "/img/avatar_" + id + ".png";
        s.files.put(avatar, avatarPng());
        user.addProperty("headPic", s.url() + avatar);
        user.addProperty("phone", phone);
        user.addProperty("openId", openId);
        user.addProperty("sex", 0);
        user.addProperty("age", 0);
        user.addProperty("region", "");
        user.addProperty("intro", "");
        user.addProperty("fansCount", 0);
        user.addProperty("followCount", 0);
        user.addProperty("likedCount", 0);
        user.addProperty("balance", 0);
        user.addProperty("createTime", HomeApi.now());
        s.table("users").add(user);
        return user;
    }

    /** One solid 64 x 64 square as a PNG. */
    private static byte[] avatarPng() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x4A90D9);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A new session for user: its token in db.sessions, the user as the app's LoginBean. */
    private static JsonObject session(ApiServer s, JsonObject user) {
        String token = "tk-" + UUID.randomUUID();
        map(s, "sessions").addProperty(token, user.get("id").getAsString());
        JsonObject bean = new JsonObject();
        bean.addProperty("id", user.get("id").getAsString());
        bean.addProperty("token", token);
        bean.addProperty("headPic", HomeApi.str(user, "headPic"));
        bean.addProperty("nickname", HomeApi.str(user, "nickname"));
        bean.addProperty("phone", HomeApi.str(user, "phone"));
        bean.addProperty("loginType", HomeApi.str(user, "openId").isEmpty() ? "phone" : "wechat");
        return bean;
    }

    static JsonObject map(ApiServer s, String key) {
        if (!s.db.has(key)) {
            s.db.add(key, new JsonObject());
        }
        return s.db.getAsJsonObject(key);
    }
}
