package ad.reward.view;

import cn.selvorix.R;

/** The view ids of the GroMore native ad layouts, as the bindings in app/ads/nativead/binding name them. */
public final class IdRes2 {
    public static final int ad_contentPanel = R.id.ad_contentPanel;
    public static final int ad_title_creative_btn_layout = R.id.ad_title_creative_btn_layout;
    public static final int app_info = R.id.app_info;
    public static final int app_name = R.id.app_name;
    public static final int author_name = R.id.author_name;
    public static final int btn_listitem_creative = R.id.btn_listitem_creative;
    public static final int icon_source_layout = R.id.icon_source_layout;
    public static final int iv_listitem_dislike = R.id.iv_listitem_dislike;
    public static final int iv_listitem_dislike_layout = R.id.iv_listitem_dislike_layout;
    public static final int iv_listitem_express = R.id.iv_listitem_express;
    public static final int iv_listitem_icon = R.id.iv_listitem_icon;
    public static final int iv_listitem_image = R.id.iv_listitem_image;
    public static final int iv_listitem_image1 = R.id.iv_listitem_image1;
    public static final int iv_listitem_image2 = R.id.iv_listitem_image2;
    public static final int iv_listitem_image3 = R.id.iv_listitem_image3;
    public static final int iv_listitem_video = R.id.iv_listitem_video;
    public static final int layout_image_group = R.id.layout_image_group;
    public static final int package_size = R.id.package_size;
    public static final int permissions_content = R.id.permissions_content;
    public static final int permissions_url = R.id.permissions_url;
    public static final int privacy_agreement = R.id.privacy_agreement;
    public static final int top_layout = R.id.top_layout;
    public static final int tt_ad_logo = R.id.tt_ad_logo;
    public static final int tv_listitem_ad_desc = R.id.tv_listitem_ad_desc;
    public static final int tv_listitem_ad_source = R.id.tv_listitem_ad_source;
    public static final int tv_listitem_ad_title = R.id.tv_listitem_ad_title;
    public static final int tv_source_desc_layout = R.id.tv_source_desc_layout;
    public static final int version_name = R.id.version_name;
}
