/*
 * Stand-in for the maker's content server (template lists and template files), which can't be had:
 * a small HTTP server on this machine (127.0.0.1, a free port) that serves the templates and files
 * a test or run gives it. The app is pointed at it by its content-server setting
 * (FeedPresenter.setServerUrl).
 *   GET /template/feed?page=N  -> {"code":0,"data":{"list":[...],"has_more":bool}}, pageSize a page
 *   GET /template/list?updateTime=T -> {"code":0,"data":{"list":[...],"updateTime":U,"has_more":bool}}, pageSize
 *                                 templates listed after update time T (a template's update time is its rank;
 *                                 T = 0 from the first), U the last one's
 *   GET /template/detail?id=N  -> {"code":0,"data":{"list":[...]}}, the templates of N's category
 *   GET /template/favorite?id=X&add=B -> {"code":0}, X put in or taken off the favourites
 *   GET /cut/v3/sticker/list?classifyId=C -> {"code":0,"data":{"classifyList":[{"classifyId":C,
 *                                 "classifyName":C,"stickers":[{id,name,zipUrl,previewUrl}...]}]}},
 *                                 the templates of category C as material-list stickers; or, for a
 *                                 category given stickers (addSticker), those stickers by classify name
 *   POST /cut/v3/filter/list   -> {"code":0,"data":{"classifyList":[{"classifyId":C,"classifyName":N,
 *                                 "filters":[{id,name,previewUrl,zipUrl}...]}...]}}, the filters given, by category
 *   GET /material/feed?page=N  -> {"code":0,"data":{"list":[{id,title,preview_url,price,topic_name}...],
 *                                 "has_more":bool}}, the templates as materials (their category as topic), pageSize a page
 *   GET /files/NAME            -> the bytes given for NAME
 *   POST /promotion/list (form field bannerTypeList=[T,...]) -> {"code":0,"data":[{"bannerType":T,
 *                                 "list":[{bannerActivityId,title,bannerUrl,operationType,link,publishStart,publishEnd}...]}...]},
 *                                 the promotions given for each asked type
 *   GET /wallpaper/classify    -> {"code":0,"data":[{id,name}...]}, the wallpaper categories given
 *   GET /wallpaper/list?page=P&pageSize=S&classifyId=C -> {"code":0,"data":{"list":[{id,name,previewUrl,
 *                                 url}...],"isEnd":bool}}, page P (from 1) of category C's wallpapers
 *                                 (all of them for C = -1)
 */
package app.content.server;

