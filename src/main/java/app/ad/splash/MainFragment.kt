/*
 * Hosts a three-tab pager and, once its view exists, acts on launch tags handed in earlier through
 * the setters by opening deep-link routes, then may show a newcomer guide. The setters must run
 * before onViewCreated for a tag to take effect, and each handler clears its own tag before acting
 * so that a tag is used at most once. The first tab's icon, label and colour follow the homeReady
 * flag, which the home-tab fragment reports through a listener that TabPagerAdapter installs.
 * GuideShowLambda runs when the guide dialog calls it and leads into an interstitial ad and then
 * GrowOldActivity.
 */
package app.ad.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cn.selvorix.R
import com.filter.camera.lite.R as LiteR
import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager
import app.analytics3.AppUtils
import selvorix.TabPagerAdapter as FragmentListPagerAdapter
import selvorix.HomeFragment as AdFragment
import selvorix.DiscoveryFragment as AdManager
import selvorix.MineFragment
import app.link.route.deeplink.ConfigManager
import app.ads.splash3.NewcomerGuideDialog
import app.camera.util.GamelyPlayConfig
import app.dialog.recommend.BaseDialogFragment
import java.util.ArrayList
import sugar.GrowOldActivity
import selvorix.DeepLinkRouter
import selvorix.EventTracker
import selvorix.MainViewPager

internal open class MainFragment : Fragment() {
    private var shortcutTag: String? = null
    private var pendingNotificationTag: String? = null
    private var extraTag: String? = null
    private var extraToWhere: String? = null
    /**
     * Starts false and changes only through setHomeReady; checkNewUser returns it unchanged.
     */
    private var homeReady = false

    fun setShortcutTag(tag: String?) {
        shortcutTag = tag
    }

    fun setPendingNotificationTag(tag: String?) {
        pendingNotificationTag = tag
    }

    fun setExtraTag(tag: String?) {
        extraTag = tag
    }

    fun setExtraToWhere(toWhere: String?) {
        extraToWhere = toWhere
    }

    /** The home page's state, which the first tab shows (TabPagerAdapter sets it). */
    fun setHomeReady(ready: Boolean) {
        homeReady = ready
    }

