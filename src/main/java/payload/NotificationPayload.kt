package payload

/**
 * What a push message carries: a new mail or a two-factor request.
 */
interface NotificationPayload
