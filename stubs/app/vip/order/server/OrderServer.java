/*
 * Stand-in for the maker's VIP goods and order server (goods, order history and refunds), which can't
 * be had: a small HTTP server on this machine (127.0.0.1, a free port) that keeps the goods and orders
 * a test or run gives it. The app is pointed at it by the HTTP layer's server setting (system property
 * app.net.server, BaseRequestBody.SERVER_PROPERTY).
 *   GET  /vip/goods/list               -> {"code":0,"data":{"list":[goods groups]}}
 *   GET  /vip/order/list?page=N&size=M -> {"code":0,"data":{"list":[orders],"isEnd":0|1,"total":n}}
 *   POST /vip/order/refund {"orderId":..}  -> {"code":0,"data":{"orderId":..,"refundResult":bool,
 *        "timestamp":n,"signature":""}}; an unknown order answers code 1, a refunded one refundResult false
 *   GET  /vip/order/page               -> the order page (plain HTML)
 *   POST /vip/order/create {"goodsId":..,"payType":..} -> {"code":0,"data":{"orderId":..,"payInfo":..}}: an unpaid
 *        order, whose pay info the payers (themselves stand-ins that answer unpaid) take; it is never paid here
 */
package app.vip.order.server;

import app.net.server.LocalServer;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrderServer extends LocalServer {
    /** orderStatus of a refunded order. */
    public static final int REFUNDED = 5;

    private final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    private final List<JSONObject> goodsGroups = new CopyOnWriteArrayList<>();
    private final List<JSONObject> refundRequests = new CopyOnWriteArrayList<>();
    private volatile int failuresLeft;

    public OrderServer() throws IOException {
        super("127.0.0.1", 0);
    }

    /** Adds a paid order of [goodsName] at [price], paid at [payTime], giving VIP until [endTime]. */
    public OrderServer addOrder(String orderId, String goodsName, String price, long payTime, long endTime) {
        try {
            orders.add(new JSONObject().put("userId", "user-1").put("orderId", orderId).put("orderStatus", 1)
                    .put("payTime", payTime).put("startTime", payTime).put("endTime", endTime)
                    .put("goodsName", goodsName).put("channelId", "wechat").put("price", price));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** Adds a goods group (a VipGoodsGroup as JSON: equityId, equityName and its goods). */
    public OrderServer addGoodsGroup(JSONObject group) {
        goodsGroups.add(group);
        return this;
    }

    /** The next [count] requests answer 500, as a server that is down. */
    public void failNext(int count) {
        failuresLeft = count;
    }

    /** The paths (with queries) asked for, in order. */
    public List<String> requests() {
        return paths();
    }

    /** The bodies of the refund requests, in order. */
    public List<JSONObject> refundRequests() {
        return new ArrayList<>(refundRequests);
    }

    public int statusOf(String orderId) {
        JSONObject order = find(orderId);
        return order == null ? -1 : order.optInt("orderStatus");
    }

    private JSONObject find(String orderId) {
        for (JSONObject o : orders) {
            if (o.optString("orderId").equals(orderId)) return o;
        }
        return null;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        try {
            if (failuresLeft > 0) {
                failuresLeft--;
                send(exchange, 500, "text/plain", "down");
            } else if (path.equals("/vip/goods/list")) {
                send(exchange, 200, "application/json", new JSONObject().put("code", 0)
                        .put("data", new JSONObject().put("list", new JSONArray(goodsGroups))).toString());
            } else if (path.equals("/vip/order/list")) {
                send(exchange, 200, "application/json", list(intParam(query, "page", 1), intParam(query, "size", 10)));
            } else if (path.equals("/vip/order/refund") && "POST".equals(exchange.getRequestMethod())) {
                send(exchange, 200, "application/json", refund(new JSONObject(bodyText(exchange))));
            } else if (path.equals("/vip/order/create") && "POST".equals(exchange.getRequestMethod())) {
                send(exchange, 200, "application/json", create(new JSONObject(bodyText(exchange))));
            } else if (path.equals("/vip/order/page")) {
                send(exchange, 200, "text/html", "<html><body><div id=\"orders\"></div></body></html>");
            } else {
                send(exchange, 404, "text/plain", "");
            }
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", "");
        }
    }

    private String list(int page, int size) throws JSONException {
        int from = Math.max(0, (page - 1) * size);
        int to = Math.min(orders.size(), from + size);
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) list.put(orders.get(i));
        JSONObject data = new JSONObject().put("list", list).put("isEnd", to >= orders.size() ? 1 : 0)
                .put("total", orders.size());
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    private String create(JSONObject request) throws JSONException {
        String orderId = "order-" + (orders.size() + 1);
        orders.add(new JSONObject().put("userId", "user-1").put("orderId", orderId).put("orderStatus", 0)
                .put("goodsName", request.optString("goodsId")).put("channelId", request.optInt("payType") == 43 ? "wechat" : "alipay"));
        JSONObject data = new JSONObject().put("orderId", orderId).put("payInfo", "pay-" + orderId);
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    private String refund(JSONObject request) throws JSONException {
        refundRequests.add(request);
        JSONObject order = find(request.optString("orderId"));
        if (order == null) {
            return new JSONObject().put("code", 1).put("msg", "no such order").toString();
        }
        boolean refunded = order.optInt("orderStatus") != REFUNDED;
        order.put("orderStatus", REFUNDED);
        JSONObject data = new JSONObject().put("orderId", order.optString("orderId")).put("refundResult", refunded)
                .put("timestamp", System.currentTimeMillis()).put("signature", "");
        return new JSONObject().put("code", 0).put("data", data).toString();
    }
}
