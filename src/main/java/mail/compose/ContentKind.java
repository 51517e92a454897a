package mail.compose;

/**
 * Kind of the mail content.
 */
public enum ContentKind {
   /**
    * Declaration order sets ordinal() and values(); reordering changes both.
    */
   TEXT,
   EMPTY,
   IMAGES,
   MAILING
}
