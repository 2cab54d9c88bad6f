package selvorix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.feed.template.list.ScrollListener
import app.feed.template.list.TemplateFeedFragment
import cn.selvorix.R

/**
 * The home page: the template feed ([TemplateFeedFragment]). Scrolled away from the top, it tells
 * its listener a refresh is pending (the home tab then offers to go back up); scrollToTop goes back
 * and clears that.
 */
class HomeFragment : Fragment() {
    private var listener: ((Boolean) -> Unit)? = null
    private var awayFromTop = false

    val feed: TemplateFeedFragment?
        get() = childFragmentManager.findFragmentByTag(FEED_TAG) as? TemplateFeedFragment

    fun setOnScrollStateListener(l: (Boolean) -> Unit) {
        listener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = feed ?: TemplateFeedFragment().also {
            childFragmentManager.beginTransaction().add(R.id.home_feed_list, it, FEED_TAG).commitNow()
        }
        fragment.scrollListener = object : ScrollListener {
            override fun onScroll() {}

            override fun onIdle() {
                setAwayFromTop(fragment.recyclerView?.canScrollVertically(-1) == true)
            }
        }
    }

    private fun setAwayFromTop(away: Boolean) {
        if (away != awayFromTop) {
            awayFromTop = away
            listener?.invoke(away)
        }
    }

    fun scrollToTop() {
        feed?.recyclerView?.scrollToPosition(0)
        setAwayFromTop(false)
    }

    private companion object {
        const val FEED_TAG = "template_feed"
    }
}
