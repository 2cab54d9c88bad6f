/*
 * Contract for parsers that receive their request first and then turn a response into an
 * HttpResult.
 */
package app.network;

import java.io.IOException;

import okhttp3.Response;

import app.net.HttpResult;
import app.net.BaseRequestBody;

public interface RequestParser<T> {

    /**
     * 将响应信息解析为对象
     */
    HttpResult<T> parser(Response response) throws IOException;

    /**
     * 将请求信息传递给解析器
     */
    void setRequest(BaseRequestBody request);
}
