/*
 * Builds and binds the on-screen view for one native ad from a mediation SDK: createView reads the
 * ad's image mode and picks one of five layout builders, or returns null for an unknown mode. Each
 * builder inflates a ViewBinding layout, copies its child views into a view-holder object, builds
 * a matching GMViewBinder, and passes both to bindAdViews. bindAdViews wires the dislike control,
 * hides or fills the app-info block, runs the caller's render callback, registers clickable and
 * creative views with the ad, and then fills the title, description, source, icon and action
 * button. The builder then loads the main image or images itself and returns the inflated root,
 * which is not attached to the container. bindDislike is the click handler for the dislike view:
 * it shows the SDK dialog, and clears the container when an option is selected or when no dialog
 * exists.
 */
package ad.reward.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.nativead.binding.GroupPicNativeAdBinding;
import app.ads.nativead.binding.LargePicNativeAdBinding;
import app.ads.nativead.binding.LargeVideoNativeAdBinding;
import app.ads.nativead.binding.NativeAdVerticalPicBinding;
import app.ads.nativead.binding.SmallPicNativeAdBinding;
import app.ads.core.media.image.ImageLoader;
import app.imageload.Logger;
import app.link.route.deeplink.StringDecoder;
import cn.selvorix.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * 原生广告渲染器，对应一个 [GMNativeAdInfo] 实例。
 *
 * 负责根据广告的 [GMNativeAdInfo.getAdImageMode] 填充对应的 ViewBinding 布局，
 * 完成视图绑定与 [GMNativeAdInfo.registerView] 调用。
 *
 * 支持的布局类型（对应 [GMNativeAdInfo.getAdImageMode]）：
 * 2 小图、3 大图、4 组图、5 和 15 视频、16 竖版大图
 */
public final class NativeAdRenderer {

    /**
     * The ad being rendered; every builder and bindAdViews read content, image mode, interaction
     * type and dislike support from it, and bindAdViews registers views on it.
     */
    public final GMNativeAdInfo info;

    /**
     * Suppliers invoked afresh on every log call: bidResult's value is always the first argument
     * to Logger, and responseHolder's value starts each message text.
     */
    public final Function0<String> bidResult;
    public final Function0<String> responseHolder;

    /**
     * Only stores its three arguments; no view work happens until createView or one of the create
     * methods is called with an Activity and container.
     */
    public NativeAdRenderer(GMNativeAdInfo info, Function0<String> bidResult, Function0<String> responseHolder) {
        this.info = info;
        this.bidResult = bidResult;
        this.responseHolder = responseHolder;
    }

    /**
     * Static accessor used by the anonymous dislike callback; it returns the raw Function0, so
     * callers cast the invoked value to String.
     */
    public static final Function0 getBidResult(NativeAdRenderer renderer) {
        return renderer.bidResult;
    }

    /**
     * Handles a tap on the dislike view; the dialog arrives already fetched by bindAdViews, and
     * nativeContainer is the parent the ad view would sit in, which this method may empty.
     * dislikeIcon is accepted but not read here.
     */
    public static final void bindDislike(
            final GMAdDislike gmAdDislike,
            final ViewGroup nativeContainer,
            final NativeAdRenderer renderer,
            final View dislikeIcon
    ) {
        // With no dialog to show, the ad is removed straight away by emptying the container; a
        // null container is tolerated and then nothing happens at all.
        if (gmAdDislike == null) {
            if (nativeContainer != null) {
                nativeContainer.removeAllViews();
            }
            return;
        }

        // The callback is installed before showDislikeDialog so that events from this showing
        // reach it; each tap on the dislike view installs a fresh callback on the same dialog
        // object.
        gmAdDislike.setDislikeCallback(new GMDislikeCallback() {
            @Override
            public void onSelected(int i, String s) {
                // Logs the selected index and text, then empties the container; this is the only
                // callback that removes the ad, while cancel, show and refuse only log.
                Logger.INSTANCE.info((String) getBidResult(renderer).invoke(),
                        (String) getResponseHolder(renderer).invoke()
                                + StringDecoder.decode("")
                                + i
                                + StringDecoder.decode("")
                                + s
                                + StringDecoder.decode(""));
                // Removes every child of the container, not just this ad's view, so anything else
                // placed there is cleared too.
                if (nativeContainer != null) {
                    nativeContainer.removeAllViews();
                }
            }

            // Cancel, show and refuse only log with the responseHolder prefix; the ad view stays
            // in place.
            @Override
            public void onCancel() {
                Logger.INSTANCE.info((String) getBidResult(renderer).invoke(),
                        (String) getResponseHolder(renderer).invoke()
                                + StringDecoder.decode(""));
            }

            @Override
            public void onShow() {
                Logger.INSTANCE.info((String) getBidResult(renderer).invoke(),
                        (String) getResponseHolder(renderer).invoke()
                                + StringDecoder.decode(""));
            }

            @Override
            public void onRefuse() {
                Logger.INSTANCE.info((String) getBidResult(renderer).invoke(),
                        (String) getResponseHolder(renderer).invoke()
                                + StringDecoder.decode(""));
            }
        });

        // Called last, after the callback is set, so the dialog never appears without a listener.
        gmAdDislike.showDislikeDialog();
    }

