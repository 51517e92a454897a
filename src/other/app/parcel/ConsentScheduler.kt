/*
 * Holds a settable consent manager and, after a delay given in seconds, subscribes on a background
 * scheduler to fetch its consent data. The result or error is then handed to private callbacks on
 * the UI scheduler.
 */
package app.parcel

import pl.obsalix.rodo.ConsentManager
import pl.obsalix.rodo.tcf.TcfConsentData

import reactive.Observable

import scheduling.SchedulerProvider

import ui.UiSchedulers

import java.util.concurrent.TimeUnit

object ConsentScheduler {

    /**
     * Must be assigned before a scheduled timer fires, since it is dereferenced with !! only when
     * the delay elapses, not when scheduling is called.
     */
    var consentManager: ConsentManager? = null

    /**
     * Loads the consent data after [delay] seconds and delivers the result on the main scheduler.
     */
    fun scheduleConsentRequest(delay: Long) {
        Observable.timer(delay, TimeUnit.SECONDS)
            .flatMapSingle { consentManager!!.fixed() }
            .subscribeOn(SchedulerProvider.background)
            .observeOn(UiSchedulers.main())
            .subscribe(::doOnSuccess, ::doOnError)
    }

    private fun doOnSuccess(consentData: TcfConsentData) {
    }

    private fun doOnError(error: Throwable) {
    }

}
