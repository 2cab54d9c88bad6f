/*
 * Binds one list row of a profile screen, made up of a template history list, a membership card, a
 * promotion banner and a flipping text marquee. The constructor looks up every child view, wires
 * the click handlers and attaches a TemplateListAdapter whose item-count callback can hide the
 * list and the "more" entry. bindData is called on each bind: it feeds the adapter, switches
 * between the list and the empty layout, refreshes the card through updateVipInfo, and loads the
 * banner. The banner load depends on imageLoaded and lastImageUrl, which carry over from one bind
 * to the next. Most click handlers are static methods that only act when
 * TimeThrottle.passesHalfSecondThrottle returns true, so rapid repeat taps are dropped.
 */
package app.free.present.mine.loader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sybetro.account.login.PhoneLoginActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.bramerel.edit.free.CameraApp;

import java.util.List;

import sugar.ExceptionLayout;
import sugar.IapWebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.core.ui.util.display.ScreenUtils;
import app.link.route.deeplink.CrossAppHelper;
import app.link.route.deeplink.ImageLoader;
import app.link.route.deeplink.StringDecoder;
import app.config7.RemoteConfig;
import app.media.util.DisplayUtil;
import app.camera.util.TimeThrottle;
import app.share.dialog.ActivityLauncherKt;
import app.deeplink2.DeepLinkNavigator;
import app.stats.events.StatEventsKt;
import app.feed.adapter.TemplateListAdapter;
import app.util.date.DateUtils;
import app.usercenter.model.UserInfo;
import app.usercenter.model.VipManager;
import app.free.present.mine.coroutine.AppContext;
import app.editor.lib.template.model.history.TemplateItem;
import app.config.loader.VipBuyLauncher;
import app.free.present.mine.widget.common.LogConfig;
import app.editor.lib.template.widget.decoration.AppConfig;
import app.ui.base.Banner2;
import app.promotion.PromotionManager;

import app.account.sdk.model.LocalRecord;
import app.analytics3.AppUtils;
import app.ad.splash.UserAttribution;

public final class ActivityOwner extends BaseListAdapter.BaseViewHolder {
   public final LinearLayout emptyLayout;
   public final TextView loginBtn;
   public final ImageView vipBannerImage;
   public final TextView subtitleText;
   public final TextView vipTitle;
   public final TextView vipDesc;
   public final ImageView vipIcon;
   public final TextView hintText;
   public final RecyclerView recyclerView;
   public final ExceptionLayout exceptionLayout;
   public final TextView moreText;
   public final TextView actionText;
   public final LinearLayoutCompat contentLayout;
   public final LinearLayoutCompat vipCard;
   public final View divider;
   public final ViewFlipper marqueeFlipper;
   public final Group groupView;
   public final TextView tipTitle;
   public final TextView tipDesc;
   public final TextView tipAction;
   public final TextView vipLink;
   public final TextView loginLink;
   /**
    * Read from RemoteConfig once, in the constructor. A later change to that flag does not reach
    * this holder, and while the flag is off bindData only hides the banner.
    */
   public final boolean showBannerImage;
   public final ImageView coverImage;
   public TemplateListAdapter templateAdapter;
   /**
    * Controls whether the subtitle and hint are visible and whether bindData can show the
    * exception layout. It is set only in the constructor.
    */
   public boolean featureEnabled;
   /**
    * Set to true by the Glide target after the first successful banner load. Together with
    * lastImageUrl it stops the same banner from being loaded and reported again on later binds.
    */
   public boolean imageLoaded;
   public String lastImageUrl;
   /**
    * Run by the loginLink click handler. It stays null, and the click does nothing, until
    * setLoginCallback is called; bindData installs ExtractCallback on every bind.
    */
   public Function0<Unit> loginCallback;

