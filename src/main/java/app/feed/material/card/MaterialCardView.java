/*
 * Displays one feed material as a card with an author row, a banner image sized by an aspect
 * ratio, a like button with a count, a topic tag and a paid-item marker. The constructor inflates
 * the layout and caches every child view, so the fields are ready before bind is called. bind
 * fills each section from the MaterialBean, calls loadBanner and bindLikeState, then sets the
 * bottom padding from which rows ended up visible. The author row, the banner and the like button
 * all report the same stored position through positionClickListener, so setPosition should be
 * called for each bind.
 */
package app.feed.material.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.functions.Function1;

import app.link.route.deeplink.ImageLoader;
import app.camera.util.DisplayUtil;
import app.link.route.deeplink.callback.count.CountFormatter;
import app.model.material.MaterialBean;
import app.feature.material.user.material.Author;
import cn.selvorix.R;

public class MaterialCardView extends ConstraintLayout implements View.OnClickListener {
    public Context context;
    public int position; // 子item在列表中的位置
    /**
     * Raw Kotlin callback that receives the card's position as a boxed Integer; its return value
     * is ignored.
     */
    public Function1 positionClickListener;
    public MaterialBean material;

    public View authorContainer;
    public ImageView authorPhoto;
    public TextView authorName;
    public View needBuyTip;

    public ViewGroup bannerContainer;
    public ImageView bannerView;
    public ImageView likeButton;
    public TextView likeCountText;
    public View likeLayoutContainer;
    public TextView classicKeyword;
    /**
     * Bottom padding values chosen in bind: 12dp when neither the author row nor the tag shows,
     * 16dp otherwise.
     */
    public int narrowPadding;
    public int widePadding;

    public MaterialCardView(@NonNull Context context) {
        this(context, null);
    }

