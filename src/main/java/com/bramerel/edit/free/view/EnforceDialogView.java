package com.bramerel.edit.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cn.selvorix.R;

import selvorix.AnimationView;
import selvorix.BaseAnimationView;
import selvorix.ClickGuard;
import selvorix.ConfigReader;
import selvorix.IconSpec;
import kotlin.jvm.internal.Intrinsics;
import app.link.route.deeplink.StringDecoder;

public final class EnforceDialogView extends FrameLayout implements LifecycleObserver {

    public ImageView iconView;

    public View.OnClickListener buttonClickListener;

    public View.OnClickListener closeClickListener;

    public AnimationView animationView;
    public boolean debug;
    public boolean visible;

    public LifecycleOwner lifecycleOwner;
    public final String logTag = StringDecoder.decode("");

    public EnforceDialogView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        initViews();
    }

    public static final void handleCloseClick(EnforceDialogView enforceDialogView, View view) {
        Intrinsics.checkNotNullParameter(enforceDialogView, StringDecoder.decode(""));
        if (!ClickGuard.isAllowed()) {
            return;
        }
        enforceDialogView.hide();
        ConfigReader.Companion.reset();
        View.OnClickListener onClickListener = enforceDialogView.closeClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public static final void handleRootClick(EnforceDialogView enforceDialogView, View view) {
        Intrinsics.checkNotNullParameter(enforceDialogView, StringDecoder.decode(""));
        if (enforceDialogView.debug) {
            Log.d(enforceDialogView.logTag, StringDecoder.decode(""));
        }
    }

    public static final void handleButtonClick(EnforceDialogView enforceDialogView, View view) {
        Intrinsics.checkNotNullParameter(enforceDialogView, StringDecoder.decode(""));
        if (!ClickGuard.isAllowed()) {
            return;
        }
        View.OnClickListener onClickListener = enforceDialogView.buttonClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        if (enforceDialogView.debug) {
            Log.d(enforceDialogView.logTag, StringDecoder.decode(""));
        }
    }

    public static final void handleLinkClick(EnforceDialogView enforceDialogView, View view) {
        Intrinsics.checkNotNullParameter(enforceDialogView, StringDecoder.decode(""));
        if (!ClickGuard.isAllowed()) {
            return;
        }
        View.OnClickListener onClickListener = enforceDialogView.buttonClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        if (enforceDialogView.debug) {
            Log.d(enforceDialogView.logTag, StringDecoder.decode(""));
        }
    }

    public static final void handleIconClick(EnforceDialogView enforceDialogView, View view) {
        Intrinsics.checkNotNullParameter(enforceDialogView, StringDecoder.decode(""));
        if (!ClickGuard.isAllowed()) {
            return;
        }
        View.OnClickListener onClickListener = enforceDialogView.buttonClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        if (enforceDialogView.debug) {
            Log.d(enforceDialogView.logTag, StringDecoder.decode(""));
        }
    }

    public final void bindLifecycle(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, StringDecoder.decode(""));
        this.lifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }
    }

    public final void initViews() {
        inflate(getContext(), R.layout.e5, this);
        View closeView = findViewById(R.id.vf);
        this.animationView = (AnimationView) findViewById(R.id.a8r);
        TextView textView = (TextView) findViewById(R.id.b3u);
        TextView linkView = (TextView) findViewById(R.id.b4c);
        this.iconView = (ImageView) findViewById(R.id.z8);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EnforceDialogView.handleCloseClick(EnforceDialogView.this, view);
                }
            });
            closeView.setVisibility(ConfigReader.Companion.isHidden() ? View.GONE : View.VISIBLE);
        }
        if (textView != null) {
            textView.setText(getContext().getString(R.string.a2t, StringDecoder.decode("")));
        }
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EnforceDialogView.handleIconClick(EnforceDialogView.this, view);
                }
            });
        }
        if (linkView != null) {
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EnforceDialogView.handleLinkClick(EnforceDialogView.this, view);
                }
            });
        }
        AnimationView animationView = this.animationView;
        if (animationView != null) {
            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EnforceDialogView.handleButtonClick(EnforceDialogView.this, view);
                }
            });
            animationView.setImageAssetsFolder(StringDecoder.decode(""));
            animationView.setAnimation(R.raw.g);
            if (!this.visible) {
                animationView.playAnimation();
            }
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EnforceDialogView.handleRootClick(EnforceDialogView.this, view);
            }
        });
    }

    public final boolean isShowing() {
        return this.visible;
    }

    public final void hide() {
        this.visible = false;
        setVisibility(View.GONE);
    }

    public final void updateIcon() {
        if (this.debug) {
            Log.d(this.logTag, StringDecoder.decode(""));
        }
        IconSpec currentIcon = ConfigReader.Companion.getCurrentIcon();
        if (currentIcon == null) {
            hide();
            ConfigReader.Companion.reset();
            return;
        }
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageResource(currentIcon.getResId());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        if (this.debug) {
            Log.d(this.logTag, Intrinsics.stringPlus(StringDecoder.decode(""), Boolean.valueOf(this.visible)));
        }
        BaseAnimationView animationView = this.animationView;
        if (!this.visible || !Intrinsics.areEqual(animationView == null ? null : Boolean.valueOf(animationView.isAnimating()), Boolean.TRUE)) {
            return;
        }
        if (this.debug) {
            Log.d(this.logTag, StringDecoder.decode(""));
        }
        AnimationView animationView2 = this.animationView;
        if (animationView2 != null) {
            animationView2.playAnimation();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        if (this.debug) {
            Log.d(this.logTag, Intrinsics.stringPlus(StringDecoder.decode(""), Boolean.valueOf(this.visible)));
        }
        BaseAnimationView animationView = this.animationView;
        if (!this.visible || !Intrinsics.areEqual(animationView == null ? null : Boolean.valueOf(animationView.isAnimating()), Boolean.FALSE)) {
            return;
        }
        if (this.debug) {
            Log.d(this.logTag, StringDecoder.decode(""));
        }
        AnimationView animationView2 = this.animationView;
        if (animationView2 != null) {
            animationView2.resumeAnimation();
        }
    }

    public final void show() {
        this.visible = true;
        setVisibility(View.VISIBLE);
    }

    public final void setOnButtonClickListener(View.OnClickListener onClickListener) {
        this.buttonClickListener = onClickListener;
    }

    public final void setOnCloseClickListener(View.OnClickListener onClickListener) {
        this.closeClickListener = onClickListener;
    }
}
