package data

/** The assistant's summary of a message; the voice assistant is not joined into the build yet (its app/message prompts wait in src/pending). */
open class MessageInfo
