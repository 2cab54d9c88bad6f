/*
 * Creates the fragment for each page name from MainActivity.buildPageList: mine and discovery get
 * their own fragments and any other name gets a HomeFragment. The home fragment's scroll-state
 * callback writes homeRefreshPending back into the activity and restyles tab 1. While the flag is
 * true, tab 1 shows the ym icon and ck label; otherwise it shows the hg icon and qo label.
 * MainActivity reads the flag to decide whether tapping home scrolls the feed to the top.
 */
package cn.selvorix

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.filter.camera.lite.R as LiteR
import app.analytics3.AppUtils as AppContext
import selvorix.DiscoveryFragment
import selvorix.HomeFragment
import selvorix.MainViewPager
import selvorix.MineFragment
import selvorix.TabPagerAdapter

internal class MainTabAdapter(
    private val activity: MainActivity,
    pages: ArrayList<String>,
    fm: FragmentManager
) : TabPagerAdapter(pages, fm) {

    override fun createFragment(pageName: String): Fragment {
        return when (pageName) {
            "mine" -> MineFragment()
            "discovery" -> DiscoveryFragment()
            else -> HomeFragment().also { fragment ->
                fragment.setOnScrollStateListener { homeRefreshing ->
                    activity.homeRefreshPending = homeRefreshing
                    if (activity.homeRefreshPending) {
                        activity.findViewById<ImageView>(LiteR.id.iv_tab_1)
                            .setImageResource(R.drawable.ym)
                        activity.findViewById<TextView>(LiteR.id.tv_tab_1)
                            .setText(R.string.ck)
                    } else {
                        activity.findViewById<ImageView>(LiteR.id.iv_tab_1)
                            .setImageResource(R.drawable.hg)
                        activity.findViewById<TextView>(LiteR.id.tv_tab_1)
                            .setText(R.string.qo)
                    }
                    val viewPager = activity.findViewById<MainViewPager>(
                        LiteR.id.main_view_pager
                    )
                    // Index 0 is always home, so tab 1's label keeps the selected colour fa only
                    // while home is shown and takes fb elsewhere, matching selectHomeTab's
                    // colours.
                    val isHomePage = viewPager.currentItem == 0
                    if (isHomePage) {
                        activity.findViewById<TextView>(LiteR.id.tv_tab_1)
                            .setTextColor(
                                ContextCompat.getColor(
                                    AppContext.getContext(), R.color.fa
                                )
                            )
                    } else {
                        activity.findViewById<TextView>(LiteR.id.tv_tab_1)
                            .setTextColor(
                                ContextCompat.getColor(
                                    AppContext.getContext(), R.color.fb
                                )
                            )
                    }
                }
            }
        }
    }
}
