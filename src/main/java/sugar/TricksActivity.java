/*
 * Hosts one ProgressCallback fragment in fl_tricks_container and hands it five string extras from
 * the launching intent under the same keys. onCreate reads the extras into fields first and only
 * then builds the fragment's argument bundle from them, so the order of those calls matters. The
 * fragment kept in currentFragment receives forwarded activity results and gets the first chance
 * at back presses. On destroy the shared model from AdModelHolder is released.
 */
package sugar;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.statusbar.main.BarVisibility;
import app.statusbar.main.StatusBarHelper;
import app.paging.BaseActivity;
import app.paging.LazyFragment;
import app.comic.main.tricks.module.AdModelHolder;
import app.comic.main.tricks.module.AuthCacheRequest;
import app.comic.main.tricks.module.BackPressHandler;
import app.comic.main.tricks.module.R;
import app.comic.main.tricks.module.feature.main.tricks.ProgressCallback;

import kotlin.TuplesKt;

public final class TricksActivity extends BaseActivity {
    /**
     * All five fields start empty and are overwritten by readIntentExtras; a missing extra or a
     * null intent leaves an empty string.
     */
    public String extraType = "";
    public String extraMenuId = "";
    public String crop = "";
    public String gender = "";
    public String topicId = "";

    /**
     * Set by addFragment and read by the result and back-press forwarding; it stays null until
     * onCreate has run.
     */
    public LazyFragment currentFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tricks;
    }

    @Override
    public void initStatusBar() {
        StatusBarHelper statusBar = StatusBarHelper.attach(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setLight(false);
        statusBar.setFlags(BarVisibility.FLAG_HIDE_STATUS_BAR);
        statusBar.setNavColor(R.color.colorAccent);
        statusBar.setFullscreen(true);
        statusBar.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras must be read before addFragment, or else the bundle would carry only the empty
        // defaults.
        readIntentExtras();
        addFragment();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        String value = intent == null ? null : intent.getStringExtra("extra_type");
        extraType = value == null ? "" : value;
        intent = getIntent();
        value = intent == null ? null : intent.getStringExtra("extra_menu_id");
        extraMenuId = value == null ? "" : value;
        intent = getIntent();
        value = intent == null ? null : intent.getStringExtra("crop");
        // Unlike the other fields, a missing crop extra falls back to the string "0".
        crop = value == null ? "0" : value;
        intent = getIntent();
        value = intent == null ? null : intent.getStringExtra("extra_gender");
        gender = value == null ? "" : value;
        intent = getIntent();
        value = intent == null ? null : intent.getStringExtra("mTopicId");
        topicId = value == null ? "" : value;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A BackPressHandler fragment that returns true consumes the press and the activity stays
        // open; otherwise normal back handling runs.
        if (currentFragment instanceof BackPressHandler) {
            if (((BackPressHandler) currentFragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    public final void addFragment() {
        ProgressCallback fragment = new ProgressCallback();
        Bundle bundle =
                BundleKt.bundleOf(TuplesKt.to("extra_type", extraType),
                        TuplesKt.to("extra_menu_id", extraMenuId),
                        TuplesKt.to("crop", crop),
                        TuplesKt.to("extra_gender", gender),
                        TuplesKt.to("mTopicId", topicId));
        fragment.setArguments(bundle);
        // replace drops any fragment already in the container, and commitAllowingStateLoss lets
        // the commit go through even after state was saved, at the risk of losing that change on
        // restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_tricks_container, fragment)
                .commitAllowingStateLoss();
        // The reference is stored right away, although the fragment manager applies the
        // transaction itself later.
        currentFragment = fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder may hold no model, in which case nothing is released.
        AuthCacheRequest adModel = AdModelHolder.INSTANCE.get();
        if (adModel != null) {
            adModel.release();
        }
    }
}
