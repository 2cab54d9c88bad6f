/*
 * Signals a failure to parse data, carrying only a message.
 */
package app.error2;

import java.io.IOException;

/**
 * 数据解析异常
 */
public class ParserException extends IOException {

    public ParserException(String message) {
        super(message);
    }
}
