/* Stand-in for Firebase Cloud Messaging's send error (FCM can't be had here). */
package com.google.firebase.messaging;

public class SendException extends Exception {
}
