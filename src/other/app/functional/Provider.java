package app.functional;

import app.reactive.Observable;

/**
 * A function to provide an {@link Observable}.
 */
public interface Provider {
    /**
     * Provides an {@link Observable}.
     *
     * @return An observable.
     */
    Observable get();
}
