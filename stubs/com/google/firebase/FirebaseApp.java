/* Stand-in for Firebase's app object (Firebase can't be had here). In the main process the real
   one is set up by Firebase's init provider; here getInstance sets it up on first use. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final FirebaseOptions options = new FirebaseOptions(System.getProperty("poczta.gcmSenderId", "poczta-push"));

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        return initializeApp(null);
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
