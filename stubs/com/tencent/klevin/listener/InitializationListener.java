package com.tencent.klevin.listener;

/** Stand-in for the Klevin (Tencent) ads SDK's InitializationListener, which no package registry serves: the SDK's start. */
public interface InitializationListener {
    void onSuccess();

    void onError(int code, String message);

    void onIdentifier(boolean supported, String oaid);
}
