package app.common.core.data.api;

import app.net.BaseRequestBody;

/** Addresses of the maker's web pages; they follow the server setting (app.net.server). */
public final class UrlConfig {
    public static final String ORDER_WEB_PATH = "/vip/order/page";

    private UrlConfig() {
    }

    /** The order and refund page, on the server the setting names (localhost when none is set). */
    public static String getOrderWebUrl() {
        String server = System.getProperty(BaseRequestBody.SERVER_PROPERTY, "http://localhost");
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + ORDER_WEB_PATH;
    }
}
