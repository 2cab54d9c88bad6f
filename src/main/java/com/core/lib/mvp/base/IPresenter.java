package com.core.lib.mvp.base;

/** A presenter: it ends its work when its screen goes. */
public interface IPresenter {
    void release();
}
