package app.comic.ui.core.cartoon.feature.result.presenter;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.ads.loader.DataTaskListener;
import app.ads.loader.GeneralTricksPresenter;
import app.card.growold.EffectParam;
import app.comic.ui.core.cartoon.feature.result.contract.AppContext;
import app.comic.ui.core.cartoon.feature.result.contract.Builder;
import app.common.base.ui.host.BaseCallback;
import app.core.common.arch.base.presenter.BasePresenter;
import app.trick.model.TrickItem;

/**
 * The tricks result page's presenter: the photo goes to the face server only once the user has agreed
 * to its upload (the same consent as the baby prediction's, PrivacyPresenter); the free offer plays its
 * video, and once the video is over the picked item (else the first of the page's items) is made from
 * the photo through GeneralTricksPresenter, as the tricks scan page (FaceScanBase) does.
 */
public final class DefaultBuilder extends BasePresenter implements Builder, DataTaskListener {
    public AppContext view;
    public String imagePath = "";
    public String extraId = "";
    public String extraExtId = "";
    public final List<TrickItem> items = new ArrayList<>();
    public TrickItem picked;
    public GeneralTricksPresenter tricks;

    @Override
    public void attach(BaseCallback host) {
        super.attach(host);
        view = host instanceof AppContext ? (AppContext) host : null;
    }

    @Override
    public void detach(BaseCallback host) {
        super.detach(host);
        if (view == host) {
            view = null;
        }
    }

    @Override
    public void init(Bundle args) {
        if (args == null) {
            return;
        }
        imagePath = args.getString("image_path", "");
        extraId = args.getString("extra_id", "");
        extraExtId = args.getString("extra_ext_id", "");
        List<TrickItem> data = args.getParcelableArrayList("extra_data");
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    private boolean agreed() {
        Context context = view == null ? null : view.getHostContext();
        return context != null && CommonSharedPrefs.getBoolean("sp_play_game_name", context, "key_user_privacy", false);
    }

    @Override
    public void onViewReady() {
        if (view != null && !agreed()) {
            view.showPrivacyDialog();
        }
    }

    @Override
    public void onConfirm() {
        Context context = view == null ? null : view.getHostContext();
        if (context != null) {
            CommonSharedPrefs.putBoolean("sp_play_game_name", context, "key_user_privacy", true);
        }
    }

    @Override
    public void onResult(TrickItem item) {
        picked = item;
    }

    @Override
    public void onLoadFailed() {
        if (view == null) {
            return;
        }
        if (!agreed()) {
            view.showPrivacyDialog();
            return;
        }
        view.loadAd();
    }

    @Override
    public void updateProgress(String text) {
        if (view != null) {
            view.updateText(text);
        }
    }

    @Override
    public void onAdFinished() {
        Context context = view == null ? null : view.getHostContext();
        if (context == null) {
            return;
        }
        TrickItem item = picked != null ? picked : (items.isEmpty() ? null : items.get(0));
        EffectParam param = new EffectParam();
        param.setId(item != null ? item.getId() : extraId);
        param.setText(item != null ? item.getExtId() : extraExtId);
        tricks = new GeneralTricksPresenter(context, imagePath, this);
        tricks.start(param);
    }

    @Override
    public void onPageShown() {
    }

    // Leaving the page drops the work under way: its result is shown to no one.
    @Override
    public void onBackPress() {
        tricks = null;
    }

    @Override
    public void onClose() {
        tricks = null;
    }

    @Override
    public void setLoading(boolean loading) {
        if (view == null) {
            return;
        }
        if (loading) {
            view.showLoading();
        } else {
            view.hideLoading();
        }
    }

    @Override
    public void setEmpty(boolean empty) {
        if (empty) {
            onError("");
        }
    }

    @Override
    public void setAvailable(boolean available) {
    }

    @Override
    public void onResult(String result) {
        if (view != null && result != null) {
            view.onLoadSuccess(result);
        }
    }

    @Override
    public void onError(String text) {
        if (view != null) {
            view.onLoadError(text);
        }
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void reload() {
        onAdFinished();
    }
}
