/*
 * One object implements many ads, location, task and RxJava callback interfaces and keeps two
 * untyped slots, primary and secondary, whose contents depend on the constructor used. Each
 * constructor fixes kind and fills the slots. Callbacks cast the slots to the types they expect,
 * so calling a callback on an instance built for another purpose fails at the cast. Methods shared
 * by several uses, such as accept, zza_6, zzb, zza, zza_3 and the four-argument zza, switch on
 * kind, with an else branch for every remaining kind. Most other callbacks forward straight to an
 * object held in a slot, and the banner callbacks log a line first.
 */
package app.dispatch2

import android.animation.Animator
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.f0_2
import androidx.work.impl.WorkDatabase_Impl

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerListener
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.StatusCallback
import com.google.android.gms.common.api.internal.zaad
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.zzbci
import com.google.android.gms.internal.ads.zzbcy
import com.google.android.gms.internal.ads.zzbnj
import com.google.android.gms.internal.ads.zzbns
import com.google.android.gms.internal.ads.zzbpd
import com.google.android.gms.internal.ads.zzbpy
import com.google.android.gms.internal.ads.zzbwq
import com.google.android.gms.internal.ads.zzbzh
import com.google.android.gms.internal.ads.zzbzm
import com.google.android.gms.internal.ads.zzbzo
import com.google.android.gms.internal.ads.zzbzq
import com.google.android.gms.internal.ads.zzcgg
import com.google.android.gms.internal.ads.zzcqs
import com.google.android.gms.internal.ads.zzcrh
import com.google.android.gms.internal.ads.zzcwf
import com.google.android.gms.internal.ads.zzdbp
import com.google.android.gms.internal.ads.zzdf
import com.google.android.gms.internal.ads.zzdgo
import com.google.android.gms.internal.ads.zzdgp
import com.google.android.gms.internal.ads.zzdkh
import com.google.android.gms.internal.ads.zzdm
import com.google.android.gms.internal.ads.zzdru
import com.google.android.gms.internal.ads.zzeec
import com.google.android.gms.internal.ads.zzeji
import com.google.android.gms.internal.ads.zzfcj
import com.google.android.gms.internal.ads.zzfdj
import com.google.android.gms.internal.ads.zzfea
import com.google.android.gms.internal.ads.zzfgn
import com.google.android.gms.internal.ads.zzfgo
import com.google.android.gms.internal.ads.zzfhb
import com.google.android.gms.internal.ads.zzfhi
import com.google.android.gms.internal.ads.zzgoq
import com.google.android.gms.internal.ads.zzhr
import com.google.android.gms.internal.ads.zzme
import com.google.android.gms.internal.ads.zzmg
import com.google.android.gms.internal.ads.zzul
import com.google.android.gms.internal.ads.zzuz
import com.google.android.gms.internal.ads.zzva
import com.google.android.gms.internal.location.zzaj
import com.google.android.gms.internal.location.zzbi
import com.google.android.gms.internal.location.zzdr
import com.google.android.gms.internal.location.zzdz
import com.google.android.gms.internal.location.zzg
import com.google.android.gms.internal.location.zzv
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.location.zzb
import com.google.android.gms.measurement.internal.zzoc
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.MaybeObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiConsumer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper

import pl.obsalix.poczta.view.PocztaTextView

import functions.Mapper
import app.location.LocationSettingsClient as LocationClient
import app.location.LocationSettingsHolder as SwitchCallback
import app.callback.ActivityCallback as FailureHandler
import inapp.AppHolder
import registry.EntrySource
import results.TaskResultHolder
import app.main2.MainActivity
import app.main2.ReadyCheckFunction

