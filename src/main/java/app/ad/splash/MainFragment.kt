package app.ad.splash

import android.view.View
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
import app.ads.nativefeed.FragmentListPagerAdapter
import app.card.ui.AdFragment
import core.feed.ui.tabs.decor.AdManager
import core.feed.ui.tabs.decor.MineFragment
import app.link.route.deeplink.ConfigManager
import app.camera.util.GamelyPlayConfig
import core.link.route.deeplink.dialog.BaseDialogFragment
import app.paging.BaseFragment
import java.util.ArrayList
import sugar.GrowOldActivity
import sugar.MainViewPager

internal open class MainFragment : Fragment() {
    class GuideShowLambda(private val activity: FragmentActivity) : Function0<Unit> {
        override fun invoke() {
            NewcomerGuideAdsManager.showHomeInterstitialAd(this.activity) {
                GrowOldActivity.instance.show(activity)
                ConfigManager.setGuideShown(true)
            }
        }
    }

    inner class TabPagerAdapter(list: ArrayList<String?>, manager: FragmentManager) :
        FragmentListPagerAdapter(list, manager) {
        override fun createFragment(key: String): Fragment {
            val instance: BaseFragment
            if (key == "mine") {
                instance = MineFragment()
            } else if (key == "discovery") {
                instance = AdManager()
            } else {
                instance = AdFragment().apply {
                    // Updates the first tab of this fragment whenever the state changes
                    setOnStateChanged { ready ->
                        this@MainFragment.setHomeReady(ready)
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

    object FeatureOffLambda : Function0<Unit> {
        override fun invoke() {
            GamelyPlayConfig.setExitGrowOldEnabled(false)
        }
    }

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
        override fun onDismiss() {
        }
    }
}
