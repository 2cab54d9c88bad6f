/*
 * Passes the bitmap through detect on StyleConfig's current dialog. It then sends that result to
 * ApiClient.requestAge, with face checking on and the current style's label, and returns the
 * fetched results.
 */
package com.filter.camera.lite.tricks.process

import android.content.Context
import android.graphics.Bitmap

import com.filter.camera.lite.tricks.ApiClient
import app.ads.loader.FaceAnalysisResult
import app.ads.loader.StyleConfig

internal class CaptureListener(private val context: Context, private val bitmap: Bitmap, private val appConfig: AppConfig) {
    suspend operator fun invoke() : List<FaceAnalysisResult?>{
        var base64 = StyleConfig.currentDialog()?.detect(context, bitmap,false)
            return ApiClient.requestAge(base64 = base64?:"" , checkFace = true, style = StyleConfig.getStyleLabelRes(appConfig.getCurrentStyle())).fetch()

    }

}
