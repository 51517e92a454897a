/* Stand-in for Firebase Performance's PerfSession (a name a merged callback class refers to in a branch the app does not use). */
package com.google.firebase.perf.session;

public class PerfSession {
}
