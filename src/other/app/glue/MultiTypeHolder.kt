/*
 * Bundles many unrelated callback and helper roles into one class. The int type picks the role,
 * and payload holds the object that role works on, such as a ByteBuffer for digests, a pooled
 * ArrayDeque, a Toolbar or ActionMenuPresenter for menu callbacks, a StringBuilder for text, or an
 * ads signal generator. Constructors fill payload to suit type, and each override casts payload to
 * what it expects, so calling a method under the wrong role fails at that cast. The methods
 * accept, m and s branch on type, and the rest serve a single role.
 */
package app.glue

import android.app.PendingIntent
import android.content.ContentResolver
import android.content.res.Resources
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.app.v_2
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.ViewUtils
import androidx.appcompat.widget.m3_2
import androidx.appcompat.widget.x3_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.m0_2

import b1.d1_2
import b1.m1_2
import b1.n1_2
import b1.r0_2

import com.bumptech.glide.load.data.e_2
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.ads.nonagon.signalgeneration.zzbj
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.StatusCallback
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.zzbci
import com.google.android.gms.internal.ads.zzbfk
import com.google.android.gms.internal.ads.zzbga
import com.google.android.gms.internal.ads.zzgoq
import com.google.android.gms.internal.location.zzaj
import com.google.android.gms.internal.location.zzbi
import com.google.android.gms.internal.location.zzdz
import com.google.android.gms.internal.location.zzg
import com.google.android.gms.internal.location.zzv
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.measurement.internal.zzji
import com.google.android.gms.measurement.internal.zzjl
import com.google.android.gms.measurement.internal.zzlj
import com.google.android.gms.tasks.TaskCompletionSource

import e7.e0_2

import ec.l_2

import f4.c0_2
import f4.d0_2
import f4.q_2
import f4.z_2

import ic.f_2

import java.util.Objects

import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import jf.a0_2
import jf.t_2

import kotlin.NoWhenBranchMatchedException

import app.measurement.s1_2

import o.b0_2
import o.h_2
import o.j
import o.u_2

import oc.k_2

import v0.a1
import v0.b1_2
import v0.c1
import v0.e1_2
import v0.o_2
import v0.p1_2
import v0.y0_2

class MultiTypeHolder : o_2, m3_2, u_2, h_2, zzbfk, b9.b_2, zzgoq, RemoteCall<Any, Any>, f4.u_2, d0_2, z3.h_2, kf.u_2, ic.o_2, f_2, s1_2 {

    /**
     * Role selector, fixed after construction. accept, m and s read it to pick a branch, and the
     * one-argument constructor reads it to pick the payload.
     */
    @JvmField
    val type: Int
    /**
     * Role-specific object that every method casts on use. In the code here it is only assigned in
     * constructors.
     */
    @JvmField
    var payload: Any? = null

    companion object {
        @Volatile
        @JvmField
        var instance: MultiTypeHolder? = null

        /**
         * Builds a type-28 holder. Only a string of exactly one character goes through zzjl.c.
         * Null, "" or a longer string such as "ab" gives zzji.UNINITIALIZED. TextUtils.isEmpty
         * treats null as empty, so c!! is reached only with a non-null string.
         */
        @JvmStatic
        fun fromCharacter(c: String?): MultiTypeHolder {
            return MultiTypeHolder(
                28,
                if (!TextUtils.isEmpty(c) && c!!.length <= 1) zzjl.c(c[0]) else zzji.UNINITIALIZED
            )
        }
    }

    constructor(type: Int, payload: Any?) {
        this.type = type
        this.payload = payload
    }

