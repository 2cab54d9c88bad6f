/*
 * Records an ad impression when run, but only if the offer's container exists and is visible at
 * that moment. It stores the current time in milliseconds and in seconds under two URL macro keys
 * on the offer, then passes the offer and its impression URLs to SspAdTrack.
 */
package org.lorvaria.ssplib

import android.view.View
import android.view.ViewGroup
import app.link.route.deeplink.StringDecoder

class SspAdOfferImpressionRunnable(private val offer: SspAdOffer, private val adContainer: ViewGroup?) : Runnable {

    override fun run() {
        // With no container there is nothing on screen to count, so the run ends without tracking.
        val container = adContainer ?: return
        if (container.visibility == View.VISIBLE) {
            // Store the impression time (milliseconds and seconds) as URL macros before tracking
            val impressionMillis = System.currentTimeMillis().toString()
            offer.setUrlMacroMap(StringDecoder.decode("PjV4BTgyNW0GMiw5Zgo="), impressionMillis)
            val impressionSeconds = (System.currentTimeMillis() / 1000L).toString()
            offer.setUrlMacroMap(StringDecoder.decode("PjV4BTgyNW0GMj4="), impressionSeconds)
            SspAdTrack.INSTANCE.doTrackImpression(offer, offer.adTrackUrlsImpression)
        }
    }
}
