package app.image.loader;

import android.content.Context;

import cn.selvorix.R;

import java.util.ArrayList;

import app.common.core.core.callback.Callback2;
import app.common.core.core.callback.ActivityOwner;
import app.common.core.core.entity.Builder;
import app.common.core.core.api.ActivityHost;
import app.common.core.core.api.AppContext;
import app.common.core.core.api.CountingInputStream;
import app.common.core.core.api.StringDecoder;
import app.common.core.core.api.ApiException;
import app.common.core.core.api.ImageOptions;
import app.common.core.core.api.UiConfig;
import app.common.core.core.impl.OptionsBuilder;

public class AdEventCallback implements ApiException {

    @Override
    public StringDecoder getFooterProvider() {
        return null;
    }

    @Override
    public AppContext getLoaderHolder() {
        return null;
    }

    @Override
    public app.common.core.core.api.CountingInputStream getImageLoader() {
        return GlideImageLoader.getInstance();
    }

    @Override
    public ImageOptions getImageOptions() {
        return null;
    }

    @Override
    public UiConfig getUiConfig() {
        return null;
    }

    @Override
    public Callback2<Builder> getCallback() {
        return new Callback2<Builder>() {
            @Override
            public void onSuccess(ArrayList<Builder> datas) {

            }

            @Override
            public void onCancel() {

            }
        };
    }

    @Override
    public ActivityHost getActivityOwner() {
        return null;
    }

    @Override
    public ActivityOwner getLayoutProvider() {
        return new ActivityOwner() {
            // layout resource for each item type, 0 for unknown types
            @Override
            public int getLayoutId(Context context, int adType) {
                switch (adType) {
                    case 1:
                        return R.layout.yh;
                    case 2:
                        return R.layout.yg;
                    case 3:
                        return R.layout.yi;

                    case 6:
                        return R.layout.yd;
                    case 7:
                        return R.layout.yk;
                    case 9:
                        return R.layout.yj;
                    default:
                        return 0;
                }
            }
        };
    }

    @Override
    public OptionsBuilder getBuilder() {
        return null;
    }
}