    fun checkNewUser(): Boolean = homeReady

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ao, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<MainViewPager>(LiteR.id.main_view_pager)
        // The key order fixes the tab indexes: home is 0, discovery is 1 and mine is 2. The click
        // listeners below rely on these indexes, so ll_tab_1 goes to 0, ll_tab_3 to 1 and ll_tab_4
        // to 2.
        pager.adapter = TabPagerAdapter(arrayListOf("home", "discovery", "mine"), childFragmentManager)
        pager.addOnPageChangeListener(EmptyPageChangeListener())
        view.findViewById<View>(LiteR.id.ll_tab_1).setOnClickListener { pager.currentItem = 0 }
        view.findViewById<View>(LiteR.id.ll_tab_3).setOnClickListener { pager.currentItem = 1 }
        view.findViewById<View>(LiteR.id.ll_tab_4).setOnClickListener { pager.currentItem = 2 }
        val activity = requireActivity()
        // Tags are handled in this order: extra, notification, shortcut. If several are set, each
        // one can open its own route, one after another.
        extraTag?.let { handleExtraTag(activity, it) }
        pendingNotificationTag?.let { handleNotificationTag(activity, it) }
        shortcutTag?.let { handleShortcutTag(activity, it) }
        // A campaign newcomer's guide (ConfigManager, set up at the launcher's main screen) goes on here: the
        // newcomer-benefit pop-up, whose end goes on through GuideShowLambda.
        if (ConfigManager.INSTANCE.isEnabled() == true) {
            // The comparison with true means any other result, including null, skips the dialog.
            NewcomerGuideDialog(activity, GuideShowLambda(activity)).show()
        }
    }

    /** A tag the app's own entries (widgets, the lock screen) hand over: the page it names opens. */
    fun handleExtraTag(activity: FragmentActivity, tag: String) {
        // Clearing the tag first means a recreated view, which runs onViewCreated again, does not
        // reopen the same page.
        extraTag = null
        // Both "camera" and "camera_lock" open the camera route, with the tag itself as the source
        // label. Any other tag selects tab 0, and nothing happens if the view is gone.
        when (tag) {
            "camera", "camera_lock" -> DeepLinkRouter.open("xapplink://cn.selvorix/takephoto", activity, tag)
            "album" -> DeepLinkRouter.open("xapplink://cn.selvorix/select_photo?EnableCameraIcon=true&EDIT_MODE=1", activity, tag)
            "setting" -> DeepLinkRouter.open("xapplink://cn.selvorix/setting", activity, tag)
            else -> view?.findViewById<MainViewPager>(LiteR.id.main_view_pager)?.currentItem = 0
        }
    }

    /** A notification's tag: reported, then the page it names opens. */
    fun handleNotificationTag(activity: FragmentActivity, tag: String) {
        pendingNotificationTag = null
        // The event is tracked before matching, so a tag that matches no branch is still reported
        // but opens nothing.
        EventTracker.trackEvent("notification_edit", null, null, null, null, null, null, null, null, null, tag)
        // The source label passed on differs from the tag. For example, "camera" opens the camera
        // route labelled "bar", and "setup" opens settings labelled "sys_notify".
        when (tag) {
            "camera" -> DeepLinkRouter.open("xapplink://cn.selvorix/takephoto", activity, "bar")
            "photo_edit" -> DeepLinkRouter.open("xapplink://cn.selvorix/select_photo?EnableCameraIcon=true&EDIT_MODE=1", activity, "wallpaper")
            "setup" -> DeepLinkRouter.open("xapplink://cn.selvorix/setting", activity, "sys_notify")
        }
    }

    /** A launcher shortcut's tag: a link opens through the route table. */
    fun handleShortcutTag(activity: FragmentActivity, tag: String) {
        shortcutTag = null
        // Only tags beginning with "xapplink" are routed. Any other tag is cleared above and then
        // dropped.
        if (tag.startsWith("xapplink")) {
            DeepLinkRouter.open(tag, activity, "shortcut")
        }
    }

    /**
     * invoke starts the home interstitial. Only the lambda handed to showHomeInterstitialAd shows
     * GrowOldActivity and then records the guide as shown, so the flag is set only if that lambda
     * runs.
     */
    class GuideShowLambda(private val activity: FragmentActivity) : Function0<Unit> {
        override fun invoke() {
            NewcomerGuideAdsManager.INSTANCE.showHomeInterstitialAd(this.activity) {
                GrowOldActivity.instance.show(activity)
                ConfigManager.setGuideShown(true)
            }
        }
    }

    /**
     * It is an inner class so the home tab's listener can reach this fragment's view and
     * setHomeReady.
     */
    inner class TabPagerAdapter(list: ArrayList<String?>, manager: FragmentManager) :
        FragmentListPagerAdapter(list, manager) {
        /**
         * "mine" and "discovery" map to their own fragments. Every other key, "home" included,
         * gets an AdFragment with the readiness listener.
         */
        override fun createFragment(key: String): Fragment {
            val instance: Fragment
            if (key == "mine") {
                instance = MineFragment()
            } else if (key == "discovery") {
                instance = AdManager()
            } else {
                instance = AdFragment().apply {
                    // Updates the first tab of this fragment whenever the state changes
                    setOnScrollStateListener { ready ->
                        this@MainFragment.setHomeReady(ready)
                        // checkNewUser returns the value that was just stored, so ready true shows
                        // a4m with co, and false shows hr with zh.
                        if (this@MainFragment.checkNewUser()) {
                            (this@MainFragment.view?.findViewById<View>(LiteR.id.iv_tab_1) as ImageView)
                                .setImageResource(R.drawable.a4m)
                            (this@MainFragment.view?.findViewById<View>(LiteR.id.tv_tab_1) as TextView)
                                .setText(R.string.co)
                        } else {
                            (this@MainFragment.view?.findViewById<View>(LiteR.id.iv_tab_1) as ImageView)
                                .setImageResource(R.drawable.hr)
                            (this@MainFragment.view?.findViewById<View>(LiteR.id.tv_tab_1) as TextView)
                                .setText(R.string.zh)
                        }

                        // The colour depends on the pager position when the callback fires: g5 if
                        // tab 0 is current, g6 otherwise. Switching tabs alone does not recolour,
                        // because the registered page listener does nothing.
                        if ((this@MainFragment.view?.findViewById<View>(LiteR.id.main_view_pager) as MainViewPager).currentItem == 0) {
                            (this@MainFragment.view?.findViewById<View>(LiteR.id.tv_tab_1) as TextView)
                                .setTextColor(
                                    ContextCompat.getColor(
                                        AppUtils.getContext(),
                                        R.color.g5
                                    )
                                )
                        } else {
                            (this@MainFragment.view?.findViewById<View>(LiteR.id.tv_tab_1) as TextView)
                                .setTextColor(
                                    ContextCompat.getColor(
                                        AppUtils.getContext(),
                                        R.color.g6
                                    )
                                )
                        }
                    }
                }
            }
            return instance
        }
    }

    /**
     * When invoked, it turns off the exit GrowOld setting through GamelyPlayConfig.
     */
    object FeatureOffLambda : Function0<Unit> {
        override fun invoke() {
            GamelyPlayConfig.setExitGrowOldEnabled(false)
        }
    }

    /**
     * Every callback has an empty body, so page scrolls and selections trigger no work here.
     */
    class EmptyPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    // onConfirm keeps the listener's default implementation
    class ActionCallback : BaseDialogFragment.OnDialogActionListener {
        /**
         * Dismissal has no effect.
         */
        override fun onDismiss() {
        }
    }
}
