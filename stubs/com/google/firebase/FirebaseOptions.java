/* Stand-in for Firebase's project options (Firebase can't be had here): the push sender id is a
   setting, the system property poczta.gcmSenderId. */
package com.google.firebase;

public class FirebaseOptions {
    private final String gcmSenderId;

    public FirebaseOptions(String gcmSenderId) {
        this.gcmSenderId = gcmSenderId;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }
}
