/* Stand-ins for Play services location internals (com.google.android.gms.internal.location) that the merged ListenerAdapter names in its activity-recognition and location-update branches. */
package com.google.android.gms.internal.location

import android.app.PendingIntent
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.StatusCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.zzb
import com.google.android.gms.tasks.TaskCompletionSource

object zzaj {
    @JvmField
    var zzb: Any? = null
}

object zzbi {
    @JvmField
    var k: Any? = null
}

interface zzdr {
    fun zza(): ListenerHolder<*>?
    fun zzb(holder: ListenerHolder<*>?)
    fun zzc()
}

interface zzdz {
    fun zzu(pendingIntent: PendingIntent, request: LocationRequest, source: TaskCompletionSource<*>)
}

interface zzg {
    fun getService(): Any
}

interface zzv {
    fun zzi(request: zzb?, pendingIntent: PendingIntent?, callback: StatusCallback)
}
