/*
 * Checks on the device for a face in the bitmap. It returns false when StyleConfig has no current
 * dialog.
 */
package com.filter.camera.lite.tricks.process

import android.graphics.Bitmap

import app.ads.loader.StyleConfig

/**
 * 本地检查图片中是否有人脸
 */
internal class LocalFaceCheckCoroutine(private val bitmap: Bitmap)  {
    suspend operator fun  invoke() = (StyleConfig.currentDialog()?.hasFace(bitmap) == true)
}