    // The payload kind depends on which role the type selects.
    constructor(type: Int) {
        this.type = type
        // Type 23 gets an 8-byte buffer, exactly one Long, used by a. Type 7 gets the state holder
        // used by getState and setState, and type 10 gets the pool used by obtain and recycle.
        // Type 18 gets q_2 built with 500L, and every other type gets an empty HashSet exposed by
        // snapshot.
        payload = when (type) {
            23 -> ByteBuffer.allocate(8)
            7 -> fe.e0_2(n1_2.b)
            10 -> ArrayDeque<d4.b_2?>()
            18 -> q_2(500L)
            else ->  HashSet<Any?>()
        }
    }

    /**
     * The Boolean is not stored and payload stays null, so methods that cast payload to a non-null
     * type throw for this holder.
     */
    constructor(type: Int, b: Boolean) {
        this.type = type
        this.payload = null
    }

    /**
     * Type 17 holder whose payload is an AtomicBoolean seeded with initialConnected.
     */
    constructor(initialConnected: Boolean) : this(17, AtomicBoolean(initialConnected))

    /**
     * Feeds keyBytes and then the eight bytes of value into digest. The buffer is locked because
     * every call reuses it. position(0) must come first because putLong writes at the current
     * position, and without the reset a second call would overflow the 8-byte capacity. ByteBuffer
     * is big-endian by default, so 1L adds seven zero bytes and then 0x01. value must be a Long.
     */
    override fun a(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
        val number = value as Long
        digest.update(keyBytes)
        synchronized(payload as ByteBuffer) {
            (payload as ByteBuffer).position(0)
            digest.update((payload as ByteBuffer).putLong(number).array())
        }
    }

    /**
     * Makes the location client call for the role, and results reach u. Type 13 passes the
     * Location payload to zzA, and type 14 passes the holder's listener key to zzD. Type 12 sends
     * the PendingIntent payload through zzn, and any other type sends the LocationSettingsRequest
     * through the service's zzD.
     */
    @Throws(RemoteException::class)
    override fun accept(t: Any, u: TaskCompletionSource<Any>) {
        when (type) {
            13 -> {
                val client: zzdz = t as zzdz
                val k: Api.ClientKey<*> = zzbi.k
                client.zzA(this.payload as Location?, u)
            }
            14 -> {
                val client: zzdz = t as zzdz
                // If the ListenerHolder has no key, no call is made and this method never
                // completes u.
                val listenerKey: ListenerHolder.ListenerKey<*>? = (this.payload as ListenerHolder<*>).getListenerKey()
                if (listenerKey != null) {
                    client.zzD(listenerKey, u)
                }
            }
            12 -> {
                val baseGmsClient: BaseGmsClient<*> = t as zzg
                val api: Api<*> = zzaj.zzb
                val result: e7.f_2 = e7.f_2(u)
                // A null PendingIntent makes checkNotNull throw NullPointerException with this
                // message before the service is contacted. The result check after it cannot fail,
                // since result was just created.
                val pendingIntent: PendingIntent? = this.payload as PendingIntent?
                Preconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.")
                Preconditions.checkNotNull(result, "ResultHolder not provided.")
                (baseGmsClient.getService() as zzv).zzn(pendingIntent, StatusCallback(result))
            }
            else -> {
                val client: zzdz = t as zzdz
                // A null request stops with IllegalArgumentException from checkArgument. Otherwise
                // u is wrapped in e0_2 and handed to the service call.
                val locationSettingsRequest: LocationSettingsRequest? = this.payload as LocationSettingsRequest?
                Preconditions.checkArgument(locationSettingsRequest != null, "locationSettingsRequest can't be null")
                (client.getService() as zzv).zzD(locationSettingsRequest, e0_2(u), null)
            }
        }
    }

    /**
     * Always returns false, whatever the menu and item.
     */
    override fun e(menu: j?, item: MenuItem?): Boolean {
        return false
    }

    /**
     * For a b0_2 menu this first calls c(false) on menu.L.k(). It then forwards the close event to
     * the presenter's callback q when one is set, so a menu of another kind skips only the first
     * step.
     */
    override fun b(menu: j?, allMenusAreClosing: Boolean) {
        if (menu is b0_2) {
            menu.L.k().c(false)
        }
        val callback = (payload as ActionMenuPresenter).q
        callback?.b(menu, allMenusAreClosing)
    }

