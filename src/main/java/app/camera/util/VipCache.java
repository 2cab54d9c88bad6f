package app.camera.util;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.filter.camera.lite.utils.VipGoodsGroup;
import com.filter.camera.lite.utils.VipOrder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppUtils;
import app.net.BaseRequestBody;
import app.net.HttpRequest;
import app.net.HttpResult;
import app.net.api.PagedList;
import app.network.BaseRequestHandler;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

/**
 * The VIP goods, fetched from the goods server and kept as JSON in the app's preferences, and the
 * signed-in user's orders, asked of the order server; both through the HTTP layer (its address
 * follows the app.net.server setting).
 */
public final class VipCache {
    public static final VipCache instance = new VipCache();

    public static final String PREF_NAME = "vip_goods_cache";
    public static final String KEY_GROUPS = "key_goods_groups";

    /** The cached goods groups, none when nothing was fetched yet or the cache does not parse. */
    public List<VipGoodsGroup> getGroups() {
        String json = CommonSharedPrefs.getString(PREF_NAME, AppUtils.getContext(), KEY_GROUPS, "");
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<VipGoodsGroup> groups = new Gson().fromJson(json, new TypeToken<List<VipGoodsGroup>>() {
            }.getType());
            return groups == null ? new ArrayList<>() : groups;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    public static final String GOODS_LIST_URL = "http://localhost/vip/goods/list";

    /**
     * Fetches the goods groups from the goods server and keeps them where {@link #getGroups} reads them;
     * the cache stays as it was when the server can't be reached or its answer doesn't parse. Runs on a
     * worker thread.
     */
    public static void loadGoodsGroups() {
        String groups = get("vip_goods", GOODS_LIST_URL, new GoodsListParser());
        if (groups != null) {
            CommonSharedPrefs.putString(PREF_NAME, AppUtils.getContext(), KEY_GROUPS, groups);
        }
    }

    /** Reads {"code":0,"data":{"list":[goods groups]}}: the list, as JSON; another code is a failure. */
    static final class GoodsListParser extends BaseRequestHandler<String> {
        @Override
        public HttpResult<String> parser(Response response) throws IOException {
            ResponseBody body = response.body();
            try {
                JSONObject json = new JSONObject(body == null ? "" : body.string());
                if (json.optInt("code", -1) != 0) {
                    return new HttpResult<>(-2, response.code());
                }
                String list = json.getJSONObject("data").getJSONArray("list").toString();
                new Gson().fromJson(list, new TypeToken<List<VipGoodsGroup>>() {
                }.getType());
                return new HttpResult<>(list);
            } catch (JSONException | JsonParseException e) {
                return new HttpResult<>(-1, response.code(), e);
            }
        }
    }

    public static final String ORDER_LIST_URL = "http://localhost/vip/order/list";

    /**
     * Page [page] (from 1) of the user's orders, [size] a page; none when the server can't be reached
     * or its answer doesn't parse. Runs on a worker thread.
     */
    public PagedList<VipOrder> loadOrders(int page, int size) {
        return get("vip_order", ORDER_LIST_URL + "?page=" + page + "&size=" + size, new OrderListParser());
    }

    /** Asks the server's [url] through the HTTP layer (GET); the [parser]'s answer, none when it fails. */
    public static <T> T get(String module, String url, BaseRequestHandler<T> parser) {
        HttpResult<T> result = new HttpRequest<>(AppUtils.getContext(), new BaseRequestBody.RequestFailure() {
            @Override
            public String getModuleName() {
                return module;
            }

            @Override
            public String getServerUrl() {
                return url;
            }

            @Override
            public void configRequestBuilder(Request.Builder builder) {
                builder.get();
            }
        }, parser).execute();
        return result == null ? null : result.data;
    }

    /** Reads {"code":0,"data":{"list":[orders],"isEnd":0|1,"total":n}}; another code is a failure. */
    static final class OrderListParser extends BaseRequestHandler<PagedList<VipOrder>> {
        @Override
        public HttpResult<PagedList<VipOrder>> parser(Response response) throws IOException {
            ResponseBody body = response.body();
            try {
                JSONObject json = new JSONObject(body == null ? "" : body.string());
                if (json.optInt("code", -1) != 0) {
                    return new HttpResult<>(-2, response.code());
                }
                JSONObject data = json.getJSONObject("data");
                JSONArray array = data.optJSONArray("list");
                List<VipOrder> orders = new ArrayList<>();
                Gson gson = new Gson();
                for (int i = 0; array != null && i < array.length(); i++) {
                    orders.add(gson.fromJson(array.getJSONObject(i).toString(), VipOrder.class));
                }
                PagedList<VipOrder> list = new PagedList<>();
                list.fromJson(orders, data);
                list.setTotal(data.optLong("total"));
                return new HttpResult<>(list);
            } catch (JSONException | JsonParseException e) {
                return new HttpResult<>(-1, response.code(), e);
            }
        }
    }

    public static final String ORDER_REFUND_URL = "http://localhost/vip/order/refund";

    /**
     * Asks the order server to refund [order] for the user named [userName] (reachable at [phone]),
     * with the goods [desc], the chosen [reason] and the user's [suggest]ion; none when the server
     * can't be reached or refuses. Runs on a worker thread.
     */
    public RefundResult refund(VipOrder order, String userName, String phone, String desc, int reason, String suggest) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", order.getOrderId()).put("userId", order.getUserId()).put("userName", userName)
                    .put("phone", phone).put("productName", desc).put("reason", reason).put("suggest", suggest);
        } catch (JSONException e) {
            return null;
        }
        return postJson("vip_refund", ORDER_REFUND_URL, json, new RefundParser());
    }

    /** Posts [json] to the order server's [url] through the HTTP layer; the [parser]'s answer, none when it fails. */
    public static <T> T postJson(String module, String url, JSONObject json, BaseRequestHandler<T> parser) {
        byte[] bytes = json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        HttpResult<T> result = new HttpRequest<>(AppUtils.getContext(), new BaseRequestBody.Builder() {
            @Override
            public String getModuleName() {
                return module;
            }

            @Override
            public String getServerUrl() {
                return url;
            }

            @Override
            public MediaType contentType() {
                return MediaType.parse("application/json; charset=utf-8");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(bytes);
            }
        }, parser).execute();
        return result == null ? null : result.data;
    }

    /** Reads {"code":0,"data":{"orderId":..,"refundResult":bool,"timestamp":n,"signature":..}}. */
    static final class RefundParser extends BaseRequestHandler<RefundResult> {
        @Override
        public HttpResult<RefundResult> parser(Response response) throws IOException {
            ResponseBody body = response.body();
            try {
                JSONObject json = new JSONObject(body == null ? "" : body.string());
                if (json.optInt("code", -1) != 0) {
                    return new HttpResult<>(-2, response.code());
                }
                JSONObject data = json.getJSONObject("data");
                return new HttpResult<>(new RefundResult(data.getString("orderId"), data.optBoolean("refundResult"),
                        data.optLong("timestamp"), data.optString("signature")));
            } catch (JSONException e) {
                return new HttpResult<>(-1, response.code(), e);
            }
        }
    }
}
