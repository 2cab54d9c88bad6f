/*
 * Shows a non-cancelable rating dialog with five tappable stars, a Lottie animation and close,
 * later and feedback buttons, and sends analytics for each action. Tapping a star enables the
 * feedback button. The first press of that button only swaps the texts and locks the stars. The
 * second press sends a five-star rating to an app market and any lower score to a feedback web
 * page, then dismisses. The lock lives in a companion flag shared by every instance, and
 * dismissing resets it.
 */
package app.ad.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config7.RemoteConfig
import app.paging.ImageUtils
import app.core.common.ui.ToastUtil
import app.link.route.deeplink.rate.common.RatePrefs
import app.market.jump.MarketJumper
import app.camera.core.feature.stats.sendActionEvent
import app.camera.core.feature.stats.sendShowEvent
import com.filter.camera.lite.R
import sugar.IapWebActivity
import sugar.RepeatingLottieView

class RateUsDialog : DialogFragment() {

    /**
     * Used as an event field and also as a package name that is checked for installation and
     * opened in the market.
     */
    var source: String? = null

    /**
     * Equals the star count, so only the last star counts as a top score.
     */
    private val fullScore = 5

    /**
     * Built on first use. Its callback runs only on a star tap while the view exists, which
     * `view!!` relies on; it enables the feedback button and gives it the active color.
     */
    private val adapter by lazy {
        RatingAdapter {
            view!!.findViewById<TextView>(R.id.tvGoFeedBack).isEnabled = true
            (view!!.findViewById<TextView>(R.id.tvGoFeedBack).getBackground() as GradientDrawable).setColor(Color.parseColor("#FF54B5"))

            trackAction("score")
        }
    }

