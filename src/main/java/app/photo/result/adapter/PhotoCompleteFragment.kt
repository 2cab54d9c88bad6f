/*
 * Shows captured photos in a pager and lets the user delete, edit, share or save them. After
 * saving, it returns the copy to the calling activity or opens a further screen, depending on the
 * launch origin. newInstance packs the list and origin into arguments, and onCreate reads them
 * back into photoList. The adapter, the page callback and every action index into photoList by the
 * pager's current item. Saving copies files on the IO dispatcher inside a main-thread scope that
 * onDestroy cancels, and onDestroy also deletes the list's files as far as needClearPaths allows.
 */
package app.photo.result.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.filter.camera.lite.R
import com.bramerel.edit.free.CameraApp
import sugar.RepeatingLottieView
import sugar.CameraEditActivity
import sugar.ShareDialogActivity
import app.reader.model.link.LinkItem
import app.ui.model.DownloadRecord as ShareParams
import app.camera.util.MediaFileUtils
import app.camera.util.TimeThrottle
import java.io.File
import java.util.ArrayList
import app.paging.BaseFragment
import app.core.common.ui.ToastUtil
import app.stats.events.sendPageEvent
import app.stats.events.sendPageView
import app.feed.ShareLauncher
import app.dialog3.DeleteCommentDialogFragment
import cn.selvorix.R as AppR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 拍照完成后的预览页：删除、编辑、分享、保存图片
 */
class PhotoCompleteFragment : BaseFragment() {
    /**
     * Read by deleteFiles: when false, only source files are deleted and image paths are kept. It
     * is set to false just before the image path is handed to the next screen, and deleteFiles
     * resets it to true after every pass.
     */
    private var needClearPaths = true;
    private var adapter: PictureResultAdapter? = null

    companion object {
        /**
         * The argument keys written here must match the ones onCreate reads.
         */
        fun newInstance(
            photoList: ArrayList<LinkItem>, ratio: Int,
            isComeFrom: Int
        ): PhotoCompleteFragment {
            return PhotoCompleteFragment().apply {
                val bundle = Bundle();
                bundle.putParcelableArrayList(
                    "key_photo_list",
                    photoList
                )
                bundle.putInt("key_photo_ratio", ratio)
                bundle.putInt("key_is_come_from", isComeFrom)
                arguments = bundle
            }
        }
    }

    /**
     * Routing value for the save result: 1 returns a File result, 2 and 3 return a Uri result, and
     * any other value opens the next screen for a single photo or goes back for several.
     */
    private var isComeFrom: Int = -1

    //是否是多个集合
    private var isMultiple: Boolean = false;

    //图片集合
    private var photoList: ArrayList<LinkItem>? = null

    /**
     * Cancelled and set to null in onDestroy, so the null-safe launch in clickDownloadOrPublish
     * does nothing after that.
     */
    private var scope: CoroutineScope? = MainScope()

    override fun onPrepare(savedInstanceState: Bundle?) {
        super.onPrepare(savedInstanceState)
        setContentLayout(AppR.layout.or)
    }

