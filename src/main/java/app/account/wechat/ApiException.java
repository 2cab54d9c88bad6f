package app.account.wechat;

/** A response the account parsers refuse: an error code from the server, or a body that is no JSON. */
public class ApiException extends app.account.core.wechat.ApiException {
    public ApiException(int code, String message) {
        super(code, message);
    }
}
