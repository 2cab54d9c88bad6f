/*
 * Shows device images in a full-screen swipeable pager, either every image or those of one bucket,
 * and returns the path of the image on screen to the caller. Each onResume starts a background
 * query whose list goes into imagePaths, and refreshUi then rebuilds the adapter on the UI thread
 * and jumps to selectedPath. The picker opened from here reports back through onActivityResult,
 * which sets the source, bucket and selection. Because that callback runs before onResume, the
 * next load uses them. The pager asks getTouchDirection whether a touch falls on the current
 * page's edges.
 */
package sugar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.selvorix.R;

import java.util.List;

import app.paging.BaseActivity;
import app.main.ui.feature.recommend.GalleryPagerAdapter;
import app.stats.events.AssetTracker;
import app.ui.transform.DepthPageTransformer;
import app.camera.util.FeatureFlags;
import app.camera.util.TimeThrottle;
import app.ads.nativefeed.AdBanner;
import app.gallery.picker.PictureSelector;
import app.gallery.picker.MediaQueryUtils;
import app.gallery.ui.picker.select.SelectConfig;

public class GalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, InterceptViewPager.OnInterceptTouchListener {
    /**
     * Ties openPicker's launch to the branch in onActivityResult that reads the picker's result.
     */
    private static final int REQUEST_CODE_SELECT_PHOTO = 2304;
    public InterceptViewPager pager;
    /**
     * Replaced as a whole by the background thread in loadImages and read on the UI thread by the
     * pager, counter and result methods.
     */
    public List<String> imagePaths = null;
    public GalleryPagerAdapter pagerAdapter = null;
    public ImageView backButton;
    public TextView titleText;
    public TextView counterText;
    public RelativeLayout bottomBar;
    public View emptyView;
    /**
     * Path to show after the next reload, set by a picker result or a page change; refreshUi looks
     * it up in the new list.
     */
    public String selectedPath = null;
    public int position = 0;
    /**
     * 0 lists all images and uses the fixed title, 1 lists bucketId's images and uses bucketName
     * as the title; loadImages and refreshUi branch on it.
     */
    public int sourceType = 0;
    public long bucketId = 0;
    public String bucketName = "";
    public String formSource;

    @Override
    public int getLayoutResId() {
        return R.layout.b5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the system bars only when the flag is on.
        if (FeatureFlags.enabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        formSource = getIntent().getStringExtra("form_source");
        // The page view is logged only when the caller passed a non-empty source.
        if (formSource != null && formSource.length() > 0) {
            AssetTracker.logPageView("photo_chooser", formSource);
        }
        initViews();
        setupClickListeners();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.o, R.anim.p);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume is what makes a picker result, recorded in onActivityResult,
        // show up in the pager.
        loadImages();
    }

