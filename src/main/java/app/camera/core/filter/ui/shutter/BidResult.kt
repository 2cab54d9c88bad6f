package app.camera.core.filter.ui.shutter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** Grows or shrinks the camera page's shutter between two sizes and bottom margins, then runs onEnd. */
object BidResult {
    @JvmStatic
    fun animateShutter(view: View?, fromSize: Int, toSize: Int, fromMargin: Int, toMargin: Int, onEnd: () -> Unit) {
        if (view == null) {
            onEnd()
            return
        }
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200L)
        animator.addUpdateListener {
            val f = it.animatedValue as Float
            val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return@addUpdateListener
            lp.width = (fromSize + (toSize - fromSize) * f).toInt()
            lp.height = lp.width
            lp.bottomMargin = (fromMargin + (toMargin - fromMargin) * f).toInt()
            view.layoutParams = lp
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        animator.start()
    }
}