    /**
     * Request 1001 comes only from editPhoto in multiple mode. The original path locates the list
     * entry; the other two extras become its new paths.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            updateEditedPhoto(
                data.getStringExtra("origin_image_path")
                , data.getStringExtra("image_path")
                , data.getStringExtra("no_maker_image_path")
            )
        }
    }

    /**
     * Returns false while the saving overlay is visible, so a back press is held off until the
     * copy finishes. It returns true when there is no view or the overlay is hidden.
     */
    fun onBackPressed(): Boolean {
        val layoutLoading: ConstraintLayout? =
            view?.findViewById(R.id.layout_saving_loading)
        return !(layoutLoading != null && layoutLoading.visibility == View.VISIBLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The -1 default applies only when arguments is null; Bundle.getInt itself yields 0 for a
        // missing key.
        isComeFrom = arguments?.getInt("key_is_come_from")
            ?: -1
        arguments?.getInt("key_photo_ratio")
        photoList =
            arguments?.getParcelableArrayList("key_photo_list")
        if (photoList == null) return
        // Multiple mode needs more than one entry. For example, 3 photos show the delete button
        // and the indicator, and editing runs for a result.
        isMultiple = photoList!!.size > 1
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleans up the files of every entry still in the list; which paths are removed depends on
        // needClearPaths.
        deleteFiles(photoList ?: emptyList())
        scope?.let { it.cancel() }
        scope = null
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The callback outlives the view, so it is removed here because a new pager is built with
        // each view.
        view?.findViewById<ViewPager2?>(R.id.vp_image)
            ?.unregisterOnPageChangeCallback(pageChangeCallback)
    }
    /**
     * Shows the 1-based page over the list size; selecting position 2 of 5 photos shows "3/5".
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val tvIndicator = view?.findViewById<TextView?>(R.id.tv_indicator)
            tvIndicator?.text = "${position + 1}/${photoList?.size}"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendPageView("camera_preview_page")
        if (isMultiple) {
            view.findViewById<ImageView?>(R.id.iv_delete)?.visibility = View.VISIBLE
            view.findViewById<TextView?>(R.id.tv_indicator)?.visibility = View.VISIBLE
            // Covers the first page; later pages get their text from pageChangeCallback.
            view.findViewById<TextView?>(R.id.tv_indicator)?.text = "1/${photoList?.size}"
        }
        view.findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener {
            // A click within half a second of an earlier one is ignored; the same check guards
            // edit, share and save.
            if (!TimeThrottle.passesHalfSecondThrottle()) return@setOnClickListener
            sendPageEvent(
                "camera_preview_page",
                null,
                "back"
            )
            activity?.onBackPressed()

        }
        view.findViewById<ImageView?>(R.id.iv_delete)?.setOnClickListener(View.OnClickListener {
            deletePhoto()
        })
        view.findViewById<ImageView?>(R.id.ivDownload)
            ?.setImageResource(AppR.drawable.ae2)
        view.findViewById<ImageView?>(R.id.ivDownload)?.setOnClickListener(View.OnClickListener {
            clickDownloadOrPublish()
        })
        view.findViewById<TextView?>(R.id.tvEdit)?.setOnClickListener { editPhoto() }
        view.findViewById<TextView?>(R.id.tvShare)?.setOnClickListener { sharePhoto() }
        // Leaves save as the only action, and for these origins its result goes back to the
        // calling activity.
        when (isComeFrom) {
            2,
            1,
            3 -> {
                //相机返回不显示编辑
                view.findViewById<TextView?>(R.id.tvEdit)?.visibility = View.GONE
                view.findViewById<TextView?>(R.id.tvShare)?.visibility = View.GONE
            }
        }
        adapter = PictureResultAdapter()
        // After a deletion or an edit, the list is pushed to the adapter again through updateData.
        adapter?.setData(photoList ?: emptyList())
        view.findViewById<ViewPager2?>(R.id.vp_image)?.also {
            it.adapter = adapter
            it.registerOnPageChangeCallback(pageChangeCallback)
        }

        view.findViewById<RepeatingLottieView?>(R.id.lottie_view_saving)?.also {
            it.setImageAssetsFolder("anim")
            it.setAnimation(AppR.raw.o)
        }
    }

    fun editPhoto() {
        if (!TimeThrottle.passesHalfSecondThrottle()) return
        // Takes the entry on the current page, or index 0 when there is no view; if the index is
        // out of range, getOrNull gives null and the method returns.
        val model = photoList?.let {
            it.getOrNull(
                view?.findViewById<ViewPager2?>(R.id.vp_image)?.currentItem ?: 0
            )
        }
        val imagePath = model?.getImagePath() ?: return
        // Only the result-based start lets onActivityResult replace the edited entry in place;
        // single mode just opens the editor.
        if (isMultiple) {
            CameraEditActivity.startForResult(
                requireActivity(),
                1001,
                1,
                imagePath,
                "camera_preview_page"
            )
        } else {
            CameraEditActivity.start(
                context,
                imagePath,
                "camera_preview_page"
            )
        }
        sendPageEvent(
            "camera_preview_page",
            null,
            "edit"
        )
    }

    /**
     * Called on the IO dispatcher. It copies each source file to a new temporary .jpg and returns
     * the paths in list order, so the first path belongs to the first photo.
     */
    fun collectPaths(): ArrayList<String> {
        return ArrayList<String>().apply {
            photoList?.forEach {
                val savePath = MediaFileUtils.createTempFilePath(context, ".jpg")
                MediaFileUtils.copyFile(
                    context, it.getSourcePath(),
                    savePath
                )
                this.add(savePath)
            }
        }
    }

    //清除图片
    fun deleteFiles(photoList: List<LinkItem>) {
        // Source files are always deleted; image paths are deleted only while needClearPaths is
        // true.
        photoList.forEach {
            it.getSourcePath()?.let { sourcePath -> MediaFileUtils.deleteFile(context, sourcePath) }
            if (needClearPaths.not()) return@forEach
            it.getImagePath()?.let { imagePath -> MediaFileUtils.deleteFile(context, imagePath) }
        }
        needClearPaths = true
    }

    fun updateEditedPhoto(
        oldImagePath: String?,
        newImagePath: String?,
        noMarkerImagePath: String?
    ) {
        // Matches the entry by its current image path against the original path from the edit
        // screen; if nothing matches, the list and adapter stay unchanged.
        var editIndex: Int =
            photoList?.indexOfFirst { it.getImagePath() == oldImagePath } ?: -1
        if (editIndex == -1) {
            return
        }
        photoList?.let { it.getOrNull(editIndex) }?.let { model ->
            deleteFiles(listOf(model))
            model.setEditedPath(newImagePath)
            model.setNoMarkerPath(noMarkerImagePath)
        }
        adapter?.updateData(photoList ?: emptyList())
        adapter?.notifyItemChanged(editIndex)
    }

    //以Uri返回结果
    fun returnUri(imageFile: String?) {
        val activity = activity ?: return
        // Finishes with result code 3003 and the path string parsed as the data Uri.
        activity.setResult(3003, Intent().apply {
            data = Uri.parse(imageFile)
        })
        activity.finish()
    }

    //以File返回结果
    fun returnFile(imageFile: String?) {
        val file: File = File(imageFile)
        val activity = activity ?: return
        // Returns RESULT_OK with a content Uri that MediaFileUtils builds for the file.
        activity.setResult(
            Activity.RESULT_OK,
            Intent(null, MediaFileUtils.getImageContentUri(activity, file))
        )
        activity.finish()
    }

    fun sharePhoto() {
        if (!TimeThrottle.passesHalfSecondThrottle()) return
        val model = photoList?.let {
            it.getOrNull(
                view?.findViewById<ViewPager2?>(R.id.vp_image)?.currentItem ?: 0
            )
        }
        // Shares the source path of the current page, not any edited path.
        val sourcePath = model?.getSourcePath() ?: return
        val builder = ShareDialogActivity.ShareBuilder.create("camera_preview_page")
        builder.setType(1)
        builder.setSource(4)
        builder.setShowDialog(false)
        builder.setMode(1)
        builder.setTitle("")
        builder.setStyle(4)
        builder.setStatistic(null)
        builder.setImagePath(sourcePath)
        builder.startActivity(activity)
    }

    fun clickDownloadOrPublish() {
        if (photoList == null) return
        if (!TimeThrottle.passesHalfSecondThrottle()) return
        // Shows the overlay, which also makes onBackPressed return false, and loops the animation
        // while the copy runs off the main thread.
        scope?.launch(Dispatchers.Main) {
            view?.findViewById<ConstraintLayout?>(R.id.layout_saving_loading)?.visibility = View.VISIBLE
            view?.findViewById<RepeatingLottieView?>(R.id.lottie_view_saving)?.startLoop()
            sendPageEvent("camera_preview_page", null, "save")
            val savedPaths = withContext(Dispatchers.IO) {
                collectPaths()
            }
            // The view can be gone when the copy returns; stopping here avoids touching views or
            // finishing after that.
            if (!isViewActive()) return@launch
            view?.findViewById<ConstraintLayout?>(R.id.layout_saving_loading)?.visibility = View.GONE
            view?.findViewById<RepeatingLottieView?>(R.id.lottie_view_saving)
                ?.stopLoop()
            ToastUtil.showToast(context ?: CameraApp.getInstance(), getString(AppR.string.ahr))
            // Origins 1 to 3 send back the first saved copy, or an empty string when there is
            // none.
            when (isComeFrom) {
                1 -> {
                    returnFile(savedPaths.firstOrNull() ?: "")
                    return@launch
                }

                2,
                3 -> {
                    returnUri(savedPaths.firstOrNull() ?: "")
                    return@launch
                }

                else -> {
                    // One photo goes to the next screen with the saved copy and its image path,
                    // and the activity is then finished; several photos just go back.
                    if (isMultiple.not()) {
                        val context = context ?: return@launch
                        val params = ShareParams().apply {
                            source = "camera_preview_page"
                            status = 2
                        }

                        val firstPhoto = photoList?.firstOrNull() ?: return@launch
                        val finalPath = savedPaths.firstOrNull() ?: return@launch

                        // 跳转前关闭图片文件清理，onDestroy 时只删除源文件
                        needClearPaths = false

                        // The image path passed here must outlive onDestroy, which is why
                        // needClearPaths was cleared above.
                        ShareLauncher.startPuzzleWithType(
                            context,
                            finalPath,
                            firstPhoto.getImagePath(),
                            params,
                            null
                        )

                        // 关闭当前 Activity
                        activity?.finish()
                    } else {
                        activity?.onBackPressed()
                    }


                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    fun deletePhoto() {
        DeleteCommentDialogFragment().apply {
            setOnConfirm {
                // With one photo left, confirming leaves the page instead of emptying the list,
                // and onDestroy then handles the files.
                if (photoList?.size == 1) {
                    activity?.onBackPressed()
                    return@setOnConfirm
                }
                // Removes the entry on the current page, refreshes the adapter and recomputes the
                // indicator from the pager's current item.
                val currentRemoveIndex: Int =
                    this@PhotoCompleteFragment.view?.findViewById<ViewPager2?>(R.id.vp_image)?.currentItem ?: 0
                photoList?.removeAt(currentRemoveIndex)?.also {
                    adapter?.updateData(photoList ?: emptyList())
                    this@PhotoCompleteFragment.view?.findViewById<TextView?>(R.id.tv_indicator)?.text =
                        "${(this@PhotoCompleteFragment.view?.findViewById<ViewPager2?>(R.id.vp_image)?.currentItem ?: 0) + 1}/${photoList?.size}"
                    // The removed entry is no longer in photoList, so onDestroy would not see it;
                    // its source and image files are deleted here instead.
                    it.getSourcePath()?.let { sourcePath -> MediaFileUtils.deleteFile(context, sourcePath) }
                    it.getImagePath()?.let { imagePath -> MediaFileUtils.deleteFile(context, imagePath) }
                }
            }
            setDescription(this@PhotoCompleteFragment.getString(AppR.string.r1))
        }.showIn(requireActivity())
    }
}