   /**
    * Every view lookup may return null, so each later use outside updateVipInfo is null-checked.
    * appContext is captured by the login, "more" and reload handlers, and fragmentManager is
    * passed only to the adapter.
    */
   public ActivityOwner(View view, final AppContext appContext, FragmentManager fragmentManager) {
      super(view);
      Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
      Intrinsics.checkNotNullParameter(appContext, StringDecoder.decode(""));
      this.emptyLayout = (LinearLayout)view.findViewById(cn.selvorix.R.id.a7l);
      this.loginBtn = (TextView)view.findViewById(cn.selvorix.R.id.az4);
      this.vipBannerImage = (ImageView)view.findViewById(cn.selvorix.R.id.a2z);
      this.subtitleText = (TextView)view.findViewById(cn.selvorix.R.id.b34);
      this.vipTitle = (TextView)view.findViewById(cn.selvorix.R.id.azt);
      this.vipDesc = (TextView)view.findViewById(cn.selvorix.R.id.awd);
      this.vipIcon = (ImageView)view.findViewById(cn.selvorix.R.id.zx);
      this.hintText = (TextView)view.findViewById(cn.selvorix.R.id.b31);
      this.recyclerView = (RecyclerView)view.findViewById(cn.selvorix.R.id.amu);
      this.exceptionLayout = (ExceptionLayout)view.findViewById(cn.selvorix.R.id.oh);
      this.moreText = (TextView)view.findViewById(cn.selvorix.R.id.b0_);
      this.actionText = (TextView)view.findViewById(cn.selvorix.R.id.b2c);
      this.contentLayout = (LinearLayoutCompat)view.findViewById(cn.selvorix.R.id.a67);
      this.vipCard = (LinearLayoutCompat)view.findViewById(cn.selvorix.R.id.a7h);
      this.divider = view.findViewById(cn.selvorix.R.id.aqs);
      this.marqueeFlipper = (ViewFlipper)view.findViewById(cn.selvorix.R.id.b5w);
      this.groupView = (Group)view.findViewById(cn.selvorix.R.id.b60);
      this.tipTitle = (TextView)view.findViewById(cn.selvorix.R.id.awa);
      this.tipDesc = (TextView)view.findViewById(cn.selvorix.R.id.aw9);
      this.tipAction = (TextView)view.findViewById(cn.selvorix.R.id.awb);
      this.vipLink = (TextView)view.findViewById(cn.selvorix.R.id.ayn);
      this.loginLink = (TextView)view.findViewById(cn.selvorix.R.id.ax1);
      this.showBannerImage = RemoteConfig.isBannerEnabled();
      this.lastImageUrl = "";
      this.coverImage = (ImageView)view.findViewById(cn.selvorix.R.id.a3a);
      // Reacts to the adapter's item count: hides the list when empty and the "more" entry below three items
      Function1<Integer, Unit> callback = count -> {
         // A count of zero swaps the list for the empty layout. A positive count never makes the
         // list visible again from here; only bindData's setListVisible(true) does that.
         if (count < 1) {
            ActivityOwner.this.setListVisible(false);
         }

         // For example, a count of 2 hides the "more" entry, while a count of 3 leaves it as it
         // was. That could be the VISIBLE state set by bindData when templates > 2.
         if (count < 3) {
            TextView more = ActivityOwner.this.moreText;
            if (more != null) {
               more.setVisibility(View.GONE);
            }
         }

         return Unit.INSTANCE;
      };
      this.templateAdapter = new TemplateListAdapter(appContext, true, true, fragmentManager, 2, 1, callback);
      // The feature defaults to on. Remote config decides only when CrossAppHelper.hasSelvorixApp
      // reports the checked app as present.
      boolean enabled = true;
      if (CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.XIUYING)) {
         enabled = RemoteConfig.isEnabledRemotely();
      }

      this.featureEnabled = enabled;
      TextView textView = this.subtitleText;
      if (textView != null) {
         Context context = textView.getContext();
         textView.setText(context.getString(cn.selvorix.R.string.afs));
         // The subtitle and the hint share the same rule: each is shown only when featureEnabled
         // is true.
         textView.setVisibility(this.isFeatureEnabled() ? View.VISIBLE : View.GONE);
      }

      textView = this.hintText;
      if (textView != null) {
         Context context = textView.getContext();
         textView.setText(context.getString(cn.selvorix.R.string.aim));
         textView.setVisibility(this.isFeatureEnabled() ? View.VISIBLE : View.GONE);
      }

