/*
 * Holds a work id and its state, compared by value: instances with equal id and state are equal
 * and hash alike.
 */
package app.dispatch2

import app.utils.WorkState

class IdAndState {

    /**
     * Set both before equals, hashCode or toString runs, or reading them throws.
     */
    lateinit var id: String
    lateinit var state: WorkState

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IdAndState) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (state != other.state) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "IdAndState(id=$id, state=$state)"
    }
}
