/*
 * Shows a list of previously used templates, with an empty-state panel when there are none and a
 * button that opens either a deep link or a media picker. onCreate wires the back button, the
 * go-to-do button and the recycler, attaches the view model and sends an open event. onResume
 * reloads the templates every time the screen returns. The load callbacks and the adapter's
 * item-count callback both drive updateEmptyState, which swaps the empty panel and the list. One
 * lazily created view model is shared by the adapter, bindData and loadTemplates, and the static
 * helpers let lambdas and the anonymous callback reach instance members.
 */
package com.bramerel.edit.free.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import java.util.List;

import sugar.MediaSelectActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.paging.BaseActivity;
import app.link.route.deeplink.StringDecoder;
import app.config7.RemoteConfig;
import app.editor.lib.template.viewmodel.DataCallback;
import app.camera.util.DisplayUtil;
import app.feed.adapter.TemplateListAdapter;
import app.deeplink2.DeepLinkNavigator;
import app.stats.events.StatEventsKt;
import app.editor.lib.media.select.MediaSelectRequest;
import app.editor.lib.net.error.ApiError;
import app.editor.lib.template.model.history.TemplateItem;
import app.editor.lib.template.picker.PickerCallback;
import app.editor.lib.template.picker.PickerListener;
import app.editor.lib.template.picker.PickerOptions;
import app.editor.lib.template.picker.PickerTab;
import app.editor.lib.template.viewmodel.TemplateViewModel;
import app.editor.lib.template.widget.decoration.AppConfig;

public final class TemplateHistoryActivity extends BaseActivity {
   public static final Companion Companion = new Companion();
   /**
    * False unless set from outside; it only gates the debug log in handleGoToDoClick.
    */
   public boolean debug;
   public final String tag = StringDecoder.decode("");
   /**
    * Built on the first getViewModel call, so the adapter, bindData and loadTemplates all receive
    * this same instance.
    */
   public final Lazy<TemplateViewModel> viewModel = LazyKt.lazy(() -> new TemplateViewModel());

   // The adapter reports its item count; fewer than one item shows the empty state.
   // The trailing mask and null marker select the constructor's default arguments.
   public final Lazy<TemplateListAdapter> adapter = LazyKt.lazy(() -> new TemplateListAdapter(obtainViewModel(this), true, true, getSupportFragmentManager(), 0, 2, count -> {
       if (count < 1) {
           setEmptyState(this, true);
       }
       return Unit.INSTANCE;
   }, 16, null));

   /**
    * These static forwarders are what the click lambdas, the adapter lambda and the anonymous
    * DataCallback call into.
    */
   public static final TemplateViewModel obtainViewModel(TemplateHistoryActivity activity) {
       return activity.getViewModel();
   }

   public static final void setEmptyState(TemplateHistoryActivity activity, boolean isEmpty) {
       activity.updateEmptyState(isEmpty);
   }

   public static final void handleBackClick(TemplateHistoryActivity activity, View view) {
       activity.onBackPressed();
   }

   public static final TemplateListAdapter getAdapterOf(TemplateHistoryActivity activity) {
       return activity.getAdapter();
   }

   public static final void handleGoToDoClick(TemplateHistoryActivity activity, View view) {
       if (activity.debug) {
           Log.d(activity.tag, StringDecoder.decode(""));
       }

       // The remote flag chooses the route: when it is on, the app navigates by deep link, and
       // when it is off, it opens the local media picker.
       if (RemoteConfig.isEnabled()) {
           String route = StringDecoder.decode("");
           DeepLinkNavigator.Companion navigator = DeepLinkNavigator.Companion;
           // The clicked view's context is used for navigation, so the route is started from this
           // activity's window.
           Context context = view.getContext();
           navigator.navigate(route, context, StringDecoder.decode(""));
       } else {
           activity.openMediaSelect();
       }

   }

