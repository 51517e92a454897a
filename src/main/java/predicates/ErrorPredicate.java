package predicates;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import logging.Logger2;

/**
 * The retry countdown of the service-unavailable board: as a predicate it lets the per-second
 * ticks 0..29 through (30 s, shown as 30..1 seconds left) and ends the countdown at the 30th; as
 * an error consumer it logs a failed countdown.
 */
public final class ErrorPredicate implements Predicate<Long>, Consumer<Throwable> {

    /**
     * Length of the countdown in seconds.
     */
    public static final long COUNTDOWN_SECONDS = 30L;

    @Override
    public boolean test(Long elapsedSeconds) {
        return elapsedSeconds < COUNTDOWN_SECONDS;
    }

    @Override
    public void accept(Throwable error) {
        Logger2.error(error, "Retry countdown failed");
    }
}
