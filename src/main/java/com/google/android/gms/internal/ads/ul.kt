// TEMP-PLACEHOLDER
package com.google.android.gms.internal.ads

class ul(@JvmField val u: Any?)
