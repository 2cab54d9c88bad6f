/*
 * Shows an age picker: a seek bar whose position selects an age bucket from 5 to 80, with a
 * matching picture, a text label and a listener callback. The view is built by inflating a layout
 * in the constructor, which then wires the seek bar's change listener. Every progress change runs
 * one path: snap low values up, pick the bucket, update the image and text, notify the listener,
 * then slide the label container with the thumb. The slide uses a per-step pixel width worked out
 * from the screen width, clamped by a maximum margin measured after the first layout pass. Touches
 * on the outer container are passed to the seek bar only when the gesture starts on the label
 * container.
 */
package sugar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.paging.ImageUtils
import cn.selvorix.R

class AgeSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Pixels the label moves per progress step, about one hundredth of the screen width less 40dp.
     */
    private var unitMargin: Int = 0
    /**
     * Mirrors the seek bar's latest progress and drives the label's left margin.
     */
    private var progress = 0
    private lateinit var ivImage: ImageView
    private lateinit var tvNum: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var flContainer: View
    private lateinit var flContent: FrameLayout
    private lateinit var rootContainer: View
    /**
     * Largest left margin that keeps the label inside the root view; 0 means the first layout has
     * not run yet, and then no clamp applies.
     */
    private var maxMargin: Int = 0
    /**
     * Only "male" or "female" choose a picture; any other value, including null, leaves the image
     * as it is, while text and callbacks still update.
     */
    private var gender: String? = null
    /**
     * Receives the bucket's age as a string each time progress lands in a bucket.
     */
    var mOptProgressListener: OnAgeSelectedListener? = null

    interface OnAgeSelectedListener {
        fun onAgeSelected(age: String)
    }

    init {
        initView()
        this.progress = 10
    }

    /**
     * Seeds the seek bar before attaching the listener, so this first assignment fires no callback
     * and only the margin at the end is applied.
     */
    private fun setupSeekBar() {
        seekBar.progress = progress
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                this@AgeSeekBarView.progress = progress
                when {
                    // Values below the first age bucket snap back to it
                    progress in 0..5 -> {
                        // Setting progress here re-enters this callback with 6, so the low range
                        // ends up in the age-5 bucket and also gets a margin of 6 steps.
                        this@AgeSeekBarView.seekBar.progress = 6
                    }

                    progress in 6..13 -> {
                        if (gender == "male") {
                            ivImage.setImageResource(R.drawable.icon_young_male_5)
                        } else if (gender == "female") {
                            ivImage.setImageResource(R.drawable.icon_young_female_5)
                        }
                        tvNum.text = context.getString(R.string.young_to_old, 5)
                        mOptProgressListener?.onAgeSelected("5")
                    }

                    progress in 14..22 -> {
                        if (gender == "male") {
                            ivImage.setImageResource(R.drawable.icon_young_male_10)
                        } else if (gender == "female") {
                            ivImage.setImageResource(R.drawable.icon_young_female_10)
                        }
                        tvNum.text = context.getString(R.string.young_to_old, 10)
                        mOptProgressListener?.onAgeSelected("10")
                    }

                    progress in 23..31 -> {
                        if (gender == "male") {
                            ivImage.setImageResource(R.drawable.icon_young_male_20)
                        } else if (gender == "female") {
                            ivImage.setImageResource(R.drawable.icon_young_female_20)
                        }
                        tvNum.text = context.getString(R.string.young_to_old, 20)
                        mOptProgressListener?.onAgeSelected("20")
                    }

                    progress in 32..40 -> {
                        if (gender == "male") {
                            ivImage.setImageResource(R.drawable.icon_young_male_30)
                        } else if (gender == "female") {
                            ivImage.setImageResource(R.drawable.icon_young_female_30)
                        }
                        tvNum.text = context.getString(R.string.young_to_old, 30)
                        mOptProgressListener?.onAgeSelected("30")
                    }

                    progress in 41..49 -> {
                        if (gender == "male") {
                            ivImage.setImageResource(R.drawable.icon_young_male_40)
                        } else if (gender == "female") {
                            ivImage.setImageResource(R.drawable.icon_young_female_40)
                        }
                        tvNum.text = context.getString(R.string.young_to_old, 40)
                        mOptProgressListener?.onAgeSelected("40")
                    }

                    progress in 50..58 -> {
                        if (gender == "male") {
                            ivImage.setImageResource(R.drawable.icon_young_male_50)
                        } else if (gender == "female") {
                            ivImage.setImageResource(R.drawable.icon_young_female_50)
                        }
                        tvNum.text = context.getString(R.string.young_to_old, 50)
                        mOptProgressListener?.onAgeSelected("50")
                    }

                    progress in 59..67 -> {
                        if (gender == "male") {
                            ivImage.setImageResource(R.drawable.icon_young_male_60)
                        } else if (gender == "female") {
                            ivImage.setImageResource(R.drawable.icon_young_female_60)
                        }
                        tvNum.text = context.getString(R.string.young_to_old, 60)
                        mOptProgressListener?.onAgeSelected("60")
                    }

                    progress in 68..76 -> {
                        if (gender == "male") {
                            ivImage.setImageResource(R.drawable.icon_young_male_70)
                        } else if (gender == "female") {
                            ivImage.setImageResource(R.drawable.icon_young_female_70)
                        }
                        tvNum.text = context.getString(R.string.young_to_old, 70)
                        mOptProgressListener?.onAgeSelected("70")
                    }

                    // Progress above 83 matches no branch: image, text and listener stay
                    // unchanged, but the label still moves below.
                    progress in 77..83 -> {
                        if (gender == "male") {
                            ivImage.setImageResource(R.drawable.icon_young_male_80)
                        } else if (gender == "female") {
                            ivImage.setImageResource(R.drawable.icon_young_female_80)
                        }
                        tvNum.text = context.getString(R.string.young_to_old, 80)
                        mOptProgressListener?.onAgeSelected("80")
                    }
                }

                // Move the label with the thumb, clamped once the maximum margin is known
                val lp = flContent.layoutParams as ViewGroup.MarginLayoutParams
                // Example: with unitMargin 9 and maxMargin 700, progress 80 gives 720, which is
                // clamped to 700; progress 50 gives 450 and is used as is.
                if (this@AgeSeekBarView.progress * unitMargin > maxMargin && maxMargin.equals(0).not()) {
                    lp.leftMargin = maxMargin
                } else {
                    lp.leftMargin = this@AgeSeekBarView.progress * unitMargin
                }
                flContent.layoutParams = lp
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        val lp = flContent.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin = progress * unitMargin
        flContent.layoutParams = lp
    }

    /**
     * Only ages 10 and 60 move the seek bar; for other ages only the gender is stored. The gender
     * is stored first so that the change callback triggered by the new progress picks the matching
     * picture.
     */
    fun setGenderAndAge(age: Int, gender: String?) {
        this.gender = gender
        if (gender == "male") {
            when (age) {
                10 -> {
                    seekBar.progress = 14
                    // Set directly as well, because a progress equal to the current one fires no
                    // change callback.
                    ivImage.setImageResource(R.drawable.icon_young_male_10)
                }
                60 -> {
                    seekBar.progress = 60
                    ivImage.setImageResource(R.drawable.icon_young_male_60)
                }
            }
        } else if (gender == "female") {
            when (age) {
                10 -> {
                    seekBar.progress = 14
                    ivImage.setImageResource(R.drawable.icon_young_female_10)
                }
                60 -> {
                    seekBar.progress = 60
                    ivImage.setImageResource(R.drawable.icon_young_female_60)
                }
            }
        }
    }

    /**
     * Checks a screen-coordinate point against the view's area on screen, with all four edges
     * counted as inside.
     */
    private fun isInsideView(view: View, x: Int, y: Int): Boolean {
        val bounds = Rect()
        // Supplies the view's width and height in its own coordinates; the lines below shift this
        // box to the view's screen position so it can be compared with raw touch coordinates.
        view.getDrawingRect(bounds)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        bounds.left = location[0]
        bounds.top = location[1]
        bounds.right = bounds.right + location[0]
        bounds.bottom = bounds.bottom + location[1]
        return x >= bounds.left && (x <= bounds.right && y >= bounds.top) && y <= bounds.bottom
    }

    private fun initView() {
        // Inflates into this view itself, so the lookups below search the new children.
        R.layout.layout_custom_seek_bar.apply { inflate(context, this, this@AgeSeekBarView) }
        ivImage = findViewById(R.id.iv_image)
        tvNum = findViewById(R.id.tv_num)
        seekBar = findViewById(R.id.seek_bar)
        flContainer = findViewById(R.id.fl_container)
        flContent = findViewById(R.id.fl_content)
        rootContainer = findViewById(R.id.root_view)
        // Example: a 1080px-wide screen whose 40dp converts to 120px gives (1080 - 120) / 100 =
        // 9.6, truncated to 9. A missing resource chain falls back to 0, which keeps the label at
        // the left edge.
        unitMargin = ((context.resources?.displayMetrics?.widthPixels?.toFloat())?.minus(
            ImageUtils.dpToPx(context, 40f)
        ))
            ?.div(100)?.toInt() ?: 0
        // Must run after the lookups and after unitMargin is set, since it reads both.
        setupSeekBar()
        flContainer.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw coordinates are screen-based, matching the screen bounds built by
                    // isInsideView.
                    if (isInsideView(flContent, event.rawX.toInt(), event.rawY.toInt())) {
                        seekBar.onTouchEvent(event)
                    } else {
                        // Returning false for the down event leaves the gesture unconsumed here,
                        // so its move and up events do not reach this listener.
                        return@setOnTouchListener false
                    }
                }
                MotionEvent.ACTION_MOVE -> seekBar.onTouchEvent(event)
                MotionEvent.ACTION_UP -> seekBar.onTouchEvent(event)
            }
            true
        }
        rootContainer.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once, so maxMargin is measured only after the first layout and later
                // size changes do not update it.
                rootContainer.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // Example: a 1080px root and a 200px label give 880.
                maxMargin = (rootContainer.width - flContent.width)
            }
        })
    }
}
