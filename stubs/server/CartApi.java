// Part of the API server stand-in: the cart, checkout and payment.
package server;

import static server.HomeApi.bool;
import static server.HomeApi.money;
import static server.HomeApi.now;
import static server.HomeApi.num;
import static server.HomeApi.round;
import static server.HomeApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The cart (carts), the settlement from cart or "buy now" (settles: HomeApi), the orders it creates
 * (orders, shape in OrderApi) and their payment: from the wallet (users.balance, after the payment
 * password users.payPassword gave a one-use token in paymentTokens) or through WeChat / Alipay,
 * which only get their SDK parameters here (no wallet app answers, the order stays unpaid).
 * Money to the cart screen is in hundredths (price) and yuan strings (…Str).
 */
final class CartApi {
    /** The items can no longer be bought (off the shelf, not enough stock). */
    static final int NO_COMMODITY = 100040;
    /** The order is no longer unpaid. */
    static final int NOT_UNPAID = 100041;
    static final int BIND_PHONE = 106002;
    static final int WRONG_PASSWORD = 102013;
    static final int PASSWORD_LOCKED = 102014;
    static final int NO_PASSWORD = 102015;
    static final int BAD_TOKEN = 102016;
    static final int NO_BALANCE = 102005;
    private static final int MAX_TRIES = 3;
    private static final long LOCK_MS = 10 * 60 * 1000L;
    private static final long PAY_WINDOW_S = 30 * 60;

    private CartApi() {
    }

    static void register(ApiServer s) {
        // ShoppingCartListInfo: the caller's rows by shop, newest first; status 0 = off the shelf.
        s.get("/api/order/app/storeshopcar/list", r -> {
            String me = r.userId();
            List<JsonObject> rows = cart(s, me);
            rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            int onSale = 0;
            for (JsonObject row : rows) {
                JsonObject[] cs = sku(s, str(row, "skuId"));
                JsonObject st = s.find("stores", "id", str(row, "storeId"));
                JsonObject g = groups.get(str(row, "storeId"));
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("id", str(row, "storeId"));
                    g.addProperty("shopName", st == null ? "" : str(st, "shopName"));
                    g.addProperty("shopPic", st == null ? "" : str(st, "shopPic"));
                    g.addProperty("type", 1);
                    g.add("commodities", new JsonArray());
                    groups.put(str(row, "storeId"), g);
                }
                boolean sale = cs != null && num(cs[0], "status") == 1 && bool(cs[0], "enable");
                onSale += sale ? 1 : 0;
                double price = cs == null ? 0 : num(cs[1], "price");
                JsonObject o = new JsonObject();
                o.addProperty("id", str(row, "id"));
                o.addProperty("commodityId", str(row, "commodityId"));
                o.addProperty("skuId", str(row, "skuId"));
                o.addProperty("title", cs == null ? "" : str(cs[0], "title"));
                o.addProperty("skuName", cs == null ? "" : str(cs[1], "skuName"));
                o.addProperty("skuPic", cs == null ? "" : str(cs[0], "coverPic"));
                o.addProperty("price", String.valueOf(Math.round(price * 100)));
                o.addProperty("priceStr", money(price));
                o.addProperty("amount", (int) num(row, "amount"));
                o.addProperty("inventory", cs == null ? 0 : (int) num(cs[1], "inventory"));
                o.addProperty("status", sale ? 1 : 0);
                g.getAsJsonArray("commodities").add(o);
            }
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            groups.values().forEach(list::add);
            out.add("groups", list);
            out.addProperty("commodityCount", String.valueOf(onSale));
            out.addProperty("balanceStr", money(num(s.need("users", "id", me), "balance")));
            return out;
        });

        // Set a row's amount: at least 1, at most the stock.
        s.post("/api/order/app/storeshopcar/update/amount", r -> {
            JsonObject row = row(s, r.userId(), r.need("skuId"));
            int amount = r.intParam("amount", 0);
            if (amount < 1) {
                throw new ApiServer.ApiError(100001, "商品数量不能低于1");
            }
            HomeApi.checkSku(s, str(row, "skuId"), amount);
            row.addProperty("amount", amount);
            return null;
        });

