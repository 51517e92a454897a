/*
 * Holds exit-screen text, either the given error text as is or the no-new-messages string filled
 * with an inbox label; getCode maps the chosen constructor back to its resource.
 */
package app.message

import app.main2.MainActivity
import speech.MessageStrings

class ExitInfo : ExitResultBase {
    val MY_CODE: Int;
    override fun getCode(): Int {
            return when (MY_CODE) {
                0 -> MessageStrings.exit_sent_error;
                else -> MessageStrings.exit_no_new_messages;
            };
        };

    constructor(errorText: String) {
        MY_CODE = 0;
        this.text = errorText;
    }

    constructor(context: MainActivity, inboxLabel: String) {
        MY_CODE = 1;
        this.text = context.getString(MessageStrings.exit_no_new_messages, inboxLabel);
    }
}
