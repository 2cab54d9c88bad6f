/*
 * Result codes shared by local failures and by codes the server returns, each holding the int that
 * is compared with the JSON "code" field.
 */
package app.api.code;

public enum ResultCode {

    CODE_SUCCESS(1),//接口正常返回结果
    CODE_NO_NETWORK(2),//无网络
    CODE_UN_KNOW(3),//未知错误
    CODE_RESPONSE_NOT_OK(5),//服务器返回非200
    CODE_RESPONSE_SERVICE_ERROR(6),//服务器返回异常
    CODE_REQUEST_ERROR(44005),//服务器返回请求参数错误
    CODE_PAGE_SIZE_ERROR(-1000),//请求条数错误
    CODE_DATA_NULL(0);//内容为空



    public int code;

    ResultCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Each call returns a new array in declaration order, so callers may change it without harm.
     */
    public final static ResultCode[] getAll() {
        return new ResultCode[]{CODE_SUCCESS, CODE_NO_NETWORK, CODE_UN_KNOW, CODE_RESPONSE_NOT_OK, CODE_RESPONSE_SERVICE_ERROR, CODE_REQUEST_ERROR, CODE_PAGE_SIZE_ERROR, CODE_DATA_NULL};
    }
}
