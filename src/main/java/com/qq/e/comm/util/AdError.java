/*
 * Holds an ad error as a numeric code plus a message; the no-argument constructor leaves the code
 * at 0 and the message null.
 */
package com.qq.e.comm.util;

/**
 * 包含错误码和错误描述的类
 */
public class AdError {
    public int errorCode;    // 错误码
    public String errorMsg;  // 错误描述


    public AdError() {
    }

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * @return 获取错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @return 获取错误描述
     */
    public String getErrorMsg() {
        return errorMsg;
    }
}
