/*
 * Opens a photo editor that first makes the user pick one editing tool from an option dialog that
 * cannot be cancelled, then hosts that tool's fragment and saves what it renders. The Photo given
 * to start travels as an Intent extra, is read in onInitView and handed to whichever tool fragment
 * the chosen option builds. showFragment adds that fragment under the shared "EditFragment" tag.
 * The generate button later looks the fragment up by that tag, asks it for a bitmap through
 * Capturable and passes the bitmap to PhotoExporter, asking for storage write permission first on
 * older Android versions.
 */
package sugar

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.common.util.toast.showToast
import app.permission.request.ActionDispatcher
import app.permission.request.PermissionCallback
import app.ui.core.widget.dialog.option.OptionDialog
import app.base.AppContext
import noncommercial.base.clicks.setSafeClickListener
import app.photo.Capturable
import noncommercial.camerax.R
import app.photo.crop.CropRotateFragment
import app.camerax.binding.PhotoEditorActivityBinding
import effects.picker.EffectPickerFragment
import app.photo.filter.ui.AdEventCallback
import noncommercial.camerax.graffiti.ui.GraffitiFragment
import app.media.model.Photo
import noncommercial.camerax.photo.PhotoExporter
import app.photo.sticker.ui.StickerEditFragment

class PhotoEditActivity3 : AppContext<PhotoEditorActivityBinding>() {

    companion object {
        /**
         * Packs the photo under the "Photo" key, the same key onInitView reads back with a
         * non-null assertion, so every launch of this activity must carry that extra.
         */
        fun start(context: Context, photo: Photo) {
            val starter = Intent(context, PhotoEditActivity3::class.java)
            starter.putExtra("Photo", photo)
            context.startActivity(starter)
        }

        /**
         * Each of these handlers builds one tool fragment for the photo, adds it through
         * showFragment and then dismisses the dialog, so picking an option both opens the tool and
         * closes the chooser.
         */
        private fun onEffectClicked(photo: Photo, activity: PhotoEditActivity3, di: DialogInterface, which: Int) {
            activity.showFragment(EffectPickerFragment.FACTORY.newInstance(photo))
            di.dismiss()
        }

        private fun onStickerClicked(photo: Photo, activity: PhotoEditActivity3, di: DialogInterface, which: Int) {
            activity.showFragment(StickerEditFragment.Companion().newInstance(photo))
            di.dismiss()
        }

        private fun onClippingClicked(photo: Photo, activity: PhotoEditActivity3, di: DialogInterface, which: Int) {
            activity.showFragment(CropRotateFragment.Companion().newInstance(photo))
            di.dismiss()
        }

        private fun onGraffitiClicked(photo: Photo, activity: PhotoEditActivity3, di: DialogInterface, which: Int) {
            activity.showFragment(GraffitiFragment.Companion().newInstance(photo))
            di.dismiss()
        }

        private fun onEnhanceClicked(photo: Photo, activity: PhotoEditActivity3, di: DialogInterface, which: Int) {
            activity.showFragment(AdEventCallback.Companion().newInstance(photo))
            di.dismiss()
        }
    }

    override fun onInitView(binding: PhotoEditorActivityBinding, savedInstanceState: Bundle?) {
        val photo = intent.getParcelableExtra<Photo>("Photo")!!
        // The dialog closes neither on back nor on an outside touch, so it only goes away through
        // an option handler, which means one tool fragment is added before editing starts.
        OptionDialog(this).apply {
            addOption(getString(R.string.nc_camerax_option_effect)) { di, which -> onEffectClicked(photo, this@PhotoEditActivity3, di, which) }
            addOption(getString(R.string.nc_camerax_option_sticker)) { di, which -> onStickerClicked(photo, this@PhotoEditActivity3, di, which) }
            addOption(getString(R.string.nc_camerax_option_clipping)) { di, which -> onClippingClicked(photo, this@PhotoEditActivity3, di, which) }
            addOption(getString(R.string.nc_camerax_option_graffiti)) { di, which -> onGraffitiClicked(photo, this@PhotoEditActivity3, di, which) }
            addOption(getString(R.string.nc_camerax_option_enhance)) { di, which -> onEnhanceClicked(photo, this@PhotoEditActivity3, di, which) }
            setTitle(R.string.nc_camerax_please_choose)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }.create().show()

        binding.generateButton.setSafeClickListener {
            // API level 28 and below need the WRITE_EXTERNAL_STORAGE runtime grant before saving;
            // newer levels skip the request and capture and save directly in the else branch.
            if (Build.VERSION.SDK_INT <= 28) {
                ActionDispatcher.create(this).apply {
                    addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }.request(object : PermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // all is true only when every requested permission was granted; with the
                        // single permission asked for here, false means the save is reported as
                        // failed without capturing anything.
                        if (all) {
                            // The fragment found under the tag must implement Capturable;
                            // captureBitmap may return null, which is reported as a failure
                            // instead of being passed to PhotoExporter.
                            val capturable = supportFragmentManager.findFragmentByTag("EditFragment") as Capturable
                            val bitmap = capturable.captureBitmap()
                            if (bitmap != null) {
                                PhotoExporter.save(this@PhotoEditActivity3, bitmap)
                                "Photo save succeeded".showToast()
                            } else {
                                "Photo save failure".showToast()
                            }
                        } else {
                            "Photo save failure".showToast()
                        }
                    }

                    // A denial ends in the same failure toast whether or not never marks it as
                    // permanent.
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        "Photo save failure".showToast()
                    }
                })
            } else {
                // Same capture-and-save path as the granted branch, run without any permission
                // request.
                val capturable = supportFragmentManager.findFragmentByTag("EditFragment") as Capturable
                val bitmap = capturable.captureBitmap()
                if (bitmap != null) {
                    PhotoExporter.save(this, bitmap)
                    "Photo save succeeded".showToast()
                } else {
                    "Photo save failure".showToast()
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): PhotoEditorActivityBinding = PhotoEditorActivityBinding.inflate(inflater)

    /**
     * Adds rather than replaces into the container, always under the "EditFragment" tag that the
     * generate button looks up; commit runs asynchronously, so the fragment can be found by tag
     * only after the transaction has executed.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(binding.container.id, fragment, "EditFragment")
            .commit()
    }
}
