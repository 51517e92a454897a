package mail.compose;

/**
 * Defines the level of match of a contact.
 */
public enum MatchLevel {

    /**
     * Declaration order sets ordinal(); reordering changes compareTo results.
     */
    ACCURATE,

    WORDS_ACCURATE,

    RELATED_SOME_WAY,

    NO_MATCH
    ;
}