    /**
     * Reads the raw value through the static q accessor of fe.e0_2 and maps the placeholder back
     * to null, reversing what setState stores. Type 7 only.
     */
    fun getState(): m1_2? {
        val instance = payload as fe.e0_2
        val value = fe.e0_2.q.get(instance)
        return (if (value === ge.j.a) null else value) as m1_2?
    }

    /**
     * Adds one space when the node is a jf.n_2 with bit 4 set in p.p and its p() is an a0_2, or a
     * jf.n_2 with that bit clear. A true a0_2.G(builder) suppresses the space. Example: builder
     * "ab", flag set, p() an a0_2 and G false gives "ab ". Other node kinds are ignored.
     */
    override fun d(depth: Int, node: t_2?) {
        val builder = payload as StringBuilder
        if (node is jf.n_2) {
            val g = node.p()
            if ((node.p.p and 4) == 0) return
            if ((g !is a0_2)) {
                if (g !is jf.n_2) return
                if ((g.p.p and 4) != 0) return
            }
            if (!a0_2.G(builder)) builder.append(' ')
        }
    }

    /**
     * An a0_2 node is appended through jf.n_2.F. A jf.n_2 adds a space only when builder already
     * has text, the node has bit 4 set in p.p or n("br") is true, and a0_2.G(builder) is false. An
     * empty builder therefore never gets a leading space.
     */
    override fun f(depth: Int, node: t_2?) {
        val builder = payload as StringBuilder
        if (node is a0_2) {
            jf.n_2.F(builder, node)
        } else {
            if (node is jf.n_2) {
                if (builder.length > 0 && (((node.p.p and 4) != 0) || node.n("br")) && !a0_2.G(
                        builder
                    )
                ) {
                    builder.append(' ')
                }
            }
        }
    }

    /**
     * Returns a read-only view, not a copy. The lock covers only making the view, so later changes
     * to the set show through it and iteration over it is not under the lock.
     */
    val snapshot: Set<*>
        get() {
            synchronized(payload as HashSet<*>) { return java.util.Collections.unmodifiableSet(payload as HashSet<*>) }
        }

    /**
     * Reuses a pooled item when there is one and allocates a fresh d4.b_2 when the deque is empty,
     * so it never returns null. It shares its lock with recycle.
     */
    fun obtain(): d4.b_2? {
        synchronized(payload as ArrayDeque<*>) {
            val b = (payload as ArrayDeque<d4.b_2>).poll()
            return b ?: d4.b_2()
        }
    }

    /**
     * When there is no presenter or its i() returns false, each m0_2 in toolbar.S.o gets t(menu).
     * The CopyOnWriteArrayList iterator walks a snapshot, so changes to the list during the loop
     * do not break it. The toolbar's d0 callback is notified in either case.
     */
    override fun i(menu: j) {
        val toolbar = payload as Toolbar
        val presenter: ActionMenuPresenter? = toolbar.m.F

        if (presenter == null || !presenter.i()) {
            val providers: MutableIterator<m0_2> = (toolbar.S.o as CopyOnWriteArrayList<m0_2>).iterator()
            while (providers.hasNext()) {
                val transactionProcessor = providers.next().a
                transactionProcessor.t(menu)
            }
        }

        val menuCallback: v_2? = toolbar.d0
        if (menuCallback != null) {
            menuCallback.i(menu)
        }
    }

    /**
     * Each call makes a new data fetcher over the ContentResolver payload for uri, with 0 as its
     * third argument.
     */
    override fun j(uri: Uri): e_2 {
        return com.bumptech.glide.load.data.a_2(payload as ContentResolver, uri, 0)
    }

