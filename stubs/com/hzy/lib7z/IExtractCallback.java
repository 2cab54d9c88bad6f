package com.hzy.lib7z;

/*
 * Stand-in for the callback of the 7z extractor library (com.hzy.lib7z, served by no registry here):
 * the extractor reports the start, the entry count, each entry and the end through it.
 */
public interface IExtractCallback {
    default void onStart() {
    }

    default void onGetFileNum(int fileNum) {
    }

    default void onProgress(String name, long size) {
    }

    void onError(int errorCode, String message);

    void onSucceed();
}
