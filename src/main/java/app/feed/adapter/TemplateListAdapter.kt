/*
 * Lists template use records in a recycler, showing no more than maxCount of them. Binding stores
 * each record as its row view's tag, so the click handler can read it back and pass it to the
 * listener along with isEditable. When showCantEditDialog is set, rows also open a confirmation
 * dialog. Confirming it removes the record, tells the listener, reports the new size through
 * onCountChanged and redraws the list.
 */
package app.feed.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import cn.selvorix.R
import app.main.ui.feature.recommend.AuthCacheRequest
import app.template.feed.presenter.RecordListener
import com.app.ui.template.helper.V5PublicIDHelper
import app.feed.moment.ugc.concise.list.holder.AppConfig as ConciseMomentViewHolder
import app.stats.events.sendDetailEvent
import com.bramerel.edit.free.common.AppContext
import app.template.data.record.db.entity.TemplateUseRecord
import com.bramerel.edit.free.ui.base.adapter.BaseRecyclerAdapter

class TemplateListAdapter(
    private val recordListener: RecordListener?,
    val isEditable: Boolean,
    private val showCantEditDialog: Boolean = false,
    private val fragmentManager: FragmentManager? = null,
    private val maxCount: Int = Int.MAX_VALUE,
    private val templateType: Int = 0,
    private val onCountChanged: ((Int) -> Unit)? = null
) : BaseRecyclerAdapter<TemplateUseRecord, ConciseMomentViewHolder>() {

    // Java callers' default-arguments form: bit 4 of the mask leaves maxCount at its default
    constructor(
        recordListener: RecordListener?, isEditable: Boolean, showCantEditDialog: Boolean, fragmentManager: FragmentManager?,
        maxCount: Int, templateType: Int, onCountChanged: ((Int) -> Unit)?, mask: Int, marker: Any?
    ) : this(recordListener, isEditable, showCantEditDialog, fragmentManager,
        if (mask and 16 != 0) Int.MAX_VALUE else maxCount, templateType, onCountChanged)

    // Shows at most maxCount items.
    override fun getItemCount(): Int {
        // For example, 12 held records with maxCount 9 gives 9, so positions 9 to 11 are never
        // bound. The default Int.MAX_VALUE passes the full size through.
        return super.getItemCount().coerceAtMost(maxCount)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ConciseMomentViewHolder {
        // Every position gets the same holder kind, and the view type argument is not used.
        return ConciseMomentViewHolder.CREATOR.create(viewGroup.context)
    }

    override fun onBindViewHolder(viewholder: ConciseMomentViewHolder, i: Int) {
        // A position whose item is null is left unbound.
        val item: TemplateUseRecord = getItem(i)?: return
        // With width 720 and height 1280 this gives "h,0.5625:1". Because this is float division,
        // a zero height yields Infinity or NaN in the string rather than throwing.
        val ratio = "h,${item.templateWidth * 1f / item.templateHeight}:1"
        viewholder.bind(item.remark ?: "", -1, false, -1, ratio)
        // onItemClick reads the record back from this tag, so it must be set before any click can
        // arrive.
        viewholder.itemView.tag = item
        viewholder.itemView.setOnClickListener { view: View? ->
            onItemClick(view)
        }
        // Restoring asks for confirmation; confirming removes the record.
        if (showCantEditDialog) {
            // This handler is registered in addition to the itemView click listener above.
            viewholder.setOnItemClick { v ->
                val des =
                    if (V5PublicIDHelper.appstoreHomepageEnable())
                        v.context.getString(R.string.click_to_edit_cant_restore2)
                    else
                        v.context.getString(R.string.click_to_edit_cant_restore)

                val dialog =
                    AuthCacheRequest.companion.create(
                        v.context.getString(R.string.restore_dialog_title),
                        des,
                        v.context.getString(R.string.restore_dialog_next),
                        v.context.getString(R.string.restore_dialog_setting),
                        templateType
                    )
                // The item captured here is the one bound in this call, and removeItem looks it up
                // by equality.
                dialog.setOkListener {
                    removeItem(item)
                }
                // Without a fragment manager no dialog appears, so nothing can be removed.
                fragmentManager?.let {
                    dialog.show(it, "ExitCutEditDialogFragment")
                }
            }
        }
    }

    fun removeItem(item: TemplateUseRecord?) {
        item ?: return
        // The listener is told while the record is still in dataList.
        recordListener?.onRecordRemoved(item)
        dataList.remove(item)
        onCountChanged?.invoke(dataList.size)
        // Redrawing re-applies the maxCount cap, so a record that was hidden past the cap can move
        // into view.
        notifyDataSetChanged()
    }

    private fun onItemClick(view: View?) {
        recordListener?.let {
            // The cast expects the tag set in onBindViewHolder, and it only runs when a listener
            // exists.
            val record: TemplateUseRecord = view?.tag as TemplateUseRecord
            it.onRecordSelected(record, isEditable)
        }
        // The event is sent only for template types 1 and 2.
        if ((templateType == 1) or (templateType == 2)) {
            sendDetailEvent(
                AppContext.getEventType(templateType), page = "zuopin"
            )
        }
    }
}
