// Part of the API server stand-in: orders, refunds, addresses and reviews.
package server;

import static server.HomeApi.done;
import static server.HomeApi.money;
import static server.HomeApi.num;
import static server.HomeApi.round;
import static server.HomeApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The user's orders, after-sales, addresses and reviews.
 *
 * <p>An "orders" record (checkout writes them in this shape): id, orderCode, userId, shopId,
 * orderStatus (1 unpaid, 10 to ship, 20 to receive, 30 done, 0 closed), payWay ("0" wallet,
 * "1" WeChat/Alipay: the last way tried), freight, balancePrice (paid from the wallet),
 * thirdPrice (paid outside), cancelReason, reminded, context (last logistics line), settleId,
 * createTime / payTime (ms, 0 = not yet), delivery {receiptName, receiptPhone, receiptProvince,
 * receiptCity, receiptDistrict, receiptAddress, deliveryTime, receiptTime, logisticsCompany,
 * waybillNumber, traces [{time, context}]}, commodities [{id, commodityId, skuId, commodityName,
 * commodityPic, commoditySku, commodityPrice, commodityNumber, refundId ("" = none)}].
 *
 * <p>"refunds" (after-sales of one order commodity): applyType "0" refund only / "1" return and
 * refund, status 10 waiting for the shop, 20 agreed (send the goods back), 21 goods sent back,
 * 40 refused, 60 platform stepped in, 30 refunded, 50 withdrawn; "refundLogs" their history.
 * A review is a "dynamics" row of the buyer that carries orderCommodityId (the second one of the
 * same commodity is the follow-up review).
 */
final class OrderApi {
    private static final int PAGE_SIZE = 10;
    /** The order or after-sale is not in a state that allows the call. */
    static final int BAD_STATE = 100041;
    private static final long DAY = 24 * 3600 * 1000L;
    private static final List<String> REASONS = Arrays.asList("其他", "拍错/不想要", "卖家一直不发货", "一直未收到货",
            "实物与商品描述不符合", "收到商品破损/少件", "卖家发错货", "假冒伪劣商品");

    private OrderApi() {
    }

    static void register(ApiServer s) {
        orders(s);
        refunds(s);
        addresses(s);
        reviews(s);
    }

    // ---- orders ----

