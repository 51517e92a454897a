// TEMP-PLACEHOLDER
package com.google.android.gms.internal.ads;

import transport.TransportInfo;

/** Placeholder (main group) with the members the web group's code uses (library branch). */
public class ul {
    public Object m;
    public Object o;
    public Object p;
    public Object r;
    public Object u;

    public void l(TransportInfo info, int attempt) {
    }
}