        // Change a row's SKU to another of the same commodity (joined with a row that has it).
        s.post("/api/order/app/storeshopcar/update", r -> {
            String me = r.userId();
            JsonObject row = row(s, me, r.need("oldSkuId"));
            String newSku = r.need("newSkuId");
            JsonObject[] cs = sku(s, newSku);
            if (cs == null || !str(cs[0], "id").equals(str(row, "commodityId"))) {
                throw new ApiServer.ApiError(HomeApi.SKU_GONE, "商品规格已变更");
            }
            if (newSku.equals(str(row, "skuId"))) {
                return null;
            }
            JsonObject other = find(s, me, newSku);
            int amount = (int) num(row, "amount") + (other == null ? 0 : (int) num(other, "amount"));
            HomeApi.checkSku(s, newSku, amount);
            if (other != null) {
                s.table("carts").remove(other);
            }
            row.addProperty("skuId", newSku);
            row.addProperty("amount", amount);
            return null;
        });

        // Remove the caller's rows of the given SKUs (comma-joined).
        s.post("/api/order/app/storeshopcar/delete", r -> {
            Set<String> skus = new HashSet<>(Arrays.asList(r.need("skuIds").split(",")));
            String me = r.userId();
            Iterator<JsonElement> it = s.table("carts").iterator();
            while (it.hasNext()) {
                JsonObject c = it.next().getAsJsonObject();
                if (str(c, "userId").equals(me) && skus.contains(str(c, "skuId"))) {
                    it.remove();
                }
            }
            return null;
        });

        // Settle the chosen rows (SkuIdTempInfo): each must still be on sale and in stock.
        s.post("/api/order/app/storeshopcar/settle", r -> {
            String me = r.userId();
            JsonArray items = new JsonArray();
            for (String skuId : new HashSet<>(Arrays.asList(r.need("skuIds").split(",")))) {
                JsonObject row = find(s, me, skuId);
                if (row == null) {
                    throw new ApiServer.ApiError(HomeApi.SKU_GONE, "商品规格已变更");
                }
                JsonObject[] cs = HomeApi.checkSku(s, skuId, (int) num(row, "amount"));
                JsonObject item = new JsonObject();
                item.addProperty("skuId", skuId);
                item.addProperty("commodityId", str(cs[0], "id"));
                item.addProperty("storeId", str(cs[0], "storeId"));
                item.addProperty("amount", (int) num(row, "amount"));
                item.addProperty("price", num(cs[1], "price"));
                items.add(item);
            }
            JsonObject settle = new JsonObject();
            String id = s.newId();
            settle.addProperty("id", id);
            settle.addProperty("userId", me);
            settle.addProperty("source", "cart");
            settle.add("items", items);
            settle.addProperty("status", 0);
            settle.addProperty("createTime", now());
            s.table("settles").add(settle);
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("settleId", id);
            return out;
        });

        // ConfirmOrderInfo: the settlement by shop with postage, and what the wallet deducts;
        // payWay 0 when the wallet covers it all. The address given is kept for the confirm.
        s.get("/api/order/app/storeshopcar/settle/info", r -> {
            String me = r.userId();
            JsonObject settle = settle(s, me, r.need("settleId"));
            String addressId = r.param("addressId");
            if (addressId != null && !addressId.isEmpty()) {
                JsonObject a = s.need("addresses", "id", addressId);
                if (!str(a, "userId").equals(me)) {
                    throw new ApiServer.ApiError(100002, "数据不存在");
                }
                settle.addProperty("addressId", addressId);
            }
            JsonArray groups = new JsonArray();
            double total = 0;
            int count = 0;
            for (List<JsonObject> shop : byShop(settle).values()) {
                JsonObject st = s.find("stores", "id", str(shop.get(0), "storeId"));
                double postage = postage(s, shop);
                double sum = postage;
                JsonArray commodities = new JsonArray();
                for (JsonObject item : shop) {
                    JsonObject[] cs = sku(s, str(item, "skuId"));
                    JsonObject o = new JsonObject();
                    o.addProperty("title", cs == null ? "" : str(cs[0], "title"));
                    o.addProperty("skuName", cs == null ? "" : str(cs[1], "skuName"));
                    o.addProperty("skuPic", cs == null ? "" : str(cs[0], "coverPic"));
                    o.addProperty("priceStr", money(num(item, "price")));
                    o.addProperty("amount", (int) num(item, "amount"));
                    commodities.add(o);
                    sum += num(item, "price") * num(item, "amount");
                    count += (int) num(item, "amount");
                }
                JsonObject g = new JsonObject();
                g.addProperty("id", str(shop.get(0), "storeId"));
                g.addProperty("shopName", st == null ? "" : str(st, "shopName"));
                g.addProperty("postage", String.valueOf(Math.round(postage * 100)));
                g.addProperty("postageStr", money(postage));
                g.addProperty("amountStr", money(sum));
                g.add("commodities", commodities);
                groups.add(g);
                total += sum;
            }
            double deduct = Math.min(num(s.need("users", "id", me), "balance"), round(total));
            JsonObject out = new JsonObject();
            out.add("groups", groups);
            out.addProperty("commodityCount", count);
            out.addProperty("payByOPSStr", money(round(total) - deduct));
            out.addProperty("deductStr", money(deduct));
            out.addProperty("payWay", round(total) - deduct <= 0 ? 0 : 1);
            return out;
        });

