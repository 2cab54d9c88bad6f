package selvorix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.feed.ui.decor.TabFragment
import cn.selvorix.R

/** The discover tab's page: the tab page ([TabFragment]: the wallpapers). */
class DiscoveryFragment : Fragment() {
    val tabs: TabFragment?
        get() = childFragmentManager.findFragmentByTag(TABS_TAG) as? TabFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.discovery_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (tabs == null) {
            childFragmentManager.beginTransaction().add(R.id.discovery_tabs, TabFragment(), TABS_TAG).commitNow()
        }
    }

    private companion object {
        const val TABS_TAG = "discover_tabs"
    }
}
