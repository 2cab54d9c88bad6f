/*
 * Host operations held in CountingInputStream's static slot; PayHandler forwards its eight JSON
 * fields to pay.
 */
package app.jsbridge.handler.callback;

public interface AppConfig {

    boolean validate(String code, String state, String type, String lang, String scope);

    /**
     * Arguments come from optString, so missing fields arrive as empty strings, not null.
     */
    void pay(String partnerid,String prepayid,String packageX,String noncestr,String timestamp,String sign,String signtype,String orderid);

    void record(String name,String value,String type);
    Boolean addCalendarEvent(String key, String startTime, String endTime, String content, String title);
    void shareLink(String title, String desc, String url);

}
