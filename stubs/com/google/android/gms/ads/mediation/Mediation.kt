/* Stand-ins for Google Mobile Ads' mediation callbacks (com.google.android.gms.ads.mediation); onSuccess_2 is MediationAdLoadCallback.onSuccess under the merged class's name. */
package com.google.android.gms.ads.mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter

interface MediationAdLoadCallback<A, B> {
    fun onFailure(error: AdError)
    fun onFailure(message: String?)
    fun onSuccess_2(ad: A): B
}

interface MediationBannerListener {
    fun onAdClicked(adapter: CustomEventAdapter)
    fun onAdClosed(adapter: CustomEventAdapter)
    fun onAdFailedToLoad(adapter: CustomEventAdapter, code: Int)
    fun onAdFailedToLoad(adapter: CustomEventAdapter, error: AdError)
    fun onAdLeftApplication(adapter: CustomEventAdapter)
    fun onAdLoaded(adapter: CustomEventAdapter)
    fun onAdOpened(adapter: CustomEventAdapter)
}

/**
 * The stub declares no members, while the public MediationRewardedAd interface declares
 * showAd(Context).
 */
interface MediationRewardedAd
