package mail.compose;

/**
 * How the mail has been launched.
 */
public enum ComposeMode {

   /**
    * Declaration order sets ordinal() and values(); reordering changes both.
    */
   NEW, REPLY, FORWARD;

}
