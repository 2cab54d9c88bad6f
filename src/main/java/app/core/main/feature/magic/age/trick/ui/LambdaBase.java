/*
 * Result view with a single picture: it inflates the picture layout, shows an image that
 * StyleConfig picks for functionType, and passes taps on the free button to the base class's
 * listener. If no image is resolved, the layout's own image stays visible.
 */
package app.core.main.feature.magic.age.trick.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.StyleConfig;
import app.magic.core.feature.trick.result.data.ui.AgeBaseView;
import cn.selvorix.R;

@SuppressLint({"ViewConstructor"})
public final class LambdaBase extends AgeBaseView {
    public final String functionType;

    public LambdaBase(@NonNull Context context, String functionType) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.functionType = functionType;
        LayoutInflater.from(context).inflate(R.layout.layout_result_pic, this);
        TextView tvFreeView = this.findViewById(R.id.tvFreeView);
        if (tvFreeView != null) {
            tvFreeView.setOnClickListener((v) -> {
                LambdaBase.onFreeViewClick(this, v);
            });
        }

        // Only a positive resource id is applied; a lookup that gives 0 leaves the image view
        // untouched, and so does a layout without iv_transfer_pic.
        int resId = StyleConfig.INSTANCE.getStyleResId(functionType);
        if (resId > 0) {
            ImageView ivTransferPic = this.findViewById(R.id.iv_transfer_pic);
            if (ivTransferPic != null) {
                ivTransferPic.setImageResource(resId);
            }
        }

        this.startScaleAnimation(this.findViewById(R.id.tvFreeView));
    }

    public final String getFunctionType() {
        return this.functionType;
    }

    // Fetches the listener at click time, so the listener can be attached after construction; with
    // none attached the tap is ignored.
    public static final void onFreeViewClick(LambdaBase resultView, View clicked) {
        Intrinsics.checkNotNullParameter(resultView, "this$0");
        ResultListener listener = resultView.getListener();
        if (listener != null) {
            listener.onFreeClick();
        }

    }
}
