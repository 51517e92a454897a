/*
 * A TypeCapture subclass bound to Object that adds no members of its own.
 */
package auth.api;

import types.TypeCapture;

public final class AuthResponseHolder extends TypeCapture<Object> {
}
