/*
 * Hosts the main screen: a view pager holding one HomeFragment, with swiping turned off, and
 * routes the user onward based on a tag string taken from the launching intent. onCreate registers
 * with ResultBus, reads the tag only on a fresh start, builds the pager and then routes on the
 * tag; onNewIntent replaces the tag and routes again. Share and capture callbacks are forwarded to
 * ShareAction and CameraResultActivity. onDestroy releases the pager adapter and unregisters from
 * ResultBus, undoing what onCreate set up.
 */
package cn.selvorix

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import com.bramerel.edit.free.template.RecommendPlayListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import selvorix.ActivityCallbacks
import selvorix.AppInitializer
import selvorix.BaseActivity
import selvorix.CameraLauncher
import selvorix.ClickGuard
import selvorix.DeepLinkRouter
import selvorix.EventSubscriber
import selvorix.EventTracker
import selvorix.FeatureFlags
import selvorix.HomeFragment
import selvorix.MainPagerAdapter
import selvorix.MainViewPager
import selvorix.ResultBus
import selvorix.ShareAction
import sugar.SettingsActivity

class MainCameraActivity : BaseActivity(), View.OnClickListener,
    ResultBus.Listener, ActivityCallbacks {
    /**
     * Read from the "notification_extra_tag" extra; it stays null after a restore from saved
     * state, so the when in handleNotificationTag then matches no branch.
     */
    @JvmField
    var notificationTag: String? = null
    @JvmField
    var pagerAdapter: MainPagerAdapter? = null
    @JvmField
    var homeFragment: HomeFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.ap
    }

    override fun onModeChanged(oldMode: Int, newMode: Int) {
    }

    /**
     * Builds a new one-element list on each call.
     */
    override fun getEnabledModes(): ArrayList<Int> {
        return arrayListOf(6)
    }

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun onCameraReady() {}

    override fun onShareRequested(
        path: String?,
        secondaryPath: String?,
        target: String?,
        code: Int
    ) {
        // A null target is passed to ShareAction as an empty string.
        ShareAction(target ?: "", code, this).execute()
    }

    override fun onCaptureResult(
        path: String?,
        secondaryPath: String?,
        target: String?,
        code: Int
    ) {
        // The literal string names this activity as the caller for the result screen.
        CameraResultActivity.startActivity(
            this, path, secondaryPath,
            "MainCameraActivity", false
        )
    }

    /**
     * Also stores the new HomeFragment in homeFragment, so the returned list always holds exactly
     * that one fragment.
     */
    fun createFragments(): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()
        homeFragment = HomeFragment()
        homeFragment?.let {
            fragments.add(it)
        }
        return fragments
    }

    fun disableSwipe() {
        findViewById<MainViewPager>(com.filter.camera.lite.R.id.main_view_pager).setNoScroll(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1100 posts an event to ResultBus listeners; other results go no
        // further than super.
        if (requestCode == 1100) {
            ResultBus.post(ResultBus.Event<Any>(4))
        }
    }

    override fun onBackPressed() {
        pagerAdapter?.getItem(
            findViewById<MainViewPager>(com.filter.camera.lite.R.id.main_view_pager).currentItem
        )
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        if (!ClickGuard.allowClick()) {
            return
        }
        view.id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ResultBus.register(this)
        // Dropping the tag on recreation keeps a restored activity from running the same routing a
        // second time.
        notificationTag = if (savedInstanceState == null) intent?.getStringExtra("notification_extra_tag") else null
        disableSwipe()
        // setupViewPager ends by calling handleNotificationTag, so the tag is routed within
        // onCreate.
        setupViewPager()
        // Initialise application services off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            AppInitializer.init(application)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is destroyed before the pager's reference to it is cleared, and the pager
        // lookup is typed nullable so a missing view is tolerated.
        pagerAdapter?.destroy()
        pagerAdapter = null

        val viewPager: MainViewPager? = findViewById(com.filter.camera.lite.R.id.main_view_pager)
        viewPager?.adapter = null
        ResultBus.unregister(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Unlike onCreate, a new intent always overwrites the tag, with null when the extra is
        // absent.
        notificationTag = intent?.getStringExtra("notification_extra_tag")
        handleNotificationTag()
    }

    fun handleNotificationTag() {
        // The tag is tracked before routing, even when it is null or matches no branch.
        EventTracker.track("notification_edit", null, null, null, null, null, null, null, null, null, notificationTag)
        when (notificationTag) {
            "photo_edit" -> {
                // Routes through DeepLinkRouter with a link that passes camera-icon and edit-mode
                // query parameters.
                DeepLinkRouter.route(
                    "xapplink://cn.selvorix/select_photo?EnableCameraIcon=true&EDIT_MODE=1", this@MainCameraActivity,
                    "wallpaper"
                )
            }
            "camera" -> CameraLauncher.open(this@MainCameraActivity, "bar", true, false)
            "setup" -> {
                val intent = Intent(this@MainCameraActivity, SettingsActivity::class.java)
                startActivity(intent)
            }
            "ai_face" -> {
                // When FeatureFlags.isAiFaceEnabled is false, this tag does nothing.
                if (FeatureFlags.isAiFaceEnabled) RecommendPlayListActivity.startActivity(this)
            }
            "bar" -> {

            }
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    fun setupViewPager() {
        val fragments = createFragments()
        // Each call builds a new fragment list, replacing both homeFragment and pagerAdapter.
        pagerAdapter = MainPagerAdapter(fragments, supportFragmentManager)
        val viewPager = findViewById<MainViewPager>(com.filter.camera.lite.R.id.main_view_pager)
        viewPager.adapter = pagerAdapter
        handleNotificationTag()
    }

    @EventSubscriber
    fun onEventMainThread(event: ResultBus.Event<*>?) {
    }
}
