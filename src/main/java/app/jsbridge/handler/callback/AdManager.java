/*
 * Share action that ShareHandler calls, passing share_content as img_url.
 */
package app.jsbridge.handler.callback;

public  interface  AdManager {
    void share(String img_url, String share_url, String share_title, String share_icon, String share_des);

}
