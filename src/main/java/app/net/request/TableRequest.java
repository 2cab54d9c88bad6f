package app.net.request;

import app.net.BaseRequestBody;

/**
 * A request whose answer comes framed as BaseParser reads it: a type byte, the length, a CRC32 and
 * the table, XORed with this request's key and deflated.
 */
public abstract class TableRequest extends BaseRequestBody.Builder {
    /** The key the answer is XORed with. */
    public abstract String getKey();

    /** The type byte the answer must start with. */
    public abstract byte getResponseType();
}