      textView = this.loginBtn;
      if (textView != null) {
         textView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
               ActivityOwner.onLoginBtnClick(appContext, v);
            }
         });
      }

      textView = this.moreText;
      if (textView != null) {
         textView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
               ActivityOwner.onMoreClick(appContext, v);
            }
         });
      }

      LinearLayoutCompat content = this.contentLayout;
      if (content != null) {
         content.setOnClickListener(ActivityOwner::launchVipBuy);
      }

      Group group = this.groupView;
      if (group != null) {
         group.setOnClickListener(ActivityOwner::launchVipBuyFromGroup);
      }

      textView = this.vipLink;
      if (textView != null) {
         textView.setOnClickListener(ActivityOwner::openIapPage);
      }

      textView = this.loginLink;
      if (textView != null) {
         textView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
               ActivityOwner.handleLoginClick(ActivityOwner.this, v);
            }
         });
      }

      LinearLayoutCompat card = this.vipCard;
      if (card != null) {
         card.setOnClickListener(ActivityOwner::onVipCardClick);
      }

      RecyclerView list = this.recyclerView;
      if (list != null) {
         // Adds a 6 dp spacing decoration, converted to pixels with the list's own context, before
         // the adapter is attached.
         list.addItemDecoration(new AppConfig(DisplayUtil.dpToPx(list.getContext(), 6.0F)));
         list.setAdapter(this.templateAdapter);
      }

      ExceptionLayout exception = this.exceptionLayout;
      if (exception != null) {
         // A reload tap from the error layout goes to appContext.refreshList. A later bindData
         // then decides whether the layout stays visible.
         exception.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
            @Override
            public void onReload() {
               appContext.refreshList();
            }
         });
      }

      ViewFlipper flipper = this.marqueeFlipper;
      if (flipper != null) {
         // refresh is called before getPages so that the labels are built from current pages. Each
         // page becomes one label child of the flipper.
         MarqueeManager.instance.get().refresh();
         List<String> pages = MarqueeManager.instance.get().getPages();

         for (String page : pages) {
            Context context = flipper.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            flipper.addView(this.createLabel(context, page));
         }

         // Auto-flipping starts only with two or more pages. A single page stays static, and no
         // pages leaves the flipper empty.
         if (pages.size() > 1) {
            flipper.setAutoStart(true);
         }
      }

   }

   public static final TextView getMoreText(ActivityOwner owner) {
      return owner.moreText;
   }

   /**
    * These static accessors give the anonymous Glide target in bindData read and write access to
    * imageLoaded.
    */
   public static final void setImageLoaded(ActivityOwner owner, boolean loaded) {
      owner.imageLoaded = loaded;
   }

   public static final void updateListVisible(ActivityOwner owner, boolean visible) {
      owner.setListVisible(visible);
   }

   public static final boolean isImageLoaded(ActivityOwner owner) {
      return owner.imageLoaded;
   }

   /**
    * Fills the membership card from three sources: the UserInfo and LocalRecord held by
    * VipManager, and an int status read from CommonSharedPrefs that defaults to 0. With no record,
    * the card shows the default state. With an expired record, the text depends on status. With an
    * active record, the card shows the avatar, the name and an expiry text, and taps are disabled.
    * Unlike bindData, most view accesses here are not null-checked.
    */
   public final void updateVipInfo() {
      UserInfo info = VipManager.INSTANCE.getUserInfo();
      if (LogConfig.isDebug()) {
         Log.d(LogConfig.getTag(), StringDecoder.decode("") + info);
      }

      LinearLayoutCompat layout = this.vipCard;
      if (layout != null) {
         // 0 is the value of View.VISIBLE. The card and the content area are always shown before
         // their contents are filled.
         layout.setVisibility(0);
      }

      layout = this.contentLayout;
      if (layout != null) {
         layout.setVisibility(0);
      }

      LocalRecord record = VipManager.INSTANCE.getLocalRecord();
      int status = CommonSharedPrefs.getInt(StringDecoder.decode(""), AppUtils.getContext(), StringDecoder.decode(""), 0);
      if (LogConfig.isDebug()) {
         Log.d(LogConfig.getTag(), StringDecoder.decode("") + status + StringDecoder.decode("") + (record == null ? null : !record.isExpired()) + StringDecoder.decode("") + (record == null ? null : record.toString()));
      }

      TextView textView;
      // Status 1 selects one set of tip texts. Every other value, including the default 0, selects
      // the other set.
      if (status == 1) {
         this.tipTitle.setText(CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.a62));
         this.tipDesc.setText(CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.a5u));
         this.tipAction.setText(CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.a61));
      } else {
         this.tipTitle.setText(CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.ar_));
         this.tipDesc.setText(CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.a5t));
         this.tipAction.setText(CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.a5u));
      }

      // With no local record, the user is treated like a non-member: default icon and texts, and
      // the card stays tappable so onVipCardClick can open login.
      if (record == null) {
         this.vipIcon.setImageResource(cn.selvorix.R.drawable.ai_);
         textView = this.vipTitle;
         textView.setText(textView.getContext().getString(cn.selvorix.R.string.a60));
         textView = this.vipDesc;
         textView.setText(textView.getContext().getString(cn.selvorix.R.string.a1a));
         this.vipCard.setClickable(true);
         this.vipCard.setEnabled(true);
      } else {
         long expirationTime;
         String statusText;
         String suffix;
         if (record.isExpired()) {
            // Status values outside 0 to 2 match no case. The icon, texts and clickability are
            // then left as the previous bind set them.
            switch (status) {
               case 0:
                  this.vipIcon.setImageResource(cn.selvorix.R.drawable.ai_);
                  textView = this.vipTitle;
                  textView.setText(textView.getContext().getString(cn.selvorix.R.string.a60));
                  textView = this.vipDesc;
                  textView.setText(textView.getContext().getString(cn.selvorix.R.string.a1a));
                  this.vipCard.setClickable(true);
                  this.vipCard.setEnabled(true);
                  break;
               case 1:
                  this.vipIcon.setImageResource(cn.selvorix.R.drawable.ai_);
                  this.vipCard.setClickable(true);
                  this.vipCard.setEnabled(true);
                  this.vipTitle.setText(CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.a2t));
                  suffix = CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.au0);
                  // This line adds the user name after a fixed prefix string.
                  this.vipDesc.setText(suffix + (info == null ? null : info.getUserName()));
                  break;
               case 2:
                  this.vipIcon.setImageResource(cn.selvorix.R.drawable.ai_);
                  textView = this.vipTitle;
                  textView.setText(textView.getContext().getString(cn.selvorix.R.string.a60));
                  textView = this.vipDesc;
                  textView.setText(textView.getContext().getString(cn.selvorix.R.string.a1a));
                  this.vipCard.setClickable(true);
                  this.vipCard.setEnabled(true);
            }
         } else {
            ImageView iconView = this.vipIcon;
            Intrinsics.checkNotNullExpressionValue(iconView, StringDecoder.decode(""));
            String avatarUrl = info == null ? null : info.getAvatarUrl();
            // The avatar URL can be null. The same drawable is passed for both fallback image
            // arguments.
            ImageLoader.loadInto$default(iconView, avatarUrl, cn.selvorix.R.drawable.ai_, cn.selvorix.R.drawable.ai_, null, false, false, 112, null);
            // An active membership disables the card, so onVipCardClick cannot fire while it is
            // active.
            this.vipCard.setClickable(false);
            this.vipCard.setEnabled(false);
            this.vipTitle.setText(info == null ? null : info.getUserName());
            // The expiry time comes from preferences and defaults to 0 when the key is absent.
            expirationTime = CommonSharedPrefs.getLong(StringDecoder.decode(""), AppUtils.getContext(), StringDecoder.decode(""), 0L);
            if (status == 1) {
               // For status 1, the prefix is followed by a fixed "today" string when the expiry
               // falls on the current day, and by the formatted date otherwise. The suffix is then
               // cleared.
               if (android.text.format.DateUtils.isToday(expirationTime)) {
                  suffix = CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.asa);
                  statusText = suffix + CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.as_);
               } else {
                  suffix = CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.asa);
                  statusText = suffix + DateUtils.Companion.formatDate(expirationTime);
               }

               suffix = "";
            } else if (status == 2) {
               suffix = DateUtils.Companion.formatDate(expirationTime);
               statusText = CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.ari);
               Intrinsics.checkNotNullExpressionValue(statusText, StringDecoder.decode(""));
               suffix = Intrinsics.stringPlus(suffix, statusText);
            } else if (status != 0) {
               suffix = "";
               statusText = "";
            } else {
               String prefix = CameraApp.Companion.getInstance().getString(cn.selvorix.R.string.au0);
               statusText = prefix + (info == null ? null : info.getUserName());
               suffix = "";
            }

            // For example, status 0 with the user name "Ann" gives the prefix plus "Ann", then a
            // space, then an empty suffix.
            String text = statusText + " " + suffix;
            TextView descView = this.vipDesc;
            if (descView != null) {
               descView.setText(text);
            }
         }
      }

   }

   public final boolean isFeatureEnabled() {
      return this.featureEnabled;
   }

   public final void setLoginCallback(Function0<Unit> callback) {
      this.loginCallback = callback;
   }

   /**
    * inner is the item list passed to the adapter. templates decides whether the "more" entry
    * appears, and list, combined with featureEnabled, decides whether the exception layout shows
    * its EMPTY state. The call order matters: the adapter callback may hide the list or "more"
    * entry, and the later steps here then override those visibilities.
    */
   public final void bindData(List<TemplateItem> inner, boolean list, int templates) {
      Intrinsics.checkNotNullParameter(inner, StringDecoder.decode(""));
      // The login callback is reset on every bind, replacing any callback set earlier through
      // setLoginCallback.
      this.setLoginCallback(ExtractCallback.INSTANCE);
      TemplateListAdapter adapter = this.templateAdapter;
      if (adapter != null) {
         adapter.setItems(inner);
      }

      if (LogConfig.isDebug()) {
         Log.d(LogConfig.getTag(), StringDecoder.decode("") + inner);
      }

      // An empty item list shows the empty layout in place of the list, and a non-empty one does
      // the reverse.
      boolean empty = inner.isEmpty();
      if (empty) {
         this.setListVisible(false);
      } else {
         this.setListVisible(true);
      }

      // The membership card is refreshed on every bind, so login or membership changes appear when
      // the row is bound again.
      this.updateVipInfo();
      FrameLayout frame;
      // For example, templates = 3 shows the "more" entry and templates = 2 hides it.
      if (templates > 2) {
         TextView more = this.moreText;
         if (more != null) {
            more.setVisibility(View.VISIBLE);
         }
      } else {
         TextView more = this.moreText;
         if (more != null) {
            more.setVisibility(View.GONE);
         }
      }

      // The exception layout becomes visible, in its EMPTY state, only when both flags are true.
      // Otherwise it is hidden, even after a reload tap.
      boolean showEmpty = this.featureEnabled && list;

      if (showEmpty) {
         frame = this.exceptionLayout;
         if (frame != null) {
            frame.setVisibility(View.VISIBLE);
         }

         ExceptionLayout exception = this.exceptionLayout;
         if (exception != null) {
            exception.setLayoutState(ExceptionLayout.State.EMPTY);
         }
      } else {
         frame = this.exceptionLayout;
         if (frame != null) {
            frame.setVisibility(View.GONE);
         }
      }

      final ImageView bannerView = this.vipBannerImage;
      if (bannerView != null) {
         if (!this.showBannerImage) {
            bannerView.setVisibility(View.GONE);
         } else {
            // The first promotion of type 9 is used. If there is none, or its URL or ratio is
            // null, the banner view keeps whatever visibility and image it already had.
            final Banner2 banner = this.getBanner(9);
            if (banner != null) {
               final String imageUrl = banner.getBannerUrl();
               if (imageUrl != null) {
                  Float floatRatio = banner.getRatio();
                  if (floatRatio != null) {
                     float ratio = floatRatio;
                     // The banner is reloaded only before its first successful load or when the
                     // URL has changed. For the same, already loaded URL the listener, size and
                     // image are left untouched.
                     if (!this.imageLoaded || !Intrinsics.areEqual(imageUrl, this.lastImageUrl)) {
                        if (LogConfig.isDebug()) {
                           Log.d(LogConfig.getTag(), StringDecoder.decode(""));
                        }

                        this.lastImageUrl = imageUrl;
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.setOnClickListener(new OnClickListener() {
                           @Override
                           public final void onClick(View v) {
                              ActivityOwner.onBannerClick(banner, imageUrl, v);
                           }
                        });
                        int width;
                        // For example, a 1080 px screen width with ratio 2.0 gives a height of 540
                        // px. A ratio of zero or less keeps the current layout size and lets the
                        // view adjust its bounds to the image.
                        if (ratio > 0.0F) {
                           // Full screen width, height kept to the banner's ratio
                           width = ScreenUtils.getScreenSize().x;
                           bannerView.getLayoutParams().width = width;
                           bannerView.getLayoutParams().height = (int)((float)width / ratio);
                        } else {
                           bannerView.setAdjustViewBounds(true);
                        }

                        // The URL is passed through appendWebpFormat. The same drawable serves as
                        // placeholder and error image, and the image is center-cropped with no
                        // fade.
                        RequestBuilder<Drawable> request = Glide.with(bannerView).load(ImageLoader.appendWebpFormat(imageUrl)).placeholder(cn.selvorix.R.drawable.a48).error(cn.selvorix.R.drawable.a48).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().dontAnimate();
                        CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
                           @Override
                           public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                              Intrinsics.checkNotNullParameter(resource, StringDecoder.decode(""));
                              bannerView.setImageDrawable(resource);
                              // Report the banner only the first time it is shown
                              if (!ActivityOwner.isImageLoaded(ActivityOwner.this)) {
                                 String deepLink;
                                 // The deep link attached to the event is the URL without its
                                 // query, and only when DeepLinkNavigator accepts it; otherwise it
                                 // is empty.
                                 if (DeepLinkNavigator.isValid(imageUrl)) {
                                    deepLink = DeepLinkNavigator.Companion.stripQuery(imageUrl);
                                 } else {
                                    deepLink = "";
                                 }

                                 StatEventsKt.sendEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), deepLink, null, imageUrl, null, null, null, null, null, 2002, null);
                              }

                              // Only a successful load sets this flag. A failed load leaves it
                              // false, so the next bind retries and can still report the first
                              // display.
                              ActivityOwner.setImageLoaded(ActivityOwner.this, true);
                           }

                           @Override
                           public void onLoadCleared(Drawable placeholder) {
                              // Glide calls this when the resource is released. The view switches
                              // to the placeholder so it no longer shows the released drawable.
                              bannerView.setImageDrawable(placeholder);
                           }

                           @Override
                           public void onLoadFailed(Drawable errorDrawable) {
                              bannerView.setImageDrawable(errorDrawable);
                           }

                           @Override
                           public void onLoadStarted(Drawable placeholder) {
                           }
                        };
                        // A custom target is used in place of loading straight into the ImageView,
                        // so the first-display event can be sent when the image arrives.
                        request.into(target);
                     }
                  }
               }
            }
         }
      }

      ImageView cover = this.coverImage;
      if (cover != null) {
         // The cover image is shown only while VipManager reports a logged-in user.
         cover.setVisibility(!VipManager.INSTANCE.isLoggedIn() ? View.GONE : View.VISIBLE);
      }

   }

   /**
    * Builds one marquee page as a white TextView with 11 sp text.
    */
   public final TextView createLabel(Context context, String name) {
      TextView label = new TextView(context);
      label.setText(name);
      label.setTextColor(Color.WHITE);
      label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
      return label;
   }

   /**
    * Keeps the list and the empty layout mutually exclusive: exactly one of them is made visible.
    */
   public final void setListVisible(boolean visible) {
      if (visible) {
         ViewGroup group = this.recyclerView;
         if (group != null) {
            group.setVisibility(View.VISIBLE);
         }

         LinearLayout layout = this.emptyLayout;
         if (layout != null) {
            layout.setVisibility(View.GONE);
         }
      } else {
         ViewGroup group = this.recyclerView;
         if (group != null) {
            group.setVisibility(View.GONE);
         }

         LinearLayout layout = this.emptyLayout;
         if (layout != null) {
            layout.setVisibility(View.VISIBLE);
         }
      }
   }

   /**
    * Returns the first promotion of the given type, or null when that type has none.
    */
   public final Banner2 getBanner(int type) {
      List<Banner2> banners = PromotionManager.INSTANCE.getPromotions(type);
      if (!banners.isEmpty()) {
         return banners.get(0);
      }
      return null;
   }

   /**
    * Opens login through appContext. Unlike the other click handlers, this one is not throttled.
    */
   public static final void onLoginBtnClick(AppContext appContext, View view) {
      Intrinsics.checkNotNullParameter(appContext, StringDecoder.decode(""));
      appContext.openLogin();
   }

   /**
    * Opens the history screen first, then sends a click statistic event.
    */
   public static final void onMoreClick(AppContext appContext, View view) {
      Intrinsics.checkNotNullParameter(appContext, StringDecoder.decode(""));
      appContext.openHistory();
      StatEventsKt.sendEvent(StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, null, null, null, null, StringDecoder.decode(""), null, null, null, null, null, null, 130038, null);
   }

   /**
    * Opens the banner's own target, then reports the click with the query-stripped deep link, or
    * an empty one when the URL is not accepted.
    */
   public static final void onBannerClick(Banner2 banner, String imageUrl, View view) {
      Intrinsics.checkNotNullParameter(banner, StringDecoder.decode(""));
      Intrinsics.checkNotNullParameter(imageUrl, StringDecoder.decode(""));
      Context context = view.getContext();
      Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
      banner.open(context, "");
      String deepLink = DeepLinkNavigator.isValid(imageUrl)
            ? DeepLinkNavigator.Companion.stripQuery(imageUrl)
            : "";
      StatEventsKt.sendEvent(StringDecoder.decode(""), null, null, StringDecoder.decode(""), deepLink, null, imageUrl, null, null, null, null, null, null, null, null, null, null, 130982, null);
   }

   /**
    * Opens the purchase flow through VipBuyLauncher, but only when the throttle passes.
    */
   public static final void launchVipBuy(View view) {
      if (TimeThrottle.passesHalfSecondThrottle()) {
         Context context = view.getContext();
         Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
         VipBuyLauncher.launch(context, StringDecoder.decode(""));
      }

   }

   /**
    * Runs the stored login callback when the throttle passes. A null callback makes the tap do
    * nothing.
    */
   public static final void handleLoginClick(ActivityOwner owner, View view) {
      Intrinsics.checkNotNullParameter(owner, StringDecoder.decode(""));
      if (TimeThrottle.passesHalfSecondThrottle()) {
         Function0<Unit> callback = owner.loginCallback;
         if (callback != null) {
            callback.invoke();
         }
      }

   }

   /**
    * When remote IAP is enabled, the in-app launcher is used. Otherwise IapWebActivity is started
    * with a string resource and the remote pay token as extras. FLAG_ACTIVITY_NEW_TASK lets
    * startActivity work even when the view's context is not an Activity.
    */
   public static final void openIapPage(View view) {
      if (TimeThrottle.passesHalfSecondThrottle()) {
         if (RemoteConfig.isIapEnabled()) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            ActivityLauncherKt.start(context);
         } else {
            Intent intent = new Intent(view.getContext(), IapWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""), view.getContext().getString(cn.selvorix.R.string.c7));
            intent.putExtra(StringDecoder.decode(""), RemoteConfig.getPayToken());
            view.getContext().startActivity(intent);
         }
      }

   }

   /**
    * Takes the same path as launchVipBuy, for taps on the group.
    */
   public static final void launchVipBuyFromGroup(View view) {
      if (TimeThrottle.passesHalfSecondThrottle()) {
         Context context = view.getContext();
         Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
         VipBuyLauncher.launch(context, StringDecoder.decode(""));
      }

   }

   /**
    * Opens PhoneLoginActivity, passing the result of UserAttribution.isUnnatural. It is reachable
    * only while updateVipInfo leaves the card enabled.
    */
   public static final void onVipCardClick(View view) {
      if (LogConfig.isDebug()) {
         Log.d(LogConfig.getTag(), StringDecoder.decode(""));
      }

      if (TimeThrottle.passesHalfSecondThrottle()) {
         Context context = view.getContext();
         UserAttribution attribution = UserAttribution.INSTANCE;
         Context attributionContext = view.getContext();
         Intrinsics.checkNotNullExpressionValue(attributionContext, StringDecoder.decode(""));
         PhoneLoginActivity.startActivity(context, attribution.isUnnatural(attributionContext));
      }

   }
}
