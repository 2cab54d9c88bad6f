/*
 * Holds references to the seventeen children of the
 * mediation_gromore_native_ad_default_vertical_pic layout, whose root must be a TTNativeAdView.
 * inflate builds the tree from that layout and passes its root to bind. bind looks up each child
 * by id in a fixed order and returns a filled holder or throws naming the first missing id. Two
 * fields have names that differ from their ids: mainImage holds iv_listitem_image and adSource
 * holds tv_listitem_ad_source. The constructor only copies references, so all checking lives in
 * bind.
 */
package app.ads.nativead.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.msdk.api.format.TTNativeAdView;

import app.link.route.deeplink.StringDecoder;
import cn.selvorix.R;

/**
 * Liên kết các view của tệp bố cục.
 */
public final class NativeAdVerticalPicBinding implements ViewBinding {
    /**
     * Gốc của tệp bố cục này.
     */
    @NonNull
    public final TTNativeAdView rootView;

    /**
     * The LinearLayout found under R.id.app_info, the first id bind checks.
     */
    @NonNull
    public final LinearLayout appInfo;

    /**
     * The TextView found under R.id.app_name.
     */
    @NonNull
    public final TextView appName;

    /**
     * Giao diện người dùng để hiển thị tên tác giả quảng cáo.
     */
    @NonNull
    public final TextView authorName;

    /**
     * The Button found under R.id.btn_listitem_creative.
     */
    @NonNull
    public final Button btnListitemCreative;

    /**
     * The ImageView found under R.id.iv_listitem_dislike.
     */
    @NonNull
    public final ImageView ivListitemDislike;

    /**
     * Giao diện người dùng để hiển thị icon của quảng cáo.
     */
    @NonNull
    public final ImageView ivListitemIcon;

    /**
     * The ImageView found under R.id.iv_listitem_image, not under an id named after this field.
     */
    @NonNull
    public final ImageView mainImage;

    /**
     * Giao diện người dùng để hiển thị kích thước gói của quảng cáo.
     */
    @NonNull
    public final TextView packageSize;

    /**
     * Giao diện người dùng để hiển thị các quyền truy cập của quảng cáo.
     */
    @NonNull
    public final TextView permissionsContent;

    /**
     * Giao diện người dùng để hiển thị URL quyền truy cập của quảng cáo.
     */
    @NonNull
    public final TextView permissionsUrl;

    /**
     * Giao diện người dùng để hiển thị thỏa thuận quyền riêng tư của quảng cáo.
     */
    @NonNull
    public final TextView privacyAgreement;

    /**
     * Giao diện người dùng để hiển thị logo quảng cáo.
     */
    @NonNull
    public final RelativeLayout ttAdLogo;

    /**
     * Giao diện người dùng để hiển thị nội dung quảng cáo.
     */
    @NonNull
    public final TextView tvListitemAdDesc;

    /**
     * Giao diện người dùng để hiển thị thông tin nguồn quảng cáo.
     */
    @NonNull
    public final TextView adSource;

    /**
     * Giao diện người dùng để hiển thị tiêu đề quảng cáo.
     */
    @NonNull
    public final TextView tvListitemAdTitle;

    /**
     * Bố cục chứa nguồn và mô tả quảng cáo.
     */
    @NonNull
    public final LinearLayout tvSourceDescLayout;

    /**
     * Giao diện người dùng để hiển thị tên phiên bản quảng cáo.
     */
    @NonNull
    public final TextView versionName;