    /**
     * Static accessor for responseHolder, paired with getBidResult for use inside the anonymous
     * callback; it returns the raw Function0.
     */
    public static final Function0 getResponseHolder(NativeAdRenderer renderer) {
        return renderer.responseHolder;
    }

    /**
     * Builds the three-image layout used for image mode 4; AdContainer is the only holder here
     * with three image slots, and bindAdViews adds all three to the clickable list.
     */
    public final View createGroupPicView(
            final Activity activity,
            final ViewGroup nativeContainer,
            final Function0<Unit> renderCallback
    ) {
        // attachToRoot is false: nativeContainer only supplies layout parameters, so the caller
        // must add the returned root to a parent itself.
        GroupPicNativeAdBinding ad_group_pic_view = GroupPicNativeAdBinding.inflate(LayoutInflater.from(activity), nativeContainer, false);
        // The holder's slots are filled from the binding by position: the dislike view goes in the
        // media-view slot, which bindAdViews treats as the dislike button, and the app-info text
        // views go in the rating, close, headline, disclaimer and caption slots it later fills.
        AdContainer image_view_holder_2 = new AdContainer();
        image_view_holder_2.setMediaView(ad_group_pic_view.iconSourceLayout.dislike);
        image_view_holder_2.setTitleView(ad_group_pic_view.titleLayout.tvListitemAdTitle);
        image_view_holder_2.setBodyView(ad_group_pic_view.adDesc);
        image_view_holder_2.setImageView(ad_group_pic_view.image1);
        image_view_holder_2.setImageView2(ad_group_pic_view.image2);
        image_view_holder_2.setImageView3(ad_group_pic_view.image3);
        image_view_holder_2.setIconView(ad_group_pic_view.iconSourceLayout.icon);
        image_view_holder_2.setActionButton(ad_group_pic_view.titleLayout.btnListitemCreative);
        image_view_holder_2.setSourceView(ad_group_pic_view.iconSourceLayout.adSource);
        image_view_holder_2.setMediaContainer(ad_group_pic_view.titleLayout.ttAdLogo);
        image_view_holder_2.setContainerLayout(ad_group_pic_view.titleLayout.appInfo);
        image_view_holder_2.setAppNameView(ad_group_pic_view.titleLayout.appName);
        image_view_holder_2.setAdvertiserView(ad_group_pic_view.titleLayout.authorName);
        image_view_holder_2.setRatingView(ad_group_pic_view.titleLayout.packageSize);
        image_view_holder_2.setCloseView(ad_group_pic_view.titleLayout.permissionsUrl);
        image_view_holder_2.setHeadlineView(ad_group_pic_view.titleLayout.permissionsContent);
        image_view_holder_2.setDisclaimerView(ad_group_pic_view.titleLayout.privacyAgreement);
        image_view_holder_2.setCaptionView(ad_group_pic_view.titleLayout.versionName);

        // The binder names the SDK's own layout and view ids for each part; it is stored on the
        // holder and also passed to registerView inside bindAdViews.
        GMViewBinder view_binder = new GMViewBinder.Builder(R.layout.mediation_gromore_native_ad_default_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .groupImage1Id(R.id.iv_listitem_image1)
                .groupImage2Id(R.id.iv_listitem_image2)
                .groupImage3Id(R.id.iv_listitem_image3)
                .build();
        image_view_holder_2.setViewBinder(view_binder);

        TTNativeAdView ad_view = ad_group_pic_view.getRoot();
        // Binding and registration happen before the images load, so the three image views are
        // already registered as clickable when the image URLs are applied.
        bindAdViews(activity, ad_view, nativeContainer, image_view_holder_2, view_binder, renderCallback);

        // Images load only when the list holds at least three URLs; with two URLs, none of the
        // three views is loaded, and any entries after the third are ignored.
        List<String> image_list = info.getImageList();
        if (image_list != null && image_list.size() >= 3) {
            String image_url_0 = image_list.get(0);
            String image_url_1 = image_list.get(1);
            String image_url_2 = image_list.get(2);

            ImageView image_view = image_view_holder_2.getImageView();
            ImageView image_view2 = image_view_holder_2.getImageView2();
            ImageView image_view3 = image_view_holder_2.getImageView3();

            // Each of the three URLs is checked on its own: a null or empty URL, or a missing
            // view, skips just that slot while the other slots still load.
            boolean b0 = image_url_0 == null || image_url_0.length() == 0;
            if (!b0 && image_view != null) {
                ImageLoader.load(image_view.getContext(), image_url_0, image_view);
            }

            boolean b1 = image_url_1 == null || image_url_1.length() == 0;
            if (!b1 && image_view2 != null) {
                ImageLoader.load(image_view2.getContext(), image_url_1, image_view2);
            }

            boolean b2 = image_url_2 == null || image_url_2.length() == 0;
            if (!b2 && image_view3 != null) {
                ImageLoader.load(image_view3.getContext(), image_url_2, image_view3);
            }
        }

        // Returns the same TTNativeAdView that was registered, still unattached to
        // nativeContainer.
        return ad_group_pic_view.getRoot();
    }

    /**
     * Builds the layout used for image mode 16 with an ImageViewHolder, so bindAdViews adds its
     * single main image to the clickable views.
     */
    public final View createVerticalPicView(
            final Activity activity,
            final ViewGroup nativeContainer,
            final Function0<Unit> renderCallback
    ) {
        // Inflated without attaching to nativeContainer, same as the other builders, so the caller
        // adds the returned root.
        NativeAdVerticalPicBinding native_ad = NativeAdVerticalPicBinding.inflate(LayoutInflater.from(activity), nativeContainer, false);
        ImageViewHolder image_view_holder = new ImageViewHolder();

        image_view_holder.setMediaView(native_ad.ivListitemDislike);
        image_view_holder.setTitleView(native_ad.tvListitemAdTitle);
        image_view_holder.setBodyView(native_ad.tvListitemAdDesc);
        image_view_holder.setImageView(native_ad.mainImage);
        image_view_holder.setIconView(native_ad.ivListitemIcon);
        image_view_holder.setActionButton(native_ad.btnListitemCreative);
        image_view_holder.setSourceView(native_ad.adSource);
        image_view_holder.setMediaContainer(native_ad.ttAdLogo);
        image_view_holder.setContainerLayout(native_ad.appInfo);
        image_view_holder.setAppNameView(native_ad.appName);
        image_view_holder.setAdvertiserView(native_ad.authorName);
        image_view_holder.setRatingView(native_ad.packageSize);
        image_view_holder.setCloseView(native_ad.permissionsUrl);
        image_view_holder.setHeadlineView(native_ad.permissionsContent);
        image_view_holder.setDisclaimerView(native_ad.privacyAgreement);
        image_view_holder.setCaptionView(native_ad.versionName);

        // Unlike the group layout, this binder sets only mainImageId for images and has no group
        // image ids.
        GMViewBinder view_binder = new GMViewBinder.Builder(R.layout.mediation_gromore_native_ad_default_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo)
                .build();
        image_view_holder.setViewBinder(view_binder);

        TTNativeAdView ad_view = native_ad.getRoot();
        bindAdViews(activity, ad_view, nativeContainer, image_view_holder, view_binder, renderCallback);

        // The single image comes from getImageUrl, not getImageList; it is skipped when the URL is
        // null or empty or the holder has no image view.
        String image_url = info.getImageUrl();
        ImageView image_view = image_view_holder.getImageView();
        if (!((image_url == null || image_url.length() == 0)) && image_view != null) {
            ImageLoader.load(image_view.getContext(), image_url, image_view);
        }

        return native_ad.getRoot();
    }

    /**
     * Picks a builder from the ad's image mode; each known mode logs before building, and both 5
     * and 15 go to the large video layout.
     */
    public final View createView(
            final Activity activity,
            final ViewGroup nativeContainer,
            final Function0<Unit> renderCallback
    ) {
        View inflate_layout = null;

        // Example: mode 4 routes to createGroupPicView, mode 16 to createVerticalPicView, while a
        // mode of 7 falls to default.
        int image_mode = info.getAdImageMode();
        switch (image_mode) {
            case 15:
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke()
                        + StringDecoder.decode(""));
                inflate_layout = createLargeVideoView(activity, nativeContainer, renderCallback);
                break;
            case 16:
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke()
                        + StringDecoder.decode(""));
                inflate_layout = createVerticalPicView(activity, nativeContainer, renderCallback);
                break;
            case 2:
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke()
                        + StringDecoder.decode(""));
                inflate_layout = createSmallPicView(activity, nativeContainer, renderCallback);
                break;
            case 3:
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke()
                        + StringDecoder.decode(""));
                inflate_layout = createLargePicView(activity, nativeContainer, renderCallback);
                break;
            case 4:
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke()
                        + StringDecoder.decode(""));
                inflate_layout = createGroupPicView(activity, nativeContainer, renderCallback);
                break;
            case 5:
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke()
                        + StringDecoder.decode(""));
                inflate_layout = createLargeVideoView(activity, nativeContainer, renderCallback);
                break;
            // An unknown mode logs a warning ending with the mode number and returns null without
            // inflating anything, so callers must handle a null view.
            default:
                Logger.warn$default(Logger.INSTANCE, bidResult.invoke(), responseHolder.invoke()
                        + StringDecoder.decode("")
                        + image_mode + ".", null, 4, null);
                inflate_layout = null;
                break;
        }

        return inflate_layout;
    }

    /**
     * Shared binding step for every layout; the order matters: dislike and app-info setup, then
     * renderCallback, then registerView, and only after that the title, description, source, icon
     * and button content.
     */
    public final void bindAdViews(
            final Activity activity,
            final ViewGroup root_view,
            final ViewGroup nativeContainer,
            final NativeAdViewHolder viewHolder,
            final GMViewBinder viewBinder,
            final Function0<Unit> renderCallback
    ) {
        // The holder's media-view slot holds the dislike control in every builder; if a layout
        // supplies none, the dislike setup is skipped entirely.
        ImageView dislike_view = viewHolder.getMediaView();

        if (dislike_view != null) {
            // When the ad has no dislike support the control is hidden with GONE, so it takes no
            // layout space.
            if (info.hasDislike()) {
                dislike_view.setVisibility(View.VISIBLE);
                // The dialog is fetched once at bind time and captured by the click listener, so
                // every tap reuses the same dialog object; it may be null, which bindDislike
                // handles by clearing the container.
                GMAdDislike ad_dislike = info.getDislikeDialog(activity);
                dislike_view.setOnClickListener(v -> bindDislike(ad_dislike, nativeContainer, this, v));
            } else {
                dislike_view.setVisibility(View.GONE);
            }
        }

        // showAppInfo always returns false in this class, so the else branch runs and the app-info
        // container is hidden; the branch below fills each app-info field when it is on.
        if (showAppInfo()) {
            TTNativeAdAppInfo ad_app_info = info.getNativeAdAppInfo();
            // With no app info on the ad, the container is hidden and no text fields are touched.
            if (ad_app_info == null) {
                LinearLayout app_info_layout = viewHolder.getContainerLayout();
                if (app_info_layout != null) {
                    app_info_layout.setVisibility(View.GONE);
                }
            } else {
                LinearLayout app_layout = viewHolder.getContainerLayout();
                if (app_layout != null) {
                    app_layout.setVisibility(View.VISIBLE);
                }

                TextView app_name_view = viewHolder.getAppNameView();
                if (app_name_view != null) {
                    // Each field is set through a format string resource with one argument; every
                    // view is null-checked because a layout may omit it.
                    app_name_view.setText(activity.getString(R.string.mediation_gromore_app_name_is,
                            ad_app_info.getAppName()));
                }

                TextView author_view = viewHolder.getAdvertiserView();
                if (author_view != null) {
                    author_view.setText(activity.getString(R.string.mediation_gromore_author_is,
                            ad_app_info.getAuthorName()));
                }

                TextView package_size_view = viewHolder.getRatingView();
                if (package_size_view != null) {
                    // The raw byte count from getPackageSizeBytes is passed straight into the
                    // format string, with no unit conversion here.
                    package_size_view.setText(activity.getString(R.string.mediation_gromore_package_size_is,
                            ad_app_info.getPackageSizeBytes()));
                }

                TextView permissions_url_view = viewHolder.getCloseView();
                if (permissions_url_view != null) {
                    permissions_url_view.setText(activity.getString(R.string.mediation_gromore_permission_url_is,
                            ad_app_info.getPermissionsUrl()));
                }

                TextView privacy_view = viewHolder.getDisclaimerView();
                if (privacy_view != null) {
                    privacy_view.setText(activity.getString(R.string.mediation_gromore_privacy_agreement_url_is,
                            ad_app_info.getPrivacyAgreement()));
                }

                TextView version_view = viewHolder.getCaptionView();
                if (version_view != null) {
                    version_view.setText(activity.getString(R.string.mediation_gromore_version_name_is,
                            ad_app_info.getVersionName()));
                }

                TextView permissions_view = viewHolder.getHeadlineView();
                if (permissions_view != null) {
                    int string_id = R.string.mediation_gromore_permissions_content_is;
                    Object[] args = new Object[1];

                    // Builds the permissions text: each map entry becomes its key, a separator
                    // from StringDecoder, then its value, and the entries are joined with
                    // newlines.
                    Map<String, String> permissions_map = ad_app_info.getPermissionsMap();
                    String permissions = null;
                    if (permissions_map != null) {
                        // Sized to the map so the list never grows while copying entries; entry
                        // order follows the map's own iteration order.
                        ArrayList<String> permissions_list = new ArrayList<>(permissions_map.size());

                        for (Map.Entry<String, String> entry : permissions_map.entrySet()) {
                            permissions_list.add(entry.getKey() + StringDecoder.decode("") + entry.getValue());
                        }

                        // A limit of -1 means no truncation, so the "..." marker is never
                        // appended; a map with two entries yields two lines joined by one newline,
                        // and an empty map yields an empty string.
                        permissions = CollectionsKt.joinToString(permissions_list, "\n", "", "", -1, "...", null);
                    }

                    // A null permissions map falls back to an empty string, so the format argument
                    // is never null.
                    args[0] = (permissions == null) ? "" : permissions;
                    permissions_view.setText(activity.getString(string_id, args));
                }
            }
        } else {
            LinearLayout app_layout = viewHolder.getContainerLayout();
            if (app_layout != null) {
                app_layout.setVisibility(View.GONE);
            }
        }

        // Runs before registration and before the ad content is filled, so the callback sees the
        // laid-out views but not yet the title, description, icon or button text.
        if (renderCallback != null) {
            renderCallback.invoke();
        }

        // The root is added first, so the whole ad card counts as clickable; the text, icon and
        // image views are added on top of it.
        List<View> clickable_views = new ArrayList<>();
        clickable_views.add(root_view);

        TextView source_view = viewHolder.getSourceView();
        if (source_view != null) {
            clickable_views.add(source_view);
        }

        TextView title_view = viewHolder.getTitleView();
        if (title_view != null) {
            clickable_views.add(title_view);
        }

        TextView desc_view = viewHolder.getBodyView();
        if (desc_view != null) {
            clickable_views.add(desc_view);
        }

        ImageView icon_view = viewHolder.getIconView();
        if (icon_view != null) {
            clickable_views.add(icon_view);
        }

        // Only the first matching branch runs, so a holder that is an instance of several listed
        // types takes the earliest check; its image view or views, or the video FrameLayout, join
        // the clickable list.
        if (viewHolder instanceof ImageViewHolder2) {
            ImageView image_view = ((ImageViewHolder2) viewHolder).getImageView();
            if (image_view != null) {
                clickable_views.add(image_view);
            }
        } else if (viewHolder instanceof SplashImageHolder) {
            ImageView image_view = ((SplashImageHolder) viewHolder).getImageView();
            if (image_view != null) {
                clickable_views.add(image_view);
            }
        } else if (viewHolder instanceof ImageViewHolder) {
            ImageView image_view = ((ImageViewHolder) viewHolder).getImageView();
            if (image_view != null) {
                clickable_views.add(image_view);
            }
        } else if (viewHolder instanceof FrameLayoutHolder) {
            FrameLayout video_view = ((FrameLayoutHolder) viewHolder).getFrameLayout();
            if (video_view != null) {
                clickable_views.add(video_view);
            }
        } else if (viewHolder instanceof AdContainer) {
            ImageView image_view = ((AdContainer) viewHolder).getImageView();
            if (image_view != null) {
                clickable_views.add(image_view);
            }

            ImageView image_view2 = ((AdContainer) viewHolder).getImageView2();
            if (image_view2 != null) {
                clickable_views.add(image_view2);
            }

            ImageView image_view3 = ((AdContainer) viewHolder).getImageView3();
            if (image_view3 != null) {
                clickable_views.add(image_view3);
            }
        }

        // The action button is registered as a creative view, kept apart from the clickable list;
        // layouts without a button pass an empty list.
        List<View> creative_view = new ArrayList<>();
        Button action_button = viewHolder.getActionButton();
        if (action_button != null) {
            creative_view.add(action_button);
        }

        // Registers the root, clickable views, creative views and binder with the ad; the content
        // below is set after this call.
        info.registerView(activity, root_view, clickable_views, creative_view, viewBinder);

        // Title and description are set directly from the ad with no empty-text fallback, unlike
        // the source text below.
        TextView title_view_2 = viewHolder.getTitleView();
        if (title_view_2 != null) {
            title_view_2.setText(info.getTitle());
        }

        TextView desc_view_2 = viewHolder.getBodyView();
        if (desc_view_2 != null) {
            desc_view_2.setText(info.getDescription());
        }

        TextView source_view_2 = viewHolder.getSourceView();
        if (source_view_2 != null) {
            // A null or empty source falls back to the mediation_gromore_ad_source string, so the
            // source view never stays blank.
            CharSequence source = info.getSource();
            boolean empty_source = source == null || source.length() == 0;
            if (!empty_source) {
                source_view_2.setText(info.getSource());
            } else {
                source_view_2.setText(activity.getString(R.string.mediation_gromore_ad_source));
            }
        }

        // The icon loads only when its URL is non-empty and the layout has an icon view; otherwise
        // the icon view keeps whatever the layout gave it.
        String icon_url = info.getIconUrl();
        ImageView icon_view_2 = viewHolder.getIconView();
        if (!((icon_url == null || icon_url.length() == 0)) && icon_view_2 != null) {
            ImageLoader.load(icon_view_2.getContext(), icon_url, icon_view_2);
        }

        // The button's text and visibility depend on the interaction type; every shown case logs
        // the type and the final button text.
        Button action_button2 = viewHolder.getActionButton();
        if (action_button2 != null) {
            int interaction_type = info.getInteractionType();
            switch (interaction_type) {
                // Types 2 and 3 share one branch: the ad's action text is used, or
                // mediation_gromore_check_the_details when it is null or empty.
                case 2:
                case 3:
                    action_button2.setVisibility(View.VISIBLE);
                    CharSequence action_text = info.getActionText();
                    action_button2.setText(
                            action_text == null || action_text.length() == 0 ? activity.getString(R.string.mediation_gromore_check_the_details) : info.getActionText());

                    Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke()
                            + StringDecoder.decode("")
                            + interaction_type
                            + StringDecoder.decode("")
                            + action_button2.getText() + ".");
                    break;
                // Same fallback rule as above, but the default text is
                // mediation_gromore_download_now.
                case 4: // app download
                    action_button2.setVisibility(View.VISIBLE);
                    CharSequence action_text2 = info.getActionText();
                    action_button2.setText(
                            action_text2 == null || action_text2.length() == 0 ? activity.getString(R.string.mediation_gromore_download_now) : info.getActionText());

                    Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke()
                            + StringDecoder.decode("")
                            + interaction_type
                            + StringDecoder.decode("")
                            + action_button2.getText() + ".");
                    break;
                // The button text is always mediation_gromore_call_now here; the ad's own action
                // text is not read in this case.
                case 5: // call now
                    action_button2.setVisibility(View.VISIBLE);
                    action_button2.setText(activity.getString(R.string.mediation_gromore_call_now));

                    Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke()
                            + StringDecoder.decode("")
                            + interaction_type
                            + StringDecoder.decode("")
                            + action_button2.getText() + ".");
                    break;
                // Any other type hides the button with GONE and warns with the type number; the
                // button is still in the creative list registered above.
                default: // other interaction_type
                    action_button2.setVisibility(View.GONE);
                    Logger.warn$default(Logger.INSTANCE, bidResult.invoke(), responseHolder.invoke()
                            + StringDecoder.decode("")
                            + interaction_type + ".", null, 4, null);
                    break;
            }
        }
    }

    /**
     * Builds the small-image layout used for image mode 2 with a SplashImageHolder; unlike the
     * other builders it never calls setMediaContainer.
     */
    public final View createSmallPicView(
            final Activity activity,
            final ViewGroup nativeContainer,
            final Function0<Unit> renderCallback
    ) {
        // Inflated unattached, like every other builder.
        SmallPicNativeAdBinding ad_small_pic_view = SmallPicNativeAdBinding.inflate(LayoutInflater.from(activity), nativeContainer, false);
        SplashImageHolder image_view_holder = new SplashImageHolder();

        image_view_holder.setMediaView(ad_small_pic_view.dislike);
        image_view_holder.setTitleView(ad_small_pic_view.titleLayout.tvListitemAdTitle);
        image_view_holder.setBodyView(ad_small_pic_view.adDesc);
        image_view_holder.setImageView(ad_small_pic_view.image);
        image_view_holder.setIconView(ad_small_pic_view.icon);
        image_view_holder.setActionButton(ad_small_pic_view.titleLayout.btnListitemCreative);
        image_view_holder.setSourceView(ad_small_pic_view.source);
        image_view_holder.setContainerLayout(ad_small_pic_view.titleLayout.appInfo);
        image_view_holder.setAppNameView(ad_small_pic_view.titleLayout.appName);
        image_view_holder.setAdvertiserView(ad_small_pic_view.titleLayout.authorName);
        image_view_holder.setRatingView(ad_small_pic_view.titleLayout.packageSize);
        image_view_holder.setCloseView(ad_small_pic_view.titleLayout.permissionsUrl);
        image_view_holder.setHeadlineView(ad_small_pic_view.titleLayout.permissionsContent);
        image_view_holder.setDisclaimerView(ad_small_pic_view.titleLayout.privacyAgreement);
        image_view_holder.setCaptionView(ad_small_pic_view.titleLayout.versionName);

        // Binder for the small-image layout: one main image id and no group or media view ids.
        GMViewBinder view_binder = new GMViewBinder.Builder(R.layout.mediation_gromore_native_ad_default_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        image_view_holder.setViewBinder(view_binder);

        TTNativeAdView ad_view = ad_small_pic_view.getRoot();
        bindAdViews(activity, ad_view, nativeContainer, image_view_holder, view_binder, renderCallback);

        // Loads the main image after binding, skipping a null or empty URL or a missing image
        // view.
        String image_url = info.getImageUrl();
        ImageView image_view = image_view_holder.getImageView();
        if (!((image_url == null || image_url.length() == 0))) {
            if (image_view != null) {
                ImageLoader.load(image_view.getContext(), image_url, image_view);
            }
        }

        return ad_small_pic_view.getRoot();
    }

    /**
     * Builds the video layout used for image modes 5 and 15; it loads no image itself, and the
     * video FrameLayout is handled only through the binder's mediaViewIdId and the clickable list.
     */
    public final View createLargeVideoView(
            final Activity activity,
            final ViewGroup nativeContainer,
            final Function0<Unit> renderCallback
    ) {
        LargeVideoNativeAdBinding large_video_view = LargeVideoNativeAdBinding.inflate(LayoutInflater.from(activity), nativeContainer, false);

        // FrameLayoutHolder makes bindAdViews add the video FrameLayout, not an ImageView, to the
        // clickable views.
        FrameLayoutHolder frame_layout_holder = new FrameLayoutHolder();

        frame_layout_holder.setMediaView(large_video_view.iconSourceLayout.dislike);
        frame_layout_holder.setBodyView(large_video_view.adDesc);
        frame_layout_holder.setTitleView(large_video_view.titleLayout.tvListitemAdTitle);
        frame_layout_holder.setFrameLayout(large_video_view.video);
        frame_layout_holder.setIconView(large_video_view.iconSourceLayout.icon);
        frame_layout_holder.setActionButton(large_video_view.titleLayout.btnListitemCreative);
        frame_layout_holder.setSourceView(large_video_view.iconSourceLayout.adSource);
        frame_layout_holder.setMediaContainer(large_video_view.titleLayout.ttAdLogo);
        frame_layout_holder.setContainerLayout(large_video_view.titleLayout.appInfo);
        frame_layout_holder.setAppNameView(large_video_view.titleLayout.appName);
        frame_layout_holder.setAdvertiserView(large_video_view.titleLayout.authorName);
        frame_layout_holder.setRatingView(large_video_view.titleLayout.packageSize);
        frame_layout_holder.setCloseView(large_video_view.titleLayout.permissionsUrl);
        frame_layout_holder.setHeadlineView(large_video_view.titleLayout.permissionsContent);
        frame_layout_holder.setDisclaimerView(large_video_view.titleLayout.privacyAgreement);
        frame_layout_holder.setCaptionView(large_video_view.titleLayout.versionName);

        // This binder uses mediaViewIdId for the video view in place of mainImageId.
        GMViewBinder color_blue_holder = new GMViewBinder.Builder(R.layout.mediation_gromore_native_ad_default_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        frame_layout_holder.setViewBinder(color_blue_holder);

        TTNativeAdView ad_view = large_video_view.getRoot();
        bindAdViews(activity, ad_view, nativeContainer, frame_layout_holder, color_blue_holder, renderCallback);

        // Returns straight after binding, since this layout has no image URL step.
        return large_video_view.getRoot();
    }

    /**
     * Builds the large-image layout used for image mode 3 with an ImageViewHolder2, whose single
     * image view bindAdViews adds as clickable.
     */
    public final View createLargePicView(
            final Activity activity,
            final ViewGroup nativeContainer,
            final Function0<Unit> renderCallback
    ) {
        LargePicNativeAdBinding ad_large_pic_view = LargePicNativeAdBinding.inflate(LayoutInflater.from(activity), nativeContainer, false);
        // Slot mapping matches the group layout except for the single image: dislike in the
        // media-view slot, and app-info text views in the rating, close, headline, disclaimer and
        // caption slots.
        ImageViewHolder2 image_view_holder_2 = new ImageViewHolder2();
        image_view_holder_2.setMediaView(ad_large_pic_view.iconSourceLayout.dislike);
        image_view_holder_2.setBodyView(ad_large_pic_view.adDesc);
        image_view_holder_2.setTitleView(ad_large_pic_view.titleLayout.tvListitemAdTitle);
        image_view_holder_2.setImageView(ad_large_pic_view.image);
        image_view_holder_2.setIconView(ad_large_pic_view.iconSourceLayout.icon);
        image_view_holder_2.setActionButton(ad_large_pic_view.titleLayout.btnListitemCreative);
        image_view_holder_2.setSourceView(ad_large_pic_view.iconSourceLayout.adSource);
        image_view_holder_2.setMediaContainer(ad_large_pic_view.titleLayout.ttAdLogo);
        image_view_holder_2.setContainerLayout(ad_large_pic_view.titleLayout.appInfo);
        image_view_holder_2.setAppNameView(ad_large_pic_view.titleLayout.appName);
        image_view_holder_2.setAdvertiserView(ad_large_pic_view.titleLayout.authorName);
        image_view_holder_2.setRatingView(ad_large_pic_view.titleLayout.packageSize);
        image_view_holder_2.setCloseView(ad_large_pic_view.titleLayout.permissionsUrl);
        image_view_holder_2.setHeadlineView(ad_large_pic_view.titleLayout.permissionsContent);
        image_view_holder_2.setDisclaimerView(ad_large_pic_view.titleLayout.privacyAgreement);
        image_view_holder_2.setCaptionView(ad_large_pic_view.titleLayout.versionName);

        GMViewBinder view_binder = new GMViewBinder.Builder(R.layout.mediation_gromore_native_ad_default_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        image_view_holder_2.setViewBinder(view_binder);

        TTNativeAdView ad_view = ad_large_pic_view.getRoot();
        bindAdViews(activity, ad_view, nativeContainer, image_view_holder_2, view_binder, renderCallback);

        // Same single-image load as the small and vertical layouts: after binding, skipped for a
        // null or empty URL or a missing view.
        String image_url = info.getImageUrl();
        ImageView image_view = image_view_holder_2.getImageView();
        if (!((image_url == null || image_url.length() == 0))) {
            if (image_view != null) {
                ImageLoader.load(image_view.getContext(), image_url, image_view);
            }
        }

        return ad_large_pic_view.getRoot();
    }

    /**
     * Returns false unconditionally, so every bindAdViews call takes the branch that hides the
     * holder's app-info container.
     */
    public final boolean showAppInfo() {
        return false;
    }
}