import app.net.server.LocalServer;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentServer extends LocalServer {
    private final List<JSONObject> templates = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Set<String> favorites = ConcurrentHashMap.newKeySet();
    private final Map<Integer, JSONArray> promotions = new ConcurrentHashMap<>();
    private final Map<Integer, JSONObject> filterClassifies = new java.util.LinkedHashMap<>();
    private final Map<String, Map<String, JSONArray>> stickers = new java.util.LinkedHashMap<>();
    private final JSONArray wallpaperCategories = new JSONArray();
    private final List<JSONObject> wallpapers = new CopyOnWriteArrayList<>();
    private final int pageSize;
    private volatile int failuresLeft;

    public ContentServer(int pageSize) throws IOException {
        super("127.0.0.1", 0);
        this.pageSize = pageSize;
    }

    public ContentServer addTemplate(String id, String title, String category, String previewUrl, String downloadUrl) {
        try {
            templates.add(new JSONObject().put("id", id).put("title", title).put("category", category)
                    .put("source", "server").put("rank", templates.size() + 1).put("preview", previewUrl)
                    .put("download", downloadUrl));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** Makes template [id] a paid one, of [price]. */
    public ContentServer setPrice(String id, int price) {
        for (JSONObject t : templates) {
            if (t.optString("id").equals(id)) {
                try {
                    t.put("price", price);
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return this;
    }

    /** Adds a sticker (its JSON as the list gives it) to category [classifyId] under [classifyName]. */
    public synchronized ContentServer addSticker(String classifyId, String classifyName, JSONObject sticker) {
        stickers.computeIfAbsent(classifyId, key -> new java.util.LinkedHashMap<>())
                .computeIfAbsent(classifyName, key -> new JSONArray()).put(sticker);
        return this;
    }

    /** Adds filter [id] to category [classifyId] of the filter list; its archive is the file [zipName]. */
    public synchronized ContentServer addFilter(int classifyId, String classifyName, int id, String name, String zipName) {
        try {
            JSONObject classify = filterClassifies.get(classifyId);
            if (classify == null) {
                classify = new JSONObject().put("classifyId", classifyId).put("classifyName", classifyName)
                        .put("filters", new JSONArray());
                filterClassifies.put(classifyId, classify);
            }
            classify.getJSONArray("filters").put(new JSONObject().put("id", id).put("name", name)
                    .put("previewUrl", url() + "/files/" + zipName + ".png").put("zipUrl", url() + "/files/" + zipName));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    private synchronized String filterList() {
        try {
            return new JSONObject().put("code", 0).put("data", new JSONObject()
                    .put("classifyList", new JSONArray(filterClassifies.values()))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public ContentServer addFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return this;
    }

    /** A promotion of [bannerType] that opens its deep link (operationType 1); publishStart/publishEnd in seconds. */
    public ContentServer addPromotion(int bannerType, int id, String title, String link, long publishStart, long publishEnd) {
        try {
            promotions.computeIfAbsent(bannerType, t -> new JSONArray()).put(new JSONObject().put("bannerActivityId", id).put("title", title)
                    .put("bannerUrl", "").put("operationType", 1).put("link", link).put("publishStart", publishStart).put("publishEnd", publishEnd));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** The next [count] requests answer 500, as a server that is down. */
    public synchronized ContentServer addWallpaperCategory(int id, String name) {
        try {
            wallpaperCategories.put(new JSONObject().put("id", id).put("name", name));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public ContentServer addWallpaper(int categoryId, int id, String name, String previewUrl, String url) {
        try {
            wallpapers.add(new JSONObject().put("category", categoryId).put("id", id).put("name", name)
                    .put("previewUrl", previewUrl).put("url", url));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public void failNext(int count) {
        failuresLeft = count;
    }

    /** The paths (with queries) asked for, in order. */
    public List<String> requests() {
        return paths();
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (failuresLeft > 0) {
            failuresLeft--;
            send(exchange, 500, null, "down");
        } else if (path.equals("/template/feed")) {
            send(exchange, 200, null, feedPage(intParam(query, "page", 0)));
        } else if (path.equals("/template/list")) {
            send(exchange, 200, null, listAfter(intParam(query, "updateTime", 0)));
        } else if (path.equals("/material/feed")) {
            send(exchange, 200, null, materialPage(intParam(query, "page", 0)));
        } else if (path.equals("/template/detail")) {
            send(exchange, 200, null, detail(param(query, "id")));
        } else if (path.equals("/template/favorite")) {
            if ("true".equals(param(query, "add"))) favorites.add(param(query, "id")); else favorites.remove(param(query, "id"));
            send(exchange, 200, null, "{\"code\":0}");
        } else if (path.equals("/cut/v3/sticker/list")) {
            send(exchange, 200, null, stickerList(param(query, "classifyId")));
        } else if (path.equals("/promotion/list")) {
            String body = bodyText(exchange);
            send(exchange, 200, null, promotionList(body));
        } else if (path.equals("/cut/v3/filter/list")) {
            send(exchange, 200, null, filterList());
        } else if (path.equals("/wallpaper/classify")) {
            synchronized (this) {
                send(exchange, 200, null, "{\"code\":0,\"data\":" + wallpaperCategories + "}");
            }
        } else if (path.equals("/wallpaper/list")) {
            send(exchange, 200, null, wallpaperPage(intParam(query, "classifyId", -1), intParam(query, "page", 1),
                    intParam(query, "pageSize", pageSize)));
        } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            send(exchange, 200, null, files.get(path.substring(7)));
        } else {
            send(exchange, 404, null, new byte[0]);
        }
    }

    private String wallpaperPage(int category, int page, int size) {
        List<JSONObject> shown = new java.util.ArrayList<>();
        for (JSONObject w : wallpapers) {
            if (category == -1 || w.optInt("category") == category) shown.add(w);
        }
        int from = Math.max(page - 1, 0) * size;
        try {
            return new JSONObject().put("code", 0).put("data", new JSONObject()
                    .put("list", new JSONArray(shown.subList(Math.min(from, shown.size()), Math.min(from + size, shown.size()))))
                    .put("isEnd", from + size >= shown.size())).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String promotionList(String formBody) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"bannerTypeList\"[^\\[]*(\\[[^\\]]*\\])").matcher(formBody);
        try {
            JSONArray data = new JSONArray();
            JSONArray types = m.find() ? new JSONArray(m.group(1)) : new JSONArray();
            for (int i = 0; i < types.length(); i++) {
                JSONArray list = promotions.get(types.getInt(i));
                if (list != null) {
                    data.put(new JSONObject().put("bannerType", types.getInt(i)).put("list", list));
                }
            }
            return new JSONObject().put("code", 0).put("data", data).toString();
        } catch (JSONException e) {
            return "{\"code\":1,\"msg\":\"bad bannerTypeList\"}";
        }
    }

    private synchronized String stickerList(String classifyId) {
        try {
            if (stickers.containsKey(classifyId)) {
                JSONArray classifies = new JSONArray();
                for (Map.Entry<String, JSONArray> group : stickers.get(classifyId).entrySet()) {
                    classifies.put(new JSONObject().put("classifyId", classifyId).put("classifyName", group.getKey())
                            .put("stickers", group.getValue()));
                }
                return new JSONObject().put("code", 0).put("data", new JSONObject().put("classifyList", classifies)).toString();
            }
            JSONArray stickers = new JSONArray();
            for (JSONObject t : templates) {
                if (t.optString("category").equals(classifyId)) {
                    stickers.put(new JSONObject().put("id", t.optString("id")).put("name", t.optString("title"))
                            .put("zipUrl", t.optString("download")).put("previewUrl", t.optString("preview")));
                }
            }
            JSONObject classify = new JSONObject().put("classifyId", classifyId).put("classifyName", classifyId).put("stickers", stickers);
            return new JSONObject().put("code", 0).put("data", new JSONObject().put("classifyList", new JSONArray().put(classify))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The templates whose favourite mark the client set. */
    public Set<String> favorites() {
        return favorites;
    }

    private String detail(String id) {
        String category = null;
        for (JSONObject t : templates) {
            if (t.optString("id").equals(id)) category = t.optString("category");
        }
        JSONArray list = new JSONArray();
        try {
            for (JSONObject t : templates) {
                if (category != null && t.optString("category").equals(category)) {
                    list.put(new JSONObject(t.toString()).put("favorite", favorites.contains(t.optString("id")) ? 1 : 0));
                }
            }
            return new JSONObject().put("code", category == null ? 404 : 0).put("data", new JSONObject().put("list", list)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String feedPage(int page) {
        JSONArray list = new JSONArray();
        int from = Math.max(page, 0) * pageSize;
        for (int i = from; i < Math.min(from + pageSize, templates.size()); i++) {
            list.put(templates.get(i));
        }
        try {
            return new JSONObject().put("code", 0).put("data",
                    new JSONObject().put("list", list).put("has_more", from + pageSize < templates.size())).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String listAfter(int updateTime) {
        JSONArray list = new JSONArray();
        int last = updateTime;
        boolean more = false;
        for (JSONObject t : templates) {
            if (t.optInt("rank") <= updateTime) continue;
            if (list.length() == pageSize) {
                more = true;
                break;
            }
            list.put(t);
            last = t.optInt("rank");
        }
        try {
            return new JSONObject().put("code", 0).put("data",
                    new JSONObject().put("list", list).put("updateTime", last).put("has_more", more)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String materialPage(int page) {
        try {
            JSONObject feed = new JSONObject(feedPage(page));
            JSONArray templatesShown = feed.getJSONObject("data").getJSONArray("list");
            JSONArray list = new JSONArray();
            for (int i = 0; i < templatesShown.length(); i++) {
                JSONObject t = templatesShown.getJSONObject(i);
                list.put(new JSONObject().put("id", t.optString("id")).put("title", t.optString("title"))
                        .put("preview_url", t.optString("preview")).put("price", t.optInt("price"))
                        .put("topic_name", t.optString("category")));
            }
            feed.getJSONObject("data").put("list", list);
            return feed.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