   @Override
   public void onBackPressed() {
       // The base back handling runs first, then the event is sent, so the event fires even as the
       // screen closes.
       super.onBackPressed();
       StatEventsKt.sendDetailedEvent(StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
   }

   public final TemplateViewModel getViewModel() {
       return this.viewModel.getValue();
   }

   @Override
   public int getLayoutResId() {
       return cn.selvorix.R.layout.bg;
   }

   public final void initViews() {
       ImageView backView = (ImageView)this.findViewById(R.id.iv_back);
       if (backView != null) {
           // Lookups are null-checked, so a layout without a view skips wiring that view instead
           // of crashing.
           backView.setOnClickListener(it -> handleBackClick(this, it));
       }

       TextView goToDoView = (TextView)this.findViewById(R.id.tv_go_to_do);
       if (goToDoView != null) {
           goToDoView.setOnClickListener(it -> handleGoToDoClick(this, it));
       }

       RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
       if (recyclerView != null) {
           // This is the first getAdapter call, so the adapter, along with its count callback, is
           // created here.
           recyclerView.addItemDecoration(new AppConfig(DisplayUtil.dp(recyclerView.getContext(), 6.0F)));
           recyclerView.setAdapter(this.getAdapter());
       }

   }

   /**
    * The empty panel and the recycler are always set to opposite visibilities, and a missing view
    * is skipped.
    */
   public final void updateEmptyState(boolean isEmpty) {
       if (isEmpty) {
           LinearLayout emptyContainer = (LinearLayout)this.findViewById(R.id.ll_no_work_container);
           if (emptyContainer != null) {
               emptyContainer.setVisibility(View.VISIBLE);
           }

           RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
           if (recyclerView != null) {
               recyclerView.setVisibility(View.GONE);
           }
       } else {
           LinearLayout emptyContainer = (LinearLayout)this.findViewById(R.id.ll_no_work_container);
           if (emptyContainer != null) {
               emptyContainer.setVisibility(View.GONE);
           }

           RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
           if (recyclerView != null) {
               recyclerView.setVisibility(View.VISIBLE);
           }
       }

   }

   public final TemplateListAdapter getAdapter() {
       return this.adapter.getValue();
   }

   public final void bindData() {
       TemplateViewModel viewModel = this.getViewModel();
       // The one shared view model is handed to attachPresenter after the views exist.
       this.attachPresenter(viewModel);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The views and adapter are set up before the view model is attached and before any load
       // starts in onResume.
       this.initViews();
       this.bindData();
       StatEventsKt.sendEvent(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, 2046, null);
   }

   @Override
   public void onResume() {
       super.onResume();
       // Loading here refreshes the list each time the screen comes back to the front, for example
       // after the picker closes, and each call passes a new callback to observeTemplates.
       this.loadTemplates();
   }

   /**
    * Builds a cancelable picker request with one tab, a title, a close button and new listener,
    * callback and options instances, then launches it from this activity.
    */
   public final void openMediaSelect() {
       MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
       MediaSelectRequest.Builder builder = new MediaSelectRequest.Builder();
       builder.setCancelable(true);
       builder.setCanceledOnTouchOutside(true);
       // Mask 2 and a null marker leave the tab's second argument at its default
       builder.addItem(new PickerTab(StringDecoder.decode(""), false, 2, null));
       builder.setTitle(StringDecoder.decode(""));
       builder.setShowClose(true);
       builder.setListener(new PickerListener());
       builder.setCallback(new PickerCallback());
       builder.setOptions(new PickerOptions());
       launcher.launch(this, builder.build());
   }

   public final void loadTemplates() {
       this.getViewModel().observeTemplates(new DataCallback<TemplateItem>() {
           @Override
           public void onSuccess(List<TemplateItem> data) {
               // The empty state is hidden before the items are handed over, so the adapter's
               // count callback can turn it back on for a list with no entries.
               TemplateHistoryActivity.setEmptyState(TemplateHistoryActivity.this, false);
               TemplateHistoryActivity.getAdapterOf(TemplateHistoryActivity.this).setItems(data);
           }

           @Override
           public void onError(ApiError error) {
               // A failed load shows the same empty panel as a load with no data.
               TemplateHistoryActivity.setEmptyState(TemplateHistoryActivity.this, true);
           }

           @Override
           public void onEmpty() {
               TemplateHistoryActivity.setEmptyState(TemplateHistoryActivity.this, true);
           }
       });
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * Starts the screen with an explicit intent that carries no extras.
       */
      public final void startActivity(Context context) {
         Intent intent = new Intent(context, TemplateHistoryActivity.class);
         context.startActivity(intent);
      }
   }
}