// Shared callback object; [kind] selects which behaviour each callback performs.
class ListenerAdapter(
	@JvmField val kind: Int,
	@JvmField var primary: Any?,
	@JvmField var secondary: Any?
) :
	CustomEventBannerListener,
	zzbzo,
	MediationAdLoadCallback<Any?, Any?>,
	zzgoq,
	zzcgg,
	zzdgp,
	zzfgn,
	zzdbp,
	zzdm,
	zzdf,
	RemoteCall<Any?, Any?>,
	zzdr,
	LocationClient,
	BiConsumer<Any?, Any?>,
	OnCompleteListener<Any?>,
	MaybeObserver<Any> {

	/**
	 * Both slots start null, so any callback that casts a slot to a non-null type fails on an
	 * instance built this way.
	 */
	constructor(kind: Int) : this(kind, null, null)

	// stores the two values in reverse order
	constructor(kind: Int, secondary: Any?, primary: Any?, swapped: Boolean) : this(kind, primary, secondary)

	/**
	 * The owner argument is dropped; only kind and the two slots are kept.
	 */
	constructor(owner: Any?, primary: Any?, secondary: Any?, kind: Int) : this(kind, primary, secondary)

	/**
	 * Kind 0: primary holds the database and secondary an InsertionAdapter built over that same
	 * database.
	 */
	constructor(database: WorkDatabase_Impl) : this(0, database, InsertionAdapter(database, 3))
	/**
	 * Kind 26 leaves primary null and keeps the argument in secondary.
	 */
	constructor(scrollable: zzoc) : this(26, null, scrollable)
	/**
	 * Kind 8 puts onFuture in primary and onComplete in secondary, the slots that zzb and zza
	 * read: they post a task built from the zzcrh and then forward to the zzgoq.
	 */
	constructor(onComplete: zzcrh, onFuture: zzgoq) : this(8, onFuture, onComplete)

	/**
	 * Kind 22: primary is the fused location client read by getLastLocation, and secondary is the
	 * settings client used by checkSettings.
	 */
	constructor(activity: MainActivity) : this(22,
		LocationServices.getFusedLocationProviderClient(activity),
		LocationServices.getSettingsClient(activity)
	)

	/**
	 * Builds the same kind 22 pair from any Context.
	 */
	constructor(context: Context) : this(22,
		LocationServices.getFusedLocationProviderClient(context),
		LocationServices.getSettingsClient(context)
	)

	/**
	 * Kind 23 keeps the username field in primary and the login line view in secondary; the other
	 * four views are not kept.
	 */
	constructor(
		ivPocztaHpLoginIcon: ImageView,
		tvAdditionalLoginInfo: PocztaTextView,
		etPocztaHpUsername: EditText,
		loginAdditionalStyledText: PocztaTextView,
		tvPocztaHpLoginLine: PocztaTextView,
		registrationStyledText: PocztaTextView
	) : this(
		23,
		etPocztaHpUsername,
		tvPocztaHpLoginLine
	)

	/**
	 * Kind 24 pairs a new f0_2 with a fresh CompositeDisposable.
	 */
	constructor() : this(24, f0_2(), CompositeDisposable())
	/**
	 * Kind 18 puts a HashMap wrapped by Collections.synchronizedMap in secondary, so writes from
	 * several threads are serialized on the map.
	 */
	constructor(source: EntrySource) : this(18, source, Collections.synchronizedMap(HashMap<Any?, Any?>()))
	/**
	 * Both forms use kind 1, so the non-null slot tells which was given: an Animation in primary
	 * or an Animator in secondary.
	 */
	constructor(animation: Animation) : this(1, animation, null)
	constructor(animator: Animator) : this(1, null, animator)

	/**
	 * The message is formatted once here, for example "a=%d" with [3] gives "a=3", so toString
	 * shows "<x>: a=3" with x from reader.f0().
	 */
	constructor(reader: org.jsoup.parser.a_2, message: String, params: Array<Any?>) : this(28, reader.f0(), String.format(message, *params))
	/**
	 * Stores the message as given, without formatting, so a literal % in it is kept.
	 */
	constructor(reader: org.jsoup.parser.a_2, message: String) : this(28, reader.f0(), message)

	/**
	 * Needs a kind 22 instance. On success readyCheck is invoked, and on failure failureHandler
	 * receives the exception. Nothing is returned, so callers learn the outcome only through these
	 * two callbacks.
	 */
	override fun checkSettings(
		locationSettingsRequest: SwitchCallback,
		readyCheck: ReadyCheckFunction,
		failureHandler: FailureHandler
	) {
		(secondary as SettingsClient)
			.checkLocationSettings(locationSettingsRequest.request as LocationSettingsRequest)
			.addOnSuccessListener { readyCheck.invoke() }
			.addOnFailureListener(failureHandler)
	}

	/**
	 * Kinds 19 and 20 treat target as a location client and value as the TaskCompletionSource to
	 * complete, taking the request and the PendingIntent from the slots. Every other kind treats
	 * target as a mutable map: with secondary's mapper giving "id" and primary's giving 7 for a
	 * value, the map gains id -> 7, and any earlier entry under "id" is replaced.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun accept(target: Any?, value: Any?) {
		when (kind) {
			19 -> {
				// value must be a TaskCompletionSource; the RemoteCall overload passes one
				// through.
				val taskCompletionSource = value as TaskCompletionSource<Any?>
				val client = target as zzg
				zzaj.zzb
				// Wrapping the task source lets the StatusCallback built below complete it once
				// the service replies.
				val resultHolder = TaskResultHolder(taskCompletionSource)
				// In this branch primary must hold the request. checkNotNull throws with the given
				// message if it is null, before any service call is made.
				val request = primary as zzb?
				Preconditions.checkNotNull(request, "ActivityRecognitionRequest can't be null.")
				// secondary must hold the PendingIntent and is checked the same way.
				val pendingIntent = secondary as PendingIntent?
				Preconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.")
				Preconditions.checkNotNull(resultHolder, "ResultHolder not provided.")
				val callback = StatusCallback(resultHolder)
				(client.getService() as zzv).zzi(request, pendingIntent, callback)
			}
			20 -> {
				val taskCompletionSource = value as TaskCompletionSource<Any?>
				val client = target as zzdz
				zzbi.k
				// Here primary is the PendingIntent and secondary the LocationRequest, the reverse
				// of the kind 19 layout.
				client.zzu(primary as PendingIntent, secondary as LocationRequest, taskCompletionSource)
			}
			else ->
				(target as MutableMap<Any?, Any?>)[(secondary as Mapper).apply(value)] = (primary as Mapper).apply(value)
		}
	}

	// RemoteCall entry point; shares the dispatch above
	override fun accept(client: Any?, source: TaskCompletionSource<Any?>) {
		// The cast to Any? selects the two-Any overload above, so RemoteCall use goes through the
		// same kind switch instead of calling this method again.
		accept(client, source as Any?)
	}

	/**
	 * Decides from three sources in order: a stored auto_init preference, then a manifest
	 * meta-data flag, then the AtomicBoolean in secondary. primary must be an AppHolder, and its
	 * app is checked active before each context read.
	 */
	fun isDataCollectionEnabled(): Boolean {
		val holder = primary as AppHolder
		val app = holder.app
		app.ensureActive()
		// When the key exists its stored boolean is returned, with true used as the default in
		// getBoolean.
		if ((app.context as Application).getSharedPreferences("com.google.firebase.inappmessaging", 0).contains("auto_init")) {
			val prefsApp = holder.app
			prefsApp.ensureActive()
			val sharedPreferences = (prefsApp.context as Application)
				.getSharedPreferences("com.google.firebase.inappmessaging", 0)
			if (sharedPreferences.contains("auto_init")) {
				return sharedPreferences.getBoolean("auto_init", true)
			}
			return true
		}
		val manifestApp = holder.app
		manifestApp.ensureActive()
		val manifestContext: Context = manifestApp.context as Application
		// a flag declared in the manifest takes precedence over the stored runtime value
		val declaredInManifest = try {
			val applicationInfo = manifestContext.packageManager
				?.getApplicationInfo(manifestContext.packageName, 128)
			// This only tests whether the key is present; its value is read in the branch below.
			applicationInfo?.metaData?.containsKey("firebase_inapp_messaging_auto_data_collection_enabled") == true
		} catch (e: PackageManager.NameNotFoundException) {
			// A package that can't be found counts as no manifest flag, so the decision falls
			// through to secondary.
			false
		}
		if (declaredInManifest) {
			val flagApp = holder.app
			flagApp.ensureActive()
			val flagContext: Context = flagApp.context as Application
			try {
				val packageManager = flagContext.packageManager
				if (packageManager != null) {
					val applicationInfo = packageManager.getApplicationInfo(flagContext.packageName, 128)
					if (applicationInfo != null) {
						val metaData = applicationInfo.metaData
						if (metaData != null
							&& metaData.containsKey("firebase_inapp_messaging_auto_data_collection_enabled")
						) {
							return applicationInfo.metaData.getBoolean("firebase_inapp_messaging_auto_data_collection_enabled")
						}
					}
				}
			} catch (e: PackageManager.NameNotFoundException) {
			}
			// Reached when the second metadata read finds no flag, so the answer defaults to true.
			return true
		}
		// Neither the preferences nor the manifest set a value, so the AtomicBoolean in secondary
		// decides.
		return (secondary as AtomicBoolean).get()
	}

	/**
	 * Needs a kind 22 instance. The returned task can complete with null when no location is
	 * known.
	 */
	fun getLastLocation(): Task<Location> {
		return (primary as FusedLocationProviderClient).lastLocation
	}

	/**
	 * The banner callbacks below each log a line and then forward to the MediationBannerListener
	 * in secondary, passing the CustomEventAdapter in primary as the source.
	 */
	override fun onAdClicked() {
		zzo.zzd("Custom event adapter called onAdClicked.")
		(secondary as MediationBannerListener).onAdClicked(primary as CustomEventAdapter)
	}

	override fun onAdClosed() {
		zzo.zzd("Custom event adapter called onAdClosed.")
		(secondary as MediationBannerListener).onAdClosed(primary as CustomEventAdapter)
	}

	override fun onAdFailedToLoad(errorCode: Int) {
		zzo.zzd("Custom event adapter called onAdFailedToLoad.")
		(secondary as MediationBannerListener).onAdFailedToLoad(primary as CustomEventAdapter, errorCode)
	}

	override fun onAdLeftApplication() {
		zzo.zzd("Custom event adapter called onAdLeftApplication.")
		(secondary as MediationBannerListener).onAdLeftApplication(primary as CustomEventAdapter)
	}

	/**
	 * The view is assigned on the adapter before onAdLoaded is forwarded, so the listener sees the
	 * adapter already updated.
	 */
	override fun onAdLoaded(view: View) {
		zzo.zzd("Custom event adapter called onAdLoaded.")
		val customEventAdapter = primary as CustomEventAdapter
		customEventAdapter.a = view
		(secondary as MediationBannerListener).onAdLoaded(customEventAdapter)
	}

	override fun onAdOpened() {
		zzo.zzd("Custom event adapter called onAdOpened.")
		(secondary as MediationBannerListener).onAdOpened(primary as CustomEventAdapter)
	}

	/**
	 * Passes the whole AdError to the listener instead of only a code.
	 */
	override fun onAdFailedToLoad(error: AdError) {
		zzo.zzd("Custom event adapter called onAdFailedToLoad.")
		(secondary as MediationBannerListener).onAdFailedToLoad(primary as CustomEventAdapter, error)
	}

	/**
	 * Calls remove on b of the zaad in secondary with the TaskCompletionSource in primary. This
	 * runs on every completion, whether the task succeeded, failed or was cancelled.
	 */
	override fun onComplete(task: Task<Any?>) {
		(secondary as zaad).b.remove(primary as TaskCompletionSource<*>)
	}

	/**
	 * These MaybeObserver callbacks pass error, completion and success unchanged to the observer
	 * in primary.
	 */
	override fun onError(e: Throwable) {
		(primary as MaybeObserver<Any>).onError(e)
	}

	override fun onComplete() {
		(primary as MaybeObserver<Any>).onComplete()
	}

	override fun onSuccess(value: Any) {
		(primary as MaybeObserver<Any>).onSuccess(value)
	}

	/**
	 * setOnce stores the handle only while secondary's reference is empty. A second subscription
	 * disposes the new handle and reports it, and the first handle is kept.
	 */
	override fun onSubscribe(handle: Disposable) {
		DisposableHelper.setOnce(secondary as AtomicReference<Disposable>, handle)
	}

	/**
	 * Logs one line that starts with the class name of secondary's m, then makes three calls on
	 * the zzbpd in primary in sequence. A RemoteException from any of them skips the rest and is
	 * only logged.
	 */
	override fun onFailure(error: AdError) {
		try {
			val sb = StringBuilder()
			sb.append((secondary as zzbpy).m.javaClass.canonicalName)
			sb.append("failed to load mediation ad: ErrorCode = ")
			sb.append(error.code)
			sb.append(". ErrorMessage = ")
			sb.append(error.message)
			sb.append(". ErrorDomain = ")
			sb.append(error.domain)
			zzo.zzd(sb.toString())
			(primary as zzbpd).zzx(error.zza())
			(primary as zzbpd).zzw(error.code, error.message)
			(primary as zzbpd).zzg(error.code)
		} catch (e: RemoteException) {
			zzo.zzg("", e)
		}
	}

	/**
	 * There is no error code in this form, so 0 goes where the AdError form passes error.code.
	 */
	override fun onFailure(message: String?) {
		try {
			val sb = StringBuilder()
			sb.append((secondary as zzbpy).m.javaClass.canonicalName)
			sb.append("failed to loaded mediation ad: ")
			sb.append(message)
			zzo.zzd(sb.toString())
			(primary as zzbpd).zzw(0, message)
			(primary as zzbpd).zzg(0)
		} catch (e: RemoteException) {
			zzo.zzg("", e)
		}
	}

	/**
	 * Assigns the rewarded ad to u of secondary, then notifies primary. The returned zzbwq wraps
	 * the same callback whether or not the notification threw.
	 */
	override fun onSuccess_2(ad: Any?): Any? {
		val callback = primary as zzbpd
		try {
			val mediationRewardedAd = ad as MediationRewardedAd
			(secondary as zzbpy).u = mediationRewardedAd
			callback.zzj()
		} catch (e: RemoteException) {
			zzo.zzg("", e)
		}
		return zzbwq(callback)
	}

	/**
	 * Only kind 28 has its own format: primary "x" and secondary "bad tag" give "<x>: bad tag",
	 * and a null slot prints as "null".
	 */
	override fun toString(): String {
		return when (kind) {
			28 -> "<" + (primary as String?) + ">: " + (secondary as String?)
			else -> super.toString()
		}
	}

	/**
	 * Returns the ListenerHolder kept in primary, or null if none was given.
	 */
	override fun zza(): ListenerHolder<*>? {
		return primary as ListenerHolder<*>?
	}

	/**
	 * Always throws, so callers can't replace the holder through this instance.
	 */
	override fun zzb(holder: ListenerHolder<*>?) {
		throw IllegalStateException()
	}

	/**
	 * trySetResult leaves an already completed task unchanged, so a second call doesn't alter the
	 * result.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun zzc() {
		(secondary as TaskCompletionSource<Any?>).trySetResult(null)
	}

	/**
	 * Returns null when secondary is empty.
	 */
	override fun zzb_3(): zzfcj? {
		return secondary as zzfcj?
	}

	/**
	 * Kind 5 logs the rejection, fails the zzbzm in primary with a zzbns error and then calls zza
	 * on secondary. Any other kind passes secondary to zze on c of primary.
	 */
	override fun zza_6() {
		when (kind) {
			5 -> {
				zze.zza("callJs > getEngine: Promise rejected")
				val error = zzbns("Unable to obtain a JavascriptEngine.")
				(primary as zzbzm).zzd(error)
				(secondary as zzbnj).zza()
			}
			else -> {
				(primary as zzeji).c.zze(secondary as zzbcy)
			}
		}
	}

	/**
	 * Kind 7 hands the result to primary. Other kinds post a task built from the zzcrh in
	 * secondary to zzbzh.zzf, then forward the value to the zzgoq in primary, so the post is
	 * queued before forwarding.
	 */
	override fun zzb(result: Any?) {
		when (kind) {
			7 -> (primary as zzbzq).zza_3(result)
			else -> {
				val listener = secondary as zzcrh
				val value = result as zzcqs<*>
				zzbzh.zzf.execute(com.google.android.gms.internal.ads.f_2(27, listener))
				(primary as zzgoq).zzb(value)
			}
		}
	}

	/**
	 * Kind 7 calls zza_6 on secondary and does not pass the throwable on. Other kinds post the
	 * same task as zzb, then pass the throwable to primary.
	 */
	override fun zza(e: Throwable) {
		when (kind) {
			7 -> (secondary as zzbzo).zza_6()
			else -> {
				val listener = secondary as zzcrh
				zzbzh.zzf.execute(com.google.android.gms.internal.ads.f_2(27, listener))
				(primary as zzgoq).zza(e)
			}
		}
	}

	/**
	 * Kinds 13 and 15 call event with values taken from both slots. Other kinds pass a fixed 0
	 * together with primary's zzb and secondary.
	 */
	override fun zza_3(event: Any?) {
		when (kind) {
			13 -> {
				val future = primary as zzfgo<*>
				(event as zzfhi).zzdR(future.zza() as zzfhb, future.zzb(), secondary as Throwable)
			}
			15 -> (event as zzmg).zzdm(primary as zzme, secondary as zzhr)
			else -> (event as zzva).zzcX(0, (primary as zzuz).zzb, secondary as zzul)
		}
	}

	/**
	 * Kind 9 ignores all four arguments and sends an htmlLoaded message whose id comes from
	 * secondary's map; the id is null when the map has no id entry.
	 */
	override fun zza(
		success: Boolean,
		errorCode: Int,
		description: String?,
		failingUrl: String?
	) {
		val map: MutableMap<String, String?>
		when (kind) {
			9 -> {
				map = HashMap()
				map["messageType"] = "htmlLoaded"
				map["id"] = (secondary as Map<*, *>)["id"] as String?
				(primary as zzdkh)
					.b
					.zzf("sendMessageToNativeJs", map)
			}
			else -> {
				// Success completes the zzbzm in secondary with null. When the zzbci.zzcu flag is
				// on, it first calls a_2.v with the Bundle in primary and the
				// RENDERING_WEBVIEW_LOAD_HTML_END key. Failure fails it instead: code -2,
				// description "net error" and no URL give "Error code: -2, Description: net error,
				// Failing URL: null".
				if (success) {
					if (zzbd
							.zzc()
							.zzd(
								zzbci.zzcu
							)
					) {
						android.support.v4.media.session.a_2.v(
							primary as Bundle,
							zzdru.RENDERING_WEBVIEW_LOAD_HTML_END.zza()
						)
					}
					(secondary as zzbzm).zzc(null)
				} else {
					(secondary as zzbzm).zzd(
						Exception(
							"Ad Web View failed to load. Error code: $errorCode, Description: $description, Failing URL: $failingUrl"
						)
					)
				}
			}
		}
	}

	/**
	 * Sets the flag and then the context on the zzfea held as zzb of the zzeec in primary. A zzfdj
	 * from either call is rethrown as zzdgo carrying that exception's cause.
	 */
	@Throws(zzdgo::class)
	override fun zza(z: Boolean, context: Context?, config: zzcwf?) {
		try {
			val zzb1 = (primary as zzeec).zzb as zzfea
			zzb1.zzs(z)
			zzb1.zzz(context)
		} catch (e: zzfdj) {
			throw zzdgo(e.cause)
		}
	}
}
