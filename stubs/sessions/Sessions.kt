/* Stand-in names for Firebase Sessions' event, its JSON encoder and its logger (library branch of ComponentAdapter); the encoder hands on to Gson. */
package sessions

import com.google.gson.Gson

class SessionEvent(val eventType: Enum<*>)

class SessionEventLogger

object SessionEventCodec {
    val encoder = Encoder()

    class Encoder {
        fun encode(event: SessionEvent): String = Gson().toJson(event)
    }
}
