/*
 * Builds a TranslateTask from launch extras, forwards screen lifecycle and user actions to it, and
 * reports its results back to the attached view. init must run first, because every other method
 * that forwards to the task does nothing while task is null, and release destroys the task and
 * clears it again. The view is fetched from getView() on each use and is acted on only when it
 * implements ViewCallback, so calls made while no such view is attached are dropped. A
 * privacy-consent flag in shared preferences, a remote gate and the ad setting together decide
 * whether onPause and agreePrivacy lead to the loading, dialog or ad screen.
 */
package com.bramerel.app.feature.cartoon.trick.main.ui;

import android.content.Context;
import android.os.Bundle;

import com.filter.camera.common.pref.CommonSharedPrefs;

import com.bramerel.app.ads.AdConfig;
import com.bramerel.app.feature.cartoon.trick.main.CartoonBean;
import com.bramerel.app.feature.cartoon.trick.main.contract.BasePresenter;
import com.bramerel.app.feature.cartoon.trick.main.contract.ViewCallback;
import com.bramerel.app.feature.cartoon.trick.main.model.AdEventDispatcher;
import com.bramerel.app.feature.cartoon.trick.main.model.LambdaBase;
import com.bramerel.app.feature.cartoon.trick.main.model.TaskFactory;
import app.facevalue.ui.TranslateTask;
import app.config7.RemoteConfig;
import com.bramerel.app.paging.mvp.BaseCallback;
import com.bramerel.app.paging.mvp.feature.AppConfig;

public final class Builder extends AppConfig implements BasePresenter {
    /**
     * Null before init, after init with a null bundle and after release, so every method copies it
     * to a local and checks it before use.
     */
    public TranslateTask task;

    @Override
    public void init(Bundle bundle) {
        // A null bundle leaves task null, which turns all the later lifecycle calls into no-ops.
        if (bundle == null) return;
        String name = bundle.getString("extra_type");
        // Missing extras become empty strings, so neither the factory nor the params ever receive
        // null; only the menu id falls back to "magic_cartoon" instead.
        if (name == null) name = "";
        TranslateTask t = TaskFactory.create(name);
        BaseCallback _view = getView();
        // The context is captured once here; if no view is attached yet, the task is given null.
        t.setContext((_view == null) ? null : _view.getContext());
        LambdaBase p = new LambdaBase();
        String s = bundle.getString("extra_id");
        p.setId((s == null) ? "" : s);
        s = bundle.getString("extra_ext_id");
        p.setExtId((s == null) ? "" : s);
        p.setType(name);
        s = bundle.getString("image_path");
        p.setImagePath((s == null) ? "" : s);
        s = bundle.getString("extra_menu_id");
        p.setMenuId(s != null ? s : "magic_cartoon");
        t.setParams(p);
        // Each callback looks up the view again when the event arrives, so a result that comes
        // after the view has gone is dropped rather than sent to an old view.
        t.setCallback(new AdEventDispatcher() {
            @Override
            public void onResult(String msg) {
                BaseCallback callback = getView();
                ViewCallback _v = null;
                if (callback instanceof ViewCallback) _v = (ViewCallback) callback;
                if (_v != null) {
                    _v.showResult(msg);
                }
            }

            @Override
            public void onRefresh() {
                BaseCallback viewCallback = null;
                BaseCallback callback = getView();
                if (callback instanceof ViewCallback) viewCallback = (ViewCallback) callback;
                if (viewCallback != null) {
                    viewCallback.refresh();
                }
            }

            @Override
            public void onError(String msg, int cod, String extra) {
                BaseCallback callback = getView();
                ViewCallback _v = null;
                if (callback instanceof ViewCallback) _v = (ViewCallback) callback;
                if (_v == null) {
                    return;
                }
                _v.showError(msg);
            }
        });
        // The field is set only after the task has its context, params and callback.
        task = t;
    }

    @Override
    public void release() {
        // Clearing the field after destroy keeps onResume, onPause and the other forwarders from
        // reaching a destroyed task.
        super.release();
        TranslateTask _task = task;
        if (_task != null) {
            _task.destroy();
        }
        task = null;
    }

    @Override
    public void onResume() {
        TranslateTask _task = task;
        if (_task != null) {
            _task.start();
        }
    }

