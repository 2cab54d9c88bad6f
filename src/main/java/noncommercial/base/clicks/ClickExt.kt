package noncommercial.base.clicks

import android.view.View

private const val SAFE_CLICK_INTERVAL = 500L

/** A click listener that lets one click through and drops the repeats that follow within half a second. */
fun View.setSafeClickListener(action: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= SAFE_CLICK_INTERVAL) {
            lastClickTime = now
            action(it)
        }
    }
}