    /**
     * Depends on the current selection: with no star picked the score is 0, so this returns
     * "Below_five_dialog".
     */
    fun dialogName(): String {
        return if (adapter.selectedScore() >= fullScore) "five_stars_dialog" else "Below_five_dialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.apply {
            // The 30dp side padding insets the full-width window so the card does not touch the
            // screen edges.
            var margin = ImageUtils.dpToPx(context, 30f).toInt()
            decorView.setPadding(margin, 0, margin, 0)
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // With both outside taps and back disabled, the dialog can only close through its buttons.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        return inflater.inflate(cn.selvorix.R.layout.mo, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialog's listeners so they do not outlive the fragment.
        dialog?.setOnCancelListener(null)
        dialog?.setOnDismissListener(null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (view?.findViewById<RepeatingLottieView>(R.id.lottie_view)?.visibility == View.VISIBLE) {
            if (view?.findViewById<RepeatingLottieView>(R.id.lottie_view)?.isAnimating == true) {
                view?.findViewById<RepeatingLottieView>(R.id.lottie_view)?.pauseAnimation()
                view?.findViewById<RepeatingLottieView>(R.id.lottie_view)?.removeAllAnimatorListeners()
            }
        }
        // Unlocks the stars for the next dialog shown in the process, since the flag is shared by
        // all instances.
        ratingEnabled = true
        // Puts the button back into its disabled grey state. This assumes the view still exists
        // when the dialog is dismissed.
        view!!.findViewById<TextView>(R.id.tvGoFeedBack).isEnabled = false
        (view!!.findViewById<TextView>(R.id.tvGoFeedBack).getBackground() as GradientDrawable).setColor(Color.parseColor("#E4E4E4"))
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RepeatingLottieView>(R.id.lottie_view).setImageAssetsFolder("anim")
        requireView().findViewById<RepeatingLottieView>(R.id.lottie_view).setAnimation(cn.selvorix.R.raw.n)
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { onCloseClick(it) }
        requireView().findViewById<TextView>(R.id.tvLater)?.setOnClickListener { onLaterClick(it) }
        requireView().findViewById<TextView>(R.id.tvGoFeedBack)?.setOnClickListener { onFeedbackClick(it) }
        // Must run after the view exists, because the list is looked up on `view` and silently
        // skipped if it is null.
        setupRatingList()
        sendShowEvent("market_score_dialog")
    }

    /**
     * Any exception from showing is swallowed, so a failed show leaves no dialog and no error.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (_: Exception) {
        }
    }

    /**
     * Logs under the fixed event name and again under the score-based name before closing.
     */
    private fun onCloseClick(v: View) {
        trackAction("close")
        reportAction("close", source)
        dismissAllowingStateLoss()
    }

    private fun onLaterClick(v: View) {
        trackAction("later")
        reportAction("later", source)
        dismissAllowingStateLoss()
    }

    /**
     * Two presses of the same button: the first confirms the score, the second acts on it.
     */
    private fun onFeedbackClick(v: View) {
        val feedbackScore = adapter.selectedScore()
        // Texts change only for a score of 1 or more. With a score of 0 the stars are still
        // locked.
        if (ratingEnabled) {
            if (feedbackScore >= fullScore) {
                view?.findViewById<TextView>(R.id.tvGoFeedBack)?.setText(resources.getString(cn.selvorix.R.string.ai2))
                view!!.findViewById<TextView>(R.id.tv_desc).setText(resources.getString(cn.selvorix.R.string.ai0))
            } else if (feedbackScore > 0) {
                view?.findViewById<TextView>(R.id.tvGoFeedBack)?.setText(resources.getString(cn.selvorix.R.string.ai1))
                view!!.findViewById<TextView>(R.id.tv_desc).setText(resources.getString(cn.selvorix.R.string.ahx))
            }
            ratingEnabled = false
        } else {
            if (adapter.selectedScore() >= fullScore) {
                // A `source` that names an installed package is opened directly. A null or
                // uninstalled one falls through to searching for any market.
                if (source?.let { MarketJumper.INSTANCE.isPackageInstalled(requireContext(), it) } == true) {
                    reportAction("market", source)
                    MarketJumper.INSTANCE.openMarket(requireContext(), source!!)
                    RatePrefs.putBoolean2(requireContext(), "KEY_IS_SCORE", true)
                } else {
                    var p = MarketJumper.INSTANCE.findMarketPackage(requireContext())
                    // With no market found, "toast" is reported as the market id and nothing is
                    // saved.
                    if (TextUtils.isEmpty(p)) {
                        reportAction("market", "toast")
                        ToastUtil.showToast(requireContext(), "您未安装应用市场", Toast.LENGTH_LONG)
                    } else {
                        RatePrefs.putBoolean2(requireContext(), "KEY_IS_SCORE", true)
                        p?.let { MarketJumper.INSTANCE.openMarket(requireContext(), it) }
                        reportAction("market", source)
                    }
                }
            } else {
                // Scores 1 to 4 open the feedback URL from remote config in the web activity.
                // NEW_TASK allows the start even from a non-activity context.
                reportAction("feedback", source)
                val intent = Intent(context, IapWebActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("extra_title", getString(cn.selvorix.R.string.va))
                intent.putExtra("extra_url", RemoteConfig.getFeedbackUrl())
                startActivity(intent)
            }
            // Runs after either route, so the second press always closes the dialog.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Always uses "market_score_dialog" as the event name, whatever the score.
     */
    fun trackAction(content: String) {
        sendActionEvent(
            "market_score_dialog",
            action = content,
            before_score = adapter.selectedScore().toString()
        )
    }

    private fun setupRatingList() {
        context?.let { ctx ->
            view?.findViewById<RecyclerView>(R.id.rating_bar)?.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            view?.findViewById<RecyclerView>(R.id.rating_bar)?.adapter = adapter
        }
    }

    /**
     * The `score` argument carries a source or "toast". The market id is filled only for the
     * five-star dialog: "toast" is passed through and anything else is mapped by `marketName`.
     */
    private fun reportAction(action: String, score: String?) {
        sendActionEvent(
            dialogName(),
            action = action,
            before_score = adapter.selectedScore().toString(),
            market_id = if (dialogName() == "five_stars_dialog" ) (if(score == "toast") score else MarketJumper.INSTANCE.marketName(score)) else ""
        )
    }

    /**
     * Stars are fixed at five. Selection is shared with the dialog only through `selectedScore`
     * and the callback.
     */
    class RatingAdapter(val onRatingSelect: (Int) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * -1 means no star is chosen, which makes `selectedScore` return 0.
         */
        private var selectedPosition = -1 // 初始状态没有选中项

        override fun getItemCount(): Int = 5

        class StarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val star: ImageView = view.findViewById(cn.selvorix.R.id.a1p)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return StarViewHolder(LayoutInflater.from(parent.context).inflate(cn.selvorix.R.layout.s4, parent, false))
        }

        /**
         * Each bind sets a fresh click listener for its position. `notifyDataSetChanged` after a
         * tap rebinds every star.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            if (holder is StarViewHolder) {
                holder.star.setOnClickListener { onItemClick(position, it) }

                holder.star.setImageResource(cn.selvorix.R.drawable.ot)
                // Tapping the third star sets the selection to 2, so positions 0, 1 and 2 show as
                // selected.
                holder.star.isSelected =
                    position <= selectedPosition // Highlight all stars up to the selected one
            }
        }

        private fun onItemClick(pos: Int, view: View) {
            // Taps are ignored once the first feedback press has locked rating.
            if (!isRatingEnabled()) {
                return
            }

            selectedPosition = pos // Update selected position

            // For position 2 the dialog receives 3.
            onRatingSelect(pos + 1) // Callback with rating value (1-based)

            notifyDataSetChanged()
        }

        fun selectedScore(): Int {
            return selectedPosition + 1
        }
    }

    fun source(): String? {
        return source
    }

    companion object {
        /**
         * Process-wide state shared by every dialog instance and read by the adapter's click
         * handler.
         */
        private var ratingEnabled = true

        fun isRatingEnabled(): Boolean {
            return ratingEnabled
        }
    }

}
