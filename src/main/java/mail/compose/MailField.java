package mail.compose;

/**
 * The main mail fields.
 */
public enum MailField {
    /**
     * Declaration order sets ordinal() and values(); reordering changes both.
     */
    RECIPIENT, TITLE, CONTENT
}