    /**
     * Caps the pool at 10 items, so an item recycled while 10 are held is dropped.
     */
    fun recycle(item: d4.b_2) {
        synchronized(payload as ArrayDeque<*>) {
            if ((payload as ArrayDeque<d4.b_2?>).size < 10) {
                (payload as ArrayDeque<d4.b_2?>).offer(item)
            }
        }
    }

    // Compare-and-set loop; the stored value uses ge.j.a in place of null.
    fun setState(newState: m1_2) {
        val instance = payload as fe.e0_2
        var expected: Any?
        var update: Any?
        do {
            // Each pass rereads the current value. A change made by another thread between this
            // read and L makes L fail, and the loop retries instead of overwriting.
            expected = fe.e0_2.q.get(instance)
            update = ge.j.a
            if (expected === update) {
                expected = null
            }
            // A d1_2 or n1_2.b is replaced by newState, and an r0_2 is kept. A b1.c_2 is replaced
            // only by a larger a: current 3 with newState.a 5 becomes 5, while newState.a 2 keeps
            // 3. Any other value, including a null read, throws NoWhenBranchMatchedException.
            var next: m1_2? = expected as m1_2?
            if (next !is d1_2 && next != n1_2.b) {
                if (next !is b1.c_2) {
                    if (next !is r0_2) throw NoWhenBranchMatchedException()
                } else if (newState.a > next.a) {
                    next = newState
                }
            } else {
                next = newState
            }
            // The compare in L must see the stored form, so a null read is turned back into
            // ge.j.a.
            if (expected == null) expected = update
            if (next != null) {
                update = next
            }
        } while (!instance.L(expected, update))
    }

    /**
     * Type 19 builds f4.b_2 from the Resources payload and c0_2.b. Every other type returns an
     * f4.e0_2 that wraps this holder.
     */
    override fun m(p0: z_2?): f4.t_2? {
        return when (type) {
            19 -> {
                val resources: Resources = payload as Resources
                f4.b_2(resources, c0_2.b)
            }
            else -> {
                f4.e0_2<Any, Any?>(this)
            }
        }
    }

    /**
     * Returns false without forwarding when the submenu is the presenter's own o. Otherwise the
     * menu must be a b0_2 or the cast throws, and callback q decides, giving false when there is
     * no callback.
     */
    override fun o(subMenuBuilder: j): Boolean {
        val presenter = payload as ActionMenuPresenter
        if (subMenuBuilder === presenter.o) return false
        (subMenuBuilder as b0_2).M

        val callback: u_2? = presenter.q
        return if (callback != null) {
            callback.o(subMenuBuilder)
        } else {
            false
        }
    }

    /**
     * Only message 2 is handled. Its "events" string, null when the bundle lacks that key, goes to
     * onNext of the k_2 payload.
     */
    override fun onMessageTriggered(message: Int, data: Bundle) {
        if (message == 2) (payload as k_2).onNext(data.getString("events"))
    }

