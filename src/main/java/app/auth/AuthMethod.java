/*
 * Three authentication method constants: MAIL, TWO_FA and TWO_FA_LOGOUT, in that order.
 */
package app.auth;

public enum AuthMethod {
    MAIL,
    TWO_FA,
    TWO_FA_LOGOUT
}
