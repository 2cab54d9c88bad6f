/*
 * Holds references to the twelve children of a view tree rooted in a RelativeLayout, so callers
 * need no further findViewById calls. bind checks each id in a fixed order and either returns a
 * fully filled holder or throws with the name of the first missing id. The public constructor only
 * stores what it is given. This class has no inflate method, so the caller must inflate the layout
 * and pass its root to bind.
 */
package app.ads.nativead.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.link.route.deeplink.StringDecoder;
import cn.selvorix.R;

/**
 * Liên kết các view của tệp bố cục.
 */
public final class NativeAdRelativeBinding implements ViewBinding {
    /**
     * Gốc của tệp bố cục này.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Bố cục gốc, cùng đối tượng với rootView.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * The LinearLayout found under R.id.app_info. Like every field below, it is set only after all
     * lookups in bind succeed.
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
     * Bố cục phía trên.
     */
    @NonNull
    public final RelativeLayout topLayout;

    /**
     * Giao diện người dùng để hiển thị logo quảng cáo.
     */
    @NonNull
    public final RelativeLayout ttAdLogo;

    /**
     * Giao diện người dùng để hiển thị tiêu đề quảng cáo.
     */
    @NonNull
    public final TextView tvListitemAdTitle;

    /**
     * Giao diện người dùng để hiển thị tên phiên bản quảng cáo.
     */
    @NonNull
    public final TextView versionName;

    /**
     * Tìm các view con theo id; ném NullPointerException nếu thiếu một view.
     */
    @NonNull
    public static NativeAdRelativeBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a RelativeLayout fails with a
        // ClassCastException even when every child exists. The same object later fills both
        // rootView and rootLayout.
        RelativeLayout rootLayout = (RelativeLayout) rootView;
        // id is reassigned just before each lookup, so when a check fails and control drops out of
        // the nested ifs, id still holds the id that returned null. For example, if app_info and
        // app_name are found but author_name is not, id equals R.id.author_name and that name ends
        // the message.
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
                                        id = R.id.top_layout;
                                        RelativeLayout topLayout = rootView.findViewById(id);
                                        if (topLayout != null) {
                                            id = R.id.tt_ad_logo;
                                            RelativeLayout ttAdLogo = rootView.findViewById(id);
                                            if (ttAdLogo != null) {
                                                id = R.id.tv_listitem_ad_title;
                                                TextView tvListitemAdTitle = rootView.findViewById(id);
                                                if (tvListitemAdTitle != null) {
                                                    id = R.id.version_name;
                                                    TextView versionName = rootView.findViewById(id);
                                                    if (versionName != null) {
                                                        // This line is reached only when all twelve lookups
                                                        // returned non-null. The arguments are positional,
                                                        // and several neighbours share the TextView type, so
                                                        // a swap would still compile but bind views to the
                                                        // wrong fields.
                                                        return new NativeAdRelativeBinding(rootLayout, rootLayout,
                                                                appInfo, appName, authorName, btnListitemCreative, packageSize,
                                                                permissionsContent, permissionsUrl, privacyAgreement, topLayout,
                                                                ttAdLogo, tvListitemAdTitle, versionName);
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
        // getResourceName turns the failing int id into its resource name. That name is appended
        // to the text from StringDecoder.decode to form the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==").concat(missingId));
    }

    /**
     * Stores its arguments as given, with no lookup or null check, so a caller that uses it
     * directly gets none of the guarantees bind gives.
     */
    public NativeAdRelativeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
             @NonNull LinearLayout appInfo, @NonNull TextView appName,
             @NonNull TextView authorName, @NonNull Button btnListitemCreative,
             @NonNull TextView packageSize, @NonNull TextView permissionsContent,
             @NonNull TextView permissionsUrl, @NonNull TextView privacyAgreement,
             @NonNull RelativeLayout topLayout, @NonNull RelativeLayout ttAdLogo,
             @NonNull TextView tvListitemAdTitle, @NonNull TextView versionName) {
        this.rootView = rootView;
        // When built by bind, rootLayout receives the same reference as rootView. The constructor
        // itself does not enforce this.
        this.rootLayout = rootLayout;
        this.appInfo = appInfo;
        this.appName = appName;
        this.authorName = authorName;
        this.btnListitemCreative = btnListitemCreative;
        this.packageSize = packageSize;
        this.permissionsContent = permissionsContent;
        this.permissionsUrl = permissionsUrl;
        this.privacyAgreement = privacyAgreement;
        this.topLayout = topLayout;
        this.ttAdLogo = ttAdLogo;
        this.tvListitemAdTitle = tvListitemAdTitle;
        this.versionName = versionName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout passed to bind, which is the same object held in rootLayout.
        return rootView;
    }
}
