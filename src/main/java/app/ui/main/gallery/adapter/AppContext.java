/*
 * Adapts a paged list of `ItemData` rows into a gallery feed whose first row is a header. The
 * header shows gallery entries and a private-space card, plus an optional banner image that
 * reports one impression per load. `getItemViewType` swaps the base type for each row's own type,
 * and `onCreateHolder` maps it to a holder class. `onBindHolder` then feeds each holder its
 * payload. The header list and total come from `setData` and are kept apart from the paged rows.
 * The paged rows change through `appendData`, `addItem`, `replaceItem` and `removeItem`.
 * `appendData` and `setLoadState` do nothing while `enabled` is false.
 */
package app.ui.main.gallery.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.selvorix.R;

import sugar.ExceptionLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.common.main.account.SpaceInfo;
import app.usercenter.model.VipManager;
import app.common.main.base.FeatureGate;
import app.link.route.deeplink.ImageLoader;
import app.link.route.deeplink.StringDecoder;
import app.common.main.base.ads.bean.AdBean;
import app.common.main.base.ads.listener.OnItemRemoveListener;
import app.config7.RemoteConfig;
import app.common.main.base.content.bean.feed.home.FeedItem;
import app.link.route.deeplink.EventLog;
import app.common.main.base.item.holder.AdHolder;
import app.common.main.base.item.holder.BannerHolder;
import app.common.main.base.item.list.ItemData;
import app.common.main.base.module.home.feed.ActivityOwner;
import app.common.main.base.module.home.feed.CountingInputStream;
import app.common.main.base.module.home.space.ProgressCallback;
import app.common.main.base.util.UrlUtil;
import app.media.util.DisplayUtil;
import app.paging.BaseListAdapter;
import app.paging.LoadState;
import app.paging.PagingAdapter;
import app.data.main.remote.config.banner.Banner;
import app.data.main.remote.config.banner.ProductListStore;
import app.ui.main.base.ad.AdData;
import app.loader.HomeHeaderViewHolder;
import app.ui.main.gallery.model.entry.GalleryEntry;
import app.ui.main.gallery.page.Host;

/**
 * Besides paging, it acts as the ad-remove listener, so holders created with `this` can ask it to
 * drop an ad row by position.
 */
public final class AppContext extends PagingAdapter<ItemData> implements OnItemRemoveListener {

    /**
     * Fixed at false, so every `Log.d` gated on it is skipped.
     */
    public static final boolean DEBUG;
    public static final Companion COMPANION;
    public static final String TAG;
    /**
     * Passed to each `HomeHeaderViewHolder` made in `createHeaderHolder`.
     */
    public final Host host;
    public final FragmentManager fragmentManager;
    /**
     * Receives the `AdBean` id of each ad row that `removeItem` removes; may be null, in which
     * case the row is removed silently.
     */
    public final Function1<Integer, Unit> removeCallback;
    /**
     * Header entries owned by this adapter; `setData` refills it, and both header holder types
     * bind from it, apart from the paged rows in `getItems()`.
     */
    public ArrayList<GalleryEntry> items;
    /**
     * Total count last given to `setData`, shown by the header when above zero.
     */
    public int totalCount;
    public Function0<Unit> retryCallback;
    public Function1<? super String, Unit> clickCallback;
    /**
     * Computed once in the constructor; when false, `appendData` and `setLoadState` return without
     * effect.
     */
    public boolean enabled;
    /**
     * Together with `lastVisiblePos`, bounds the positions whose `CountingInputStream` holder gets
     * `onVisible` on bind; both start at -1, which no bound position can satisfy.
     */
    public int firstVisiblePos;
    public int lastVisiblePos;

    static {
        DEBUG = false;
        COMPANION = new Companion(null);
        TAG = StringDecoder.decode("");
    }

    // -------- RecyclerView.ItemDecoration --------
    public static final class AppConfig extends RecyclerView.ItemDecoration {