        // CreateOrderInfo: one unpaid order per shop, to the address of the settlement; the stock
        // is taken and the rows leave the cart. A settlement confirmed before gives its orders.
        s.post("/api/order/app/storeshopcar/settle/confirm", r -> {
            String me = r.userId();
            JsonObject settle = settle(s, me, r.need("settleId"));
            if (num(settle, "status") == 0) {
                confirm(s, me, settle);
            }
            JsonObject out = new JsonObject();
            out.add("orderIds", settle.get("orderIds"));
            return out;
        });

        // ConfirmPayInfo: what is left to pay outside the wallet, and the seconds left to pay.
        s.get("/api/order/app/storeshopcar/ops/select", r -> {
            String me = r.userId();
            List<JsonObject> orders = unpaid(s, me, r.param("settleId"), r.param("orderId"));
            double total = 0;
            long created = Long.MAX_VALUE;
            for (JsonObject o : orders) {
                total += orderTotal(o);
                created = Math.min(created, (long) num(o, "createTime"));
            }
            double deduct = Math.min(num(s.need("users", "id", me), "balance"), round(total));
            long left = PAY_WINDOW_S - (System.currentTimeMillis() - created) / 1000;
            JsonObject out = new JsonObject();
            out.addProperty("payByOPSStr", money(round(total) - deduct));
            out.addProperty("remainTimes", String.valueOf(Math.max(0, left)));
            return out;
        });

        // PayPlatformInfo. No payOPS: pay the settlement's orders from the wallet with a token
        // from payment/verify. payOPS 0 (WeChat) / 1 (Alipay): the SDK's parameters only.
        s.post("/api/order/app/storeshopcar/settle/pay", r -> {
            String me = r.userId();
            List<JsonObject> orders = unpaid(s, me, r.need("settleId"), null);
            String ops = r.param("payOPS");
            JsonObject out = new JsonObject();
            if (ops == null || ops.isEmpty()) {
                spendToken(s, me, r.param("paymentToken"));
                payFromWallet(s, me, orders);
                return out;
            }
            if (!ops.equals("0") && !ops.equals("1")) {
                throw new ApiServer.ApiError(100001, "参数payOPS错误");
            }
            double total = 0;
            for (JsonObject o : orders) {
                o.addProperty("payWay", "1");
                total += orderTotal(o);
            }
            double rest = round(total) - Math.min(num(s.need("users", "id", me), "balance"), round(total));
            String trade = r.need("settleId");
            if (ops.equals("0")) {
                // These WeChat app-pay parameters are fixed values or are built here from the
                // settlement id, a new id and the clock, and the object carries no sign field.
                // With WeChat Pay itself, the prepayid comes back from its unified-order call, and
                // the request the app sends must be signed.
                JsonObject w = new JsonObject();
                w.addProperty("appid", "wx0000000000000000");
                w.addProperty("partnerid", "1900000000");
                w.addProperty("prepayid", "wx" + trade + System.currentTimeMillis());
                w.addProperty("package", "Sign=WXPay");
                w.addProperty("noncestr", s.newId());
                w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                w.addProperty("signType", "MD5");
                out.add("wechat", w);
            } else {
                // This orderInfo uses a fixed app_id and the literal sign=unsigned. Alipay's SDK
                // expects this string to be signed with the merchant's private key.
                JsonObject a = new JsonObject();
                a.addProperty("orderInfo", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8"
                        + "&biz_content={\"out_trade_no\":\"" + trade + "\",\"total_amount\":\"" + money(rest) + "\"}&sign=unsigned");
                out.add("alipay", a);
            }
            return out;
        });