    /**
     * Tìm các view con theo id; ném NullPointerException nếu thiếu một view.
     */
    @NonNull
    public static NativeAdVerticalPicBinding bind(@NonNull View rootView) {
        // The same id variable is overwritten before every lookup, so it always names the latest
        // view searched. When a null result stops the nesting, the code after the ifs reads the
        // failing id from it. For example, if every view up to tt_ad_logo is present but
        // tv_listitem_ad_desc is absent, id stays R.id.tv_listitem_ad_desc and the exception names
        // that resource.
        int id = R.id.app_info;
        LinearLayout appInfo = rootView.findViewById(id);
        if (appInfo != null) {
            id = R.id.app_name;
            TextView appName = rootView.findViewById(id);
            if (appName != null) {
                id = R.id.author_name;
                TextView authorName = rootView.findViewById(id);
                if (authorName != null) {
                    id = R.id.btn_listitem_creative;
                    Button btnListitemCreative = rootView.findViewById(id);
                    if (btnListitemCreative != null) {
                        // findViewById is generic and takes its return type from the local it is
                        // assigned to. A view of another class at this id therefore throws a
                        // ClassCastException here rather than returning null and reaching the
                        // missing-view message.
                        id = R.id.iv_listitem_dislike;
                        ImageView ivListitemDislike = rootView.findViewById(id);
                        if (ivListitemDislike != null) {
                            id = R.id.iv_listitem_icon;
                            ImageView ivListitemIcon = rootView.findViewById(id);
                            if (ivListitemIcon != null) {
                                // The local is named after the id, but the constructor stores it
                                // in mainImage, its eighth parameter.
                                id = R.id.iv_listitem_image;
                                ImageView ivListitemImage = rootView.findViewById(id);
                                if (ivListitemImage != null) {
                                    id = R.id.package_size;
                                    TextView packageSize = rootView.findViewById(id);
                                    if (packageSize != null) {
                                        id = R.id.permissions_content;
                                        TextView permissionsContent = rootView.findViewById(id);
                                        if (permissionsContent != null) {
                                            id = R.id.permissions_url;
                                            TextView permissionsUrl = rootView.findViewById(id);
                                            if (permissionsUrl != null) {
                                                id = R.id.privacy_agreement;
                                                TextView privacyAgreement = rootView.findViewById(id);
                                                if (privacyAgreement != null) {
                                                    id = R.id.tt_ad_logo;
                                                    RelativeLayout ttAdLogo = rootView.findViewById(id);
                                                    if (ttAdLogo != null) {
                                                        id = R.id.tv_listitem_ad_desc;
                                                        TextView tvListitemAdDesc = rootView.findViewById(id);
                                                        if (tvListitemAdDesc != null) {
                                                            // Stored in the adSource field. Because the id and
                                                            // the field have different names, a search for one
                                                            // may miss the other.
                                                            id = R.id.tv_listitem_ad_source;
                                                            TextView tvListitemAdSource = rootView.findViewById(id);
                                                            if (tvListitemAdSource != null) {
                                                                id = R.id.tv_listitem_ad_title;
                                                                TextView tvListitemAdTitle = rootView.findViewById(id);
                                                                if (tvListitemAdTitle != null) {
                                                                    // This LinearLayout is a separate lookup from
                                                                    // tv_listitem_ad_desc and tv_listitem_ad_source.
                                                                    // bind does not check that those two sit inside it.
                                                                    id = R.id.tv_source_desc_layout;
                                                                    LinearLayout tvSourceDescLayout = rootView.findViewById(id);
                                                                    if (tvSourceDescLayout != null) {
                                                                        id = R.id.version_name;
                                                                        TextView versionName = rootView.findViewById(id);
                                                                        if (versionName != null) {
                                                                            // The cast to TTNativeAdView comes only after all
                                                                            // seventeen lookups, unlike NativeAdRelativeBinding,
                                                                            // which casts first. Here a missing child is
                                                                            // reported before a wrong root type would throw. The
                                                                            // arguments are positional and many neighbours share
                                                                            // the TextView or ImageView type, so a reordering
                                                                            // would still compile but bind views to the wrong
                                                                            // fields.
                                                                            return new NativeAdVerticalPicBinding((TTNativeAdView) rootView, appInfo,
                                                                                    appName, authorName, btnListitemCreative, ivListitemDislike,
                                                                                    ivListitemIcon, ivListitemImage, packageSize, permissionsContent,
                                                                                    permissionsUrl, privacyAgreement, ttAdLogo, tvListitemAdDesc,
                                                                                    tvListitemAdSource, tvListitemAdTitle, tvSourceDescLayout, versionName);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. getResourceName converts the int id left by the last
        // lookup into its resource name, which is concatenated after the StringDecoder.decode
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==").concat(missingId));
    }

    /**
     * Assigns each argument to its field with no null check or lookup. mainImage and adSource are
     * the parameters that bind fills from iv_listitem_image and tv_listitem_ad_source.
     */
    public NativeAdVerticalPicBinding(@NonNull TTNativeAdView rootView, @NonNull LinearLayout appInfo,
             @NonNull TextView appName, @NonNull TextView authorName,
             @NonNull Button btnListitemCreative, @NonNull ImageView ivListitemDislike,
             @NonNull ImageView ivListitemIcon, @NonNull ImageView mainImage,
             @NonNull TextView packageSize, @NonNull TextView permissionsContent,
             @NonNull TextView permissionsUrl, @NonNull TextView privacyAgreement,
             @NonNull RelativeLayout ttAdLogo, @NonNull TextView tvListitemAdDesc,
             @NonNull TextView adSource, @NonNull TextView tvListitemAdTitle,
             @NonNull LinearLayout tvSourceDescLayout, @NonNull TextView versionName) {
        this.rootView = rootView;
        this.appInfo = appInfo;
        this.appName = appName;
        this.authorName = authorName;
        this.btnListitemCreative = btnListitemCreative;
        this.ivListitemDislike = ivListitemDislike;
        this.ivListitemIcon = ivListitemIcon;
        this.mainImage = mainImage;
        this.packageSize = packageSize;
        this.permissionsContent = permissionsContent;
        this.permissionsUrl = permissionsUrl;
        this.privacyAgreement = privacyAgreement;
        this.ttAdLogo = ttAdLogo;
        this.tvListitemAdDesc = tvListitemAdDesc;
        this.adSource = adSource;
        this.tvListitemAdTitle = tvListitemAdTitle;
        this.tvSourceDescLayout = tvSourceDescLayout;
        this.versionName = versionName;
    }

    @Override
    @NonNull
    public TTNativeAdView getRoot() {
        // Returns the root passed to bind, after its cast to TTNativeAdView.
        return rootView;
    }

    @NonNull
    public static NativeAdVerticalPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so the inflater uses parent only for layout params.
        // The manual addView below does the attaching, and it needs a non-null parent when the
        // flag is true.
        @NonNull View root = inflater.inflate(R.layout.mediation_gromore_native_ad_default_vertical_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is missing, the exception is thrown with the
        // root already attached to parent.
        return bind(root);
    }
}
