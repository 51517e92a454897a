/*
 * List action carrying one nullable id, printed as OpeningMessage(id=...).
 */
package app.assistant.state

data class OpeningMessage(val id: String?) : ListAction() {
    override fun toString() = "OpeningMessage(id=${id})"
}
