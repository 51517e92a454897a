/*
 * Two request method constants, GET and POST, with no further data.
 */
package app.auth;

public enum HttpMethod {
    GET,
    POST
}