        // PayMoneyTokenInfo for the right payment password; after MAX_TRIES wrong ones it is
        // locked for a while (102014).
        s.post("/api/finance/app/storeuserwallet/payment/verify", r -> {
            String me = r.userId();
            JsonObject user = s.need("users", "id", me);
            if (str(user, "payPassword").isEmpty()) {
                throw new ApiServer.ApiError(NO_PASSWORD, "请先设置支付密码");
            }
            if (num(user, "payLockUntil") > System.currentTimeMillis()) {
                throw new ApiServer.ApiError(PASSWORD_LOCKED, "支付密码错误次数过多，请稍后再试");
            }
            if (!str(user, "payPassword").equals(r.need("paymentCode"))) {
                int tries = (int) num(user, "payErrors") + 1;
                user.addProperty("payErrors", tries >= MAX_TRIES ? 0 : tries);
                if (tries >= MAX_TRIES) {
                    user.addProperty("payLockUntil", System.currentTimeMillis() + LOCK_MS);
                    throw new ApiServer.ApiError(PASSWORD_LOCKED, "支付密码错误次数过多，请稍后再试");
                }
                throw new ApiServer.ApiError(WRONG_PASSWORD, "支付密码错误，还可输入" + (MAX_TRIES - tries) + "次");
            }
            user.addProperty("payErrors", 0);
            JsonObject token = new JsonObject();
            token.addProperty("token", "pay-" + s.newId());
            token.addProperty("userId", me);
            s.table("paymentTokens").add(token);
            JsonObject out = new JsonObject();
            out.addProperty("paymentToken", str(token, "token"));
            return out;
        });
    }

    /** Uses up a payment token of userId (from payment/verify); other payments call it too. */
    static void spendToken(ApiServer s, String userId, String token) throws ApiServer.ApiError {
        JsonObject t = token == null ? null : s.find("paymentTokens", "token", token);
        if (t == null || !str(t, "userId").equals(userId)) {
            throw new ApiServer.ApiError(BAD_TOKEN, "支付验证已失效，请重新输入支付密码");
        }
        s.table("paymentTokens").remove(t);
    }

    /** Pays unpaid orders from userId's balance: they go to "to ship". */
    static void payFromWallet(ApiServer s, String userId, List<JsonObject> orders) throws ApiServer.ApiError {
        JsonObject user = s.need("users", "id", userId);
        double total = 0;
        for (JsonObject o : orders) {
            total += orderTotal(o);
        }
        if (round(total) > num(user, "balance")) {
            throw new ApiServer.ApiError(NO_BALANCE, "钱包余额不足");
        }
        user.addProperty("balance", round(num(user, "balance") - total));
        for (JsonObject o : orders) {
            o.addProperty("orderStatus", 10);
            o.addProperty("payWay", "0");
            o.addProperty("balancePrice", round(orderTotal(o)));
            o.addProperty("payTime", System.currentTimeMillis());
            for (JsonElement e : o.getAsJsonArray("commodities")) {
                JsonObject c = s.find("commodities", "id", str(e.getAsJsonObject(), "commodityId"));
                if (c != null) {
                    c.addProperty("saleAmount", (int) num(c, "saleAmount") + (int) num(e.getAsJsonObject(), "commodityNumber"));
                }
            }
        }
    }

    /** An order's price: its commodities and freight, in yuan. */
    static double orderTotal(JsonObject order) {
        double sum = num(order, "freight");
        for (JsonElement e : order.getAsJsonArray("commodities")) {
            sum += num(e.getAsJsonObject(), "commodityPrice") * num(e.getAsJsonObject(), "commodityNumber");
        }
        return round(sum);
    }

    private static void confirm(ApiServer s, String me, JsonObject settle) throws ApiServer.ApiError {
        JsonObject user = s.need("users", "id", me);
        if (str(user, "phone").isEmpty()) {
            throw new ApiServer.ApiError(BIND_PHONE, "请先绑定手机号");
        }
        JsonObject address = s.find("addresses", "id", str(settle, "addressId"));
        if (address == null) {
            throw new ApiServer.ApiError(100001, "请选择收货地址");
        }
        for (JsonElement e : settle.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            try {
                HomeApi.checkSku(s, str(item, "skuId"), (int) num(item, "amount"));
            } catch (ApiServer.ApiError err) {
                throw new ApiServer.ApiError(NO_COMMODITY, "商品已下架或库存不足，请重新选择");
            }
        }
        JsonArray ids = new JsonArray();
        for (List<JsonObject> shop : byShop(settle).values()) {
            String id = s.newId();
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("orderCode", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + id);
            order.addProperty("userId", me);
            order.addProperty("shopId", str(shop.get(0), "storeId"));
            order.addProperty("orderStatus", 1);
            order.addProperty("payWay", "0");
            order.addProperty("freight", postage(s, shop));
            order.addProperty("balancePrice", 0);
            order.addProperty("thirdPrice", 0);
            order.addProperty("cancelReason", "");
            order.addProperty("reminded", false);
            order.addProperty("context", "");
            order.addProperty("settleId", str(settle, "id"));
            order.addProperty("createTime", System.currentTimeMillis());
            order.addProperty("payTime", 0);
            JsonObject d = new JsonObject();
            d.addProperty("receiptName", str(address, "linkman"));
            d.addProperty("receiptPhone", str(address, "phone"));
            d.addProperty("receiptProvince", str(address, "province"));
            d.addProperty("receiptCity", str(address, "city"));
            d.addProperty("receiptDistrict", str(address, "district"));
            d.addProperty("receiptAddress", str(address, "address"));
            d.addProperty("deliveryTime", 0);
            d.addProperty("receiptTime", 0);
            d.addProperty("logisticsCompany", "");
            d.addProperty("waybillNumber", "");
            d.add("traces", new JsonArray());
            order.add("delivery", d);
            JsonArray commodities = new JsonArray();
            for (JsonObject item : shop) {
                JsonObject[] cs = sku(s, str(item, "skuId"));
                JsonObject c = new JsonObject();
                c.addProperty("id", s.newId());
                c.addProperty("commodityId", str(item, "commodityId"));
                c.addProperty("skuId", str(item, "skuId"));
                c.addProperty("commodityName", str(cs[0], "title"));
                c.addProperty("commodityPic", str(cs[0], "coverPic"));
                c.addProperty("commoditySku", str(cs[1], "skuName"));
                c.addProperty("commodityPrice", num(item, "price"));
                c.addProperty("commodityNumber", (int) num(item, "amount"));
                c.addProperty("refundId", "");
                commodities.add(c);
                cs[1].addProperty("inventory", (int) num(cs[1], "inventory") - (int) num(item, "amount"));
                JsonObject row = find(s, me, str(item, "skuId"));
                if (row != null && str(settle, "source").equals("cart")) {
                    s.table("carts").remove(row);
                }
            }
            order.add("commodities", commodities);
            s.table("orders").add(order);
            ids.add(id);
        }
        settle.addProperty("status", 1);
        settle.add("orderIds", ids);
    }

    /** The caller's unpaid orders of a settlement, or the one order orderId. */
    private static List<JsonObject> unpaid(ApiServer s, String me, String settleId, String orderId) throws ApiServer.ApiError {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean match = orderId != null && !orderId.isEmpty() ? str(o, "id").equals(orderId)
                    : settleId != null && str(o, "settleId").equals(settleId);
            if (match && str(o, "userId").equals(me)) {
                if (num(o, "orderStatus") != 1) {
                    throw new ApiServer.ApiError(NOT_UNPAID, "订单状态已变更，请刷新");
                }
                out.add(o);
            }
        }
        if (out.isEmpty()) {
            throw new ApiServer.ApiError(100002, "数据不存在");
        }
        return out;
    }

    private static JsonObject settle(ApiServer s, String me, String id) throws ApiServer.ApiError {
        JsonObject settle = s.need("settles", "id", id);
        if (!str(settle, "userId").equals(me)) {
            throw new ApiServer.ApiError(100002, "数据不存在");
        }
        return settle;
    }

    private static Map<String, List<JsonObject>> byShop(JsonObject settle) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonElement e : settle.getAsJsonArray("items")) {
            out.computeIfAbsent(str(e.getAsJsonObject(), "storeId"), k -> new ArrayList<>()).add(e.getAsJsonObject());
        }
        return out;
    }

    /** A shop's postage: the highest freight of the commodities bought from it. */
    private static double postage(ApiServer s, List<JsonObject> items) {
        double max = 0;
        for (JsonObject item : items) {
            JsonObject c = s.find("commodities", "id", str(item, "commodityId"));
            max = Math.max(max, c == null ? 0 : num(c, "freight"));
        }
        return max;
    }

    private static List<JsonObject> cart(ApiServer s, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("carts")) {
            if (str(e.getAsJsonObject(), "userId").equals(me)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject find(ApiServer s, String me, String skuId) {
        for (JsonObject c : cart(s, me)) {
            if (str(c, "skuId").equals(skuId)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject row(ApiServer s, String me, String skuId) throws ApiServer.ApiError {
        JsonObject row = find(s, me, skuId);
        if (row == null) {
            throw new ApiServer.ApiError(100002, "数据不存在");
        }
        return row;
    }

    /** The commodity and SKU of skuId, or null. */
    static JsonObject[] sku(ApiServer s, String skuId) {
        for (JsonElement e : s.table("commodities")) {
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("skus")) {
                if (str(k.getAsJsonObject(), "id").equals(skuId)) {
                    return new JsonObject[]{e.getAsJsonObject(), k.getAsJsonObject()};
                }
            }
        }
        return null;
    }
}
