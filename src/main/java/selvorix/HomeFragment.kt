package selvorix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvorix.R

/**
 * The home page's feed. Scrolled away from the top, it tells its listener a refresh is pending
 * (the home tab then offers to go back up); scrollToTop goes back and clears that.
 */
class HomeFragment : Fragment() {
    private var listener: ((Boolean) -> Unit)? = null
    private var list: RecyclerView? = null
    private var awayFromTop = false

    fun setOnScrollStateListener(l: (Boolean) -> Unit) {
        listener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.home_feed, container, false)
        list = view.findViewById<RecyclerView>(R.id.home_feed_list).apply {
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    setAwayFromTop(recyclerView.canScrollVertically(-1))
                }
            })
        }
        return view
    }

    private fun setAwayFromTop(away: Boolean) {
        if (away != awayFromTop) {
            awayFromTop = away
            listener?.invoke(away)
        }
    }

    fun scrollToTop() {
        list?.scrollToPosition(0)
        setAwayFromTop(false)
    }
}
