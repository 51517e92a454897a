package com.google.android.gms.internal.ads

import app.measurement.NoOpAssistantConsumer

/**
 * The voice assistant's consumer on Google-services builds; t is its listener. The assistant's
 * speech side is not joined into the build yet, so it stays idle like the no-op consumer.
 */
class ul : NoOpAssistantConsumer(0) {
    @JvmField
    var t: Any? = null

    /** The merged class's other role (a transport uploader) keeps these. */
    @JvmField var m: Any? = null
    @JvmField var o: Any? = null
    @JvmField var p: Any? = null
    @JvmField var r: Any? = null
    @JvmField var u: Any? = null

    fun l(info: transport.TransportInfo, attempt: Int) {}
}
