package mailevents

/**
 * Asks the main screen to reload the web mail.
 */
class RefreshWebmailEvent
