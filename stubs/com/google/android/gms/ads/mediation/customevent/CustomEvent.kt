/* Stand-ins for Google Mobile Ads' custom events (com.google.android.gms.ads.mediation.customevent): the adapter (a = its loaded view) and its banner listener. */
package com.google.android.gms.ads.mediation.customevent

import android.view.View
import com.google.android.gms.ads.AdError

class CustomEventAdapter {
    @JvmField
    var a: View? = null
}

interface CustomEventBannerListener {
    fun onAdClicked()
    fun onAdClosed()
    fun onAdFailedToLoad(i: Int)
    fun onAdFailedToLoad(error: AdError)
    fun onAdLeftApplication()
    fun onAdLoaded(view: View)
    fun onAdOpened()
}
