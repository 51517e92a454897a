/*
 * Carries the recipients, subject, content and a nullable opt for a message to send; every
 * property must be supplied.
 */
package mail.compose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class NewMessageData(
    val recipients: List<Recipient>,
    val subject: String,
    val content: String,
    val opt: String?,
) {

    companion object {
        /**
         * Per-property serializer slots in constructor order; only the recipients list needs one,
         * and PUBLICATION mode keeps the first result built.
         */
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Recipient.serializer()) },
            null,
            null,
            null,
        )
    }
}
