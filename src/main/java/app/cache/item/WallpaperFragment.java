/*
 * Fragment that shows a horizontal tab list over a ViewPager of category pages, filled from a
 * ClassifyLoader. The first onResume starts loadData, and onVisible starts it again while no items
 * are held. A successful load switches from the error views to the content views, then calls
 * setupTabs. setupTabs gives one shared list to both the tab adapter and the pager adapter, and
 * keeps the items' selected flags in step whether the user taps a tab (onTabSelected) or swipes a
 * page (onPageSelected). currentPosition records the last page reported, so the stat event is sent
 * only when the page changes.
 */
package app.cache.item;

import android.app.Activity;
import android.graphics.Rect;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.wallpaper.category.AdEventCallback;
import app.wallpaper.category.WallpaperCategoryFragment;
import app.wallpaper.ui.pager.home.CategoryPagerAdapter;
import app.wallpaper.category.model.data.AppConfig;
import app.ads.splash.DisplayUtils;
import app.link.route.deeplink.StringDecoder;
import app.stats.events.StatEventsKt;
import app.analytics3.AppUtils;
import app.prefs2.PrefsManager;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import cn.selvorix.R;

public final class WallpaperFragment extends BaseTabFragment {
   /**
    * Log tag, used only by the debug message in loadData.
    */
   public final String TAG;
   /**
    * Replaced by a fresh loader on every loadData call.
    */
   public ClassifyLoader loader;
   /**
    * The same list instance is shared with both adapters, so flags set here show up in the tab
    * list. It stays null until the first successful load, and onVisible reads null or empty as a
    * signal to reload.
    */
   public List<AppConfig> items;
   /**
    * Stops onResume from loading again after the first resume.
    */
   public boolean hasLoaded;
   public boolean debugLog;
   /**
    * Starts at -1, so the first onPageSelected always counts as a change, even for page 0.
    */
   public int currentPosition;

   public WallpaperFragment() {
      this.TAG = StringDecoder.decode("");
      // -1 matches no valid page index.
      this.currentPosition = -1;
   }

   public static final void showErrorView(WallpaperFragment fragment) {
      fragment.showError();
   }