    public MaterialCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.feed_material_card_view, this);
        // Sets 6dp on the left and right with no top or bottom; bind later copies the left value
        // to the right, so the sides stay equal.
        int padding = DisplayUtil.dpToPx(context,6f);
        setPadding(padding,0,padding,0);
        this.authorContainer = findViewById(R.id.author_container);
        this.authorPhoto = findViewById(R.id.author_photo);
        this.authorName = findViewById(R.id.author_name);

        this.bannerContainer = findViewById(R.id.material_banner_container_view);
        this.bannerView = findViewById(R.id.material_banner_view);

        this.likeButton = findViewById(R.id.like_btn);
        this.likeCountText = findViewById(R.id.like_user_times);
        this.likeLayoutContainer = findViewById(R.id.like_layout_container);

        this.classicKeyword = findViewById(R.id.classic_keyword);

        this.needBuyTip = findViewById(R.id.iv_need_buy_tip);

        // All three targets share onClick, so the callback gets only the position and cannot tell
        // which view was tapped.
        findViewById(R.id.author_container).setOnClickListener(this);
        findViewById(R.id.material_banner_container_view).setOnClickListener(this);
        likeButton.setOnClickListener(this);

        narrowPadding = DisplayUtil.dpToPx(context,12f);
        widePadding = DisplayUtil.dpToPx(context,16f);


    }

    @Override
    public void onClick(View v) {
        // Taps that happen before a callback is set are ignored.
        if (positionClickListener != null)
            positionClickListener.invoke(this.position);
    }

    /**
     * On failure the error drawable is shown with CENTER_INSIDE, uncropped. On success the
     * placeholder is cleared and the image switches to CENTER_CROP. Returning false in both cases
     * lets Glide still put the result into the view itself.
     */
    public RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            bannerView.setImageDrawable(null);
            bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return false;
        }
    };


    /**
     * The ratio is width over height, and the "h," prefix makes the container's height follow its
     * width. At 300px wide, 0.75 gives "h,0.75:1" and a height of 400px. 0.3 is clamped to
     * "h,1:2", giving 600px. Zero or a negative value gives a square.
     */
    public final void loadBanner(String bannerUrl, double bannerRatio) {
        // 比例不超过0.5时固定为1:2，未设置比例时为1:1
        if (bannerRatio > 0) {
            if (bannerRatio > 0.5) {
                setBannerRatio("h," + bannerRatio + ":1");
            } else {
                setBannerRatio("h,1:2");
            }
        } else {
            setBannerRatio("h,1:1");
        }
        // Resets the scale type left by an earlier load, so the placeholder is shown uncropped
        // until the listener runs.
        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // DATA caches the fetched source bytes rather than the resized result.
        Glide.with(context)
                .load(ImageLoader.toGlideUrl(bannerUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .into(bannerView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setContainer(String container) {
    }

    public void setFromSource(String fromSource) {
    }

    /**
     * 设置banner view的宽高比例，例如："h,2:3"
     */
    public void setBannerRatio(String ratio) {
        // A null or empty ratio leaves the previous ratio in place.
        if (TextUtils.isEmpty(ratio)) return;
        // The cast requires the banner container's parent to be a ConstraintLayout. Setting the
        // params again triggers a new layout with the new ratio.
        ConstraintLayout.LayoutParams bannerParams = (LayoutParams)this.bannerContainer.getLayoutParams();
        bannerParams.dimensionRatio = ratio;
        this.bannerContainer.setLayoutParams(bannerParams);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPositionClickListener(Function1 callback) {
        this.positionClickListener = callback;
    }

    /**
     * Can be called on its own to refresh the like state without reloading the banner. The
     * button's selected state drives its liked look, and a count of zero or less hides the number.
     */
    public void bindLikeState(MaterialBean material) {
        if (material == null) return;
        // 已点赞时显示为激活态，否则是默认态
        this.likeButton.setSelected(material.isILike());
        if (material.getLikeCount() > 0) {
            // like用户数
            likeCountText.setText(CountFormatter.format(material.getLikeCount()));
            likeCountText.setVisibility(View.VISIBLE);
        } else {
            likeCountText.setVisibility(View.GONE);
        }
    }

    /**
     * A null material leaves both the views and the stored material unchanged.
     */
    public void bind(MaterialBean material) {
        if (material == null) {
            return;
        };
        this.material = material;
        Author author = material.getAuthor();
        if (author !=  null && author.isValid()) {
            authorContainer.setVisibility(VISIBLE);
            authorName.setText(author.name);
            Glide.with(authorPhoto)
                    .load(ImageLoader.toGlideUrl(author.avatarUrl))
                    .placeholder(R.drawable.profile_photo_place_holder)
                    .error(R.drawable.profile_photo_place_holder)
                    .dontAnimate()
                    .into(authorPhoto);
        }else {
            // Clears the name so a reused card shows no previous author's text.
            authorName.setText("");
            authorContainer.setVisibility(GONE);
        }
        // Uses the preview URL when the banner URL is null or empty.
        loadBanner(TextUtils.isEmpty(material.getBannerUrl())?material.getPreviewUrl():material.getBannerUrl(), material.getWhRatio());
        bindLikeState(this.material);
        if (!TextUtils.isEmpty(material.getTopicName())) {
            classicKeyword.setText(getResources().getString(R.string.tag_flag,material.getTopicName()));
            classicKeyword.setVisibility(VISIBLE);
        }else {
            classicKeyword.setVisibility(GONE);
        }
        // Must run after the author and tag visibility are set, because it reads them to choose
        // the padding.
        if (authorContainer.getVisibility()== VISIBLE ||
                classicKeyword.getVisibility()==VISIBLE)
            setPadding(getPaddingLeft(),getPaddingTop(),getPaddingLeft(),widePadding);
        else
            setPadding(getPaddingLeft(),getPaddingTop(),getPaddingLeft(),narrowPadding);

        // Any positive price shows the marker; zero or a negative price hides it.
        if (material.getPrice()>0) {
            needBuyTip.setVisibility(VISIBLE);
        }else {
            needBuyTip.setVisibility(GONE);
        }
    }
}