    /**
     * Type 1 adjusts an AppCompatDelegateImpl's views for the insets and may return insets with a
     * changed top. Every other type updates a CoordinatorLayout and returns insets unchanged.
     * insets must be non-null because of insets!!.
     */
    override fun s(v: View?, insets: p1_2?): p1_2? {
        var result: p1_2 = insets!!
        when (type) {
            1 -> {
                val originalTop: Int = insets.d()
                val delegate = payload as AppCompatDelegateImpl
                val context = delegate.w
                var newTop: Int = insets.d()
                // Whether the status guard view is shown after this pass.
                var showStatusGuard = false
                // Without H, or without margin layout params on it, this whole step is skipped.
                // showStatusGuard then stays false, and any existing guard O is hidden below.
                if (delegate.H != null && delegate.H.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                    val marginLayoutParams =
                        delegate.H.getLayoutParams() as ViewGroup.MarginLayoutParams
                    var layoutChanged = false
                    if (delegate.H.isShown()) {
                        // Both Rects are allocated once and kept on the delegate, so later passes
                        // reuse them.
                        if (delegate.o0 == null) {
                            delegate.o0 = Rect()
                            delegate.p0 = Rect()
                        }
                        val rect = delegate.o0
                        val rect2 = delegate.p0
                        // rect takes b(), d(), c(), a() as left, top, right, bottom, the same
                        // order used when rebuilding the insets later.
                        rect.set(
                            insets.b(),
                            insets.d(),
                            insets.c(),
                            insets.a()
                        )
                        val contentFrameLayout = delegate.M
                        if (Build.VERSION.SDK_INT >= 29) {
                            x3_2.a(contentFrameLayout, rect, rect2)
                        } else {
                            // ViewUtils.a is set before the lookup, so the reflective lookup runs
                            // at most once per process. A failed lookup leaves ViewUtils.b null,
                            // the call is skipped, and rect keeps the values taken from the
                            // insets.
                            if (!ViewUtils.a) {
                                ViewUtils.a = true
                                try {
                                    ViewUtils.b = View::class.java.getDeclaredMethod(
                                        "computeFitSystemWindows",
                                        Rect::class.java,
                                        Rect::class.java
                                    )
                                    if (!ViewUtils.b.isAccessible) {
                                        ViewUtils.b.setAccessible(true)
                                    }
                                } catch (e: NoSuchMethodException) {
                                    Log.d(
                                        "ViewUtils",
                                        "Could not find method computeFitSystemWindows. Oh well."
                                    )
                                }
                            }
                            val method: Method? = ViewUtils.b
                            if (method != null) {
                                try {
                                    // Any invocation error is logged and otherwise ignored.
                                    method.invoke(contentFrameLayout, rect, rect2)
                                } catch (e: Exception) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                                }
                            }
                        }
                        // The adjusted top, left and right become H's margins. The guard's side
                        // margins come from M's root insets and are 0 when M has none.
                        val top = rect.top
                        val left = rect.left
                        val right = rect.right
                        val rootWindowInsets = v0.d0_2.a(delegate.M)
                        val leftSystemWindowInset =
                            if (rootWindowInsets == null) 0 else rootWindowInsets.b()
                        val rightSystemWindowInset =
                            if (rootWindowInsets == null) 0 else rootWindowInsets.c()
                        // Margins are written only on a real change, and layoutChanged defers a
                        // single setLayoutParams call to the end of the block.
                        if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                            marginLayoutParams.topMargin = top
                            marginLayoutParams.leftMargin = left
                            marginLayoutParams.rightMargin = right
                            layoutChanged = true
                        }
                        // A guard is created only when top is above 0. It starts hidden, spans the
                        // width, takes H's top margin as its height, and is added to M. Once it
                        // exists it is resized on later passes instead of rebuilt, even when top
                        // drops to 0.
                        if (top > 0 && delegate.O == null) {
                            delegate.O = View(context)
                            delegate.O.setVisibility(8)
                            val layoutParams = FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51)
                            layoutParams.leftMargin = leftSystemWindowInset
                            layoutParams.rightMargin = rightSystemWindowInset
                            delegate.M.addView(delegate.O, -1, layoutParams)
                        } else if (delegate.O != null) {
                            val marginLayoutParams2 =
                                delegate.O.getLayoutParams() as ViewGroup.MarginLayoutParams
                            if (marginLayoutParams2.height != marginLayoutParams.topMargin || marginLayoutParams2.leftMargin != leftSystemWindowInset || marginLayoutParams2.rightMargin != rightSystemWindowInset) {
                                marginLayoutParams2.height = marginLayoutParams.topMargin
                                marginLayoutParams2.leftMargin = leftSystemWindowInset
                                marginLayoutParams2.rightMargin = rightSystemWindowInset
                                delegate.O.setLayoutParams(marginLayoutParams2)
                            }
                        }
                        val statusGuard = delegate.O
                        showStatusGuard = (statusGuard != null)
                        // The color is chosen only while the guard is not yet visible. A set 8192
                        // bit in the window's system UI flags selects the light resource,
                        // otherwise the default one is used.
                        if (showStatusGuard && statusGuard.getVisibility() != 0) {
                            val lightStatusBar = delegate.O.getWindowSystemUiVisibility() and 8192
                            delegate.O.setBackgroundColor(
                                if (lightStatusBar != 0) j0.b_2.getColor(context, i.c_2.abc_decor_view_status_guard_light) else j0.b_2.getColor(
                                    context,
                                    i.c_2.abc_decor_view_status_guard
                                )
                            )
                        }
                        // When T is false and a guard exists, newTop becomes 0, which makes the
                        // code below rebuild the insets with a zero top. Example: a top inset of
                        // 60 comes back as 0, while the guard's height equals H's top margin.
                        if (!delegate.T && showStatusGuard) {
                            newTop = 0
                        }
                    } else {
                        // When H is hidden, only its top margin is reset to 0, and the left and
                        // right margins stay.
                        if (marginLayoutParams.topMargin != 0) {
                            marginLayoutParams.topMargin = 0
                            layoutChanged = true
                        }
                    }
                    if (layoutChanged) {
                        delegate.H.setLayoutParams(marginLayoutParams)
                    }
                }
                val guardView: View? = delegate.O
                if (guardView != null) {
                    // Runs after the margin step, so the guard's visibility follows
                    // showStatusGuard even when H was missing.
                    guardView.setVisibility(if (showStatusGuard) 0 else 8)
                }
                // Insets are rebuilt only when the top changed. The builder class depends on the
                // API level, and left, right and bottom are copied unchanged from the input.
                if (originalTop != newTop) {
                    val leftInset = insets.b()
                    val rightInset = insets.c()
                    val bottomInset = insets.a()
                    val builder: e1_2 = if (Build.VERSION.SDK_INT >= 34) {
                        v0.d1_2(insets)
                    } else if (Build.VERSION.SDK_INT >= 31) {
                        c1(insets)
                    } else if (Build.VERSION.SDK_INT >= 30) {
                        b1_2(insets)
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        a1(insets)
                    } else {
                        y0_2(insets)
                    }
                    builder.g(m0.d_2.b(leftInset, newTop, rightInset, bottomInset))
                    result = builder.b()
                }
                // The result is also dispatched to v through v0.a0_2.b, and different insets
                // returned from that replace result. v must then be non-null.
                val windowInsets: WindowInsets? = result.f()
                if (windowInsets != null) {
                    val dispatchApplyWindowInsets = v0.a0_2.b(v!!, windowInsets)
                    if (!dispatchApplyWindowInsets.equals(windowInsets)) {
                        result = p1_2.g(v, dispatchApplyWindowInsets)
                    }
                }
            }
            else ->{
                val impl = insets.a
                val coordinatorLayout = payload as CoordinatorLayout
                // Work happens only when the insets differ from the stored z. A records whether
                // there is a top inset, and drawing is skipped only when there is neither a top
                // inset nor a background. requestLayout follows each change.
                if (!Objects.equals(coordinatorLayout.z, insets)) {
                    coordinatorLayout.z = insets
                    val hasTopInset = insets.d() > 0
                    coordinatorLayout.A = hasTopInset
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null)
                    if (!impl.m()) {
                        val childCount = coordinatorLayout.getChildCount()
                        for (i in 0 until childCount) {
                            val child = coordinatorLayout.getChildAt(i)
                            if (child.getFitsSystemWindows()) {
                                val layoutParams = child.getLayoutParams() as g0.e_2
                                val behavior = layoutParams.a
                                if (behavior != null && impl.m()) {
                                    break
                                }
                            }
                        }
                    }
                    coordinatorLayout.requestLayout()
                }
            }
        }

        return result
    }

    /**
     * True when obj is an instance of the Class payload, and false for null.
     */
    override fun test(obj: Any?): Boolean {
        return (payload as Class<*>).isInstance(obj)
    }

    /**
     * Nothing happens unless both the delegate n and scaleType are non-null. A RemoteException is
     * logged and not rethrown.
     */
    override fun zza(scaleType: ImageView.ScaleType?) {
        val adViewDelegate: zzbga? = (payload as NativeAdView).n
        if (adViewDelegate != null && scaleType != null) {
            try {
                adViewDelegate.zzdG(ObjectWrapper.wrap(scaleType))
            } catch (e: RemoteException) {
                zzo.zzg("Unable to call setMediaViewImageScaleType on delegate", e)
            }
        }
    }

    /**
     * The success message is always logged. Only when the zzky flag reads true does this record an
     * event carrying O's current value and set N, which the failure path checks before retrying.
     * p0 is cast but not read further.
     */
    override fun zzb(p0: Any?) {
        val result = p0 as zzbj?
        zze.zza
        zzo.zzd("Initialized webview successfully for SDKCore.")
        if (zzbd.zzc().zzd(zzbci.zzky) as Boolean) {
            val generator: zzau = payload as zzau
            com.google.android.gms.ads.nonagon.signalgeneration.zzaa.zze(
                generator.w,
                null,
                "sgs",
                arrayOf(
                    Pair("se", "query_g"),
                    Pair("ad_format", AdFormat.BANNER.name),
                    Pair("rtype", Integer.toString(6)),
                    Pair("scar", "true"),
                    Pair("sgi_rn", Integer.toString(generator.O.get()))
                )
            )
            generator.N.set(true)
        }
    }

    /**
     * error must be non-null because of error!!. This reports the error and a failure event
     * carrying error.message and O's value before any increment. It retries generator.i() only
     * when the zzky flag is true, N is false, and O.getAndIncrement() is below the zzkz limit, and
     * because of the && order O increments only when the first two hold. Example: with limit 3 and
     * O starting at 0, retries happen at 0, 1 and 2, and the fourth failure stops.
     */
    override fun zza(error: Throwable?) {
        zzt.zzh().zzg(error!!, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        val generator: zzau = payload as zzau
        zzaa.zze(
            generator.w,
            null,
            "sgf",
            arrayOf(
                Pair("sgf_reason", error.message),
                Pair("se", "query_g"),
                Pair("ad_format", AdFormat.BANNER.name),
                Pair("rtype", Integer.toString(6)),
                Pair("scar", "true"),
                Pair("sgi_rn", Integer.toString(generator.O.get()))
            )
        )
        zze.zza
        zzo.zzg("Failed to initialize webview for loading SDKCore. ", error)
        if (zzbd.zzc().zzd(zzbci.zzky) as Boolean && !generator.N.get() && generator.O.getAndIncrement() < (zzbd.zzc().zzd(
                zzbci.zzkz
            ) as Int)
        ) {
            generator.i()
        }
    }

    /**
     * Logs an "_err" event with origin "auto" and the bundle. A non-empty str goes to zzI as an
     * extra argument, otherwise zzB is used, and str2 is not read.
     */
    override fun zza(str: String?, str2: String?, bundle: Bundle?) {
        val zzlj = payload as zzlj
        if (!TextUtils.isEmpty(str)) {
            zzlj.zzI("auto", "_err", bundle, str)
        } else {
            zzlj.zzB("auto", "_err", bundle)
        }
    }

    /**
     * t is checked by kc.e_2.b with the message "error is null". It is then wrapped in xc.k_2 and
     * then in l_2 before being passed to the f_2 payload.
     */
    override fun accept(t: Any?) {
        val error = t as Throwable?
        val subject = payload as f_2
        kc.e_2.b(error, "error is null")
        subject.accept(l_2(xc.k_2(error)))
    }
}