    @Override
    public void onDestroy() {
        // The adapter is detached before it is cleared, so the pager does not keep pages for a
        // list being emptied.
        pager.setAdapter(null);
        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }
        pagerAdapter = null;
        if (imagePaths != null) {
            imagePaths.clear();
        }
        pager.addOnPageChangeListener(null);
        pager.setOnInterceptTouchListener(null);
        super.onDestroy();
    }

    public final void initViews() {
        pager = findViewById(R.id.ic);
        backButton = findViewById(R.id.i8);
        titleText = findViewById(R.id.ia);
        counterText = findViewById(R.id.ib);
        bottomBar = findViewById(R.id.att);
        emptyView = findViewById(R.id.abi);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes go to the base class untouched.
        if (requestCode != REQUEST_CODE_SELECT_PHOTO) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        String fromType = data.getStringExtra("fromtype");
        String imagePath = data.getStringExtra("imagepath");
        // A returned path becomes the selection even if fromType matches neither branch below, in
        // which case the source stays as it was.
        if (imagePath != null) {
            selectedPath = imagePath;
        }
        // DCIM switches back to all images and leaves bucketId and bucketName unchanged, since
        // source 0 never reads them.
        if ("DCIM".equals(fromType)) {
            sourceType = 0;
            return;
        }
        if ("ALBUM".equals(fromType)) {
            bucketId = data.getLongExtra("bucketID", 0);
            bucketName = data.getStringExtra("bucketName");
            sourceType = 1;
        }
    }

    public final void setupClickListeners(){
        backButton.setOnClickListener(v -> GalleryActivity.this.closeGallery());
        emptyView.setOnClickListener(v -> openForm());
        findViewById(R.id.i_).setOnClickListener(v ->  openPicker());
        findViewById(R.id.i9).setOnClickListener(v -> GalleryActivity.this.confirmSelection());
    }

    /**
     * Listeners and the transformer are registered only when a new adapter is built. refreshUi
     * nulls pagerAdapter first to force that path.
     */
    public final void setupPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new GalleryPagerAdapter(this);
            pager.addOnPageChangeListener(this);
            pager.setOnInterceptTouchListener(this);
            pager.setPageTransformer(true,
                new DepthPageTransformer());
        }
        if (pager.getAdapter() == null) {
            pager.setAdapter(pagerAdapter);
        }
    }

    public final void openForm() {
        // Taps arriving within half a second of the last accepted one are dropped, so repeated
        // taps open one form.
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }
        startActivity(new Intent(this, FormActivity.class));
    }

    public final void loadImages() {
        // The media query runs off the main thread, and every view change is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (sourceType == 0) {
                    imagePaths = MediaQueryUtils.queryImagePaths(GalleryActivity.this, true);
                } else if (sourceType == 1) {
                    imagePaths = MediaQueryUtils.queryPicturePathsInBucket(GalleryActivity.this, GalleryActivity.this.bucketId);
                }
                // On an empty result only the empty view is shown and refreshUi is skipped, so the
                // pager keeps whatever adapter and pages it already had.
                if (GalleryActivity.this.imagePaths.size() == 0) {
                    GalleryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    });
                    return;
                }
                refreshUi();
            }
        }, "Gallery Fetch Image List").start();
    }

    @Override
    public InterceptViewPager.TouchDirection getTouchDirection(float x, float y) {
        // Until a list and adapter exist, no edge is reported, so the pager handles touches
        // normally.
        if (imagePaths == null || imagePaths.size() == 0 || pagerAdapter == null) {
            return InterceptViewPager.TouchDirection.NONE;
        }
        // Each page view is tagged with its position in the pager
        PhotoPageView view = (PhotoPageView) pager.findViewWithTag(pager.getCurrentItem());
        if (view == null) {
            return InterceptViewPager.TouchDirection.NONE;
        }
        // Both edge tests run on the same point, and together they pick one of four results: left
        // and right give BOTH, one alone gives LEFT or RIGHT, and neither gives NONE.
        boolean left = view.hitLeftEdge(x, y);
        boolean right = view.hitRightEdge(x, y);
        if (left) {
            return right
                    ? InterceptViewPager.TouchDirection.BOTH
                    : InterceptViewPager.TouchDirection.LEFT;
        }
        return right
                ? InterceptViewPager.TouchDirection.RIGHT
                : InterceptViewPager.TouchDirection.NONE;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based, so page index 2 of 5 images reads "3/5".
        selectedPath = getCurrentPath();
        counterText.setText(String.valueOf(position + 1) + "/" + String.valueOf(imagePaths.size()));
        showBottomBar();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    public final void moveToPage(int position) {
        // Unlike onPageSelected, this does not update selectedPath; it sets the pager and counter
        // directly.
        pager.setCurrentItem(position);
        counterText.setText(String.valueOf(position + 1) + "/" + String.valueOf(imagePaths.size()));
        showBottomBar();
    }

    public final void refreshUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Detaching and dropping the old adapter makes setupPager build a fresh one and
                // attach it.
                pager.setAdapter(null);
                pagerAdapter = null;
                setupPager();
                int currentPosition = 0;
                if (selectedPath != null && imagePaths != null) {
                    currentPosition = imagePaths.indexOf(selectedPath);
                }
                // indexOf gives -1 when the remembered path is not in the new list, for example
                // after switching buckets, and the view then falls back to the first image.
                if (currentPosition == -1) {
                    currentPosition = 0;
                }
                if (imagePaths != null && imagePaths.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    counterText.setText(String.valueOf(position + 1) + "/"
                            + String.valueOf(imagePaths.size()));
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // The adapter gets the list and the starting index before moveToPage asks the
                // pager to show that index.
                pagerAdapter.setItems(imagePaths, currentPosition);
                if (sourceType == 0) {
                    titleText.setText(GalleryActivity.this.getString(R.string.aao));
                } else if (sourceType == 1) {
                    titleText.setText(bucketName);
                }
                moveToPage(currentPosition);
            }
        });
    }

    public final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("imagepath", getCurrentPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns null when nothing is loaded, so confirmSelection does nothing on an empty gallery.
     */
    public final String getCurrentPath() {
        if (imagePaths == null || imagePaths.size() == 0) {
            return null;
        }
        int index = pager.getCurrentItem();
        // Clamps a stale pager index to the last image, so with 3 images an index of 5 gives index
        // 2.
        if (index >= imagePaths.size()) {
            index = imagePaths.size() - 1;
        }
        return imagePaths.get(index);
    }

    public final void confirmSelection() {
        if (getCurrentPath() != null) {
            returnResult();
        }
    }

    public final void openPicker() {
        // Opens the picker with camera and multi-select on, tagged with the photo_chooser source.
        // The request code makes its result come back through onActivityResult.
        MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
        SelectConfig.Builder ResponseHolder = new SelectConfig.Builder();
        ResponseHolder.setRequestCode(REQUEST_CODE_SELECT_PHOTO);
        ResponseHolder.setShowCamera(true);
        ResponseHolder.setMultiSelect(true);
        ResponseHolder.setFromSource("photo_chooser");
        ResponseHolder.setCallback(new PictureSelector());
        ResponseHolder.setAdBanner(new AdBanner());
        launcher.launch(this, ResponseHolder.build());
    }

    public final void closeGallery() {
        finish();
    }
}
