/*
 * Declares a final class named Util with no members.
 */
package app.buffer;

public final class Util {
}
