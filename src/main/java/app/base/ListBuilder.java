package app.base;

/**
 * Base of the app's notifier.
 */
public abstract class ListBuilder {
}