        /**
         * Inset applied to every side of every item, so two neighbouring items end up 2 × spacing
         * apart.
         */
        public final int spacing;
        public AppConfig(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Applies the same offset to all four edges regardless of position, e.g. spacing 8 gives
         * each item an 8-pixel border and 16 pixels between two adjacent items.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(outRect, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(state, StringDecoder.decode(""));
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }

    // -------- ViewHolder: header row --------
    public static final class ThumbnailAdapter extends BaseListAdapter.BaseViewHolder {
        /**
         * When false, `bindData` hides `adImage` and loads no banner.
         */
        public boolean canShowAd;
        public TextView countText;
        public ImageView thumbnailView;
        public TextView titleText;
        public TextView subtitleText;
        public ImageView badgeView;
        public LinearLayout emptyLayout;
        public RecyclerView contentView;
        public LinearLayoutCompat actionButton;
        public LinearLayoutCompat footerBar;
        public ImageView adImage;
        public TextView extraText;
        /**
         * Shown only when `showLoadState` is true and `bindData` is told the list is empty;
         * otherwise hidden.
         */
        public ExceptionLayout loadStateView;
        public ProgressCallback progressCallback;
        public boolean showLoadState;
        /**
         * True once a banner image has loaded and its impression event was sent; together with
         * `lastUrl` it stops rebinding the same banner from reloading it or reporting it again.
         */
        public boolean reported;
        public String lastUrl;

        /**
         * Static accessor used from the anonymous Glide target, which cannot see the holder's
         * fields through plain `this`.
         */
        public static final void setReported(ThumbnailAdapter holder, boolean reported) {
            holder.reported = reported;
        }

        public static final boolean isReported(ThumbnailAdapter holder) {
            return holder.reported;
        }

        /**
         * Opens the banner with the view's context, then logs a click event. The event carries the
         * part `UrlUtil` extracts from the url, or an empty string when `UrlUtil` rejects the url.
         */
        public static final void onAdClick(final Banner bean, String url, final View view) {
            final String s;
            Intrinsics.checkNotNullParameter(bean, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            bean.open(context, "");

            if (UrlUtil.INSTANCE.isValid(url)) {
                s = UrlUtil.INSTANCE.extract(url);
            } else {
                s = "";
            }
            final String s1 = s;
            EventLog.sendEvent(StringDecoder.decode(""), null, null, StringDecoder.decode(""), s1, null, url, null, null, null, null, null, null, null, null, null, null, 130982, null);
        }

        /**
         * Passes null to the base holder constructor; the view fields are assigned elsewhere and
         * may stay null, which is why `bindData` null-checks most of them.
         */
        protected ThumbnailAdapter() {
            super(null);
        }

        // First banner of the given slot, if any
        public final Banner getItemAt(int i) {
            // Slot 9 is the one `bindData` reads for the banner image.
            List<Banner> items = ProductListStore.INSTANCE.getItems(i);
            if (!items.isEmpty()) {
                return items.get(0);
            }
            return null;
        }

        /**
         * Refreshes the whole header from the entries, the paged-list emptiness flag and the
         * total. `isEmpty` only drives the load-state view, while the content/empty swap follows
         * `items` itself. For example, `total = 2` shows "2" in `countText` and hides `extraText`,
         * which needs `total > 2`.
         */
        public final void bindData(List<GalleryEntry> items, boolean isEmpty, int total) {
            Intrinsics.checkNotNullParameter(items, StringDecoder.decode(""));
            // The progress callback, when present, gets the same entry list before any view
            // changes.
            ProgressCallback progressCallback = this.progressCallback;
            if (progressCallback != null) {
                progressCallback.setItems(items);
            }
            if (AppContext.COMPANION.isDebug()) {
                Log.d(AppContext.COMPANION.getTag(), Intrinsics.stringPlus(StringDecoder.decode(""), items));
            }
            // Empty entries show `emptyLayout` and hide `contentView`; any entry reverses that.
            if (items.isEmpty()) {
                setEmptyState(false);
            } else {
                setEmptyState(true);
            }
            final SpaceInfo privateSpace = VipManager.Companion.getInfo();
            if (AppContext.COMPANION.isDebug()) {
                Log.d(AppContext.COMPANION.getTag(), Intrinsics.stringPlus(StringDecoder.decode(""), privateSpace));
            }
            // With space info the card shows its title, description and image, and the action
            // button is disabled. Without it the card falls back to string resources and a fixed
            // drawable, and the button is enabled.
            if (privateSpace != null) {
                titleText.setText(privateSpace.getTitle());
                subtitleText.setText(Intrinsics.stringPlus(StringDecoder.decode(""), privateSpace.getDesc()));
                ImageView image = thumbnailView;
                Intrinsics.checkNotNullExpressionValue(image, StringDecoder.decode(""));
                ImageLoader.display$default(image, privateSpace.getUrl(), R.drawable.al6, R.drawable.al6, null, false, false, 112, null);
                actionButton.setClickable(false);
                actionButton.setEnabled(false);
            } else {
                TextView view = titleText;
                view.setText(view.getContext().getString(R.string.a2u));
                TextView view2 = subtitleText;
                view2.setText(view2.getContext().getString(R.string.a1a));
                actionButton.setClickable(true);
                actionButton.setEnabled(true);
                thumbnailView.setImageResource(R.drawable.al6);
            }
            // Both bars are always made visible on bind, whichever branch ran above.
            View view3 = actionButton;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
            View view4 = footerBar;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
            }
            if (total > 0) {
                TextView view5 = countText;
                if (view5 != null) {
                    view5.setVisibility(View.VISIBLE);
                }
                TextView view6 = countText;
                if (view6 != null) {
                    view6.setText(String.valueOf(total));
                }
            } else {
                TextView view7 = countText;
                if (view7 != null) {
                    view7.setVisibility(View.GONE);
                }
            }
            if (total > 2) {
                TextView view8 = extraText;
                if (view8 != null) {
                    view8.setVisibility(View.VISIBLE);
                }
            } else {
                TextView view9 = extraText;
                if (view9 != null) {
                    view9.setVisibility(View.GONE);
                }
            }
            // The EMPTY state is set only when load-state display is enabled and the caller
            // reports an empty list.
            if (showLoadState) {
                if (isEmpty) {
                    FrameLayout state = loadStateView;
                    if (state != null) {
                        state.setVisibility(View.VISIBLE);
                    }
                    ExceptionLayout el = loadStateView;
                    if (el != null) {
                        el.setLayoutState(ExceptionLayout.State.EMPTY);
                    }
                } else {
                    FrameLayout state2 = loadStateView;
                    if (state2 != null) {
                        state2.setVisibility(View.GONE);
                    }
                }
            } else {
                FrameLayout state3 = loadStateView;
                if (state3 != null) {
                    state3.setVisibility(View.GONE);
                }
            }
            // The banner needs a holder image view, `canShowAd`, a slot-9 banner, a url and a
            // ratio. If any is missing, the view is left as it was.
            final ImageView img = adImage;
            if (img != null) {
                if (!canShowAd) {
                    img.setVisibility(View.GONE);
                } else {
                    final Banner item = getItemAt(9);
                    if (item != null) {
                        final String url = item.getUrl();
                        if (url != null) {
                            final Float ratio = item.getRatio();
                            if (ratio != null) {
                                final float ratioValue = ratio.floatValue();
                                // Load again only when not yet reported or the banner url changed
                                if (!reported || !Intrinsics.areEqual(url, lastUrl)) {
                                    if (AppContext.COMPANION.isDebug()) {
                                        Log.d(AppContext.COMPANION.getTag(), StringDecoder.decode(""));
                                    }
                                    lastUrl = url;
                                    img.setVisibility(View.VISIBLE);
                                    img.setOnClickListener((View.OnClickListener) givenLambdaVal1 -> {
                                        onAdClick(item, url, givenLambdaVal1);
                                    });

                                    // A positive ratio fixes the size: width is
                                    // `DisplayUtil.getScreenSize(...).x` and height is width /
                                    // ratio, truncated. For example, 1080 at ratio 2.5 gives 432.
                                    // A zero or negative ratio lets the view size itself from the
                                    // drawable instead.
                                    if (0.0f < ratioValue) {
                                        int width = DisplayUtil.getScreenSize(img.getContext()).x;

                                        ViewGroup.LayoutParams lp = img.getLayoutParams();
                                        lp.width = width;
                                        lp.height = (int) (width / ratioValue);
                                    } else {
                                        img.setAdjustViewBounds(true);
                                    }
                                    // Loads the url with `ImageLoader.appendWebpFormat` applied,
                                    // into a custom target so the holder can report the first
                                    // successful load.
                                    Glide.with(img)
                                            .load(ImageLoader.appendWebpFormat(url))
                                            .placeholder(R.drawable.a48)
                                            .error(R.drawable.a48)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                            .centerCrop()
                                            .dontAnimate()
                                            .into(new CustomTarget<Drawable>() {

                                                @Override
                                                public void onLoadCleared(Drawable placeholder) {
                                                    img.setImageDrawable(placeholder);
                                                }

                                                @Override
                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                    Intrinsics.checkNotNullParameter(resource, StringDecoder.decode(""));
                                                    img.setImageDrawable(resource);
                                                    // The impression event is sent only before the first
                                                    // successful load; the flag is set after it, so
                                                    // later loads of the same holder stay silent.
                                                    if (!isReported(ThumbnailAdapter.this)) {
                                                        String str = "";
                                                        if (UrlUtil.INSTANCE.isValid(url)) {
                                                            str = UrlUtil.INSTANCE.extract(url);
                                                        } else {
                                                            str = "";
                                                        }
                                                        EventLog.sendPlainEvent$default(StringDecoder.decode(""), null, StringDecoder.decode(""), str, null, url, null, null, null, null, null, 2002, null);
                                                    }
                                                    setReported(ThumbnailAdapter.this, true);
                                                }

                                                @Override
                                                public void onLoadStarted(Drawable placeholder) {
                                                }

                                                @Override
                                                public void onLoadFailed(Drawable errorDrawable) {
                                                    img.setImageDrawable(errorDrawable);
                                                }
                                            });
                                }
                            }
                        }
                    }
                }
            }
            // The badge follows the current VIP status on every bind.
            View view11 = badgeView;
            if (view11 != null) {
                view11.setVisibility(VipManager.Companion.isVip() ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * `hasData` true shows the content list and hides the empty layout; false does the
         * opposite. Either view may be null and is then skipped.
         */
        public final void setEmptyState(boolean hasData) {
            if (hasData) {
                ViewGroup view = contentView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                LinearLayout layout = emptyLayout;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
            } else {
                ViewGroup view2 = contentView;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                LinearLayout layout2 = emptyLayout;
                if (layout2 != null) {
                    layout2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Replace the header entries and refresh the first row
    public final void setData(List<GalleryEntry> items, int total) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the header. Only position 0 is refreshed, so the header is expected to
        // sit at the first position.
        Intrinsics.checkNotNullParameter(items, StringDecoder.decode(""));
        this.totalCount = total;
        this.items.clear();
        this.items.addAll(items);
        notifyItemChanged(0);
    }

    @SuppressWarnings("unchecked")
    public AppContext(Host host, FragmentManager fragmentManager, Function1<? super Integer, Unit> removeCallback) {
        super();
        Intrinsics.checkNotNullParameter(host, StringDecoder.decode(""));
        this.host = host;
        this.fragmentManager = fragmentManager;
        // The unchecked cast narrows the wildcard type; the callback is only ever invoked with an
        // `Integer` id.
        this.removeCallback = (Function1<Integer, Unit>) removeCallback;
        items = new ArrayList<>();
        firstVisiblePos = -1;
        lastVisiblePos = -1;
        // When the feature gate is on, the remote flag decides `enabled`; when it is off, the
        // adapter is always enabled.
        enabled = FeatureGate.isFeatureEnabled(FeatureGate.Feature.XIUYING) ? RemoteConfig.isEnabledRemotely() : true;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    public static final String getTag() {
        return TAG;
    }

    /**
     * Only when the base type is 1 is it replaced by the row's own type, and a missing row keeps
     * 1. `onCreateHolder` maps the result 1 to `AdHolder`, 5 to `CountingInputStream`, 768 to
     * `BannerHolder`, 4096 to the header, and anything else to `ActivityOwner`.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        if (viewType == 1) {
            ItemData item = getData(position);
            return item != null ? item.getType() : viewType;
        }
        return viewType;
    }

    // Bind each item based on its type
    @Override
    public void onBindHolder(BaseListAdapter.BaseViewHolder holder, int position) {
        // A null row at the position ends the bind before any holder is touched, including header
        // holders.
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));
        final ItemData data = getData(position);
        if (data == null) {
            return;
        }
        if (DEBUG) {
            Log.d(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), holder.getClass().getCanonicalName()));
        }
        // The header binds from the adapter's entry list and total, not from the row's payload.
        // Its emptiness flag is `hasFewerThanTwo()`.
        if (holder instanceof ThumbnailAdapter) {
            ((ThumbnailAdapter) holder).bindData(items, hasFewerThanTwo(), totalCount);
            return;
        }

        if (holder instanceof AdHolder) {
            AdHolder adHolder = (AdHolder) holder;
            // Gives the ad holder the position one above its own.
            adHolder.lastPosition = position - 1;
            adHolder.setTitle(StringDecoder.decode(""), StringDecoder.decode(""));
            // Ad rows must carry an `AdData` payload; a null payload throws here.
            Object payload = data.getPayload();
            if (payload != null) {
                adHolder.onBind((AdData) payload);
            } else {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            return;
        }

        if (holder instanceof BannerHolder) {
            Object beanPayload = data.getPayload();
            // A banner row whose payload is not an `AdBean` is left unbound.
            final AdBean bean = beanPayload instanceof AdBean ? (AdBean) beanPayload : null;
            if (bean == null) {
                return;
            }
            BannerHolder bannerHolder = (BannerHolder) holder;
            bannerHolder.setAdId(bean.getId());
            bannerHolder.setContent(bean.getContent());
            bannerHolder.setPosition(position);
        } else if (holder instanceof CountingInputStream) {
            Object thumbPayload = data.getPayload();
            if (thumbPayload == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            ((CountingInputStream) holder).onBind((FeedItem) thumbPayload);
            // A holder at a position inside the current visible range is also told it is visible.
            // For example, a range of 3 to 7 makes positions 3 through 7 qualify.
            boolean visiblePos = position <= lastVisiblePos && firstVisiblePos <= position;
            if (visiblePos) {
                ((CountingInputStream) holder).onVisible();
            }
        } else if (holder instanceof ActivityOwner) {
            ActivityOwner activityOwner = (ActivityOwner) holder;
            Object otherPayload = data.getPayload();
            if (otherPayload == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            activityOwner.onBind((FeedItem) otherPayload);
        } else if (holder instanceof HomeHeaderViewHolder) {
            HomeHeaderViewHolder headerHolder = (HomeHeaderViewHolder) holder;
            headerHolder.setData(items, hasFewerThanTwo(), totalCount);
            // The retry lambda reads `retryCallback` when it is invoked, not when it is bound, so
            // a callback set after binding is still used.
            headerHolder.bind(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Function0<Unit> callback = AppContext.this.getRetryCallback();
                    if (callback != null) {
                        callback.invoke();
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * True when the paged row list holds zero or one rows, counting the header row if it is stored
     * there.
     */
    public final boolean hasFewerThanTwo() {
        return getItems().size() < 2;
    }

    // Create the holder matching the view type
    @Override
    public BaseListAdapter.BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // `clickCallback` is read at creation time, so a callback set later reaches only holders
        // created after that.
        Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
        BaseListAdapter.BaseViewHolder holder;
        Context ctx = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, StringDecoder.decode(""));
        LayoutInflater inflater = getInflater(ctx);
        if (DEBUG) {
            Log.d(TAG, Intrinsics.stringPlus(StringDecoder.decode(""), Integer.valueOf(viewType)));
        }
        if (viewType != 1) {
            if (viewType != 5) {
                if (viewType != 768) {
                    if (viewType != 4096) {
                        View view = inflater.inflate(R.layout.sg, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode(""));
                        holder = new ActivityOwner(view, this.clickCallback, null);
                    } else {
                        holder = createHeaderHolder(parent);
                    }
                } else {
                    holder = BannerHolder.create(parent, this);
                    Intrinsics.checkNotNullExpressionValue(holder, StringDecoder.decode(""));
                }
            } else {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                View view2 = inflater.inflate(R.layout.sd, parent, false);
                Intrinsics.checkNotNullExpressionValue(view2, StringDecoder.decode(""));
                holder = new CountingInputStream(view2, this.clickCallback, null);
            }
        } else {
            // Type 1 can also come from a row whose own type is 1, and that row also gets an
            // `AdHolder`.
            holder = AdHolder.create(parent.getContext());
            Intrinsics.checkNotNullExpressionValue(holder, StringDecoder.decode(""));
        }
        return holder;
    }

    // Remove an ad item at the position and report its id
    @Override
    public void removeItem(int position) {
        // Out-of-range positions are ignored. Only a row of type 768 with an `AdBean` payload is
        // removed, and its id goes to `removeCallback` first.
        List<ItemData> list = getItems();
        boolean isInRange = position >= 0 && position < list.size();
        if (isInRange) {
            Object itemAt = list.get(position);
            Intrinsics.checkNotNullExpressionValue(itemAt, StringDecoder.decode(""));
            ItemData item = (ItemData) itemAt;
            boolean canRemoveItem = item.getType() == 768 && item.getPayload() instanceof AdBean;
            if (canRemoveItem) {
                Function1<Integer, Unit> removeCallback = this.removeCallback;
                if (removeCallback != null) {
                    Object payload = item.getPayload();
                    if (payload != null) {
                        removeCallback.invoke(((AdBean) payload).getId());
                    } else {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                }
                notifyItemRemoved(position);
                list.remove(position);
            }
        }
    }

    /**
     * New rows are appended to the end, then the whole list is redrawn rather than just the
     * appended range.
     */
    public final void appendData(List<ItemData> items) {
        Intrinsics.checkNotNullParameter(items, StringDecoder.decode(""));
        if (!enabled) {
            return;
        }
        getItemCount();
        getItems().addAll(items);
        notifyDataSetChanged();
    }

    // Replace an existing item of type 768, otherwise insert the item
    public final void replaceItem(ItemData item, int position) {
        // A missing row or a row of another type means insertion, which shifts later rows down by
        // one. For example, a type-5 row at 3 moves to 4. A type-768 row is overwritten in place
        // and only that position is refreshed.
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(""));
        ItemData current = getData(position);
        Integer type = current == null ? null : current.getType();
        if (type == null || type.intValue() != 768) {
            getItems().add(position, item);
            notifyItemInserted(position);
        } else {
            getItems().set(position, item);
            notifyItemRangeChanged(position, 1);
        }
    }

    /**
     * Inserts without checking the existing row type, shifting later rows down.
     */
    public final void addItem(ItemData item, int position) {
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(""));
        getItems().add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Read by `onCreateHolder` for each `CountingInputStream` and `ActivityOwner` holder it
     * builds.
     */
    public final void setClickCallback(Function1<? super String, Unit> clickCallback) {
        this.clickCallback = clickCallback;
    }

    public final void setRetryCallback(Function0<Unit> retryCallback) {
        this.retryCallback = retryCallback;
    }

    public final Function0<Unit> getRetryCallback() {
        return retryCallback;
    }

    /**
     * While disabled, load-state changes never reach the paging base.
     */
    public final void setLoadState(LoadState state) {
        Intrinsics.checkNotNullParameter(state, StringDecoder.decode(""));
        if (!enabled) {
            return;
        }
        super.updateLoadState(state);
    }

    /**
     * Lets a `CountingInputStream` holder release its state before the base recycling runs.
     */
    @Override
    public void onViewRecycled(BaseListAdapter.BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));
        if (holder instanceof CountingInputStream) {
            ((CountingInputStream) holder).onRecycle();
        }
        super.onViewRecycled(holder);
    }

    /**
     * The header view gets full-span layout params with width -1 (match parent) and height -2
     * (wrap content), so in a staggered grid it stretches across all columns.
     */
    public final BaseListAdapter.BaseViewHolder createHeaderHolder(ViewGroup parent) {
        Context ctx = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, StringDecoder.decode(""));
        LayoutInflater li = getInflater(ctx);
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
        lp.setFullSpan(true);
        View view = li.inflate(R.layout.qj, parent, false);
        view.setLayoutParams(lp);
        Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode(""));
        return new HomeHeaderViewHolder(view, host, fragmentManager);
    }

    // Finds the feed item whose key matches the given id
    public final FeedItem findThumbnail(String productId) {
        // Scans the rows in order and returns the payload of the first row whose `FeedItem` key
        // equals the id, or null when none match. Rows with other payload types are skipped.
        Intrinsics.checkNotNullParameter(productId, StringDecoder.decode(""));
        Iterator<ItemData> it = getItems().iterator();
        Object objWithProductId = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object nextValue = it.next();
            ItemData data = (ItemData) nextValue;
            Object payloadAd = data.getPayload();

            FeedItem adPlatform = payloadAd instanceof FeedItem ? (FeedItem) payloadAd : null;
            String pid = adPlatform == null ? null : adPlatform.getKey();
            boolean isTargetId = Intrinsics.areEqual(productId, pid);

            if (isTargetId) {
                objWithProductId = nextValue;
                break;
            }
        }
        ItemData item = (ItemData) objWithProductId;
        Object adPayload = item == null ? null : item.getPayload();
        if (adPayload instanceof FeedItem) {
            return (FeedItem) adPayload;
        }
        return null;
    }

    /**
     * Forwards to the static `isDebug` and `getTag` of the outer class; `COMPANION` is its only
     * instance.
     */
    public static final class Companion {

        public Companion() {
        }

        public final boolean isDebug() {
            return AppContext.isDebug();
        }

        public final String getTag() {
            return AppContext.getTag();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