    @Override
    public void onPause() {
        BaseCallback callback = getView();
        ViewCallback _v = null;
        Context context = (callback == null) ? null : callback.getContext();
        // Without a context, no screen is shown and the task is not stopped either.
        if ((context == null)) return;
        // privacy prompt first, then the flow without or with ads
        if (shouldShowPrivacy(context)) {
            BaseCallback callback2 = getView();
            if (callback2 instanceof ViewCallback) _v = (ViewCallback) callback2;
            if (_v != null) {
                _v.showLoading();
            }
        } else if (!AdConfig.isAdEnabled()) {
            BaseCallback callback2 = getView();
            if (callback2 instanceof ViewCallback) _v = (ViewCallback) callback2;
            if (_v != null) {
                _v.showDialog();
            }
        } else {
            BaseCallback callback2 = getView();
            if (callback2 instanceof ViewCallback) _v = (ViewCallback) callback2;
            if (_v != null) {
                _v.showAd();
            }
        }
        // The task is stopped after whichever of the three screens was chosen.
        TranslateTask _task = task;
        if (_task != null) {
            _task.stop();
        }
    }

    @Override
    public void refresh() {
        TranslateTask task2 = task;
        // The type falls back to an empty string when there is no task or no type, so showType
        // never receives null.
        String type = "";
        if (task2 != null) {
            String t = task2.getType();
            if (t != null) {
                type = t;
            }
        }
        ViewCallback viewCallback = null;
        BaseCallback callback2 = getView();
        if (callback2 instanceof ViewCallback) viewCallback = (ViewCallback) callback2;
        if (viewCallback != null) viewCallback.showType(type);
    }

    @Override
    public void clear() {
        TranslateTask task2 = task;
        if (task2 != null) {
            task2.clearData();
        }
    }

    @Override
    public void onStop() {
        TranslateTask task2 = task;
        if (task2 != null) {
            task2.pause();
        }
    }

    @Override
    public void onCancel() {
        TranslateTask task2 = task;
        if (task2 != null) {
            task2.cancel();
        }
    }

    @Override
    public void setName(String name) {
        LambdaBase p = null;
        TranslateTask translateTask = task;
        if (translateTask != null) p = translateTask.getParams();
        // Ignored when there is no task or it has no params; a null name is stored as an empty
        // string.
        if (p == null) return;
        String str = "";
        if (name != null) str = name;
        p.setName(str);
    }

    @Override
    public void setBean(CartoonBean bean) {
        // The bean goes to the task first, and then its ext id and id replace the values copied
        // from the bundle in init, with null stored as an empty string.
        TranslateTask translateTask = task;
        if (translateTask != null) translateTask.setBean(bean);
        LambdaBase lambdaBase = null;
        translateTask = task;
        LambdaBase lambdaBase2 = (translateTask == null) ? null : translateTask.getParams();
        String str = "";
        if (lambdaBase2 != null) {
            String s2 = bean.getExtId();
            str = s2 != null ? s2 : "";
            lambdaBase2.setExtId(str);
        }
        TranslateTask translateTask2 = task;
        if (translateTask2 != null) {
            lambdaBase = translateTask2.getParams();
        }
        if (lambdaBase != null) {
            String s3 = bean.getId();
            if (s3 == null) s3 = "";
            lambdaBase.setId(s3);
        }
    }

    public final boolean shouldShowPrivacy(Context context) {
        // When the remote gate is off, the prompt is never shown; otherwise it is shown until
        // key_user_privacy reads true, and the default of false makes it show on first use.
        if (!RemoteConfig.isGateSixteen()) return false;
        // shown until the user has agreed once
        return !CommonSharedPrefs.getBoolean("sp_play_game_name", context, "key_user_privacy", false);
    }

    @Override
    public void agreePrivacy() {
        BaseCallback _view = getView();
        Context context = (_view == null) ? null : _view.getContext();
        if ((context == null)) return;
        // Consent is saved before the next screen is picked, so later onPause calls skip the
        // prompt and choose the dialog when ads are disabled and the ad otherwise, the same way
        // onPause does.
        CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", true);
        if (!AdConfig.isAdEnabled()) {
            BaseCallback callback = getView();
            ViewCallback _v = null;
            if (callback instanceof ViewCallback) _v = (ViewCallback) callback;
            if (_v != null) {
                _v.showDialog();
            }
        } else {
            BaseCallback callback = getView();
            ViewCallback _v = null;
            if (callback instanceof ViewCallback) _v = (ViewCallback) callback;
            if (_v != null) {
                _v.showAd();
            }
        }
    }

}
