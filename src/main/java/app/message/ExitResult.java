/*
 * Pairs a numeric code with text; the implementations here may return null text.
 */
package app.message;

public interface ExitResult {
    String getText();
    int getCode();
}
