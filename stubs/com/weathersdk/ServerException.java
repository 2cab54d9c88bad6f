package com.weathersdk;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) failure of a weather or city request: a code and a message. */
public class ServerException extends Exception {
    public final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
