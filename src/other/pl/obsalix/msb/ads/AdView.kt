/*
 * Wraps one banner view, a BannerView or a PublisherAdView built at construction, in a FrameLayout
 * and forwards ad id, listener and size settings to it. Each setter hands h.a two lambdas, one per
 * view type, and each lambda casts the container to its own type first.
 */
package pl.obsalix.msb.ads

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import core.mobile.services.ads.AdSizeOption
import core.mobile.services.ads.listener.AdEventListener
import q.c.b.c.b0.h

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    // The first lambda serves Huawei Mobile Services, the second Google Mobile Services
    private val container : ViewGroup = h.b({ BannerView(context) }, { PublisherAdView(context) })

    init {
        addView(container)
    }

    /**
     * T is erased, so the cast is checked only where the result is used; choosing the type that
     * doesn't match the container fails there with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> getAdView(): T = container as T

    fun setAdId(adId: String) {
        h.a(
            { getAdView<BannerView>().setAdId(adId) },
            { getAdView<PublisherAdView>().setAdUnitId(adId) }
        )
    }

    fun setAdListener(listener: AdEventListener?) {
        h.a(
            { getAdView<BannerView>().setAdListener(null) },
            { getAdView<PublisherAdView>().setAdListener(null) }
        )
    }

    /**
     * The BannerView branch reads only the first option, so an empty list throws
     * IndexOutOfBoundsException, while the PublisherAdView branch passes every option's
     * platformSize as varargs.
     */
    fun setAdSizes(adSizes: List<AdSizeOption>) {
        h.a(
            { getAdView<BannerView>().setBannerAdSize(adSizes[0].platformSize as BannerAdSize) },
            { getAdView<PublisherAdView>().setAdSizes(*adSizes.map { it.platformSize as AdSize }.toTypedArray()) }
        )
    }
}