    private static void orders(ApiServer s) {
        // OrderListInfo: the caller's orders of one status ("" = all), newest first.
        s.get("/api/order/app/storeorder/list", r -> {
            String me = r.userId();
            String status = r.param("status");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "userId").equals(me) && (status == null || status.isEmpty() || str(o, "orderStatus").equals(status))) {
                    mine.add(o);
                }
            }
            mine.sort((a, b) -> Double.compare(num(b, "createTime"), num(a, "createTime")));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject o : mine) {
                JsonObject row = orderHead(s, o);
                row.addProperty("id", str(o, "id"));
                int amount = 0;
                JsonArray commodities = new JsonArray();
                for (JsonElement c : o.getAsJsonArray("commodities")) {
                    amount += (int) num(c.getAsJsonObject(), "commodityNumber");
                    commodities.add(item(s, c.getAsJsonObject()));
                }
                row.addProperty("commodityAmount", amount);
                row.addProperty("context", lastTrace(o));
                row.add("commodities", commodities);
                rows.add(row);
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // OrderDetailsInfo.
        s.get("/api/order/app/storeorder/info", r -> {
            JsonObject o = order(s, r);
            JsonObject out = orderHead(s, o);
            out.addProperty("orderCode", str(o, "orderCode"));
            double goods = CartApi.orderTotal(o) - num(o, "freight");
            out.addProperty("commodityPriceStr", money(goods));
            out.addProperty("freightStr", money(num(o, "freight")));
            out.addProperty("thirdPriceStr", money(num(o, "thirdPrice")));
            out.addProperty("createTime", (long) num(o, "createTime"));
            out.addProperty("payTime", (long) num(o, "payTime"));
            JsonObject d = o.getAsJsonObject("delivery").deepCopy();
            d.remove("traces");
            out.add("delivery", d);
            JsonArray commodities = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("commodities")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject row = item(s, c);
                row.addProperty("id", str(c, "id"));
                row.addProperty("commodityId", str(c, "commodityId"));
                row.addProperty("refundId", str(c, "refundId"));
                commodities.add(row);
            }
            out.add("commodities", commodities);
            return out;
        });

        // Cancel an unpaid order with a reason: it closes and its stock comes back.
        s.post("/api/order/app/storeorder/cancel", r -> {
            JsonObject o = order(s, r);
            need(o, 1);
            o.addProperty("orderStatus", 0);
            o.addProperty("cancelReason", r.need("reason"));
            for (JsonElement e : o.getAsJsonArray("commodities")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject[] cs = CartApi.sku(s, str(c, "skuId"));
                if (cs != null) {
                    cs[1].addProperty("inventory", (int) num(cs[1], "inventory") + (int) num(c, "commodityNumber"));
                }
            }
            return done("订单已取消");
        });

        s.post("/api/order/app/storeorder/remind", r -> {
            JsonObject o = order(s, r);
            need(o, 10);
            o.addProperty("reminded", true);
            return done("已提醒商家尽快发货");
        });

        // Confirm receipt: the order is done.
        s.post("/api/order/app/storeorder/receive", r -> {
            JsonObject o = order(s, r);
            need(o, 20);
            o.addProperty("orderStatus", 30);
            o.getAsJsonObject("delivery").addProperty("receiptTime", System.currentTimeMillis());
            return done("确认收货成功");
        });

        // Buy again: a new settlement of the order's commodities (SkuIdTempInfo), checked like "buy now".
        s.post("/api/order/app/storeorder/duplicate", r -> {
            JsonObject o = order(s, r);
            JsonArray items = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("commodities")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject[] cs = HomeApi.checkSku(s, str(c, "skuId"), (int) num(c, "commodityNumber"));
                JsonObject item = new JsonObject();
                item.addProperty("skuId", str(c, "skuId"));
                item.addProperty("commodityId", str(cs[0], "id"));
                item.addProperty("storeId", str(cs[0], "storeId"));
                item.addProperty("amount", (int) num(c, "commodityNumber"));
                item.addProperty("price", num(cs[1], "price"));
                items.add(item);
            }
            JsonObject settle = new JsonObject();
            String id = s.newId();
            settle.addProperty("id", id);
            settle.addProperty("userId", str(o, "userId"));
            settle.addProperty("source", "buy");
            settle.add("items", items);
            settle.addProperty("status", 0);
            settle.addProperty("createTime", HomeApi.now());
            s.table("settles").add(settle);
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("settleId", id);
            return out;
        });

        // LogisticsInfo of an order: the receiver, the carrier and the traces, newest first.
        s.get("/api/order/app/storeorder/express", r -> {
            JsonObject o = order(s, r);
            JsonObject d = o.getAsJsonObject("delivery");
            JsonArray contexts = new JsonArray();
            List<JsonElement> traces = ApiServer.rows(d.getAsJsonArray("traces"));
            Collections.reverse(traces);
            for (JsonElement t : traces) {
                contexts.add(trace(str(t.getAsJsonObject(), "time") + "  " + str(t.getAsJsonObject(), "context")));
            }
            return logistics(str(d, "receiptName"), str(d, "receiptPhone"), str(d, "receiptProvince") + str(d, "receiptCity")
                    + str(d, "receiptDistrict") + str(d, "receiptAddress"), str(d, "logisticsCompany"), str(d, "waybillNumber"), contexts);
        });

        // Pay an unpaid order: from the wallet with a token of payment/verify (no payOPS), or the
        // SDK parameters of WeChat (payOPS 0) / Alipay (1), which no wallet app answers here.
        s.post("/api/order/app/storeorder/pay", r -> {
            String me = r.userId();
            JsonObject o = order(s, r);
            if (num(o, "orderStatus") != 1) {
                throw new ApiServer.ApiError(CartApi.NOT_UNPAID, "订单状态已变更，请刷新");
            }
            String ops = r.param("payOPS");
            JsonObject out = new JsonObject();
            if (ops == null || ops.isEmpty()) {
                CartApi.spendToken(s, me, r.param("paymentToken"));
                CartApi.payFromWallet(s, me, Collections.singletonList(o));
            } else if (ops.equals("0")) {
                o.addProperty("payWay", "1");
                // Unlike a real WeChat Pay APP request, these parameters carry no sign field. The
                // prepayid is built here from the order id and the clock instead of being issued
                // by WeChat's unified-order call, so the WeChat SDK cannot complete a payment with
                // them.
                JsonObject w = new JsonObject();
                w.addProperty("appid", "wx0000000000000000");
                w.addProperty("partnerid", "1900000000");
                w.addProperty("prepayid", "wx" + str(o, "id") + System.currentTimeMillis());
                w.addProperty("package", "Sign=WXPay");
                w.addProperty("noncestr", s.newId());
                w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                w.addProperty("signType", "MD5");
                out.add("wechat", w);
            } else if (ops.equals("1")) {
                o.addProperty("payWay", "1");
                JsonObject a = new JsonObject();
                // Unlike a real Alipay app-pay order string, this one has no signature (sign is
                // the literal "unsigned"), no sign_type, timestamp or version, and no URL-encoding
                // of its values, so the Alipay SDK would not accept it.
                a.addProperty("orderInfo", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\""
                        + str(o, "orderCode") + "\",\"total_amount\":\"" + money(CartApi.orderTotal(o)) + "\"}&sign=unsigned");
                out.add("alipay", a);
            } else {
                throw new ApiServer.ApiError(100001, "参数payOPS错误");
            }
            return out;
        });
    }

    /** The fields the order list and details share: status, pay way, money, shop and buttons. */
    private static JsonObject orderHead(ApiServer s, JsonObject o) {
        int status = (int) num(o, "orderStatus");
        JsonObject out = new JsonObject();
        out.addProperty("orderStatus", status);
        out.addProperty("orderStatusName", status == 1 ? "待付款" : status == 10 ? "待发货" : status == 20 ? "待收货" : status == 30 ? "已完成" : "已关闭");
        out.addProperty("payWay", str(o, "payWay"));
        out.addProperty("totalPriceStr", money(CartApi.orderTotal(o)));
        out.addProperty("balancePriceStr", money(num(o, "balancePrice")));
        JsonObject store = s.find("stores", "id", str(o, "shopId"));
        JsonObject shop = new JsonObject();
        shop.addProperty("id", str(o, "shopId"));
        shop.addProperty("shopName", store == null ? "" : str(store, "shopName"));
        out.add("shop", shop);
        JsonObject b = new JsonObject();
        b.addProperty("payName", "付款");
        b.addProperty("cancelName", "取消订单");
        b.addProperty("remindName", "提醒发货");
        b.addProperty("confirmName", "确认收货");
        b.addProperty("deliveryName", "查看物流");
        b.addProperty("reorderName", "再来一单");
        out.add("buttons", b);
        return out;
    }

    /** One order commodity as the lists show it; refundStatusName is null while it has no after-sale. */
    private static JsonObject item(ApiServer s, JsonObject c) {
        JsonObject out = new JsonObject();
        out.addProperty("commodityName", str(c, "commodityName"));
        out.addProperty("commodityPic", str(c, "commodityPic"));
        out.addProperty("commoditySku", str(c, "commoditySku"));
        out.addProperty("commodityPriceStr", money(num(c, "commodityPrice")));
        out.addProperty("commodityNumber", (int) num(c, "commodityNumber"));
        JsonObject refund = s.find("refunds", "id", str(c, "refundId"));
        out.add("refundStatusName", refund == null ? JsonNull.INSTANCE : new JsonPrimitive(refundName(refund)));
        return out;
    }

    /** The caller's order r.id (100002 for another user's). */
    private static JsonObject order(ApiServer s, ApiServer.Request r) throws ApiServer.ApiError {
        String me = r.userId();
        JsonObject o = s.need("orders", "id", r.need("id"));
        if (!str(o, "userId").equals(me)) {
            throw new ApiServer.ApiError(100002, "数据不存在");
        }
        return o;
    }

    private static void need(JsonObject order, int status) throws ApiServer.ApiError {
        if (num(order, "orderStatus") != status) {
            throw new ApiServer.ApiError(BAD_STATE, "订单状态已变更，请刷新");
        }
    }

    private static String lastTrace(JsonObject o) {
        JsonArray traces = o.getAsJsonObject("delivery").getAsJsonArray("traces");
        return traces == null || traces.size() == 0 ? "" : str(traces.get(traces.size() - 1).getAsJsonObject(), "context");
    }

    private static JsonObject trace(String text) {
        JsonObject t = new JsonObject();
        t.addProperty("context", text);
        return t;
    }

    private static JsonObject logistics(String name, String phone, String full, String company, String waybill, JsonArray contexts) {
        JsonObject d = new JsonObject();
        d.addProperty("receiptName", name);
        d.addProperty("receiptPhone", phone);
        d.addProperty("receiptFull", full);
        d.addProperty("logisticsCompany", company);
        d.addProperty("waybillNumber", waybill);
        JsonObject out = new JsonObject();
        out.addProperty("real", !waybill.isEmpty());
        out.add("delivery", d);
        out.add("contexts", contexts);
        return out;
    }

    // ---- after-sales ----

    private static void refunds(ApiServer s) {
        // ReturnCommodityInfo: what the commodity's refund comes to.
        s.get("/api/order/app/storeaftersale/commodity", r -> {
            JsonObject[] oc = orderCommodity(s, r.userId(), r.need("orderCommodityId"));
            JsonObject out = new JsonObject();
            out.addProperty("commodityPriceStr", money(itemTotal(oc[1])));
            return out;
        });

        // Apply for an after-sale of a paid, not finished order's commodity (SkuIdTempInfo: its id).
        s.post("/api/order/app/storeaftersale/apply", r -> {
            String me = r.userId();
            JsonObject[] oc = orderCommodity(s, me, r.need("orderCommodityId"));
            String type = r.need("applyType");
            int status = (int) num(oc[0], "orderStatus");
            if ((status != 10 && status != 20) || (type.equals("1") && status != 20)) {
                throw new ApiServer.ApiError(BAD_STATE, "当前订单状态不能申请该售后");
            }
            if (!str(oc[1], "refundId").isEmpty()) {
                throw new ApiServer.ApiError(BAD_STATE, "该商品已有售后申请");
            }
            JsonObject a = new JsonObject();
            String id = s.newId();
            long now = System.currentTimeMillis();
            a.addProperty("id", id);
            a.addProperty("asCode", "AS" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + id);
            a.addProperty("userId", me);
            a.addProperty("orderId", str(oc[0], "id"));
            a.addProperty("orderCommodityId", str(oc[1], "id"));
            a.addProperty("applyType", type.equals("1") ? "1" : "0");
            a.addProperty("receiptCargo", "1".equals(r.param("receiptCargo")));
            a.addProperty("applyTime", now);
            a.addProperty("logisticsCode", "");
            a.addProperty("logisticsCompany", "");
            a.addProperty("waybillNumber", "");
            fill(s, a, r);
            s.table("refunds").add(a);
            oc[1].addProperty("refundId", id);
            log(s, a, me, applied(a, type.equals("1") ? "买家发起了退货退款申请" : "买家发起了仅退款申请"), r.param("picIds"));
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("settleId", id);
            return out;
        });

        // RefundListInfo: the caller's after-sales, newest first.
        s.get("/api/order/app/storeaftersale/list", r -> {
            String me = r.userId();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : s.table("refunds")) {
                JsonObject a = e.getAsJsonObject();
                if (!str(a, "userId").equals(me)) {
                    continue;
                }
                JsonObject[] oc = orderCommodity(s, me, str(a, "orderCommodityId"));
                JsonObject row = commodityOf(oc[1]);
                row.addProperty("id", str(a, "id"));
                row.addProperty("statusName", refundName(a));
                row.addProperty("refundPriceStr", money(itemTotal(oc[1])));
                row.addProperty("totalPriceStr", money(CartApi.orderTotal(oc[0])));
                JsonObject shop = new JsonObject();
                JsonObject store = s.find("stores", "id", str(oc[0], "shopId"));
                shop.addProperty("shopName", store == null ? "" : str(store, "shopName"));
                row.add("shop", shop);
                rows.add(row);
            }
            rows.sort((x, y) -> Double.compare(num(refundOf(s, y), "applyTime"), num(refundOf(s, x), "applyTime")));
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // RefundDetailsInfo: state, time left for the other side, tips and the buttons the state allows.
        s.get("/api/order/app/storeaftersale/detail", r -> {
            JsonObject a = refund(s, r.userId(), r.need("id"));
            JsonObject[] oc = orderCommodity(s, str(a, "userId"), str(a, "orderCommodityId"));
            int status = (int) num(a, "status");
            JsonObject out = commodityOf(oc[1]);
            out.addProperty("id", str(a, "id"));
            out.addProperty("asCode", str(a, "asCode"));
            out.addProperty("applyType", str(a, "applyType"));
            out.addProperty("status", status);
            out.addProperty("statusName", refundName(a));
            long left = Math.max(0, (long) num(a, "updateTime") + 3 * DAY - System.currentTimeMillis());
            out.addProperty("remainderStr", left / DAY + "天" + left % DAY / 3600000 + "小时");
            String[] process = process(status);
            out.addProperty("processTitle", process[0]);
            out.add("processTips", ApiServer.GSON.toJsonTree(Arrays.asList(process).subList(1, process.length)));
            out.addProperty("reasonStr", REASONS.get((int) num(a, "reason")));
            out.addProperty("refundPriceStr", money(itemTotal(oc[1])));
            out.addProperty("applyTime", (long) num(a, "applyTime"));
            JsonObject shop = new JsonObject();
            shop.addProperty("phone", shopPhone(s, str(oc[0], "shopId")));
            out.add("shop", shop);
            JsonObject b = new JsonObject();
            b.addProperty("cancel", status == 10 || status == 40 || status == 60 ? 1 : 0);
            b.addProperty("cancelName", "撤销申请");
            b.addProperty("modify", status == 10 || status == 40 ? 1 : 0);
            b.addProperty("modifyName", "修改申请");
            b.addProperty("platform", status == 20 || status == 21 || status == 40 ? 1 : 0);
            b.addProperty("platformName", "平台介入");
            b.addProperty("refund", status == 20 ? 1 : 0);
            b.addProperty("refundName", "填写退货物流");
            b.addProperty("delivery", status == 21 ? 1 : 0);
            b.addProperty("deliveryName", "查看物流");
            out.add("buttons", b);
            return out;
        });

        // Withdraw an open after-sale: the commodity can be applied for again.
        s.post("/api/order/app/storeaftersale/cancel", r -> {
            String me = r.userId();
            JsonObject a = refund(s, me, r.need("asId"));
            needRefund(a, 10, 20, 40, 60);
            a.addProperty("status", 50);
            a.addProperty("updateTime", System.currentTimeMillis());
            orderCommodity(s, me, str(a, "orderCommodityId"))[1].addProperty("refundId", "");
            log(s, a, me, Collections.singletonList("买家撤销了售后申请"), null);
            return done("已撤销申请");
        });

        // ApplyRefundInfo: the application as it stands, for changing it.
        s.get("/api/order/app/storeaftersale/update/info", r -> {
            JsonObject a = refund(s, r.userId(), r.need("asId"));
            JsonObject[] oc = orderCommodity(s, str(a, "userId"), str(a, "orderCommodityId"));
            JsonObject out = new JsonObject();
            out.addProperty("commodityId", str(oc[1], "id"));
            out.addProperty("commodityName", str(oc[1], "commodityName"));
            out.addProperty("commoditySku", str(oc[1], "commoditySku"));
            out.addProperty("commodityPic", str(oc[1], "commodityPic"));
            out.addProperty("refundPriceStr", money(itemTotal(oc[1])));
            out.addProperty("applyType", (int) num(a, "applyType"));
            out.addProperty("receiptCargo", HomeApi.bool(a, "receiptCargo"));
            out.addProperty("reason", (int) num(a, "reason"));
            out.addProperty("reasonName", REASONS.get((int) num(a, "reason")));
            out.addProperty("intro", str(a, "intro"));
            JsonArray pics = new JsonArray();
            for (JsonElement id : a.getAsJsonArray("picIds")) {
                JsonObject p = new JsonObject();
                p.addProperty("id", id.getAsString());
                p.addProperty("url", picUrl(s, id.getAsString()));
                pics.add(p);
            }
            out.add("pics", pics);
            return out;
        });

        // Change the application (while the shop has not agreed): it waits for the shop again.
        s.post("/api/order/app/storeaftersale/update", r -> {
            String me = r.userId();
            JsonObject a = refund(s, me, r.need("asId"));
            needRefund(a, 10, 40);
            fill(s, a, r);
            log(s, a, me, applied(a, "买家修改了售后申请"), r.param("picIds"));
            return done("修改成功");
        });

        // Ask the platform to step in (after the shop agreed to a return or refused).
        s.post("/api/order/app/storeaftersale/platform", r -> {
            String me = r.userId();
            JsonObject a = refund(s, me, r.need("asId"));
            needRefund(a, 20, 21, 40);
            a.addProperty("status", 60);
            a.addProperty("updateTime", System.currentTimeMillis());
            String intro = r.param("intro");
            log(s, a, me, intro == null || intro.isEmpty() ? Collections.singletonList("买家申请平台介入")
                    : Arrays.asList("买家申请平台介入", "说明：" + intro), r.param("picIds"));
            return done("已申请平台介入");
        });

        // List<LogisticsCompyInfo>.
        s.get("/api/order/app/logistics/company/list", r -> s.table("logisticsCompanies"));

        // Send the goods back (after the shop agreed): the carrier and waybill number.
        s.post("/api/order/app/storeaftersale/delivery", r -> {
            String me = r.userId();
            JsonObject a = refund(s, me, r.need("asId"));
            needRefund(a, 20);
            a.addProperty("logisticsCode", r.need("logisticsCode"));
            a.addProperty("logisticsCompany", r.need("logisticsCompany"));
            a.addProperty("waybillNumber", r.need("waybillNumber"));
            a.addProperty("status", 21);
            a.addProperty("updateTime", System.currentTimeMillis());
            log(s, a, me, Collections.singletonList("买家已退货：" + str(a, "logisticsCompany") + " " + str(a, "waybillNumber")), null);
            return done("提交成功");
        });

        // LogisticsInfo of the goods sent back to the shop.
        s.get("/api/order/app/storeaftersale/express", r -> {
            JsonObject a = refund(s, r.userId(), r.need("id"));
            JsonObject o = s.need("orders", "id", str(a, "orderId"));
            JsonObject store = s.find("stores", "id", str(o, "shopId"));
            JsonArray contexts = new JsonArray();
            if (!str(a, "waybillNumber").isEmpty()) {
                contexts.add(trace(time((long) num(a, "updateTime")) + "  买家已寄出，等待" + str(a, "logisticsCompany") + "揽收"));
            }
            return logistics(store == null ? "" : str(store, "shopName"), shopPhone(s, str(o, "shopId")), "商家退货地址",
                    str(a, "logisticsCompany"), str(a, "waybillNumber"), contexts);
        });

        // List<NegotiateHistoryInfo>: who did what, oldest first.
        s.get("/api/order/app/storeaftersalelog/history", r -> {
            JsonObject a = refund(s, r.userId(), r.need("asId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("refundLogs")) {
                JsonObject l = e.getAsJsonObject();
                if (!str(l, "asId").equals(str(a, "id"))) {
                    continue;
                }
                JsonObject u = s.find("users", "id", str(l, "userId"));
                JsonObject store = s.find("stores", "userId", str(l, "userId"));
                boolean buyer = str(l, "userId").equals(str(a, "userId"));
                JsonObject h = new JsonObject();
                boolean asShop = !buyer && store != null;
                h.addProperty("headImg", asShop ? str(store, "shopPic") : u == null ? "" : str(u, "headPic"));
                h.addProperty("userName", asShop ? str(store, "shopName") : u == null ? "平台客服" : str(u, "nickname"));
                h.addProperty("operateTime", String.valueOf((long) num(l, "operateTime")));
                h.add("details", l.get("details"));
                JsonArray pics = new JsonArray();
                for (JsonElement id : l.getAsJsonArray("pics")) {
                    pics.add(picUrl(s, id.getAsString()));
                }
                h.add("pics", pics);
                out.add(h);
            }
            return out;
        });
    }

    /** Sets reason, intro and pictures of an application from the call; it then waits for the shop. */
    private static void fill(ApiServer s, JsonObject a, ApiServer.Request r) throws ApiServer.ApiError {
        int reason = r.intParam("reason", -1);
        if (reason < 0 || reason >= REASONS.size()) {
            throw new ApiServer.ApiError(100001, "请选择退款/退货原因");
        }
        a.addProperty("reason", reason);
        a.addProperty("intro", r.param("intro") == null ? "" : r.param("intro"));
        JsonArray pics = new JsonArray();
        String ids = r.param("picIds");
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            pics.add(id.trim());
        }
        a.add("picIds", pics);
        a.addProperty("status", 10);
        a.addProperty("updateTime", System.currentTimeMillis());
    }

    /** A line of the after-sale's history: what happened, with the pictures of picIds. */
    private static void log(ApiServer s, JsonObject a, String userId, List<String> details, String picIds) {
        JsonArray pics = new JsonArray();
        for (String id : picIds == null || picIds.isEmpty() ? new String[0] : picIds.split(",")) {
            pics.add(id.trim());
        }
        JsonObject l = new JsonObject();
        l.addProperty("asId", str(a, "id"));
        l.addProperty("userId", userId);
        l.addProperty("operateTime", System.currentTimeMillis());
        l.add("details", ApiServer.GSON.toJsonTree(details));
        l.add("pics", pics);
        s.table("refundLogs").add(l);
    }

    /** What an application says, for the history. */
    private static List<String> applied(JsonObject a, String what) {
        List<String> lines = new ArrayList<>(Arrays.asList(what, "退款原因：" + REASONS.get((int) num(a, "reason"))));
        if (!str(a, "intro").isEmpty()) {
            lines.add("说明：" + str(a, "intro"));
        }
        return lines;
    }

    private static String[] process(int status) {
        switch (status) {
            case 10:
                return new String[]{"请等待商家处理", "商家同意后，退款将原路退回", "商家拒绝后，您可以修改申请或申请平台介入"};
            case 20:
                return new String[]{"商家已同意，请退回商品", "请在规定时间内填写退货物流", "商家收到退货后将为您退款"};
            case 21:
                return new String[]{"请等待商家收货", "商家确认收货后将为您退款"};
            case 40:
                return new String[]{"商家拒绝了您的申请", "您可以修改申请后再次提交", "也可以申请平台介入"};
            case 60:
                return new String[]{"平台客服正在处理", "客服将在3个工作日内联系您"};
            case 30:
                return new String[]{"退款成功", "退款已原路退回"};
            default:
                return new String[]{"售后已关闭"};
        }
    }

    private static String refundName(JsonObject a) {
        switch ((int) num(a, "status")) {
            case 10:
                return "待商家处理";
            case 20:
                return "待买家退货";
            case 21:
                return "待商家收货";
            case 40:
                return "商家已拒绝";
            case 60:
                return "平台介入中";
            case 30:
                return "退款成功";
            default:
                return "已撤销";
        }
    }

    private static JsonObject refund(ApiServer s, String me, String id) throws ApiServer.ApiError {
        JsonObject a = s.need("refunds", "id", id);
        if (!str(a, "userId").equals(me)) {
            throw new ApiServer.ApiError(100002, "数据不存在");
        }
        return a;
    }

    private static JsonObject refundOf(ApiServer s, JsonElement row) {
        return s.find("refunds", "id", str(row.getAsJsonObject(), "id"));
    }

    private static void needRefund(JsonObject a, int... states) throws ApiServer.ApiError {
        for (int st : states) {
            if (num(a, "status") == st) {
                return;
            }
        }
        throw new ApiServer.ApiError(BAD_STATE, "售后状态已变更，请刷新");
    }

    /** The order and the commodity of the caller's order commodity id. */
    private static JsonObject[] orderCommodity(ApiServer s, String me, String id) throws ApiServer.ApiError {
        for (JsonElement e : s.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement c : o.getAsJsonArray("commodities")) {
                if (str(c.getAsJsonObject(), "id").equals(id) && str(o, "userId").equals(me)) {
                    return new JsonObject[]{o, c.getAsJsonObject()};
                }
            }
        }
        throw new ApiServer.ApiError(100002, "数据不存在");
    }

    private static JsonObject commodityOf(JsonObject c) {
        JsonObject out = new JsonObject();
        out.addProperty("commodityName", str(c, "commodityName"));
        out.addProperty("commodityPic", str(c, "commodityPic"));
        out.addProperty("commoditySku", str(c, "commoditySku"));
        out.addProperty("commodityPriceStr", money(num(c, "commodityPrice")));
        out.addProperty("commodityNumber", (int) num(c, "commodityNumber"));
        return out;
    }

    private static double itemTotal(JsonObject c) {
        return round(num(c, "commodityPrice") * num(c, "commodityNumber"));
    }

    private static String shopPhone(ApiServer s, String shopId) {
        JsonObject store = s.find("stores", "id", shopId);
        JsonObject owner = store == null ? null : s.find("users", "id", str(store, "userId"));
        return owner == null ? "" : str(owner, "phone");
    }

    private static String picUrl(ApiServer s, String id) {
        JsonObject p = s.find("adjuncts", "id", id);
        return p == null ? "" : str(p, "url");
    }

    // ---- addresses ----

    private static void addresses(ApiServer s) {
        // LookAddressListInfo: the caller's addresses, the default first.
        s.get("/api/user/app/storeaddress/list", r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject a : addressesOf(s, r.userId())) {
                rows.add(address(a));
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // AddressInfo: the default address, null when there is none.
        s.get("/api/user/app/storeaddress/info/default", r -> {
            List<JsonObject> mine = addressesOf(s, r.userId());
            return mine.isEmpty() || !HomeApi.bool(mine.get(0), "priority") ? null : address(mine.get(0));
        });

        // Add an address (the first one becomes the default): LookAddressListInfo.ListBean.
        s.post("/api/user/app/storeaddress/add", r -> {
            String me = r.userId();
            JsonObject a = new JsonObject();
            a.addProperty("id", s.newId());
            a.addProperty("userId", me);
            a.addProperty("priority", addressesOf(s, me).isEmpty());
            a.addProperty("createTime", HomeApi.now());
            setAddress(s, a, r);
            s.table("addresses").add(a);
            return new ApiServer.Answer("添加成功", address(a));
        });

        s.post("/api/user/app/storeaddress/update", r -> {
            JsonObject a = myAddress(s, r.userId(), r.need("id"));
            setAddress(s, a, r);
            return new ApiServer.Answer("修改成功", address(a));
        });

        s.post("/api/user/app/storeaddress/delete", r -> {
            String me = r.userId();
            JsonObject a = myAddress(s, me, r.need("addressId"));
            s.table("addresses").remove(a);
            List<JsonObject> rest = addressesOf(s, me);
            if (HomeApi.bool(a, "priority") && !rest.isEmpty()) {
                rest.get(0).addProperty("priority", true);
            }
            return done("删除成功");
        });

        // type 1 makes the address the default (and no other), 0 takes that away.
        s.post("/api/user/app/storeaddress/set/default", r -> {
            String me = r.userId();
            JsonObject a = myAddress(s, me, r.need("addressId"));
            boolean set = "1".equals(r.need("type"));
            if (set) {
                for (JsonObject o : addressesOf(s, me)) {
                    o.addProperty("priority", false);
                }
            }
            a.addProperty("priority", set);
            return done(set ? "已设为默认地址" : "已取消默认地址");
        });
    }

    /** The user's addresses, the default first, then the newest. */
    private static List<JsonObject> addressesOf(ApiServer s, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("addresses")) {
            if (str(e.getAsJsonObject(), "userId").equals(userId)) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> HomeApi.bool(a, "priority") != HomeApi.bool(b, "priority") ? (HomeApi.bool(a, "priority") ? -1 : 1)
                : str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    private static JsonObject myAddress(ApiServer s, String me, String id) throws ApiServer.ApiError {
        JsonObject a = s.need("addresses", "id", id);
        if (!str(a, "userId").equals(me)) {
            throw new ApiServer.ApiError(100002, "数据不存在");
        }
        return a;
    }

    /** Name, phone (11 digits), region (a known area code) and street of the call. */
    private static void setAddress(ApiServer s, JsonObject a, ApiServer.Request r) throws ApiServer.ApiError {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiServer.ApiError(100001, "请输入正确的手机号码");
        }
        String[] region = region(s, r.need("districtCode"));
        if (region == null) {
            throw new ApiServer.ApiError(100001, "请选择地址");
        }
        a.addProperty("linkman", r.need("linkman"));
        a.addProperty("phone", phone);
        a.addProperty("province", region[0]);
        a.addProperty("city", region[1]);
        a.addProperty("district", region[2]);
        a.addProperty("districtCode", r.need("districtCode"));
        a.addProperty("address", r.need("address"));
    }

    /** Province, city and district names of an area code (a city's code leaves the district empty). */
    private static String[] region(ApiServer s, String code) {
        for (JsonElement p : s.table("areas")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("regions")) {
                String province = str(p.getAsJsonObject(), "name");
                if (str(c.getAsJsonObject(), "areaCode").equals(code)) {
                    return new String[]{province, str(c.getAsJsonObject(), "name"), ""};
                }
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("regions")) {
                    if (str(d.getAsJsonObject(), "areaCode").equals(code)) {
                        return new String[]{province, str(c.getAsJsonObject(), "name"), str(d.getAsJsonObject(), "name")};
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject address(JsonObject a) {
        JsonObject out = a.deepCopy();
        out.remove("userId");
        out.remove("createTime");
        return out;
    }

    // ---- reviews ----

    private static void reviews(ApiServer s) {
        // UnOrderCommentInfo: commodities of the caller's finished orders not reviewed yet.
        s.get("/api/order/app/storeordercommodity/list/notestimate", r -> {
            String me = r.userId();
            List<JsonObject> done = new ArrayList<>();
            for (JsonElement e : s.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "userId").equals(me) && num(o, "orderStatus") == 30) {
                    done.add(o);
                }
            }
            done.sort((a, b) -> Double.compare(num(b.getAsJsonObject("delivery"), "receiptTime"), num(a.getAsJsonObject("delivery"), "receiptTime")));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject o : done) {
                for (JsonElement e : o.getAsJsonArray("commodities")) {
                    JsonObject c = e.getAsJsonObject();
                    if (reviewsOf(s, me, str(c, "id")).isEmpty()) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", str(c, "id"));
                        row.addProperty("commodityId", str(c, "commodityId"));
                        row.addProperty("commodityPic", str(c, "commodityPic"));
                        row.addProperty("commodityName", str(c, "commodityName"));
                        row.addProperty("commodityPriceStr", money(num(c, "commodityPrice")));
                        rows.add(row);
                    }
                }
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });

        // OrderCommentInfo: the caller's reviews, newest first, each with its follow-up if any.
        s.get("/api/content/app/fwdynamic/list/estimate", r -> {
            String me = r.userId();
            JsonObject u = s.need("users", "id", me);
            List<JsonObject> firsts = new ArrayList<>();
            for (JsonElement e : s.table("dynamics")) {
                JsonObject d = e.getAsJsonObject();
                String oc = str(d, "orderCommodityId");
                if (str(d, "userId").equals(me) && !oc.isEmpty() && reviewsOf(s, me, oc).get(0) == d) {
                    firsts.add(d);
                }
            }
            firsts.sort((a, b) -> Long.compare(AttentionApi.ms(str(b, "createTime")), AttentionApi.ms(str(a, "createTime"))));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject d : firsts) {
                JsonObject[] oc = orderCommodity(s, me, str(d, "orderCommodityId"));
                JsonObject row = review(d);
                row.addProperty("nickname", str(u, "nickname"));
                row.addProperty("headPic", str(u, "headPic"));
                row.addProperty("category", (int) num(d, "category"));
                JsonObject c = new JsonObject();
                c.addProperty("id", str(oc[1], "id"));
                c.addProperty("orderId", str(oc[0], "id"));
                c.addProperty("commodityId", str(oc[1], "commodityId"));
                c.addProperty("commodityName", str(oc[1], "commodityName"));
                c.addProperty("commodityPic", str(oc[1], "commodityPic"));
                c.addProperty("commoditySku", str(oc[1], "commoditySku"));
                c.addProperty("commodityPriceStr", money(num(oc[1], "commodityPrice")));
                row.add("estimateCommodity", c);
                List<JsonObject> all = reviewsOf(s, me, str(d, "orderCommodityId"));
                if (all.size() > 1) {
                    JsonObject append = review(all.get(1));
                    append.addProperty("category", str(all.get(1), "category"));
                    long received = (long) num(oc[0].getAsJsonObject("delivery"), "receiptTime");
                    append.addProperty("dayAfterComplete", Math.max(0, (AttentionApi.ms(str(all.get(1), "createTime")) - received) / DAY));
                    row.add("estimateAppend", append);
                }
                rows.add(row);
            }
            return ApiServer.page(rows, r.intParam("pageNum", 1), PAGE_SIZE);
        });
    }

    /** The user's reviews of an order commodity, oldest first. */
    private static List<JsonObject> reviewsOf(ApiServer s, String userId, String orderCommodityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("dynamics")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "userId").equals(userId) && str(d, "orderCommodityId").equals(orderCommodityId)) {
                out.add(d);
            }
        }
        out.sort((a, b) -> Long.compare(AttentionApi.ms(str(a, "createTime")), AttentionApi.ms(str(b, "createTime"))));
        return out;
    }

    /** Time, text, cover and attachments (pictures, or the video with its cover) of a review. */
    private static JsonObject review(JsonObject d) {
        JsonArray pics = d.has("pics") ? d.getAsJsonArray("pics") : new JsonArray();
        JsonObject out = new JsonObject();
        out.addProperty("createTime", String.valueOf(AttentionApi.ms(str(d, "createTime"))));
        out.addProperty("intro", str(d, "content"));
        out.addProperty("thumb", pics.size() > 0 ? pics.get(0).getAsString() : "");
        JsonArray adjuncts = new JsonArray();
        if (num(d, "category") == 2) {
            JsonObject a = new JsonObject();
            a.addProperty("adjunctType", 2);
            a.addProperty("adjunctUrl", str(d, "videoUrl"));
            a.addProperty("videoThumbUrl", pics.size() > 0 ? pics.get(0).getAsString() : "");
            adjuncts.add(a);
        } else {
            for (JsonElement p : pics) {
                JsonObject a = new JsonObject();
                a.addProperty("adjunctType", 1);
                a.addProperty("adjunctUrl", p.getAsString());
                adjuncts.add(a);
            }
        }
        out.add("adjuncts", adjuncts);
        return out;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(millis);
    }
}