   /**
    * Finishes the hosting activity; when the fragment is detached, getActivity is null and nothing
    * happens.
    */
   public static final void onBackClicked(WallpaperFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(""));
      Activity activity = fragment.getActivity();
      if (activity != null) {
         activity.finish();
      }

   }

   /**
    * Static forwarders like this one let the loader callback in loadData reach the fragment's
    * instance methods.
    */
   public static final void applyItems(WallpaperFragment fragment, List items) {
      fragment.setupTabs(items);
   }

   public static final void showContentView(WallpaperFragment fragment) {
      fragment.showContent();
   }

   /**
    * Loader callbacks check this before touching any views, so a result that arrives after the UI
    * is gone is dropped.
    */
   public static final boolean isReady(WallpaperFragment fragment) {
      return fragment.isUiAlive();
   }

   /**
    * Animated page change; onTabSelected posts it so it runs after the tab click has been handled.
    */
   public static final void selectPage(WallpaperFragment fragment, int position) {
      Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(""));
      View root = fragment.getView();
      ((ViewPager)(root == null ? null : root.findViewById(R.id.vp_template))).setCurrentItem(position, true);
   }

   /**
    * Handles a tab tap. The loop rewrites every flag by comparing indices, so with 3 items and
    * position 1 the flags end as false, true, false. For a position outside the list, getOrNull
    * returns null and every flag ends false.
    */
   public static final void onTabSelected(List items, AdEventCallback adapter, WallpaperFragment fragment, int position, String name) {
      Intrinsics.checkNotNullParameter(items, StringDecoder.decode(""));
      Intrinsics.checkNotNullParameter(adapter, StringDecoder.decode(""));
      Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(""));
      AppConfig selectedItem = (AppConfig)CollectionsKt.getOrNull(items, position);
      if (selectedItem != null) {
         selectedItem.setSelected(true);
      }

      Iterable iterable = (Iterable)items;
      int index = 0;
      Iterator iterator = iterable.iterator();

      while(iterator.hasNext()) {
         int itemIndex = index++;
         AppConfig item = (AppConfig)iterator.next();
         boolean isSelected;
         if (itemIndex == position) {
            isSelected = true;
         } else {
            isSelected = false;
         }

         item.setSelected(isSelected);
      }

      // The flags were changed in place, so the tab adapter must be told to redraw.
      adapter.notifyDataSetChanged();
      View root = fragment.getView();
      ViewPager pager = (ViewPager)(root == null ? null : root.findViewById(R.id.vp_template));
      if (pager != null) {
         // The page switch is deferred to the pager's message queue. Its onPageSelected listener
         // then runs the shared selection, scroll and stat logic.
         pager.post(() -> {
            selectPage(fragment, position);
         });
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // hasLoaded is set before loading, so a failed load is not retried on later resumes.
      // onVisible covers that case because items stays empty.
      if(!this.hasLoaded) {
         this.hasLoaded = true;
         this.loadData();
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
      super.onViewCreated(view, savedInstanceState);
      // 0 equals View.VISIBLE and is applied to the back button below.
      byte visibility = 0;
      View root = this.getView();
      View backView = null;
      RecyclerView tabList;
      if(root == null) {
         tabList = null;
      } else {
         tabList = (RecyclerView)root.findViewById(R.id.rv_tab_Classify);
      }

      if(tabList != null) {
         // Only the child at adapter position 0 gets a 16dp left inset, which indents the start of
         // the tab row. All other tabs keep the default offsets.
         tabList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
               Intrinsics.checkNotNullParameter(outRect, StringDecoder.decode(""));
               Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
               Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
               Intrinsics.checkNotNullParameter(state, StringDecoder.decode(""));
               super.getItemOffsets(outRect, view, parent, state);
               if(parent.getChildAdapterPosition(view) == 0) {
                  Context context = parent.getContext();
                  Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
                  outRect.left = (int)(DisplayUtils.dpToPx(context, 16.0F));
               }

            }
         });
      }

      // When the base class asks for a back button, ivBack is made visible and a click on it
      // finishes the activity through onBackClicked.
      if(showsBackButton()) {
         View backRoot = this.getView();
         ((ImageView)(backRoot == null ? null : backRoot.findViewById(R.id.ivBack))).setVisibility(visibility);
         View clickRoot = this.getView();
         if(clickRoot != null) {
            backView = clickRoot.findViewById(R.id.ivBack);
         }

         ((ImageView)backView).setOnClickListener((clicked) -> {
            onBackClicked(this, clicked);
         });
      }

   }

   /**
    * Shows both placeholders and the failure image and text, and hides the tab list and the pager.
    * Each lookup checks for null, so with no view this does nothing. showContent is the exact
    * inverse, so any view added to one must be added to the other.
    */
   public final void showError() {
      View root = this.getView();
      View emptyView = null;
      View placeholder;
      if(root == null) {
         placeholder = null;
      } else {
         placeholder = root.findViewById(R.id.zhanwei_01);
      }

      if(placeholder != null) {
         placeholder.setVisibility(View.VISIBLE);
      }

      placeholder = this.getView();
      if(placeholder == null) {
         placeholder = null;
      } else {
         placeholder = placeholder.findViewById(R.id.zhanwei_02);
      }

      if(placeholder != null) {
         placeholder.setVisibility(View.VISIBLE);
      }

      placeholder = this.getView();
      ImageView failImage = (ImageView)(placeholder == null ? null : placeholder.findViewById(R.id.fail_iv));
      if(failImage != null) {
         failImage.setVisibility(View.VISIBLE);
      }

      placeholder = this.getView();
      TextView failText = (TextView)(placeholder == null ? null : placeholder.findViewById(R.id.fail_tv));
      if(failText != null) {
         failText.setVisibility(View.VISIBLE);
      }

      placeholder = this.getView();
      ViewGroup group = (RecyclerView)(placeholder == null ? null : placeholder.findViewById(R.id.rv_tab_Classify));
      if(group != null) {
         group.setVisibility(View.GONE);
      }

      placeholder = this.getView();
      if(placeholder != null) {
         emptyView = placeholder.findViewById(R.id.vp_template);
      }

      group = (ViewPager)emptyView;
      if(group != null) {
         group.setVisibility(View.GONE);
      }

   }

   /**
    * Reverses showError: placeholders and failure views go, tab list and pager come back.
    */
   public final void showContent() {
      View root = this.getView();
      View emptyView = null;
      View placeholder;
      if(root == null) {
         placeholder = null;
      } else {
         placeholder = root.findViewById(R.id.zhanwei_01);
      }

      if(placeholder != null) {
         placeholder.setVisibility(View.GONE);
      }

      placeholder = this.getView();
      if(placeholder == null) {
         placeholder = null;
      } else {
         placeholder = placeholder.findViewById(R.id.zhanwei_02);
      }

      if(placeholder != null) {
         placeholder.setVisibility(View.GONE);
      }

      placeholder = this.getView();
      ImageView failImage = (ImageView)(placeholder == null ? null : placeholder.findViewById(R.id.fail_iv));
      if(failImage != null) {
         failImage.setVisibility(View.GONE);
      }

      placeholder = this.getView();
      TextView failText = (TextView)(placeholder == null ? null : placeholder.findViewById(R.id.fail_tv));
      if(failText != null) {
         failText.setVisibility(View.GONE);
      }

      placeholder = this.getView();
      ViewGroup group = (RecyclerView)(placeholder == null ? null : placeholder.findViewById(R.id.rv_tab_Classify));
      if(group != null) {
         group.setVisibility(View.VISIBLE);
      }

      placeholder = this.getView();
      if(placeholder != null) {
         emptyView = placeholder.findViewById(R.id.vp_template);
      }

      group = (ViewPager)emptyView;
      if(group != null) {
         group.setVisibility(View.VISIBLE);
      }

   }

   /**
    * Builds the tab adapter and the pager adapter from the same list and pre-selects item 0 to
    * match setCurrentItem(0). The page listener is attached only after setCurrentItem(0), so the
    * initial page sends no onPageSelected call or stat event from here.
    */
   public final void setupTabs(List<AppConfig> items) {
      this.items = items;
      final boolean selected = true;
      AdEventCallback adapter = new AdEventCallback(items, selected);
      AppConfig firstItem = (AppConfig)CollectionsKt.getOrNull(items, 0);
      if(firstItem != null) {
         firstItem.setSelected(selected);
      }

      // A tab click reports its position, which drives the pager through onTabSelected.
      adapter.setListener((position, name) -> {
         onTabSelected(items, adapter, this, position, name);
      });
      View root = this.getView();
      View emptyView = null;
      RecyclerView tabList;
      if(root == null) {
         tabList = null;
      } else {
         tabList = (RecyclerView)root.findViewById(R.id.rv_tab_Classify);
      }

      if(tabList != null) {
         tabList.setAdapter(adapter);
      }

      FragmentManager childFragmentManager = this.getChildFragmentManager();
      Intrinsics.checkNotNullExpressionValue(childFragmentManager, StringDecoder.decode(""));
      // Pages are managed through this fragment's child FragmentManager. The same items list sets
      // both the order and the number of pages.
      final CategoryPagerAdapter pagerAdapter = new CategoryPagerAdapter(items, childFragmentManager, 1);
      root = this.getView();
      ViewPager pager;
      if(root == null) {
         pager = null;
      } else {
         pager = (ViewPager)root.findViewById(R.id.vp_template);
      }

      if(pager != null) {
         pager.setAdapter(pagerAdapter);
      }

      root = this.getView();
      if(root == null) {
         pager = null;
      } else {
         pager = (ViewPager)root.findViewById(R.id.vp_template);
      }

      if(pager != null) {
         pager.setCurrentItem(0);
      }

      root = this.getView();
      if(root == null) {
         root = emptyView;
      } else {
         root = root.findViewById(R.id.vp_template);
      }

      pager = (ViewPager)root;
      if(pager != null) {
         pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
               AppConfig current = (AppConfig)CollectionsKt.getOrNull(items, position);
               if(current != null) {
                  current.setSelected(selected);
               }

               Iterable iterable = (Iterable)items;
               int index = 0;
               Iterator iterator = iterable.iterator();

               while(iterator.hasNext()) {
                  int itemIndex = index++;
                  ((AppConfig)iterator.next()).setSelected(itemIndex == position);
               }

               String name = null;
               View pageRoot = WallpaperFragment.this.getView();
               RecyclerView tabs;
               if(pageRoot == null) {
                  tabs = null;
               } else {
                  tabs = (RecyclerView)pageRoot.findViewById(R.id.rv_tab_Classify);
               }

               // Keeps the selected tab on screen when the change came from a swipe.
               tabs.smoothScrollToPosition(position);
               ((AppConfig)items.get(position)).setSelected(selected);
               Iterable secondIterable = (Iterable)items;
               int secondIndex = 0;
               Iterator secondIterator = secondIterable.iterator();

               while(secondIterator.hasNext()) {
                  int itemIndex = secondIndex++;
                  ((AppConfig)secondIterator.next()).setSelected(itemIndex == position);
               }

               adapter.notifyDataSetChanged();
               current = (AppConfig)CollectionsKt.getOrNull(items, position);
               Fragment page;
               if(current != null) {
                  // The page fragment is looked up by the item's id, not by its position.
                  page = pagerAdapter.getFragment(current.getId());
               } else {
                  page = null;
               }

               // Gives a category page that did not load a chance to load once it is shown.
               if(page instanceof WallpaperCategoryFragment) {
                  ((WallpaperCategoryFragment)page).retryIfNeeded();
               }

               // Trace: starting at -1, a tap on tab 2 leads here with position 2. -1 differs from
               // 2, so the event is sent with item 2's name and currentPosition becomes 2.
               if(WallpaperFragment.this.getCurrentPosition() != position) {
                  String event = StringDecoder.decode("");
                  String label = StringDecoder.decode("");
                  current = (AppConfig)CollectionsKt.getOrNull(items, position);
                  if(current != null) {
                     // name stays null when position has no item, and the event is then sent
                     // without a name.
                     name = current.getName();
                  }

                  StatEventsKt.sendDetailedEvent(event, null, label, null, null, null, null, null, null, null, name, null, null, null, null, null, null, 130042, null);
               }

               // Recorded after the check, so the next call compares against this page.
               WallpaperFragment.this.setCurrentPosition(position);
            }
         });
      }

   }

   /**
    * Each call creates a new ClassifyLoader and starts a new load; nothing here cancels a load
    * that is still running. On success the content views are shown first and then the tabs are
    * built. Any failure shows the error views, whatever its code or message.
    */
   public final void loadData() {
      try {
         if(this.debugLog) {
            Log.d(this.TAG, StringDecoder.decode(""));
         }

         if(isUiAlive()) {
            this.loader = new ClassifyLoader();
            ClassifyLoader classifyLoader = this.loader;
            if(classifyLoader != null) {
               classifyLoader.load(1, new ClassifyLoader.LoadCallback<List<AppConfig>>() {
                  @Override
                  public void onLoaded(List<AppConfig> categories) {
                     Intrinsics.checkNotNullParameter(categories, StringDecoder.decode(""));
                     if(isReady(WallpaperFragment.this)) {
                        showContentView(WallpaperFragment.this);
                        applyItems(WallpaperFragment.this, categories);
                     }

                  }

                  @Override
                  public void onFail(int code, String message) {
                     if(isReady(WallpaperFragment.this)) {
                        showErrorView(WallpaperFragment.this);
                     }

                  }
               });
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns. Writing throw only lets the compiler see that this branch
         // ends, and checked throwables leave unwrapped.
         throw sneakyThrow(thrown);
      }

   }

   @Override
   public void onVisible() {
      // Sets a boolean preference to true each time the fragment becomes visible.
      PrefsManager.putBooleanCompat(AppUtils.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), true);
      Collection collection = items;
      boolean reload = false;
      // Null means no load has succeeded yet, for example while the first load is still running.
      // Empty means the load returned no categories. Both start another load.
      if(collection != null && !collection.isEmpty()) {
         reload = false;
      } else {
         reload = true;
      }

      if(reload) {
         this.loadData();
      }

      StatEventsKt.sendDetailedEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, 2046, null);
   }

   @Override
   public void onInit(Bundle bundle) {
      super.onInit(bundle);
      // All the ids looked up in this class, such as vp_template, rv_tab_Classify, ivBack,
      // zhanwei_01/02 and fail_iv/fail_tv, are expected in this layout. Each lookup falls back to
      // null when the view is absent.
      setLayoutRes(R.layout.fragment_wall_paper);
   }

   public final int getCurrentPosition() {
      return this.currentPosition;
   }

   /**
    * Written only by onPageSelected, after its change check.
    */
   public final void setCurrentPosition(int currentPosition) {
      this.currentPosition = currentPosition;
   }

   // Rethrows the given throwable unchanged, checked or not.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
